/*
 * Binds ResumeStatus items into rows showing a head image, job name, experience and education,
 * creation date and a status label. Company and salary are not read from the item and always show
 * a dash. The progress bar made in the constructor is not used by getView.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.ResumeStatus;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.view.AnimationProgressBar;

public class ResumestatusLvAdapter extends MyBaseAdapter<ResumeStatus> {

    private LayoutInflater  mInflater;
    private Context         mContext;
    private AnimationProgressBar animationProgressBar;

    public ResumestatusLvAdapter(Context mContext){
        this.mContext = mContext;
        animationProgressBar=new AnimationProgressBar(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; every field below is set on each call, so a recycled row
        // shows no leftover text.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.listitem_resumestatus, null);
        }

        ResumeStatus resumeStatus = getItem(position);

        ImageView ivHead = ViewHolder.getView(convertView, R.id.iv_head);
        TextView tvJobname = ViewHolder.getView(convertView, R.id.tv_jobname);
        TextView tvCompanyname = ViewHolder.getView(convertView, R.id.tv_company_name);
        TextView tv_status=ViewHolder.getView(convertView,R.id.tv_status);
        TextView tvPersonalInfo = ViewHolder.getView(convertView, R.id.tv_personal_info);
        TextView tvSalary = ViewHolder.getView(convertView, R.id.tv_salary);
        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);

        // Unlike the job adapters, a null or empty first part is replaced by "" before appending.
        // So empty experience with education "E" gives " E" with a leading space, and both empty
        // give "".
        String personalinfo  = resumeStatus.getExperienceCn();
        if(TextUtils.isEmpty(personalinfo)){
            personalinfo = "";
        }
        if(!TextUtils.isEmpty(resumeStatus.getEducationCn())){
            personalinfo = personalinfo + " " + resumeStatus.getEducationCn();
        }

        // The item's head image is loaded with logo_default given as the default resource.
        SetHeadImage.loadNetImage(mContext, ivHead, resumeStatus.getHeadImg(), R.drawable.logo_default);
        tvJobname.setText(resumeStatus.getJobName());
        // Both fields get "-" on every bind, which also overwrites text left in a recycled row.
        tvCompanyname.setText("-");
        tvSalary.setText("-");
        tvPersonalInfo.setText(personalinfo);
        // The month-and-day pattern leaves the year out of the shown date.
        tvDate.setText(DateUtils.ms2datestr(resumeStatus.getCreateTime(),"MM月dd日"));
        // The status text is shown exactly as getStatusCn returns it, with no mapping.
        tv_status.setText(resumeStatus.getStatusCn());
        return convertView;
    }

}
