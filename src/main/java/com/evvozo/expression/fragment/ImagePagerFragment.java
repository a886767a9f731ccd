/*
 * Shows one emoji from a list large and animated, with a horizontal strip of thumbnails for
 * switching between them, and builds a share bean from the loaded file. onCreateView reads the
 * list and start position, sizes the preview and calls loadPicture; thumbnail clicks go through
 * selectPosition, which scrolls the strip and loads the new picture. loadPicture's completion
 * callback stores the disc-cached file in gifFile and hands it to the GIF view. getShareBean later
 * copies that same file into a temp upload folder and makes a thumbnail from it. The GIF view is
 * paused, resumed and destroyed along with the fragment lifecycle.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evvozo.expression.MainActivity;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.customview.HorizontalListView;
import com.evvozo.expression.gif.NetGifView;
import com.evvozo.expression.gif.NetGifView.GifType;
import com.evvozo.expression.model.MoodFace;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.SetSpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 表情聊天分享
 */
public class ImagePagerFragment extends BaseFragment {
    List<MoodFace> moodFaces;   //数据源
    /**
     * Index into moodFaces of the emoji in the preview; it is saved with the instance state.
     */
    int position;
    /**
     * Left offset passed to every setSelectionFromLeft call on the strip; set once in
     * onCreateView.
     */
    int itemOffset;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    String moodName = ""; // 心情名称

    FrameLayout container;
    protected NetGifView gifView;
    /**
     * Assigned only in the load-complete callback, so it stays null until a picture finishes
     * loading; getShareBean reads it.
     */
    File gifFile ;  // 缓存的图片文件
    HorizontalListView listView;
    ProgressBar progressBar;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		
		if (getActivity() != null) {
			((MainActivity) getActivity()).switchTopBar(R.drawable.img_top_bar, moodName, 0);
		}
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One options object is shared by the preview load and by every thumbnail in the adapter;
        // RGB_565 decodes without an alpha channel.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.loading_filed) //设置图片在下载期间显示的图片  
        .showImageForEmptyUri(R.drawable.errorpage_bg_01)//设置图片Uri为空或是错误的时候显示的图片  
        .showImageOnFail(R.drawable.errorpage_bg_02) //设置图片加载或解码过程中发生错误显示的图片        
        .cacheInMemory(true)//设置下载的图片是否缓存在内存中  
        .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中  
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build(); //构建完成  
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Saved state is read first and arguments second, so when both exist the arguments win and
        // a recreated fragment starts again at the argument position.
        if (savedInstanceState != null) {
            moodFaces = (List<MoodFace>) savedInstanceState.getSerializable("moodfaces");
            position = savedInstanceState.getInt("position");
            moodName = savedInstanceState.getString("moodName");
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            moodFaces = (List<MoodFace>) bundle.getSerializable("moodfaces");
            position = bundle.getInt("position", 0);
            moodName = bundle.getString("moodName");
        }

        View view = inflater.inflate(R.layout.fragment_image_pager, null);
        listView = (HorizontalListView) view.findViewById(R.id.listview);

        // 绑定数据适配器
        listView.setAdapter(new MoodFaceAdapter());

