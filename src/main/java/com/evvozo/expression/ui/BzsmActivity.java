/*
 * Screen that shows the app's version name and answers taps on its rows: back closes it, share
 * sends one of four promo texts through a chooser, help opens a cached web page, and about sends a
 * version check handled by CheckUpdateHandler. openMarketRating picks a market app to open this
 * package's store page, preferring one whose activity name contains the channel.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.http.GameHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Random;

public class BzsmActivity extends BaseActivity {
	TextView versionText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_bzsm);
		versionText = (TextView)findViewById(R.id.version_text);
		// getVersionName keeps its "1.0.0" default only when the package lookup throws.
		versionText.setText("口袋植物 " + getVersionName());
	}
	
	public String getVersionName() {
		String versionName = "1.0.0";
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	public void onClick(View v) {
		// Each recognised view plays sound 1 before acting; any other id does nothing.
		switch (v.getId()){
			case R.id.title_back:
				McApplication.getInstance().playSound(1, 0);
				finish();
				break;
			case R.id.share_layout:
				McApplication.getInstance().playSound(1, 0);
				String text = getShareText();
				Intent it = new Intent(Intent.ACTION_SEND);  
		        it.setType("text/plain");  
		        it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));    
		        it.putExtra(Intent.EXTRA_TEXT, text);
		        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		        startActivity(Intent.createChooser(it, getString(R.string.action_share)));
				break;
			case R.id.help_layout:
				McApplication.getInstance().playSound(1, 0);
				Intent i10 = new Intent(this, WebFrameWithCacheActivity.class);
				i10.putExtra("webUrl", "http://www.plantapp.example/views/help.html");
				i10.putExtra("title", "使用帮助");
				startActivity(i10);
				break;
			case R.id.about_layout:
				McApplication.getInstance().playSound(1, 0);
				checkUpdate();
				break;
			default:
				break;
		}
	}
	
	private String getShareText() {
		String[] texts = new String[] {
				"说一千句我爱你也不如一句“我养你”，快来养一株Q萌植物吧！ http://www.plantapp.example",
				"我们都在玩Q萌植物养成APP，不玩你就Out啦！ http://www.plantapp.example",
				"人丑就该多读书，有时间瞎逛不如养一株口袋植物吧！ http://www.plantapp.example",
				"全民口袋植物养成，Q萌可爱嗨到爆！ http://www.plantapp.example"
			};
		// nextInt(4) yields 0 to 3, one index per text, so the bound has to change if the array
		// does.
		int index = new Random().nextInt(4);
		return texts[index];
	}
	
	private void checkUpdate() {
		RequestParams params = new RequestParams();
		params.put("userAgent", "android");
		// Only the platform tag is sent; the reply is handled asynchronously by
		// CheckUpdateHandler, which gets this activity.
		GameHttpClient.get("/system/version/uptodate", params, new CheckUpdateHandler(this));
	}
	
	final void openMarketRating() {
		String channel = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if(channel == null) channel = "";
        } catch (PackageManager.NameNotFoundException e) {

        }
	    PackageManager packageManager = getPackageManager();
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent = intent.setData(Uri.parse("market://details?id=" + "com.evvozo.expression"));
	    List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
	    int index = -1;
	    // The loop keeps the last resolver whose class name contains the channel; with an empty
	    // channel every name matches, because contains("") is true, so the last resolver wins.
	    for(int i = 0;i < infos.size();i++) {
	    	if(infos.get(i).activityInfo.name.contains(channel)) {
	    		index = i;
	    	}
	    }
	    if(infos.size() > 0) {
	    	// A single resolver is used directly; with several and no match, nextInt(size - 1)
	    	// picks the index, e.g. size 3 gives 0 or 1.
	    	if(infos.size() == 1) {
	    		index = 0;
	    	} else {
	    		if(index == -1) {
	    			index = new Random().nextInt(infos.size() - 1);
	    		}
	    	}
	    	String pkg = infos.get(index).activityInfo.packageName;
		    String cls = infos.get(index).activityInfo.name;
		    intent.setData(Uri.parse("market://details?id=" + "com.evvozo.expression"));
		    // setClassName fixes the target market activity so no chooser appears; request code
		    // 500 marks the result.
		    intent.setClassName(pkg, cls);
		    startActivityForResult(intent, 500);
	    }
	}
}
