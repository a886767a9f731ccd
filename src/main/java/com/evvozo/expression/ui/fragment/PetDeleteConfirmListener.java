package com.evvozo.expression.ui.fragment;

class PetDeleteConfirmListener implements cn.pedant.SweetAlert.k {
    final MyPetFragment fragment;

    public void onClick(cn.pedant.SweetAlert.g dialog) {
        dialog.cancel();
        fragment.destroyPet();
    }

    PetDeleteConfirmListener(MyPetFragment mypetfragment) {
        fragment = mypetfragment;
    }
}
