/*
 * Confirm action for the non-Wi-Fi download prompt that PetResourceCheckTask builds. It plays the
 * click sound, closes the prompt and downloads the pet the task recorded, reading the activity and
 * the pet through the task's package-visible fields.
 */
package com.evvozo.expression.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.McApplication;

class WifiDownloadConfirmListener
implements SweetAlertDialog.OnSweetClickListener
{

    WifiDownloadConfirmListener(PetResourceCheckTask petresourcechecktask)
    {
        task = petresourcechecktask;
    }

    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        McApplication.getInstance().playSound(1, 0);
        dialog.cancel();
        task.activity.downloadResource(task.pet);
    }

    final PetResourceCheckTask task;
}
