// Stand-in for the Hyphenate IM SDK (not served here): the SDK's file folders, under the app's files.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(EMClient.getInstance().getContext().getFilesDir(), "image");
        dir.mkdirs();
        return dir;
    }
}
