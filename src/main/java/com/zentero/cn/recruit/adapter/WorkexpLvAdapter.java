/*
 * Read-only counterpart of the editable work-experience list: for each WorkExperience it fills a
 * listitem_workexp row with the date range, company, job, achievements and leave reason, with no
 * click handling.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.util.DateUtils;

public class WorkexpLvAdapter extends MyBaseAdapter<WorkExperience> {
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	public WorkexpLvAdapter(Context context){
		mContext=context;
		mInflater=LayoutInflater.from(context);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==convertView){
			convertView=mInflater.inflate(R.layout.listitem_workexp, null);
		}
		TextView tvDate=ViewHolder.getView(convertView, R.id.tv_date);
		TextView tvCompanyName=ViewHolder.getView(convertView, R.id.tv_company_name);
		TextView tvJobname=ViewHolder.getView(convertView, R.id.tv_jobname);
		TextView tvJobdesc=ViewHolder.getView(convertView, R.id.tv_jobdesc);
		TextView tvReason=ViewHolder.getView(convertView, R.id.tv_leave_reason);
		
		WorkExperience workExperience=getItem(position);
		// The string is startYear, a dot, then the month passed through
		// DateUtils.frontCompWithZore at width 2; the end date is built the same way and joined
		// with a hyphen.
		String datestr=workExperience.getStartYear()+"."+DateUtils.frontCompWithZore(workExperience.getStartMonth(), 2)
				+"-"+workExperience.getEndYear()+"."+DateUtils.frontCompWithZore(workExperience.getEndMonth(), 2);
		tvDate.setText(datestr);
		tvCompanyName.setText(workExperience.getCompanyName());
		tvJobname.setText(workExperience.getJobs());
		// Null achievements or leave reason become empty strings so the labels still show, while a
		// null company or job renders as the text null.
		String content=workExperience.getAchievements()==null?"":workExperience.getAchievements();
		String reason=workExperience.getLeaveReason()==null?"":workExperience.getLeaveReason();
		tvJobdesc.setText("内容："+content);
		tvReason.setText("原因："+reason);
		
		return convertView;
	}

}
