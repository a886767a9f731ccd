/*
 * Shows a grid of faces for one mood category, built from a URL, a prefix and a count passed as
 * arguments, and previews and sends a chosen face. initData turns picNum into image URLs for
 * MoodFaceAdapter. A grid click leads to switchView, which slides in the preview layout, and a
 * click on the preview leads to close, which slides it out. The send button builds a ShareBean by
 * copying gifFile into a temporary upload folder with a thumbnail, then passes it to WxActivity.
 * The GIF view is paused, resumed and destroyed along with the fragment.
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

/**
 * 封装表情类
 */
public class WxSftFragment extends BaseFragment implements View.OnClickListener{
	private List<MoodFace> faces ;
	protected GridView  gridView ;

	protected NetGifView gifView;
	RelativeLayout previewLayout ;
	
	/**
	 * Set in onCreateView from arguments or saved state, and written back in onSaveInstanceState.
	 */
	String picUrl = "" ,prefix = "" ,moodName = "";
	int picNum ;
	/**
	 * While this is null, getShareBean returns null, because opening the stream throws and the
	 * catch turns that into a null result.
	 */
	File gifFile ;
	
    protected ImageLoader imageLoader = ImageLoader.getInstance() ;
    public MoodFaceAdapter myAdapter ;
    
    DisplayImageOptions displayOptions;
    
