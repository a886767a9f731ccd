/*
 * Opens VzoneActivity for a tapped grid item. It plays a sound, reads the MrtBean at that position
 * from the fragment's adapter, and passes the bean's user id as the "userId" extra.
 */
package com.evvozo.expression.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.MrtBean;
import com.evvozo.expression.ui.VzoneActivity;

class MrtItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MrtFragment fragment;

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        McApplication.getInstance().playSound(1, 0);
        // The position indexes the fragment's adapter, which is the same adapter set on the grid,
        // so the rows and the items match.
        MrtBean mrt = fragment.adapter.getItem(position);
        Intent intent = new Intent(fragment.activity, VzoneActivity.class);
        intent.putExtra("userId", mrt.getUserId());
        fragment.startActivity(intent);
    }

    MrtItemClickListener(MrtFragment fragment) {
        this.fragment = fragment;
    }
}
