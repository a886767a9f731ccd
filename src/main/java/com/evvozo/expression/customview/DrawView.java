/*
 * Renders a share card for a PlateModel. init draws a frame image, a 90 by 90 preview taken from
 * the image loader's disc cache, and the wrapped title and description onto a 378 by 204 bitmap.
 * It saves the card under the app's temp upload folder and shows that file in the view.
 * getShareBean reads the saved file back into a ShareBean with a half-size thumbnail, so it needs
 * init to have run first, and it also trims the upload folder. getScaleBitmap is a standalone
 * decoding helper.
 */
package com.evvozo.expression.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.PlateModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.MoMaUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class DrawView extends ImageView{

	Bitmap canvasBitmap = null;  
	Canvas drawCanvas = null;  	
	Bitmap frameBitmap;//边框图片
	PlateModel plateModel;//表情数据
    Paint  paint;//画笔
    ImageLoader imageLoader;
    Bitmap previewBitmap;
    /**
     * Pixel distance between baselines, computed in init from the size-15 font metrics.
     */
    int textLineHeight;
    /**
     * Last card written by init; getShareBean returns null until this is set.
     */
    File imageFile;
    String shareText;
	public DrawView(Context context) {
		super(context);
	}
	
	public DrawView(Context context, AttributeSet attrs) {
		  super(context, attrs, 0);
	}
	
	public DrawView(Context context,PlateModel plateModel,ImageLoader imageLoader) {
		super(context);
		this.plateModel = plateModel;	
		this.imageLoader = imageLoader;
	}

	/**
	 * 获取缩放后的图片
	 * @param res 图片的Rid
	 * @return
	 */
	public Bitmap getScaleBitmap(int res) {
		// With inJustDecodeBounds set, the first decode returns no pixels and only fills the out
		// sizes, so the second decode can be subsampled.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res, options);
		//缩放比
		int sampSize = (int) (options.outHeight / (float) 200);
		if (sampSize <= 0) {
			sampSize = 1;
		}
		options.inSampleSize = sampSize;
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeResource(getResources(), res, options);
		return bitmap;
	}
	
	
	/**
	 * 获取分享需要的参数
	 */
	public ShareBean getShareBean(){
		//判断并清空缓存
		String path = MyApplication.mAppPath+".temp/upload";
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}else{
			// Trimming starts only above 50 entries; files sharing a modification time map to one
			// TreeMap key, so only the last one listed is a deletion candidate.
			if(file.list().length>50){
				//缓存了50个以上,文件会按照最后修改时间排序从前往后删除一半
                TreeMap<Long,File> maps = new TreeMap<Long,File>();
                for (File temp : file.listFiles()) {
                    long lastModifined = temp.lastModified();
                    maps.put(new Long(lastModifined), temp);
                }
                // Half the counted files, rounded down, are removed starting from the oldest key,
                // e.g. 51 files remove 25.
                int totalFile = (int) Math.floor(maps.size() / 2D);
                for (int i = 0; i < totalFile; i++) {
                    // firstEntry holds the smallest timestamp, so each pass removes the oldest
                    // remaining file; the result of delete is not checked.
                    Map.Entry<Long,File> entry = maps.firstEntry();
                    File mFile = entry.getValue();
                    mFile.delete();
                    maps.remove(entry.getKey());
                }
			}
		}
		ShareBean shareBean = null;
		// If the saved file can't be decoded the result is also null.
		if(imageFile!=null){
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half width and half height, e.g. a 378 by 204 card gives a 189 by 102
			// thumbnail.
			options.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(),options);
			if(bitmap!=null){
				shareBean = new ShareBean();
				shareBean.setExpressionType(4);
				shareBean.setEmojiUri(imageFile.getPath());
				shareBean.setEmojiThumb(bitmap);
			}
		}
		return shareBean;
	}
	
	public void init(PlateModel plateModel,ImageLoader imageLoader){
		this.plateModel = plateModel;	
		this.imageLoader = imageLoader;
        paint=new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(15);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);        
        Paint.FontMetrics fm = paint.getFontMetrics();
    	// top is negative above the baseline, so descent minus top is the full glyph height;
    	// rounding up and adding 2 pixels gives the line spacing at size 15.
    	textLineHeight = (int)Math.ceil(fm.descent - fm.top) + 2;
        paint.setAntiAlias(true);//去掉锯齿   
        // 126*3 by 68*3 gives a 378 by 204 card; every drawing coordinate below is in pixels on
        // this bitmap.
        canvasBitmap =Bitmap.createBitmap((int)126*3,(int) 68*3, Bitmap.Config.ARGB_8888);          
        //创建一张画布  
        drawCanvas = new Canvas();          
        //画布绘制到canvasBitmap上  
        drawCanvas.setBitmap(canvasBitmap);             
        //边框图片
        frameBitmap  = MoMaUtil.readBitMapFromResource(getContext(), R.drawable.bg_emoji_share);
        //预览(底图)图片
        File discFile = DiscCacheUtil.findInCache(this.plateModel.getPicUrl(), this.imageLoader.getDiscCache());
        previewBitmap = null;
        if (discFile!= null &&discFile.exists()) {
			previewBitmap = BitmapFactory.decodeFile(discFile.getPath());
		}           
      
        // previewBitmap is only set when the picture is in the disc cache; otherwise no
        // preview is drawn.
        if (previewBitmap != null) {
            int previewWidth = previewBitmap.getWidth();
            int previewHeight = previewBitmap.getHeight();
            int newWidth = 90;
            int newHeight = 90;
            // Each axis is scaled separately to 90 pixels, so the aspect ratio is not kept, e.g.
            // 180 by 120 uses 0.5 and 0.75.
            float scaleWidth = ((float) newWidth) / previewWidth;
	        float scaleHeight = ((float) newHeight) / previewHeight;
	        Matrix matrix = new Matrix();    
	        matrix.postScale(scaleWidth, scaleHeight);//缩放
	        previewBitmap = Bitmap.createBitmap(previewBitmap,0, 0,previewWidth, previewHeight,matrix, true); 
        }
	    //标题和描述
	    shareText = this.plateModel.getTitle()+"\n"+this.plateModel.getDescript();
	    
	    drawCanvas.drawColor(Color.TRANSPARENT);
        //绘制边框
        drawCanvas.drawBitmap(frameBitmap, 0, 0, paint);
        //绘制预览图片
        if (previewBitmap != null) {
            drawCanvas.drawBitmap(previewBitmap, 30, 82, paint);
        }
         //绘制文本内容
        char c;
        int lineIndex = 0;
        int wordsWidth = 0;
		int startIndex = 0;
        String lineStr;
		float[] measuredWidth=new float[1];	
		int textLength = shareText.length();
		int charsWidth;
		Vector<String> lineStrs = new Vector<String>();
		// Number of lines that fit in a 136-pixel-tall area; later lines are still counted but not
		// drawn.
		int row = 136 / textLineHeight;//绘制区域;
		int mRectWidth = 238;
		int largeIndex = 0;
        /********************把字符串按行分割为数组*******************/
        for (int j = 0; j < textLength;j++) {			
			c = shareText.charAt(j);
			lineStr = String.valueOf(c);
			paint.getTextWidths(lineStr, measuredWidth);
			
			if (c == '\n') {//回车
				lineIndex++;
				lineStrs.addElement(shareText.substring(startIndex, j));
				startIndex = j + 1;
				wordsWidth = 0;
				
			} else {
				// Each char is measured alone and rounded up, so the running width can exceed the
				// real width of the string slightly.
				charsWidth = (int) Math.ceil(measuredWidth[0]);
				wordsWidth +=charsWidth;
				if (wordsWidth > mRectWidth) {
					lineIndex++;
					lineStrs.addElement(shareText.substring(startIndex, j));
					wordsWidth = 0;
					// startIndex takes j and then j is decremented, so the loop's j++ revisits the
					// char that overflowed and counts it as the first char of the new line.
					startIndex = j--;
				} else if(j==textLength-1) {
					lineIndex++;
					lineStrs.addElement(shareText.substring(startIndex,textLength));
				} 
			}
		}
        //调整起始行
        if (lineStrs.size() == 1) {
        	lineStrs.add(0," ");
        	lineStrs.add(1," ");
        	lineStrs.add(2," ");
        	lineIndex+=3;
        	largeIndex = 3;
		}else if (lineStrs.size() == 2) {
			lineStrs.add(0," ");
			lineStrs.add(1," ");
			lineIndex+=2;
			largeIndex = 2;
		}else if(lineStrs.size() == 3) {
			lineStrs.add(0," ");
			lineIndex++;
			largeIndex = 1;
		}  

        /**************************************绘制**************************************/
        int linePostion = 0;  
         // Each baseline sits at x 136 and y 87 plus position times textLineHeight; only positions
         // below row are drawn.
         for (int k = 0; k < lineIndex; k++) {
	        if (linePostion < row) {	
		        if (k==largeIndex) {
		        	// Only the emphasized line is drawn at 18, then 15 is restored so the rest
		        	// match the size textLineHeight was measured at.
		        	paint.setTextSize(18);
		        	drawCanvas.drawText(lineStrs.elementAt(k), 136,linePostion * textLineHeight+87, paint);
		        	paint.setTextSize(15);
				}else {
					drawCanvas.drawText(lineStrs.elementAt(k), 136,linePostion * textLineHeight+87, paint);
				}
		        
			}
	       linePostion++;
		}
    	drawCanvas.save(Canvas.ALL_SAVE_FLAG);  
		drawCanvas.restore();  
		
		//保存到SDCARD
		imageFile = save2Sdcard(canvasBitmap);
		setImageURI(Uri.fromFile(imageFile));
		//重绘该控件
		invalidate();
		//回收当前
		if (previewBitmap != null) {
			// Both bitmaps are recycled after the save; the next init call reloads the frame and
			// the preview.
			previewBitmap.recycle();
		}
		frameBitmap.recycle();
	}
	

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


	/**
	 * 保存Bitmap
	 * @param bitmap
	 * @return
	 */
	public File save2Sdcard(Bitmap bitmap){
		File imaginePath = null;
		try{
			// The name comes from the plate's temp id, so cards for the same id overwrite one
			// file.
			imaginePath  = new File(MyApplication.mAppPath +".temp/upload/" + plateModel.getTempId()+".GIF");
			if (!imaginePath.getParentFile().exists()) {//创建文件夹
				imaginePath.getParentFile().mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(imaginePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}catch(FileNotFoundException fe){
			fe.printStackTrace();
		}
		return imaginePath;
	}
	
	public void setPlateModel(PlateModel plateModel){
		this.plateModel = plateModel;
	}
	
	
	
	
}
