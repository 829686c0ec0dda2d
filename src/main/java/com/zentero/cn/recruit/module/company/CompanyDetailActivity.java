/*
 * Shows a company's logo, which arrives as an injected serializable extra, scaled to fill the
 * screen width at 500 px high. When the user taps the jobs label, the screen hands the same
 * company object on to CompanyJobActivity. The back button on the left closes the screen.
 */
package com.zentero.cn.recruit.module.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.CompanyInfo;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.WindowUtils;
import com.squareup.picasso.Picasso;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class CompanyDetailActivity extends RoboForActionBarActivity implements View.OnClickListener{
    @InjectView(R.id.iv_logo)
    private ImageView iv_logo;
    @InjectView(R.id.tv_jobs)
    private TextView tv_jobs;
    /**
     * The extra key is the same constant that CompanyJobActivity reads, so the object passes
     * between the two screens. onCreate dereferences it without a null check, so this screen needs
     * the extra to be present.
     */
    @InjectExtra(CompanyJobActivity.COMPANY_INFO)
    private CompanyInfo companyInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        setLeftTitle("返回");
        setTitle("公司详情");

        // centerCrop needs a target size, so resize gives it screen width by 500 px. The image is
        // scaled to cover that box and the overflow is cropped.
        Picasso.with(this).load(companyInfo.getLogo()).centerCrop().resize
                (WindowUtils
                .getScreenWidth(this), 500).into(iv_logo);
        tv_jobs.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only tv_jobs registers this listener, but the identity check keeps other views from
        // triggering navigation.
        if(v == tv_jobs){
            Bundle bundle = new Bundle();
            bundle.putSerializable(CompanyJobActivity.COMPANY_INFO, companyInfo);
            ActivityUtil.goActivity(this,CompanyJobActivity.class,bundle);
        }

    }
}
