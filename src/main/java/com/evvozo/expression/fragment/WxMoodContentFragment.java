/*
 * Shows a grid of mood faces whose image URLs are built from picUrl plus an MD5 of prefix and
 * index, and an overlay that plays one face as a GIF. switchView animates the overlay in and close
 * animates it out, while loadGif fetches a URL through the shared ImageLoader and showGif feeds a
 * file to the NetGifView. The send button builds a ShareBean from gifFile, copying it into the
 * upload cache with a thumbnail, and passes it to WxActivity. The four content parameters come
 * from arguments or saved state and are saved again on onSaveInstanceState.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.WxActivity;
import com.evvozo.expression.adapter.MoodFaceAdapter;
import com.evvozo.expression.gif.NetGifView;
import com.evvozo.expression.gif.NetGifView.GifType;
import com.evvozo.expression.model.MoodFace;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.MoMaUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WxMoodContentFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Shared library instance; displayOptions is built in onCreate, before the grid adapter and
	 * loadGif use it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	private List<MoodFace> faces;
	String picUrl = "";
	String prefix = "";
	String moodName = "";
	int picNum;

	protected GridView gridView;
	public MoodFaceAdapter myAdapter;
	protected NetGifView gifView;
	RelativeLayout overlay;

	public void close() {

		if (gifView != null) {
			gifView.destroy();
		}

		// Overlay clicks and grid taps are disabled first so nothing is triggered while the close
		// animation runs.
		overlay.setClickable(false);
		gridView.setEnabled(false);
		Animation closeAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.gifcontent_close);
		closeAnim.setAnimationListener(new CloseAnimationListener(this));
		closeAnim.setFillAfter(true);
		overlay.startAnimation(closeAnim);
	}

	/**
	 * The GIF to share; while it is null, getShareBean fails inside its try and returns null, so
	 * nothing is sent.
	 */
	File gifFile;

	/**
	 * Same copy routine as in WxEmojiBaseFragment: flattened name in the upload cache, null on any
	 * failure.
	 */
	private static File writeTempFile(String resourceId, InputStream is) {
		String fName = resourceId.replace("/", "_").replace("\\", "_");
		File emojiFile = null;
		try {
			emojiFile = new File(MyApplication.mAppPath + ".temp/upload/"
					+ fName);
			FileOutputStream fos = new FileOutputStream(emojiFile);
			int byteCount;
			byte[] buffer = new byte[1024];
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

	/**
	 * Static helper taking the fragment explicitly; the result is delivered to GifLoadListener.
	 */
	static void loadGif(WxMoodContentFragment fragment, String url) {
		fragment.imageLoader.loadImage(url, fragment.displayOptions,
				new GifLoadListener(fragment));
	}

	/**
	 * Ignores a missing view or file, and only logs errors from setGifImage.
	 */
	static void showGif(WxMoodContentFragment fragment, File file) {
		try {
			if (fragment.gifView != null && file != null) {
				fragment.gifView.setGifImage(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trims the cache the same way as WxEmojiBaseFragment, creating the directory if it is absent,
	 * then keeps going to build the bean.
	 */
	public ShareBean getShareBean() {
		String cacheDirPath = new StringBuilder(String.valueOf(MyApplication.mAppPath)).append(
				".temp/upload").toString();
		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		} else {
			// Over 50 entries, half of them, counted by distinct modification time, are deleted,
			// the most recently modified first.
			int len = cacheDir.list().length;
			if (len > 50) {
				File[] carFiles = cacheDir.listFiles();
				TreeMap<Long, File> tempMap = new TreeMap<Long, File>();
				for (File file : carFiles) {
					tempMap.put(new Long(file.lastModified()), file);
				}
				int delCnt = (int) Math.floor(tempMap.size() / 2);
				for (int i = 0; i < delCnt; i++) {
					Map.Entry<Long, File> entry = tempMap.lastEntry();
					entry.getValue().delete();
					tempMap.remove(entry.getKey());
				}
			}
		}
		ShareBean bean = null;
		try {
			InputStream is = new FileInputStream(gifFile);
			// The ".GIF" suffix is appended to the cached file's name, e.g. "abc" becomes
			// "abc.GIF".
			File tmpFile = writeTempFile(gifFile.getName() + ".GIF", is);
			if (tmpFile != null) {
				bean = new ShareBean();
				bean.setExpressionType(0);
				bean.setEmojiUri(tmpFile.getPath());
				// The thumbnail is decoded from the copied file; a non-image file gives a null
				// bitmap and the exception below.
				Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(tmpFile));
				// thumbnails that are exactly 130x130 are shrunk to 120x120
				int size = 130;
				// Exactly 130x130 becomes 120x120; every other size is scaled to 130x130.
				if (130 == bm.getHeight() && 130 == bm.getWidth()) {
					size = 120;
				}
				Bitmap thumb = Bitmap.createScaledBitmap(bm, size, size, true);
				bean.setEmojiThumb(thumb);
				// The source is recycled only when scaling produced a separate bitmap.
				if (thumb != bm) {
					bm.recycle();
				}
			}
		} catch (Exception e) {
			bean = null;
		}
		return bean;
	}

	/**
	 * With prefix "mood" and picNum 3, the pictures are picUrl + md5("mood0"), md5("mood1") and
	 * md5("mood2"); picNum 0 gives an empty list.
	 */
	public void initData() {
		faces = new ArrayList<MoodFace>();
		for (int i = 0; i < picNum; i++) {
			MoodFace face = new MoodFace();
			String baseStr = new StringBuilder(String.valueOf(prefix))
					.append(i).toString();
			String md5 = MoMaUtil.generatemd5(baseStr);
			face.setPicture(new StringBuilder(String.valueOf(picUrl)).append(md5).toString());
			faces.add(face);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// faces must be built before the adapter, which receives the list.
		initData();
		myAdapter = new MoodFaceAdapter(getActivity(), faces, imageLoader,
				displayOptions);
		gridView.setAdapter(myAdapter);
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = getActivity();
		ShareBean bean = getShareBean();
		if (activity != null && bean != null) {
			((WxActivity) activity).onSend(bean);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.nopic).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments are read after saved state, so they take precedence when both are present.
		if (savedInstanceState != null) {
			picUrl = savedInstanceState.getString("picUrl");
			moodName = savedInstanceState.getString("moodName");
			prefix = savedInstanceState.getString("prefix");
			picNum = savedInstanceState.getInt("picNum");
		}
		Bundle args = getArguments();
		if (args != null) {
			picUrl = args.getString("picUrl");
			moodName = args.getString("moodName");
			prefix = args.getString("prefix");
			picNum = args.getInt("picNum");
		}
		View rootView = inflater.inflate(R.layout.wx_mood_content_fragment,
				null);
		gridView = (GridView) rootView.findViewById(R.id.wx_mood_content_gv);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		overlay = (RelativeLayout) rootView
				.findViewById(R.id.wx_gif_content_overlay);
		overlay.setOnClickListener(new OverlayClickListener(this));
		gifView = (NetGifView) rootView.findViewById(R.id.net_gif_view);
		// WAIT_FINISH is set as the NetGifView display mode.
		gifView.setGifImageType(GifType.WAIT_FINISH);

		TextView tv = (TextView) rootView
				.findViewById(R.id.wx_gif_content_operation_title);
		// Displays the mood name in parentheses before the localized title.
		tv.setText("(" + moodName + ") " + getString(R.string.wx_mood_title));

		View v = rootView.findViewById(R.id.wx_gif_content_send);
		v.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Releases the GIF view before the fragment is torn down.
		if (gifView != null) {
			gifView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gifView != null) {
			gifView.pause(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gifView != null) {
			gifView.pause(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putString("moodName", moodName);
		outState.putString("picUrl", picUrl);
		outState.putString("prefix", prefix);
		outState.putInt("picNum", picNum);
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void switchView(MoodFace mFace) {
		// The grid is disabled so another face cannot be picked during the open animation;
		// SwitchAnimationListener receives the chosen face.
		gridView.setEnabled(false);
		overlay.setVisibility(View.VISIBLE);
		Animation openAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.gifcontent_open);
		openAnim.setAnimationListener(new SwitchAnimationListener(this, mFace));
		openAnim.setFillAfter(true);
		overlay.startAnimation(openAnim);
	}
}
