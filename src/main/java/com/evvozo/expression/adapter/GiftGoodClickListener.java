/*
 * Forwards a tap on a gift-good grid cell to the recharge list adapter, which opens a dialog for
 * the tapped good.
 */
package com.evvozo.expression.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.model.GiftGood;

class GiftGoodClickListener implements AdapterView.OnItemClickListener {
    final RechargeAdapter2 adapter;

    GiftGoodClickListener(final RechargeAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
                            final int position, final long id) {
        // The cast assumes the grid holds a GiftGoodAdapter; any other adapter type throws
        // ClassCastException.
        GiftGoodAdapter goodAdapter = (GiftGoodAdapter) adapterView.getAdapter();
        GiftGood good = goodAdapter.getItem(position);
        adapter.showGoodDialog(good);
    }
}
