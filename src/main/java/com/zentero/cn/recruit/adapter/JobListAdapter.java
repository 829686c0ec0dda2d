/*
 * Binds JobInfo items into rows of a job search-result list and lets each row send a collect or
 * thumbnail request for its job. getView inflates or reuses a row and wires the two icons to
 * collectJob and thumbnailJob. It then fills the text fields, joining area, experience and
 * education into one line and company type, scale and trade into another. Both actions share one
 * progress bar made in the constructor: it is shown before a MycenterModel request, dismissed in
 * either callback, and a toast then reports the outcome.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.JobInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.view.AnimationProgressBar;

public class JobListAdapter extends MyBaseAdapter<JobInfo> {

    private LayoutInflater    mInflater;
    private Context           mContext;
    /**
     * One progress indicator shared by every row and by both actions; it is built once here, not
     * per request.
     */
    private AnimationProgressBar animationProgressBar;

    /**
     * The context must stay usable for as long as the adapter is: it backs the inflater, the
     * progress bar, image loading, resource lookups and every toast.
     */
    public JobListAdapter(Context mContext){
        this.mContext = mContext;
        animationProgressBar=new AnimationProgressBar(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled row keeps its old text and listeners until
        // the lines below overwrite them, so every field has to be set on each call.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.listitem_searchres_job, null);
        }
        ImageView ivStar = ViewHolder.getView(convertView, R.id.iv_star);
        ImageView ivThumbnail = ViewHolder.getView(convertView, R.id.iv_thumbnail);

        // Rebound on every call so recycled rows act on their current item
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectJob(getItem(position));
            }
        });
        ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailJob(getItem(position));
            }
        });

        JobInfo jobInfo = getItem(position);

        ImageView ivHead = ViewHolder.getView(convertView, R.id.iv_head);
        TextView tvJobname = ViewHolder.getView(convertView, R.id.tv_jobname);
        TextView tvCompanyname = ViewHolder.getView(convertView, R.id.tv_company_name);
        TextView tvPersonalInfo = ViewHolder.getView(convertView, R.id.tv_personal_info);
        TextView tvCompanyInfo = ViewHolder.getView(convertView, R.id.tv_company_info);
        TextView tvSalary = ViewHolder.getView(convertView, R.id.tv_salary);
        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);

        // Empty parts are skipped so no doubled spaces appear: area "X", empty experience and
        // education "Y" give "X Y". The area always comes first and is not checked.
        String personalinfo = jobInfo.getAreaName();
        if(!TextUtils.isEmpty(jobInfo.getExperience_cn())){
            personalinfo = personalinfo +" "+jobInfo.getExperience_cn();
        }
        if(!TextUtils.isEmpty(jobInfo.getEducation_cn())){
            personalinfo = personalinfo + " "+ jobInfo.getEducation_cn();
        }

        // Same joining with "|" as separator: type "T", empty scale and trade "R" give "T|R".
        String companyinfo = jobInfo.getCompanyType_cn();
        if(!TextUtils.isEmpty(jobInfo.getScale_cn())){
            companyinfo = companyinfo + "|" + jobInfo.getScale_cn();
        }

        if(!TextUtils.isEmpty(jobInfo.getTrade_cn())){
            companyinfo = companyinfo + "|" + jobInfo.getTrade_cn();
        }

        // logo_default is handed to SetHeadImage.loadNetImage as the default image resource.
        SetHeadImage.loadNetImage(mContext, ivHead, jobInfo.getLogoPath(), R.drawable.logo_default);
        tvJobname.setText(jobInfo.getJobName());
        tvCompanyname.setText(jobInfo.getCompanyName());
        tvSalary.setText(jobInfo.getWage_cn());
        tvPersonalInfo.setText(personalinfo);
        tvCompanyInfo.setText(companyinfo);
        // createTime goes through DateUtils.ms2datestr with a month-and-day pattern, so the row
        // shows no year.
        tvDate.setText(DateUtils.ms2datestr(jobInfo.getCreateTime(),"MM月dd日"));
        return convertView;
    }

    /**
     * Checks login first: without a session only a toast is shown and no request is sent.
     * Otherwise the user id, the job id from getIdOrJobId and the job name are turned into strings
     * and passed to MycenterModel.collectJob.
     */
    private void collectJob(JobInfo jd){
        if(!AccountUtils.isLogin()){
            AlertManager.toast(mContext, mContext.getResources().getString(R.string.unlogin_tips));
        }else{
            String userid = String.valueOf(AccountUtils.getLoginUser().getId());
            String jobsid = String.valueOf(jd.getIdOrJobId());
            String jobsname = jd.getJobName();
            // Shown before the request starts; both callbacks dismiss it, so it stays up until the
            // model answers either way.
            animationProgressBar.show();
            new MycenterModel().collectJob(userid, jobsid, jobsname, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    animationProgressBar.dismiss();
                    // The success payload is cast straight to String and shown as-is, so the model
                    // has to deliver a String here or the cast throws.
                    String result = (String)res;
                    AlertManager.toast(mContext, result);
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    animationProgressBar.dismiss();
                    // Neither response nor ex is shown; the user sees only a fixed failure
                    // message.
                    AlertManager.toast(mContext, "收藏失败");
                }
            });
        }
    }

    /**
     * Mirrors collectJob step for step but calls MycenterModel.thumbnailJob and has its own
     * failure text. A change to one flow usually needs the same change in the other.
     */
    private void thumbnailJob(JobInfo jd){
        if(!AccountUtils.isLogin()){
            AlertManager.toast(mContext, mContext.getResources().getString(R.string.unlogin_tips));
        }else{
            String userid = String.valueOf(AccountUtils.getLoginUser().getId());
            String jobsid = String.valueOf(jd.getIdOrJobId());
            String jobsname = jd.getJobName();
            animationProgressBar.show();
            new MycenterModel().thumbnailJob(userid, jobsid, jobsname, new RequestListener() {
                @Override
                public void onSuccess(Object res) {
                    animationProgressBar.dismiss();
                    String result = (String)res;
                    AlertManager.toast(mContext, result);
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    animationProgressBar.dismiss();
                    AlertManager.toast(mContext, "点赞失败");
                }
            });
        }
    }

}
