/*
 * Decodes an image file into a Bitmap on a background thread and, back on the UI thread, shows it
 * in the ImageView given to the constructor. doInBackground hands the path to loadBitmap, whose
 * result reaches onPostExecute.
 */
package com.evvozo.expression.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evvozo.expression.util.MoMaUtil;

import java.io.FileInputStream;
import java.io.InputStream;

public class WxcgriditemTask extends AsyncTask<String,Integer,Object>{
	ImageView imageView;
	public WxcgriditemTask(ImageView imageView) {
		this.imageView = imageView;
	}
	private static Bitmap loadBitmap(String ...params) {
		Bitmap bitmap = null;
		try {
			InputStream is = new FileInputStream(params[0]);
			bitmap = MoMaUtil.readBitMapFromIs(is);
			is.close();
		} catch (Exception e) {
			// Any failure, such as a missing file or an empty params array, yields null, so
			// onPostExecute leaves the view's current image in place.
			bitmap = null;
		}
        return bitmap;
	}
	@Override
	protected Object doInBackground(String... params) {
		return loadBitmap(params);
	}
	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if(bitmap!=	null){
			imageView.setImageBitmap(bitmap);
		}
		super.onPostExecute(bitmap);
	}
}
