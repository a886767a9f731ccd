// Stand-in for ShareSDK's OnekeyShare panel (not served): show() offers the image to the apps that take ACTION_SEND.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {
	private String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}

	/**
	 * Empty here, as are setTheme and disableSSOWhenAuthorize, while ShareSDK applies these
	 * settings to its share.
	 */
	public void setSilent(boolean silent) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