	public void close(){
		if(gifView != null)
			gifView.destroy();
		
		// The preview and the grid stop taking input before the slide-out starts;
		// CloseAnimationListener handles what happens after it.
		previewLayout.setClickable(false);
		gridView.setEnabled(false);
		
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.leftout);
		anim.setAnimationListener(new CloseAnimationListener(this));
		// Fill-after keeps the final animated position once the animation ends, instead of
		// snapping the layout back.
		anim.setFillAfter(true);
		previewLayout.startAnimation(anim);
	}
	
	private static File copyToTempFile(String name , InputStream in){
		// Slashes and backslashes become underscores so the name cannot point into a subfolder;
		// for example, a/b.GIF becomes a_b.GIF. The folder must already exist, which getShareBean
		// ensures, and any failure returns null.
		String fileName = name.replace("/", "_").replace("\\", "_"); 
		File file = null ;
		try {
			file = new File(MyApplication.mAppPath + ".temp/upload/" + fileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int count ;
			
			while ((count = in.read(b)) > 0) {
				fos.write(b, 0, count);
			}
			
			fos.close();
			in.close();
		} catch (Exception e) {
			file = null;
		}
		
		return file;
	}
	
	/**
	 * 加载预览的表情图片
	 * @param url
	 */
	void loadGif(String url){
		// The loaded image goes to GifLoadingListener, using the same display options as the grid.
		imageLoader.loadImage(url, displayOptions, new GifLoadingListener(this));
	}
	
	/**
	 * 显示预览的表情动画
	 * @param file
	 */
	void showGif(File file){
		// Does nothing when either the view or the file is null; load errors are only printed.
		try {
			if(gifView != null && file != null)
				gifView.setGifImage(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ShareBean getShareBean(){
		ShareBean shareBean = null ;
		String path = MyApplication.mAppPath + ".temp/upload";
		File file = new File(path);
		// The upload folder is created first so that copyToTempFile can write into it. With more
		// than 50 entries, files are keyed by modification time and floor(n/2) are deleted
		// starting from the latest; with 51 files, 25 are removed.
		if (!file.exists()) {
			file.mkdirs();
		} else {
			if (file.list().length > 50) {
				TreeMap<Long, File> tm = new TreeMap<Long, File>();
				for (File f : file.listFiles())
					tm.put(new Long(f.lastModified()), f);
				File f;
				int floor = (int) Math.floor(tm.size() / 2D);
				for (int i = 0; i < floor; i++) {
					Map.Entry<Long, File> me = tm.lastEntry();
					f = me.getValue();
					f.delete();
					tm.remove(me.getKey());
				}
			}
		}
		
		try
		{
			FileInputStream fin = new FileInputStream(gifFile);
			// The copy is named after the source file with a .GIF suffix added.
			File mFile = copyToTempFile(gifFile.getName() + ".GIF", fin);
			
			if (mFile != null)
			{
				shareBean = new ShareBean();
				shareBean.setExpressionType(0);
				
				shareBean.setEmojiUri(mFile.getPath());

				Bitmap bitmap = null ;
				// A 130x130 image becomes 120x120, and any other size becomes 130x130.
				int tBitmapWidth = 130,tBitmapHeight = 130;
				bitmap = BitmapFactory.decodeStream(new FileInputStream(mFile));
				if(tBitmapHeight == bitmap.getHeight() && tBitmapWidth == bitmap.getWidth()){
					tBitmapWidth = 120 ;
					tBitmapHeight = 120 ;
				}
				
				Bitmap bmpcompressed = Bitmap.createScaledBitmap(bitmap,
						tBitmapWidth, tBitmapHeight, true);
				shareBean.setEmojiThumb(bmpcompressed);

				// The source is recycled only when a distinct bitmap came back, so the thumbnail
				// in the bean is not freed.
				if (bmpcompressed != bitmap) {
					bitmap.recycle();
				}
			}
		}
		catch(Exception e){
			shareBean = null;
		}
	
		return shareBean ;
	}
	/**
	 * 初始化表情集合
	 */
	public void initData(){
		faces = new ArrayList<MoodFace>() ;
		// Each face URL is picUrl followed by the MD5 of prefix plus the index; with picNum 3, the
		// hashed inputs are prefix0, prefix1 and prefix2. A picNum of zero or less gives an empty
		// grid.
		for(int i = 0 ;i < picNum;i++){
			MoodFace face = new MoodFace();
			String md5 = MoMaUtil.generatemd5(prefix+i);
			face.setPicture(picUrl+md5);
			
			faces.add(face);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		initData();
		// This runs after onCreateView has read the values initData needs and after onCreate has
		// built displayOptions.
		myAdapter = new MoodFaceAdapter(getActivity() , faces  , imageLoader, displayOptions);
		gridView.setAdapter(myAdapter);
	}
	
	@Override
	public void onClick(View v) {
		FragmentActivity activity = getActivity();
		ShareBean shareBean = getShareBean();
		
		// Nothing is sent when the fragment is detached or the copy failed.
		if(activity != null && shareBean != null)
		{
			((WxActivity)activity).onSend(shareBean);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built in onCreate so that both loadGif and the adapter receive the same options; RGB_565
		// stores no alpha channel.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.emoji_loading).showImageForEmptyUri(R.drawable.emoji_empty).showImageOnFail(R.drawable.emoji_fail)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(savedInstanceState != null){
			picUrl = savedInstanceState.getString("picUrl");
			moodName = savedInstanceState.getString("moodName");
			prefix = savedInstanceState.getString("prefix");
			picNum = savedInstanceState.getInt("picNum");
		}
		
		Bundle bundle = getArguments();
		// Arguments are read after saved state, so when both exist the arguments take precedence.
		if(bundle != null){
			picUrl = bundle.getString("picUrl");
			moodName = bundle.getString("moodName");
			prefix = bundle.getString("prefix");
			picNum = bundle.getInt("picNum");
		}

		View view = inflater.inflate(R.layout.wx_sft_list , null);
		
		gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		
		previewLayout = (RelativeLayout) view.findViewById(R.id.previewLayout);
		previewLayout.setOnClickListener(new PreviewCloseClickListener(this));
		
		gifView = (NetGifView) view.findViewById(R.id.gifview);
		gifView.setGifImageType(NetGifView.GifType.WAIT_FINISH);
		
		TextView sftName = (TextView) view.findViewById(R.id.gif_name);
		// The label shows the category name in parentheses, followed by a string resource.
		sftName.setText("(" + moodName + ") " + getString(R.string.sft_send_info));
		
		View sendBt = view.findViewById(R.id.sft_send);
		sendBt.setOnClickListener(this);
		
		return view ;
	}
	
	@Override
	public void onDestroy() {
		if(gifView != null){
			gifView.destroy();
		}
		
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The GIF is paused while the fragment is not in the foreground, and onResume restarts it.
		if(gifView != null)
			gifView.pause(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(gifView != null)
			gifView.pause(false);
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

	public void switchView(MoodFace face) {
		
		// The grid stays disabled while the preview is shown; SwitchAnimationListener receives the
		// chosen face for the slide-in animation's callbacks.
		gridView.setEnabled(false);
		previewLayout.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rightin);
		anim.setAnimationListener(new SwitchAnimationListener(this, face));
		anim.setFillAfter(true);
		previewLayout.startAnimation(anim);
	}
}
