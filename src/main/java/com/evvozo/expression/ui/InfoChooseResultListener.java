/*
 * Final step of the picker: it combines any first choice with the tapped item, returns the result
 * to the caller as the "resultString" extra with RESULT_OK, and then closes the activity.
 */
package com.evvozo.expression.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class InfoChooseResultListener implements AdapterView.OnItemClickListener {
    final InfoChooseActivity activity;

    InfoChooseResultListener(InfoChooseActivity infoChooseActivity) {
        this.activity = infoChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With no first choice stored, the tapped item alone is the result. Otherwise the two are
        // joined by a hyphen, so "A" followed by "B" gives "A-B".
        if (TextUtils.isEmpty(activity.selectedValue)) {
            activity.selectedValue = activity.adapter.getItem(position);

        } else {

            activity.selectedValue = new StringBuilder(String.valueOf(activity.selectedValue)).append("-").append(activity.adapter.getItem(position)).toString();
        }

        Intent i = new Intent();
        i.putExtra("resultString", activity.selectedValue);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();

    }
}
