/*
 * Holds the shared plumbing for emoji tab fragments: the tab model restored from arguments or
 * saved state, the upload cache directory under MyApplication.mAppPath, and two helpers that copy
 * a stream into that directory. Subclasses call getShareBean first so the directory exists (or is
 * trimmed) before writeTempFile or writeEncryptedTempFile create files in it.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.model.TabModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class WxEmojiBaseFragment extends BaseFragment {
	TabModel tabModel;

	protected static File writeTempFile(String resourceId, InputStream is){
		// Path separators are flattened so the file lands directly in the cache directory, e.g.
		// "emoji/a.gif" becomes "emoji_a.gif".
		String fName = resourceId.replace("/", "_").replace("\\", "_");
		File emojiFile = null;
		try {
			emojiFile = new File(MyApplication.mAppPath + ".temp/upload/" + fName);
			FileOutputStream fos = new FileOutputStream(emojiFile);
			int byteCount;
			byte[] buffer = new byte[1024];
			// On any exception the method returns null instead of a partial file.
			while ((byteCount = is.read(buffer)) > 0) {
				fos.write(buffer, 0, byteCount);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			emojiFile = null;
		}
		return emojiFile;
	}
	
	protected static File writeEncryptedTempFile(String resourceId, InputStream is,String key){
		String fName = resourceId.replace("/", "_").replace("\\", "_");
		File emojiFile = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole stream is read into memory first because every byte must be transformed
			// before writing.
			DataInputStream dis = new DataInputStream(is);
			byte[] temp = new byte[1024];
			int len;
			while((len = dis.read(temp))>0){
				bos.write(temp,0,len);
			}
			byte[] data = bos.toByteArray();
			// decode: xor every byte with the key's hash
			for (int i = 0; i < data.length; i++) {
				// Compound assignment narrows to byte, so only the low 8 bits of the hash matter;
				// a null key throws here unless the data is empty, and the catch turns that into a
				// null result.
				data[i] ^= key.hashCode();
			}
			bos.close();
			dis.close();
			
			is = new ByteArrayInputStream(data);
			// Same flattened name and directory as writeTempFile, so a plain and a decoded copy of
			// one resource overwrite each other.
			emojiFile = new File(MyApplication.mAppPath + ".temp/upload/" + fName);
			FileOutputStream fos = new FileOutputStream(emojiFile);
			int byteCount;
			byte[] buffer = new byte[1024];
			while ((byteCount = is.read(buffer)) != -1) {
				fos.write(buffer, 0, byteCount);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			emojiFile = null;
		}
		return emojiFile;
	}
	
	/**
	 * Always returns null; its only effect is preparing the upload cache directory.
	 */
	public ShareBean getShareBean(EmotionModel emotionModel){
		
		String cacheDirPath = MyApplication.mAppPath + ".temp/upload";
		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		} else {
			// Trimming starts only when more than 50 entries exist.
			if (cacheDir.list().length > 50) {
				File[] carFiles = cacheDir.listFiles();
				TreeMap<Long, File> tempMap = new TreeMap<Long, File>();
				// Keyed by modification time, so files sharing a timestamp keep a single map entry
				// and only that one can be deleted.
				for (File file : carFiles) {
					tempMap.put(new Long(file.lastModified()), file);
				}
				// Integer division already floors, e.g. 51 entries give 25 deletions.
				int delCnt = (int) Math.floor(tempMap.size() / 2);
				for (int i = 0; i < delCnt; i++) {
					// lastEntry takes the largest timestamp each round, so the most recently
					// modified files are the ones removed.
					Map.Entry<Long, File> entry = tempMap.lastEntry();
					entry.getValue().delete();
					tempMap.remove(entry.getKey());
				}
				return null;
			}
		}
		return null;
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		// Arguments are read after saved state, so when both exist the arguments win.
		if(arg0!=null){
			tabModel = (TabModel)arg0.getSerializable("tabModel");
		}
		
		Bundle args = getArguments();
		if(args!=null){
			tabModel = (TabModel)args.getSerializable("tabModel");
		}
		super.onCreate(arg0);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tabModel", tabModel);
	}
	
	public void refreshTab(TabModel tabModel){
		this.tabModel = tabModel;
	}
	
	/**
	 * Empty messages and a detached fragment produce no toast.
	 */
	public void showMsg(String msg){
		FragmentActivity activity = getActivity();
		if(!TextUtils.isEmpty(msg) && activity!=null){
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
