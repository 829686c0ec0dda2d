/*
 * Shows recommended jobs on the home screen. Each row has a company logo loaded through Picasso,
 * the job and company names, the salary, a location/experience/education line, a company
 * type/scale/trade line and the post date. The star and thumbnail icons call collectJob and
 * thumbnailJob. Both require a logged-in user, send the user id, job id and job name through a new
 * MycenterModel, and show the shared progress bar until the request returns. The server's reply is
 * toasted on success, and a fixed failure text otherwise.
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
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.DateUtils;
import com.zentero.cn.recruit.view.AnimationProgressBar;
import com.squareup.picasso.Picasso;

/**
 * 社招模块，HomeFragment----职位信息
 */
public class HomeJDLvAdapter extends MyBaseAdapter<RecommandJD> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created once in the constructor from the adapter's context and reused by both the collect
     * request and the thumbnail request.
     */
    private AnimationProgressBar animationProgressBar;

    public HomeJDLvAdapter(Context context) {
        mContext = context;
        animationProgressBar = new AnimationProgressBar(mContext);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_home_jd, null);
        }

        // Listeners are rebound on every call so recycled rows act on their current position
        ImageView ivStar = ViewHolder.getView(convertView, R.id.iv_star);
        ImageView ivThumbnail = ViewHolder.getView(convertView, R.id.iv_thumbnail);

        // Both icons look their item up by position at click time, not at bind time.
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

        RecommandJD recommandJD = getItem(position);

        ImageView ivHead = ViewHolder.getView(convertView, R.id.iv_head);
        TextView tvJobname = ViewHolder.getView(convertView, R.id.tv_jobname);
        TextView tvCompanyname = ViewHolder.getView(convertView, R.id.tv_company_name);
        TextView tvPersonalInfo = ViewHolder.getView(convertView, R.id.tv_personal_info);
        TextView tvCompanyInfo = ViewHolder.getView(convertView, R.id.tv_company_info);
        TextView tvSalary = ViewHolder.getView(convertView, R.id.tv_salary);
        TextView tvDate = ViewHolder.getView(convertView, R.id.tv_date);

        // The area is used as returned. Experience and education are appended after a space only
        // when non-empty, so area 北京, no experience and education 本科 give "北京 本科".
        String personalinfo = recommandJD.getAreaName();
        if (!TextUtils.isEmpty(recommandJD.getExperience_cn())) {
            personalinfo = personalinfo + " " + recommandJD.getExperience_cn();
        }
        if (!TextUtils.isEmpty(recommandJD.getEducation_cn())) {
            personalinfo = personalinfo + " " + recommandJD.getEducation_cn();
        }

        // Company type starts the line, and scale and trade are each added after a | only when
        // non-empty, so type 民营, no scale and trade 互联网 give "民营|互联网".
        String companyInfo = recommandJD.getCompanyType_cn();
        if (!TextUtils.isEmpty(recommandJD.getScale_cn())) {
            companyInfo = companyInfo + "|" + recommandJD.getScale_cn();
        }
        if (!TextUtils.isEmpty(recommandJD.getTrade_cn())) {
            companyInfo = companyInfo + "|" + recommandJD.getTrade_cn();
        }

        // The logo loads only for a non-empty path, downscaled to 300x300. The default logo shows
        // while loading, on error and for a job without a logo (a recycled row's load is dropped).
        if (!TextUtils.isEmpty(recommandJD.getLogoPath())) {
            Picasso.with(mContext)
                    .load(recommandJD.getLogoPath())
                    .resize(300, 300)
                    .error(R.drawable.logo_default)
                    .placeholder(R.drawable.logo_default)
                    .into(ivHead);
        } else {
            Picasso.with(mContext).cancelRequest(ivHead);
            ivHead.setImageResource(R.drawable.logo_default);
        }
        tvJobname.setText(recommandJD.getJobName());
        tvCompanyname.setText(recommandJD.getCompanyName());
        tvSalary.setText(recommandJD.getWage_cn());
        tvPersonalInfo.setText(personalinfo);
        tvCompanyInfo.setText(companyInfo);
        // The post time goes to DateUtils.ms2datestr with a month-day pattern, so no year is
        // shown.
        tvDate.setText(DateUtils.ms2datestr(recommandJD.getCreateTime(), "MM月dd日"));

        return convertView;
    }

    /**
     * A logged-out user gets the unlogin_tips string as a toast, and no request is sent. Otherwise
     * the user id and job id go out as strings along with the job name.
     */
    private void collectJob(RecommandJD jd) {
        if (!AccountUtils.isLogin()) {
            AlertManager.toast(mContext, mContext.getResources().getString(R.string.unlogin_tips));
            return;
        }

        String userId = String.valueOf(AccountUtils.getLoginUser().getId());
        String jobsId = String.valueOf(jd.getId());
        String jobsName = jd.getJobName();

        animationProgressBar.show();
        MycenterModel mycenterModel = new MycenterModel();
        mycenterModel.collectJob(userId, jobsId, jobsName, new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                animationProgressBar.dismiss();
                // On success the result object is cast to String and shown, so the model must
                // deliver a String here or the cast throws.
                AlertManager.toast(mContext, (String) res);
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, "收藏失败");
            }
        });
    }

    /**
     * Same flow as collectJob, but it goes through MycenterModel.thumbnailJob and uses 点赞失败 as the
     * failure text.
     */
    private void thumbnailJob(RecommandJD jd) {
        if (!AccountUtils.isLogin()) {
            AlertManager.toast(mContext, mContext.getResources().getString(R.string.unlogin_tips));
            return;
        }

        String userId = String.valueOf(AccountUtils.getLoginUser().getId());
        String jobsId = String.valueOf(jd.getId());
        String jobsName = jd.getJobName();

        // The bar is dismissed in both callbacks, so it closes whichever way the request finishes.
        animationProgressBar.show();
        MycenterModel mycenterModel = new MycenterModel();
        mycenterModel.thumbnailJob(userId, jobsId, jobsName, new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, (String) res);
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, "点赞失败");
            }
        });

    }
}
