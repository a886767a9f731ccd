/*
 * Checks the feedback screen. Pressing send with an empty box adds nothing, while a typed text is
 * trimmed, added to a.adapter and cleared from the box. The back button finishes the activity.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evvozo.expression.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback typed and sent joins the conversation list; an empty one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class CustomUmActivityTest {
    @Test
    public void sentFeedbackShowsInList() {
        CustomUmActivity a = Robolectric.buildActivity(CustomUmActivity.class).setup().get();
        EditText input = a.findViewById(R.id.input);
        Button send = a.findViewById(R.id.send);
        ListView list = a.findViewById(R.id.listview);
        // The count is taken first, since the adapter may already hold earlier feedback.
        int before = a.adapter.getCount();
        send.performClick();
        assertEquals(before, a.adapter.getCount());
        // The surrounding spaces are typed on purpose; the stored content is expected without
        // them.
        input.setText(" 花不开了 ");
        send.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(before + 1, a.adapter.getCount());
        assertEquals("花不开了", a.adapter.getItem(before).content);
        // The ListView's own adapter counts one row more than a.adapter, so the list shows one row
        // beyond the feedback items.
        assertEquals(before + 2, list.getAdapter().getCount());
        a.findViewById(R.id.returnlast).performClick();
        assertTrue(a.isFinishing());
    }
}
