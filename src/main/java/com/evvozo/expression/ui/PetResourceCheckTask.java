/*
 * Checks off the UI thread whether the selected pet's unpacked resources are complete, then acts
 * on the result on the UI thread. Complete resources go straight to the activity's returnPet.
 * Missing ones start downloadResource on Wi-Fi; on other networks a warning dialog asks first, and
 * its confirm button is a WifiDownloadConfirmListener. The pet picked during the check is kept in
 * a field so that listener downloads the same pet.
 */
package com.evvozo.expression.ui;

import android.os.AsyncTask;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;

public class PetResourceCheckTask extends AsyncTask
{

    public PetResourceCheckTask(MyPetActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The params are ignored, and the check always works from the activity's current
        // selection.
        return checkResources(null);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // checkResources returns only true or false, never null, so the cast and unboxing hold.
        showResult((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    // Checks that every file listed in the plant_p index (except "_m" keys) exists.
    protected Boolean checkResources(Void params[])
    {
        // The pet is read before the try block, so showResult and the Wi-Fi listener see it even
        // when the check returns false.
        pet = activity.adapter.getItem(activity.selectedPosition);
        try
        {
            String petId = pet.getId();
            Properties properties = new Properties();
            // Each pet's resources live in a folder under /.exp/ named after the pet id, inside
            // the storage folder that DensityUtil returns.
            File petDir = DensityUtil.getStorageDir(activity, (new StringBuilder("/.exp/")).append(petId).toString());
            File indexFile = new File(petDir, "plant_p");
            // A missing plant_p index means the pet is not ready.
            if(indexFile.exists())
            {
                properties.load(new FileInputStream(indexFile));
                for(Iterator iterator = properties.keySet().iterator(); iterator.hasNext();)
                {
                    String key = (String)iterator.next();
                    // Keys ending in "_m" are skipped. Every other value is a comma-separated list
                    // of file names, so "a.png,b.png" needs both files in petDir.
                    if(key.endsWith("_m"))
                    {
                        continue;
                    }
                    String names[] = properties.getProperty(key).split(",");
                    for(int i = 0; i < names.length; i++)
                    {
                        if(!(new File(petDir, names[i])).exists())
                        {
                            Log.d("MyPetActivity", "\u8D44\u6E90\u5305\u5F02\u5E38");
                            return false;
                        }
                    }

                }

            } else
            {
                return false;
            }
        }
        catch(Exception exception)
        {
            // An exception while loading or reading the index is treated as not ready.
            return false;
        }
        // This is reached when every listed file exists, and also when the index has no keys to
        // check.
        return true;
    }

    protected void showResult(Boolean ready)
    {
        if(ready.booleanValue())
        {
            activity.returnPet(pet);
        } else
        if(DensityUtil.isWifi(McApplication.appContext))
        {
            activity.downloadResource(pet);
        } else
        {
            SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("\u6E29\u99A8\u63D0\u793A");
            dialog.setContentText("\u5F53\u524D\u975EWIFI\u7F51\u7EDC\uff0C\u662F\u5426\u7EE7\u7EED\u4E0B\u8F7D\uff1F").setCancelText("\u53D6\u6D88").setConfirmText("\u786E\u5B9A").setConfirmClickListener(new WifiDownloadConfirmListener(this));
            dialog.show();
        }
        super.onPostExecute(ready);
    }

    final MyPetActivity activity;
    PetBean pet;
}
