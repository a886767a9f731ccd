/*
 * Handles the two-item head-image dialog for PersonInfoActivity. Item 0 starts a camera capture
 * into a fixed file under the activity's imageDir, item 1 hands off to the activity's openGallery,
 * and any other index does nothing.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class HeadImageDialogListener
implements android.content.DialogInterface.OnClickListener
{

    HeadImageDialogListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(which == 0)
        {
            dialog.dismiss();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The folder is created first so the capture app has somewhere to write headimg.jpg;
            // mkdirs also creates missing parent folders.
            File file = new File(activity.imageDir);
            if(!file.exists())
            {
                file.mkdirs();
            }
            // The "output" extra gives the capture activity the file to save into, and the result
            // comes back to the activity under request code 1007.
            intent.putExtra("output", Uri.fromFile(new File(activity.imageDir, "headimg.jpg")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivityForResult(intent, 1007);
        } else
        if(which == 1)
        {
            dialog.dismiss();
            activity.openGallery();
            return;
        }
    }

    final PersonInfoActivity activity;
}