        // 选中不同的vp效果
        listView.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                selectPosition(position);
            }
        });

        this.container = (FrameLayout)view.findViewById(R.id.container);

        int screenWidth = (int) new SetSpUtil(getActivity()).getDisplayWidth();
        // The container takes 2/4 of the screen width, which is half: a 720-pixel screen gives w =
        // 360 and a height of 376.
        int w = (int) (2*1.0/(1+1+1+1)*screenWidth);
        
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        layoutParams.width  = w;
        layoutParams.height = w + 16;
        
        // Padding scales against a width of 360: at w = 360 the factor is 1.0 and padding is 58,
        // 89, 58, 68; at w = 540 the factor is 1.5, giving 87, 133, 87, 102.
        float factor = (float) (w/360.0);
        // 倒影  特适配
        int l= (int) (58 * factor);
        int t = (int) (89  * factor);
        int r = l;
        int b = (int) (68 * factor);
        
        this.container.setPadding(l, t, r, b);

        gifView = (NetGifView) view.findViewById(R.id.gif);

        // 大图添加动画 
        gifView.setGifImageType(GifType.WAIT_FINISH);

        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);

        // A 720-pixel screen gives an offset of 320. The strip scrolls to the start position
        // before the first load, and loadPicture receives the start index directly.
        itemOffset = screenWidth / 2 - 40;

        // 做了偏移  itemOffset
        listView.setSelectionFromLeft(position, itemOffset);

        // 加载图片
        loadPicture(position);

        return view;
    }

    /**
     * 切换选中的表情,位置越界时提示错误
     */
    private void selectPosition(int newPosition) {
        if (listView != null) {
            // An out-of-range index only shows a toast; a click on the current item does nothing,
            // so the same picture is not reloaded.
            if (newPosition >= 0 && newPosition < moodFaces.size()) {
                if (position != newPosition) {
                    listView.setSelectionFromLeft(newPosition, itemOffset);
                    if (gifView != null) {
                        loadPicture(newPosition);
                    }
                    // The field changes after the load has started; loadPicture works from its
                    // argument, not from this field.
                    position = newPosition;
                }
            } else {
                showToast("positon" + newPosition + " error");
            }
        }
    }

    private void showGif(File file) {
        try {
            // Does nothing when the view or the file is null; exceptions from the GIF view are
            // printed and swallowed.
            if (gifView != null && file != null) {
                gifView.setGifImage(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadPicture(int position) {
        String url = moodFaces.get(position).getPicture();
        // The progress bar is shown when loading starts and hidden on failure, cancel and
        // completion alike; only completion updates gifFile and the preview.
        imageLoader.loadImage(url, displayOptions, new ImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // 从磁盘缓存取出下载好的文件,用于动画显示和分享
                gifFile = imageLoader.getDiscCache().get(imageUri);
                showGif(gifFile);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

	/**
	 * Copies the last loaded picture into .temp/upload with a .GIF suffix and returns a bean
	 * carrying its path, type 0 and a square thumbnail. It returns null when nothing has loaded
	 * yet, because gifFile is then null, and also when the copy fails.
	 */
	public ShareBean getShareBean() {
		// 分享用的bean
		ShareBean shareBean = null;
		// 准备临时存放表情文件的目录
		reflush_temp(".temp/upload");	   
		// The folder prepared just above must exist before writeToTempFile writes into it. Any
		// exception in this block is swallowed; one thrown after the bean is created still returns
		// that bean, without a thumbnail.
		try {
			FileInputStream fis = new FileInputStream(gifFile);
			File file_temp = writeToTempFile(gifFile.getName()+".GIF",fis);
			if (file_temp != null) {
				shareBean = new ShareBean();
				shareBean.setExpressionType(0);
				shareBean.setEmojiUri(file_temp.getPath());
				FileInputStream fis_temp = new FileInputStream(file_temp);
				Bitmap bmp = BitmapFactory.decodeStream(fis_temp);
				// The thumbnail side is 130 pixels, except that a source already 130 by 130 is
				// scaled to 120. The source bitmap is recycled only when scaling produced a new
				// one.
				int arg = 130;
				if (arg == bmp.getHeight() && arg == bmp.getWidth()) {
					arg = 120;
				}
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, arg, arg, true);
				shareBean.setEmojiThumb(thumbBmp);
				if (thumbBmp != bmp) {
					bmp.recycle();
				}
			}
		} catch (Exception e) {
		}
		return shareBean;
	}

    /**
     * 临时目录不存在时创建;已有超过50个文件时,按修改时间删掉其中一半
     */
    private static void reflush_temp( String path) {

        // mAppPath is joined directly to the relative path, for example .temp/upload.
        File temp_f = new File(MyApplication.mAppPath + path);
        // 创建文件夹
        if (!temp_f.exists()) {
            temp_f.mkdirs();
        } else {
            // 已经存在了,先判断是否已经超过50个文件
            if (temp_f.list().length > 50) {
                // Files are keyed by last-modified time, so files with the same time overwrite
                // each other in the map and only one of them can be deleted here.
                TreeMap<Long, File> tm = new TreeMap<Long, File>();
                File[] files = temp_f.listFiles();
                for (File f_t : files) {
                    Long l = new Long(f_t.lastModified());
                    tm.put(l, f_t);
                }
                int count = tm.size() ;
                // The count is halved and rounded down: with 51 distinct times, 25 files are
                // deleted.
                int times_count = (int) Math.floor(count / 2.0);
                for (int ii = 0; ii < times_count; ii++) {
                    // lastEntry holds the largest time, so deletion runs from the most recently
                    // modified file downward.
                    Map.Entry<Long, File> me = tm.lastEntry();
                    File fff = me.getValue();
                    fff.delete();
                    tm.remove(me.getKey());
                }
            }
        }
    }

    /**
     * 写文件文件 到 临时目录
     */
    private static File writeToTempFile(String fileName, InputStream input_stream){
        try {
            // Path separators in the name become underscores, keeping the file directly inside
            // .temp/upload; an existing file with that name is overwritten.
            String file_name = fileName.replace("/", "_");
            file_name = file_name.replace("\\", "_");
            File file = new File(MyApplication.mAppPath + ".temp/upload/" + file_name);                   
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];      
            int read_count = 0;
            // Copies in 1 KB chunks until read returns 0 or -1.
            while ((read_count = input_stream.read(buf)) > 0) {
                fos.write(buf, 0, read_count);
            }
            // Both streams are closed here, including the input stream the caller opened; any
            // exception makes the method return null.
            fos.close();
            input_stream.close();
            return file;
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Feeds the thumbnail strip from moodFaces; each item id is its position.
     */
    private class MoodFaceAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return moodFaces.size();
        }

        @Override
        public Object getItem(int position) {
            return moodFaces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MoodFace moodFace = moodFaces.get(position);
            RecommendItemHolder holder = null;
            if (convertView == null) {
                holder = new RecommendItemHolder();
                convertView = View.inflate(getActivity(), R.layout.fragment_image_pager_item, null);
                holder.ivPicture = (ImageView) convertView.findViewById(R.id.ivPicture);
                convertView.setTag(holder);
            } else {
                holder = (RecommendItemHolder) convertView.getTag();
            }

            // An empty thumbnail URL skips the load, so a recycled row keeps whatever image it
            // showed last.
            if(!TextUtils.isEmpty(moodFace.getThumbnail())) {
                imageLoader.displayImage(moodFace.getThumbnail(), holder.ivPicture, displayOptions);
            } 
            return convertView;
        }

    }

    /**
     * Holds the row's ImageView in the view tag so that recycled rows skip findViewById.
     */
    private static class RecommendItemHolder {
        ImageView ivPicture;       
    } 

    @Override
    public void onDestroy() {
        if(gifView != null) {
            gifView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GIF animation is paused while the fragment is paused, and onResume unpauses it.
        if(gifView != null) {
            gifView.pause(true);	
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if(gifView != null) {
            gifView.pause(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("moodName", moodName);
        outState.putInt("position", position);
        // The cast requires the list passed in the arguments to be Serializable.
        outState.putSerializable("moodfaces", (Serializable) moodFaces);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

}
