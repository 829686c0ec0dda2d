/*
 * Binds each WorkExperience in the adapter's list to an editable row showing the date range,
 * company and job, achievements and leave reason. Tapping a row's edit text hands that entry to
 * AddWorkexpActivity through the hosting EditWorkexpActivity, so the adapter works only when built
 * with that activity as its context.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.module.resume.AddWorkexpActivity;
import com.zentero.cn.recruit.module.resume.EditWorkexpActivity;
import com.zentero.cn.recruit.util.DateUtils;

public class WorkexpEditLvAdapter extends MyBaseAdapter<WorkExperience> {
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	public WorkexpEditLvAdapter(Context context){
		mContext=context;
		mInflater=LayoutInflater.from(context);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==convertView){
			// A new row is inflated only when no recycled view is offered. Recycled rows keep
			// their old content, so every field and the click listener must be set again on each
			// call.
			convertView=mInflater.inflate(R.layout.listitem_workexp_edit, null);
		}
		TextView tvDate=ViewHolder.getView(convertView, R.id.tv_date);
		TextView tvCompanyName=ViewHolder.getView(convertView, R.id.tv_company_name);
		TextView tvEdit=ViewHolder.getView(convertView, R.id.tv_edit);
		TextView tvJobdesc=ViewHolder.getView(convertView, R.id.tv_jobdesc);
		TextView tvReason=ViewHolder.getView(convertView, R.id.tv_leave_reason);
		
		final WorkExperience workExperience=getItem(position);
		String datestr=workExperience.getStartYear()+"."+DateUtils.frontCompWithZore(workExperience.getStartMonth(), 2)
				+"-"+workExperience.getEndYear()+"."+DateUtils.frontCompWithZore(workExperience.getEndMonth(), 2);
		tvDate.setText(datestr);
		tvCompanyName.setText(workExperience.getCompanyName()+"/"+workExperience.getJobs());
		String content=workExperience.getAchievements()==null?"":workExperience.getAchievements();
		String reason=workExperience.getLeaveReason()==null?"":workExperience.getLeaveReason();
		tvJobdesc.setText("内容："+content);
		tvReason.setText("原因："+reason);
		
		tvEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is final, so this listener captures this row's own entry. It is passed
				// serialized under key editworkexp, and the cast below throws ClassCastException
				// if the context is any other activity.
				Bundle bundle=new Bundle();
				bundle.putSerializable("editworkexp", workExperience);
				((EditWorkexpActivity)mContext).goActivity(AddWorkexpActivity.class, bundle);
			}
		});
		return convertView;
	}

}
