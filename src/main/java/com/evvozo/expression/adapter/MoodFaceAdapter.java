/*
 * Shows each MoodFace as a bare ImageView whose picture URI is loaded by the supplied Universal
 * Image Loader instance with the given display options.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.MoodFace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoodFaceAdapter extends ArrayAdapter<MoodFace> {

	private LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	Context context;
	
    public MoodFaceAdapter(Context context, List<MoodFace> objects,ImageLoader imageLoader,DisplayImageOptions options) {
    	super(context,0,objects);
    	this.imageLoader = imageLoader;
    	this.options = options;
    	this.context = context;
    	inflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ImageView imageView;
    	
    	if (convertView == null) {
    		// Inflating against the parent with attachToRoot false gives the view the parent's
    		// layout params without adding it; the layout root must be an ImageView for the cast
    		// to hold.
    		imageView = (ImageView) inflater.inflate(R.layout.layout_mood_face_item, parent, false);
    	} else {
    		imageView = (ImageView) convertView;
    	}

		MoodFace moodFace = getItem(position);
		String uri = moodFace.getPicture();
		// The loader fills the image asynchronously, so the same recycled ImageView can be handed
		// a new URI on each bind.
		imageLoader.displayImage(uri, imageView, options);

    	return imageView;
    }
}
