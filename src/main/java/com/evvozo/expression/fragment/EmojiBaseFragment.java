/*
 * Shared base for the emoji content pages: it keeps the current tab id and name across recreation,
 * ties the GIF preview to the fragment lifecycle, and supplies helpers that write emoji into the
 * .temp/upload folder under the app path for sharing. decryptStream undoes the asset encoding in
 * memory, and cacheEncryptedFile writes its output to disk. getShareBean here only keeps that
 * folder from growing without limit and returns null; subclasses call it first and then build the
 * real bean.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.gif.GifView;
import com.evvozo.expression.model.ShareBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class EmojiBaseFragment extends BaseFragment{
	protected String tabId;
	protected String tabName;
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected GridView gridView;
	protected GifView gifView;
	TextView titleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			tabId  = savedInstanceState.getString("currentTabId");
			tabName = savedInstanceState.getString("currentTabName");
		}

		Bundle	bundle = this.getArguments();
		// Arguments are read after the saved state, so when both are present the arguments win.
		if (bundle != null) {
			tabId  = bundle.getString("currentTabId");
			tabName = bundle.getString("currentTabName");
		}
		super.onCreate(savedInstanceState);
		// Image loads show pic_null while loading, for an empty URI and on failure; they cache in
		// memory only and decode to RGB_565, which uses two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.pic_null)
        .showImageForEmptyUri(R.drawable.pic_null)
        .showImageOnFail(R.drawable.pic_null)
        .cacheInMemory(true)
        .cacheOnDisc(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentTabId", tabId);
		outState.putString("currentTabName", tabName);
	}
	
	public void refreshTab(String tabId,String tabName) {
		this.tabId = tabId;
		this.tabName = tabName;
		// titleView is set in a subclass's onCreateView, so this must not run before that view
		// exists.
		titleView.setText(tabName);
	}
	
	@Override
	public void onDestroy() {
		if (gifView != null) {
			gifView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (gifView != null) {
			// The preview's pause state follows the fragment: false on resume, true on pause.
			gifView.pause(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (gifView != null) {
			gifView.pause(true);
		}
	}
	
	public void showMsg(String msg) {
		FragmentActivity act = getActivity();
		if (!TextUtils.isEmpty(msg) && act != null) {
			Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected static File cacheUploadFile(String img, InputStream io) {
		// Path separators become underscores so the asset path names one flat file: emoji/a.gif
		// becomes emoji_a.gif.
		String bodyFileName = img.replace("/", "_").replace("\\", "_");
		File file = null;
		try {
			// The upload folder must already exist, and getShareBean creates it; any error makes
			// the method return null.
			file = new File(MyApplication.mAppPath + ".temp/upload/" + bodyFileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buff = new byte[1024];
			int len = -1;
			while ((len = io.read(buff)) > 0) {
				fos.write(buff, 0, len);
			}
			fos.close();
			io.close();
		} catch (Exception e) {
			file = null;
		}
		return file;
	}
	
	protected static File cacheEncryptedFile(String img, InputStream io, String key) {
		String bodyFileName = img.replace("/", "_").replace("\\", "_");
		File file = null;
		try {
			// The whole asset is decrypted into memory first, then copied out in 1024-byte chunks.
			InputStream decrypted = decryptStream(io, key);
			file = new File(MyApplication.mAppPath + ".temp/upload/" + bodyFileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buff = new byte[1024];
			int len;
			while ((len = decrypted.read(buff)) != -1) {
				fos.write(buff, 0, len);
			}
			fos.close();
			decrypted.close();
		} catch (Exception e) {
			file = null;
		}		
		return file;
	}
	
	// Reads the whole stream and XORs every byte with the key's hash code
	protected static InputStream decryptStream(InputStream io, String key) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataInputStream dis = new DataInputStream(io);
		byte[] buffer = new byte[1024];
        int count = 0;
        // Stops at the end of the stream and also on a zero-length read, buffering everything
        // before decoding.
        do{
            if ((count = dis.read(buffer)) > 0){
            	baos.write(buffer, 0, count);
            } else {
            	break;
            }
        } while (true);
        byte[] b = baos.toByteArray();
        for (int i = 0; i < b.length; ++ i) {
        	// Only the low eight bits of the hash survive the cast, so every byte is XORed with
        	// the same value, and running the routine twice restores the input.
        	b[i] = (byte) (b[i] ^ key.hashCode());
        }
		baos.close();
		dis.close();
		return new ByteArrayInputStream(b);
	}

	public ShareBean getShareBean() {
		String path = MyApplication.mAppPath + ".temp/upload";
		File upload = new File(path);
		if (!upload.exists()) {
			upload.mkdirs();
		} else {
			// Pruning starts once the folder holds more than 50 entries.
			if (upload.list().length > 50) {
				TreeMap<Long, File> tFiles = new TreeMap<Long, File>();
				File[] files = upload.listFiles();
				for (File file : files) {
					// Files are keyed by modification time; files sharing a timestamp overwrite
					// each other in the map, so only one of them is counted or deleted.
					tFiles.put(new Long(file.lastModified()), file);
				}
				// Half the mapped files, rounded down, are removed, taking lastEntry each time,
				// which is the most recently modified: with 51 distinct times, the 25 newest go.
				int size = (int) Math.floor(tFiles.size() / 2d);
				for (int i = 0; i < size; ++ i) {
					Map.Entry<Long, File> ent = tFiles.lastEntry();
					ent.getValue().delete();
					tFiles.remove(ent.getKey());
				}
			}
		}
		// The base class builds no bean; subclasses replace the null with their own.
		return null;
	}
}
