/*
 * Confirm action of the pet-delete dialog. It cancels the dialog first and then calls destroyPet
 * on the fragment.
 */
package com.evvozo.expression.ui.fragment;

class PetDeleteConfirmListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final MyPetFragment fragment;

    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
        dialog.cancel();
        fragment.destroyPet();
    }

    PetDeleteConfirmListener(MyPetFragment fragment) {
        this.fragment = fragment;
    }
}
