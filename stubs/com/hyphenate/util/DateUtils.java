// Stand-in for the Hyphenate IM SDK (not served here): message time text.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String getTimestampString(Date date) {
        // Gives the time for today or a full date only, while the SDK's version also has a
        // separate form for yesterday.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        boolean today = day.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm").format(date);
    }
}
