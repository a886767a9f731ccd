/*
 * Checks in the background that the resource pack for the current variety is complete in local
 * storage. If it is, the splash screen moves on; otherwise the download animation starts. The
 * check reads a properties file named plant_p in the variety folder. Every file listed under a key
 * that does not end in _m must exist in that folder.
 */
package com.evvozo.expression.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.evvozo.expression.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class ResourceCheckTask extends AsyncTask<Void, Integer, Boolean> {

    final SplashActivity outer;

    public ResourceCheckTask(SplashActivity outer) {
        this.outer = outer;
    }

    @Override
    protected void onPreExecute() {
        outer.progressText.setText("正在检查资源");
        super.onPreExecute();
    }

    /**
     * Returns false when plant_p is absent, when any listed asset is missing, or on any exception.
     * Returns true only when every checked asset exists.
     */
    protected Boolean checkResources(Void... params) {
        try {
            String varietyId = outer.initBean.getVarietyId();
            Properties pros = new Properties();
            File varietyFolder = DensityUtil.getStorageDir(outer, "/.exp/" + varietyId);
            File plant = new File(varietyFolder, "plant_p");
            if (plant.exists()) {
                pros.load(new FileInputStream(plant));
                // Properties keys are typed as Object. The raw double cast views them as strings,
                // which load() produces.
                Iterator<String> it = ((Set<String>) (Set) pros.keySet()).iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Keys ending in _m are skipped. For example, a=x.png,y.png requires both
                    // x.png and y.png, while a_m=z.png is not checked.
                    if (!key.endsWith("_m")) {
                        String item = pros.getProperty(key);
                        // Values are split on commas without trimming, so a space after a comma
                        // becomes part of the file name that is checked.
                        String[] items = item.split(",");
                        for (String asset : items) {
                            File assetFile = new File(varietyFolder, asset);
                            if (!assetFile.exists()) {
                                Log.d("SplashActivity", "资源包异常");
                                return false;
                            }
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkResources(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The first value becomes the splash progress bar's position.
        int size = values[0];
        outer.progressBar.setProgress(size);
    }

    /**
     * Called from onPostExecute on the main thread, so both branches may touch the activity's
     * views.
     */
    protected void onCheckResult(Boolean result) {
        if (result) {
            outer.enterNextScreen();
        } else {
            outer.downloadAnim();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onCheckResult(aBoolean);
    }
}
