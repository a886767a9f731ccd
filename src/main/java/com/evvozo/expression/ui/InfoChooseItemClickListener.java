/*
 * First step of a two-level picker. The tapped item becomes selectedValue, the list is refilled
 * with the option array for that position, and InfoChooseResultListener takes the next tap.
 */
package com.evvozo.expression.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.adapter.StringListAdapter;

class InfoChooseItemClickListener implements AdapterView.OnItemClickListener {
    final InfoChooseActivity activity;

    InfoChooseItemClickListener(InfoChooseActivity infoChooseActivity) {
        this.activity = infoChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Read before the adapter is replaced, because position refers to the old list.
        activity.selectedValue = activity.adapter.getItem(position);

        String[] array = activity.getResources().getStringArray(activity.getOptionResId(position));

        activity.adapter = new StringListAdapter(activity, array);
        activity.listView.setAdapter(activity.adapter);
        // Swapping the listener makes the second tap finish the choice instead of repeating this
        // step.
        activity.listView.setOnItemClickListener(new InfoChooseResultListener(activity));
    }
}
