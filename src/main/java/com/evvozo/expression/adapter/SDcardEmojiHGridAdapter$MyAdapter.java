package com.evvozo.expression.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxSDcardFragment;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Adapter for one page of emoji cells; it borrows the inflater and cell width from the outer
 * adapter.
 */
public class SDcardEmojiHGridAdapter$MyAdapter extends BaseAdapter {
   final SDcardEmojiHGridAdapter outerAdapter;
   ArrayList<EmotionModel> items;
   
   SDcardEmojiHGridAdapter$MyAdapter(SDcardEmojiHGridAdapter adapter, ArrayList<EmotionModel> items)
   {
     this.outerAdapter = adapter;
     this.items = items;
   }
   
   public int getCount()
   {
     int i;
     // A null page list counts as zero cells.
     if (this.items == null)
       i = 0;
     else
        return this.items.size();
       return i;
   }
   
   public Object getItem(int position)
   {
     return position;
   }
   
   public long getItemId(int position)
   {
     return position;
   }
   
   public View getView(final int position, View convertView, ViewGroup parent)
   {
     View view = convertView;
     SDcardEmojiGridViewHolder holder;
     if (view == null)
     {
       view = this.outerAdapter.inflater.inflate(R.layout.sdcard_emoji_grid_item, null);
       holder = new SDcardEmojiGridViewHolder(this);
       holder.image = ((ImageView)view.findViewById(R.id.default_image));
       holder.text = ((TextView)view.findViewById(R.id.default_text));
       // Width fills the column and height equals the outer itemWidth, which makes the cells
       // square.
       AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, this.outerAdapter.itemWidth);
       view.setLayoutParams(layoutParams);
       view.setTag(holder);
     }
     else
     {
       holder = (SDcardEmojiGridViewHolder)view.getTag();
     }
     // A new listener is set on every bind, so a recycled view reports the position it now shows,
     // not its old one.
     view.setOnClickListener(new PositionClickListener(this, position));
     EmotionModel model = (EmotionModel)this.items.get(position);
     String url = model.getEmojiThumb();
     String title = model.getEmojiDesc();
     if (!TextUtils.isEmpty(title))
     {
    	 holder.text.setVisibility(View.VISIBLE);
    	 holder.text.setText(title);
     }
     else
     {
    	 // With no caption the text is GONE here, not INVISIBLE, so the image can use the freed
    	 // space.
    	 holder.text.setVisibility(View.GONE);
     }
     try
     {
       // The bitmap is decoded on the UI thread at each bind. If anything throws, the stream is
       // never closed and the image is left unchanged.
       FileInputStream in = new FileInputStream(WxSDcardFragment.Path_Prefix + url);
       Bitmap bitmap = MoMaUtil.readBitMapFromIs(in);
       holder.image.setImageBitmap(bitmap);
       in.close();
     }
     catch (Exception e)
     {
       // a missing or unreadable thumbnail leaves the image empty
     }
     return view;
   }
 }
