/*
 * Opens InfoChooseActivity with a category extra and clicks list rows to check the result it
 * returns. Before each click, the ListView's shadow is told to create its row views, so getChildAt
 * returns the row at that position.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evvozo.expression.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Province then city, or a job, chosen from the lists and handed back as "resultString". */
@RunWith(RobolectricTestRunner.class)
public class InfoChooseActivityTest {
    static InfoChooseActivity start(String category) {
        Intent intent = new Intent().putExtra("category", category);
        ActivityController<InfoChooseActivity> c = Robolectric.buildActivity(InfoChooseActivity.class, intent).setup();
        return c.get();
    }

    static void click(InfoChooseActivity a, int position) {
        ListView list = a.findViewById(R.id.info_choose_list);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void provinceThenCityReturnsBoth() {
        InfoChooseActivity a = start("province");
        // Row 18 picks a province, which reloads the list with its cities; row 1 then finishes
        // with RESULT_OK and both names joined by a dash.
        click(a, 18);
        click(a, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("广东-深圳", shadowOf(a).getResultIntent().getStringExtra("resultString"));
    }

    @Test
    public void jobReturnsAtOnce() {
        InfoChooseActivity a = start("job");
        // A job choice finishes after a single click and returns the chosen text.
        click(a, 3);
        assertEquals("教育", shadowOf(a).getResultIntent().getStringExtra("resultString"));
    }
}
