/*
 * Closes both the adapter's detail dialog and the parent dialog it was given.
 */
package com.evvozo.expression.adapter;

import android.app.AlertDialog;
import android.view.View;

class SignDialogClickListener implements View.OnClickListener{

    final SignGridAdapter adapter;

    private final AlertDialog dialog;

    SignDialogClickListener(SignGridAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The adapter's dialog is read when the click happens, not stored at construction.
        adapter.dialog.cancel();
        this.dialog.cancel();
    }
};
