/*
 * Binds tasks to list rows showing a title, a description, a current/target value, a progress bar
 * and an action label. The action label and its visibility come from the received flag, one
 * special task id and whether the current value has reached the target.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.SjrwModel;
import com.evvozo.expression.ui.widget.PropsTextProgressBar;

import java.util.List;

public class TaskAdapter extends ArrayAdapter<SjrwModel> {
	
	private LayoutInflater inflater;
	
	public TaskAdapter(Context context,  List<SjrwModel> pets) {
		super(context, 0,pets);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TaskCellHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.task_item_layout, null);
            holder = new TaskCellHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.progressBar = (PropsTextProgressBar) convertView.findViewById(R.id.progressBar);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            holder.actionView = (TextView) convertView.findViewById(R.id.action);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.task_description);
            convertView.setTag(holder);
        }else{
        	holder = (TaskCellHolder) convertView.getTag();
        }

        SjrwModel item = getItem(position);
        holder.titleView.setText(item.getName());
        holder.descriptionView.setText(item.getDescription());
        // Shown as current/target, e.g. 3/5.
        holder.valueView.setText(item.getCurrValue() + "/" + item.getTargetValue());
        
        holder.progressBar.setMax(item.getTargetValue());
        holder.progressBar.setProgress(item.getCurrValue());
        
        // A received task always shows its completed label, whatever its progress.
        if(item.isReceived()){
        	holder.actionView.setText("完成");
        	holder.actionView.setVisibility(View.VISIBLE);
        }else if("stask1003".equals(item.getId())){
        	if(item.getCurrValue() >= item.getTargetValue()){
        		holder.actionView.setText("进入");
        		holder.actionView.setVisibility(View.VISIBLE);
        	}else{
        		holder.actionView.setVisibility(View.INVISIBLE);
        	}
        }else{
        	// Every other task shows a claim label when current reaches the target, e.g. 5 of 5,
        	// and otherwise a label prompting the user to do it.
        	if(item.getCurrValue() >= item.getTargetValue()){
        		holder.actionView.setText("领取");
        		holder.actionView.setVisibility(View.VISIBLE);
        	}else{
        		holder.actionView.setText("做任务");
        		holder.actionView.setVisibility(View.VISIBLE);
        	}
        }
		return convertView;
	}

}
