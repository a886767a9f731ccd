package com.evvozo.expression.ui.cview;

import static org.junit.Assert.assertEquals;

import com.evvozo.expression.McApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group members row: at most maxCount avatars (6 by default), the last of them the "more" slot. */
@RunWith(RobolectricTestRunner.class)
public class MembersFrameTest {
    @Test
    public void rowHoldsAtMostMaxCountAvatarsThroughSizeChanges() {
        MembersFrame frame = new MembersFrame(McApplication.getInstance(), Robolectric.buildAttributeSet().build());
        frame.setMebsInfo(Collections.nCopies(8, "a.png"));
        frame.layout(0, 0, 300, 50);
        frame.layout(0, 0, 400, 60);
        assertEquals(6, frame.getChildCount());
    }
}
