/*
 * Shows one mood's emoji as a grid plus a detail panel, and turns the selected gif into a share
 * payload whose delivery depends on how the app was opened. Mood name, picture URL base, prefix
 * and picture count come from arguments or saved state in onCreateView, which runs before
 * onActivityCreated builds the item list and adapter from them. switchView slides the detail panel
 * in and close slides it out. onClick, wired to the preview_wechat view, copies gifFile into a
 * temp upload folder through getShareBean and hands the result to MainActivity according to
 * MyApplication.access_type.
 */
package com.evvozo.expression.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.expression.MainActivity;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.ShareBtn;
import com.evvozo.expression.adapter.MoodFaceAdapter;
import com.evvozo.expression.gif.NetGifView;
import com.evvozo.expression.model.MoodFace;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.MoMaUtil;
import com.evvozo.expression.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;

public class MoodContentFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared ImageLoader instance; the adapter gets it, and loadGif uses it with displayOptions.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected NetGifView gifView;
	protected GridView gridView;
	public MoodFaceAdapter myAdapter;
	/**
	 * Built in onCreate, so it exists before onActivityCreated passes it to the adapter.
	 */
	DisplayImageOptions displayOptions;

	private List<MoodFace> facets;

	/**
	 * Each item's picture is this string followed by MoMaUtil.generatemd5 of prefix plus the item
	 * index, see initData.
	 */
	String picUrl = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initData reads pictureCount, prefix and picUrl, which onCreateView has already filled,
		// so this order follows the fragment lifecycle.
		initData();

		myAdapter = new MoodFaceAdapter(getActivity(), facets, imageLoader, displayOptions);
		gridView.setAdapter(myAdapter);
	}

	@Override
	public void onClick(View v) {
		Activity a = getActivity();
		ShareBean sb = this.getShareBean();

		// Nothing happens when the fragment is detached or getShareBean returned null, which it
		// does on any error.
		if (a != null && sb != null) {
			// The cast assumes the host is MainActivity, which supplies snapPicture,
			// getTransaction and api below.
			MainActivity ma = (MainActivity) a;
			// An access_type outside 0 to 3 leaves the click with no effect.
			switch (MyApplication.access_type) {
			case 0:
				Intent intent = new Intent(ma, ShareBtn.class);
				intent.putExtra("ShareBean", sb);
				// The ShareBtn result comes back to MainActivity under request code 5000.
				ma.startActivityForResult(intent, 5000);
				break;
			case 1:
				ma.snapPicture(ma.getIntent(), sb.getEmojiUri());
				a.setResult(Activity.RESULT_OK);
				a.finish();
				break;
			case 2:
				Intent data = new Intent();
				// The caller receives the temp copy's path as a file Uri in the result data.
				data.setData(Uri.fromFile(new File(sb.getEmojiUri())));
				ma.setResult(Activity.RESULT_OK, data);
				ma.finish();
				break;
			// 微信
			case 3:
				WXEmojiObject emoji = new WXEmojiObject();
				emoji.emojiPath = sb.getEmojiUri();

				WXMediaMessage msg = new WXMediaMessage(emoji);
				msg.title = "abc Title";
				msg.description = "abc Description";
				msg.thumbData = Util.bmpToByteArray(sb.getEmojiThumb(), true);

				GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
				// The response carries the transaction held by MainActivity.
				resp.transaction = ma.getTransaction();
				resp.message = msg;
				ma.api.sendResp(resp);

				// The thumbnail was already turned into bytes above, so its bitmap can be recycled
				// before finishing.
				sb.getEmojiThumb().recycle();
				ma.finish();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading, empty-URI and failure cases show different drawables; images are cached in
		// memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_default_small)
				.showImageForEmptyUri(R.drawable.moma_recentimage_emty)
				.showImageOnFail(R.drawable.image_load_fail).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state is read first, but any arguments overwrite it, so values set by
		// MoodEmoji.refreshContent win; a missing picNum reads as 0 and gives an empty grid.
		if (savedInstanceState != null) {
			picUrl = savedInstanceState.getString("picUrl");
			moodName = savedInstanceState.getString("moodName");
			prefix = savedInstanceState.getString("prefix");
			pictureCount = savedInstanceState.getInt("picNum");
		}
		Bundle bundl = getArguments();
		if (bundl != null) {
			picUrl = bundl.getString("picUrl");
			moodName = bundl.getString("moodName");
			prefix = bundl.getString("prefix");
			pictureCount = bundl.getInt("picNum");
		}

		View v = inflater.inflate(R.layout.moma_fragment_mood_content, null);
		gridView = (GridView) v.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new GridItemClickListener2(this));

		detailLayout = (RelativeLayout) v.findViewById(R.id.layout_emoji_detail);
		detailLayout.setOnClickListener(new BackgroundClickListener(this));

		gifView = (NetGifView) v.findViewById(R.id.gif_image);
		gifView.setGifImageType(NetGifView.GifType.WAIT_FINISH);
		TextView share = (TextView) v.findViewById(R.id.tv_mood_share_btn);
		// The label reads as the mood name in parentheses followed by the moma_share_get string.
		share.setText("(" + moodName + ") " + getString(R.string.moma_share_get));

		v.findViewById(R.id.preview_wechat).setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroy() {
		if (gifView != null) {
			gifView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Gif playback stops while the fragment is paused; onResume passes false to continue it.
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
		// These keys match the ones read back in onCreateView.
		outState.putString("moodName", moodName);
		outState.putString("picUrl", picUrl);
		outState.putString("prefix", prefix);
		outState.putInt("picNum", pictureCount);
	}

	/** 关闭详情界面，并释放资源 **/
	public void close() {
		// The gif is released before the slide-out, and the panel and grid stop taking clicks
		// while the animation runs.
		if (gifView != null) {
			gifView.destroy();
		}

		detailLayout.setClickable(false);
		gridView.setEnabled(false);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out2);
		anim.setAnimationListener(new CloseAnimationListener2(this));
		// setFillAfter keeps the panel at its end position after the animation.
		anim.setFillAfter(true);
		detailLayout.startAnimation(anim);
	}

	String prefix = "";
	String moodName = "";
	int pictureCount;

	/**
	 * Builds one item per index from 0 up to pictureCount; with prefix "p" and count 3 the
	 * pictures are picUrl plus generatemd5 of "p0", "p1" and "p2", and a count of 0 gives an empty
	 * list.
	 */
	public void initData() {
		facets = new ArrayList<MoodFace>();
		for (int i = 0; i < pictureCount; i++) {
			MoodFace moodface = new MoodFace();
			String md5 = MoMaUtil.generatemd5(prefix + i);
			moodface.setPicture(picUrl + md5);
			facets.add(moodface);
		}
	}

	/** 通过ImageLoader加载表情 **/
	static void loadGif(MoodContentFragment fragment, String url) {
		// ImageLoader loads asynchronously and reports to GifLoadingListener, which is given this
		// fragment.
		fragment.imageLoader.loadImage(url, fragment.displayOptions, new GifLoadingListener(fragment));
	}

	/** 在详情界面显示gif文件 **/
	static void showGif(MoodContentFragment fragment, File file) {
		try {
			// Does nothing when the view or the file is missing; any error from setGifImage is
			// only printed.
			if (fragment.gifView != null && file != null) {
				fragment.gifView.setGifImage(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 临时存放数据 **/
	private static File copyToTempFile(String outDir, InputStream in) {
		File outFile = null;
		FileOutputStream out;
		int i = 0;
		try {
			// The copy goes into the .temp/upload folder under mAppPath, which getShareBean
			// creates first, with every slash or backslash in outDir turned into an underscore.
			outFile = new File(MyApplication.mAppPath + ".temp/upload/" + outDir.replace("/", "_").replace("\\", "_"));
			out = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read reports no more data.
			while ((i = in.read(buffer)) > 0) {
				out.write(buffer, 0, i);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Any failure yields null, which getShareBean treats as no share data.
			outFile = null;
		}
		return outFile;
	}

	/**
	 * Source gif for sharing; when it is null, opening the stream in getShareBean throws and the
	 * method returns null.
	 */
	File gifFile;

	/** 获取分享数据(失败时为空) **/
	public ShareBean getShareBean() {
		File file = new File(MyApplication.mAppPath + ".temp/upload");
		if (!file.exists()) {
			file.mkdirs();
		} else {
			// Pruning starts only when the folder holds more than 50 entries.
			if (file.list().length > 50) {
				// Keyed by modification time, so files sharing a timestamp take a single slot, the
				// one listed later replacing the earlier.
				TreeMap<Long, File> dateSortMap = new TreeMap<Long, File>();
				for (File f : file.listFiles()) {
					dateSortMap.put(new Long(f.lastModified()), f);
				}

				// Half the map's entries, rounded down: 51 entries give 25 deletions and 60 give
				// 30.
				int size = (int) Math.floor(dateSortMap.size() / 2.0);
				for (int i = 0; i < size; i++) {
					// lastEntry holds the largest timestamp, so each pass deletes the most
					// recently modified file still in the map.
					Entry<Long, File> entry = dateSortMap.lastEntry();
					entry.getValue().delete();
					dateSortMap.remove(entry.getKey());
				}
			}
		}

		ShareBean bean = null;
		try {
			InputStream is = new FileInputStream(gifFile);
			// The copy is named after gifFile with .GIF appended, so a file named abc becomes
			// abc.GIF.
			File f = copyToTempFile(gifFile.getName() + ".GIF", is);
			if (f != null) {
				bean = new ShareBean();
				bean.setExpressionType(0);
				bean.setEmojiUri(f.getPath());

				Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f));
				// A 130 by 130 source gets a 120 pixel thumbnail and any other size gets 130;
				// createScaledBitmap can hand back the source itself when no resize is needed,
				// which the check below covers before recycling.
				int thumbSize = 130 == b.getHeight() && 130 == b.getWidth() ? 120 : 130;
				Bitmap thumbBmp = Bitmap.createScaledBitmap(b, thumbSize, thumbSize, true);
				bean.setEmojiThumb(thumbBmp);
				if (thumbBmp != b) {
					b.recycle();
				}
			}
		} catch (Exception e) {
			// Read, copy or decode errors, including a null decoded bitmap, all end with a null
			// result.
			bean = null;
		}
		return bean;
	}

	RelativeLayout detailLayout;

	public void switchView(final MoodFace face) {
		// The grid is disabled while the panel slides in, and SwitchAnimationListener2 receives
		// the chosen face.
		gridView.setEnabled(false);
		detailLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in2);
		anim.setAnimationListener(new SwitchAnimationListener2(this, face));
		anim.setFillAfter(true);
		detailLayout.startAnimation(anim);
	}

	public void showToast(String tip) {
		Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
	}
}
