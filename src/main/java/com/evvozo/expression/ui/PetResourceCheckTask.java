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

/**
 * Checks in the background whether the selected pet's resources are already on disk. Then it
 * either uses them, downloads them, or asks before downloading off Wi-Fi.
 */
public class PetResourceCheckTask extends AsyncTask
{

    public PetResourceCheckTask(MyPetActivity mypetactivity)
    {
        super();
        activity = mypetactivity;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return checkResources(null);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showResult((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    // Checks that every file listed in the plant_p index (except "_m" keys) exists.
    protected Boolean checkResources(Void avoid[])
    {
        // Uses the selection stored by the item click listener.
        pet = activity.adapter.getItem(activity.selectedPosition);
        try
        {
            MyPetActivity mypetactivity = activity;
            String s = pet.getId();
            Properties properties = new Properties();
            // Resources live under the storage dir at /.exp/<pet id>. For id 7 that is /.exp/7.
            File file = DensityUtil.getStorageDir(mypetactivity, (new StringBuilder("/.exp/")).append(s).toString());
            File file1 = new File(file, "plant_p");
            // If the index file is missing, the check fails and a download is triggered.
            if(file1.exists())
            {
                properties.load(new FileInputStream(file1));
                for(Iterator iterator = properties.keySet().iterator(); iterator.hasNext();)
                {
                    String s1 = (String)iterator.next();
                    // Keys ending in "_m" are not checked. Every other value is a comma-separated
                    // list of file names relative to the pet folder.
                    if(s1.endsWith("_m"))
                    {
                        continue;
                    }
                    String as[] = properties.getProperty(s1).split(",");
                    int k = as.length;
                    for(int j = 0; j < k; j++)
                    {
                        // One missing file is enough to fail the whole check.
                        if(!(new File(file, as[j])).exists())
                        {
                            Log.d("MyPetActivity", "\u8D44\u6E90\u5305\u5F02\u5E38");
                            return Boolean.valueOf(false);
                        }
                    }

                }

            } else
            {
                return Boolean.valueOf(false);
            }
        }
        catch(Exception exception)
        {
            // Any read or parse error also counts as missing resources.
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    protected void showResult(Boolean boolean1)
    {
        if(boolean1.booleanValue())
        {
            activity.returnPet(pet);
        } else
        if(DensityUtil.isWifi(McApplication.appContext))
        {
            activity.downloadResource(pet);
        } else
        {
            SweetAlertDialog dialog = new SweetAlertDialog(activity, 3);
            dialog.setTitleText("\u6E29\u99A8\u63D0\u793A");
            dialog.setContentText("\u5F53\u524D\u975EWIFI\u7F51\u7EDC\uff0C\u662F\u5426\u7EE7\u7EED\u4E0B\u8F7D\uff1F").setCancelText("\u53D6\u6D88").setConfirmText("\u786E\u5B9A").setConfirmClickListener(new WifiDownloadConfirmListener(this));
            dialog.show();
        }
        super.onPostExecute(boolean1);
    }

    final MyPetActivity activity;
    PetBean pet;
}
