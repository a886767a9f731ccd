/*
 * One Robolectric test of GlbqActivity. It stores packs a, b and c, calls the activity's private
 * drop listener as a drag would, and checks that pausing writes the new order to the database.
 * Each id is deleted before it is added, so leftover rows can't create duplicates.
 */
package com.evvozo.expression;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.os.Environment;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.model.TabModel;
import com.mobeta.android.dslv.DragSortListView;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The emoji manager: the order the packs are dragged into is what the local emoji database keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GlbqActivityTest {

    @Test
    public void draggedOrderIsSavedOnPause() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCardDBHelper db = new SDCardDBHelper(MyApplication.getApp());
        for (String id : new String[] {"a", "b", "c"}) {
            db.delEmojiById(id);
            ContentValues row = new ContentValues();
            row.put("id", id);
            row.put("tabName", id);
            row.put("contentType", 1);
            db.addEmoji(row);
        }
        ActivityController<GlbqActivity> controller = Robolectric.buildActivity(GlbqActivity.class).setup();
        // onDrop is private, so reflection fetches it; the test depends on that field name and on
        // the field holding a DragSortListView.DropListener.
        Field onDrop = GlbqActivity.class.getDeclaredField("onDrop");
        onDrop.setAccessible(true);
        // shown newest first: c, b, a; c is dragged to the end
        ((DragSortListView.DropListener) onDrop.get(controller.get())).drop(0, 2);
        // The order is saved on pause, so pause must come before the database is read.
        controller.pause();
        List<TabModel> saved = db.getEmojiList();
        // Moving c from the front of c, b, a to the end gives b, a, c, and the saved list must
        // follow that shown order.
        assertEquals("b", saved.get(0).getId());
        assertEquals("a", saved.get(1).getId());
        assertEquals("c", saved.get(2).getId());
    }
}
