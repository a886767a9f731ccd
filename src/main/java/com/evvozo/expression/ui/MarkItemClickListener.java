/*
 * Plays sound 1, looks up the mark at the tapped position in MarkActivity's adapter and opens
 * VzoneActivity for its publisher.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.McApplication;

/** A subscribed publisher's row opens their space. */
class MarkItemClickListener implements AdapterView.OnItemClickListener {
    final MarkActivity activity;

    MarkItemClickListener(MarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        McApplication.getInstance().playSound(1, 0);
        Intent intent = new Intent(activity, VzoneActivity.class);
        // The "userId" key must match the extra VzoneActivity reads; the value is the mark's
        // publisher, not the mark itself.
        intent.putExtra("userId", activity.adapter.getMark(position).getPublisher());
        activity.startActivity(intent);
    }
}
