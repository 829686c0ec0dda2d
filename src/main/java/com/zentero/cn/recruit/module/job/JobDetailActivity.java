/*
 * Shows one job posting and its company, loaded by the job id in the launching intent. onCreate
 * and onNewIntent read that id and run LoadDetail behind the progress bar. LoadDetail fetches the
 * job and then its company, and onResult passes both to renderJobDetail and renderCompany, which
 * fill the views and store the jobDetail and companyInfo fields. The click handlers for the
 * company block, logo, address, submit button, star and thumbs-up read those fields, so until a
 * load has finished they only toast or return. Submitting a resume, collecting and liking send
 * requests with the logged-in user's ids and update the views in their callbacks.
 */
package com.zentero.cn.recruit.module.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.ImagePreviewActivity;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.CompanyInfo;
import com.zentero.cn.recruit.bean.JobDetail;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.company.CompanyDetailActivity;
import com.zentero.cn.recruit.module.company.CompanyJobActivity;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.requestHandler.JobService;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.AnimationProgressBar;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;

import roboguice.inject.InjectView;

public class JobDetailActivity extends RoboForActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra key for the job id. It is read with getIntExtra and a default of 0, so a
     * missing extra and an id of 0 are both treated as no id.
     */
    public static final String JOB_ID = "jobId";
    @InjectView(R.id.rl_company)
    private View rl_company;

    @InjectView(R.id.iv_logo)
    private ImageView iv_logo;
    @InjectView(R.id.iv_auth)
    private ImageView iv_auth;
    @InjectView(R.id.tv_job_name)
    private TextView tv_job_name;

    @InjectView(R.id.tv_wage)
    private TextView tv_wage;

    @InjectView(R.id.tv_area_name)
    private TextView tv_area_name;
    @InjectView(R.id.tv_experience)
    private TextView tv_experience;

    @InjectView(R.id.tv_education)
    private TextView tv_education;

    @InjectView(R.id.tv_nature)
    private TextView tv_nature;

    @InjectView(R.id.tv_company_name)
    private TextView tv_company_name;

    @InjectView(R.id.tv_company_info)
    private TextView tv_company_info;

    @InjectView(R.id.wb_job_desc)
    private WebView wb_job_desc;

    @InjectView(R.id.wb_job_requirement)
    private WebView webJobRequriement;

    @InjectView(R.id.tv_job_strong)
    private TextView tvJobStrong;

    /**
     * Shared by LoadDetail, which reads the job and company, and PullResumeTask, which submits the
     * resume.
     */
    @Inject
    private JobService jobService;
    private AnimationProgressBar animationProgressBar;
    /**
     * Set only by renderCompany. It is null before the first load or when the job has no company
     * id, and the click handlers and PullResumeTask read it.
     */
    private CompanyInfo companyInfo;
    /**
     * Set only by renderJobDetail and null until a load succeeds; collectJob, thumbnailJob and
     * pullResume each check it before sending anything.
     */
    private JobDetail jobDetail;
    /**
     * Taken from the intent and sent with the resume submission in PullResumeTask.
     */
    private int jobId;
    private Context mContext;

    @InjectView(R.id.bt_pull)
    private Button bt_pull;

    @InjectView(R.id.tv_namev)
    private TextView tvNamev;

    @InjectView(R.id.tv_age_require)
    private TextView tvAgeRequire;
    @InjectView(R.id.tv_sex_require)
    private TextView tvSexRequire;
    @InjectView(R.id.tv_skill_require)
    private TextView tvSkillRequire;
    @InjectView(R.id.tv_yeji_require)
    private TextView tvYejiRequire;
    @InjectView(R.id.tv_major_require)
    private TextView tvMajorRequire;
    @InjectView(R.id.tv_department)
    private TextView tvDepartment;
    @InjectView(R.id.tv_qqv)
    private TextView tvQqv;
    @InjectView(R.id.tv_weixinv)
    private TextView tvWeixinv;
    @InjectView(R.id.tv_mobilev)
    private TextView tvMobilev;
    @InjectView(R.id.tv_emailv)
    private TextView tvEmailv;
    @InjectView(R.id.iv_star)
    private ImageView ivStar;
    @InjectView(R.id.iv_thumbnail)
    ImageView ivThumbnail;
    @InjectView(R.id.tv_lastdate)
    private TextView tvLastdate;

    @InjectView(R.id.tv_addr)
    private TextView tv_addr;

    /**
     * initView must run before the id check because it creates animationProgressBar, which the
     * load uses. For example, an intent without JOB_ID yields 0, so the screen shows a toast and
     * closes without a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        mContext = this;
        initView();
        jobId = getIntent().getIntExtra(JOB_ID, 0);
        if (jobId == 0) {
            AlertManager.toast(this, "职位Id为空");
            finish();
        } else {
            animationProgressBar.show(new LoadDetail(), jobId);
        }
    }

    /**
     * Builds the progress bar and attaches listeners. The star and thumbs-up get their own
     * listeners because renderJobDetail toggles whether they can be clicked.
     */
    private void initView() {
        animationProgressBar = new AnimationProgressBar(this);
        setTitle("职位介绍");
        setLeftTitle("返回");
        rl_company.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        bt_pull.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectJob();
            }
        });

        ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailJob();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same instance is reused for a new job id. The previous jobDetail and companyInfo
        // stay in the fields until the new load renders, which replaces both.
        jobId = intent.getIntExtra(JOB_ID, 0);
        if (jobId == 0) {
            AlertManager.toast(this, "职位Id为空");
            finish();
        } else {
            animationProgressBar.show(new LoadDetail(), jobId);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Each case depends on data from the last completed load. Before that load, companyInfo is
     * null, so the company block and address show a toast and the logo does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_company:
                if (companyInfo == null)
                    AlertManager.toast(this, "公司详情为空");
                else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("companyInfo", companyInfo);
                    ActivityUtil.goActivity(this, CompanyJobActivity.class, bundle);
                }
                break;
            // The logo uses CompanyJobActivity.COMPANY_INFO as its bundle key, while the company
            // block above uses the literal "companyInfo".
            case R.id.iv_logo:
                // The logo opens the company's own page, which leads on to its jobs.
                if (companyInfo != null) {
                    Bundle companyBundle = new Bundle();
                    companyBundle.putSerializable(CompanyJobActivity.COMPANY_INFO, companyInfo);
                    goActivity(CompanyDetailActivity.class, companyBundle);
                }
                break;
            // The address opens a static map image built from the company's coordinates. If there
            // is no company or a coordinate is missing, the URL is empty and a toast is shown
            // instead.
            case R.id.tv_addr:
                String addrUrl = companyInfo == null ? ""
                        : getAddrUrl(companyInfo.getAddressX(), companyInfo.getAddressY());

                if (TextUtils.isEmpty(addrUrl)) {
                    AlertManager.toast(mContext, "无法获取地址坐标");
                    return;
                }
                Bundle addrbundle = new Bundle();
                addrbundle.putString("imgpath", addrUrl);
                goActivity(ImagePreviewActivity.class, addrbundle);
                break;
            case R.id.bt_pull:
                pullResume();
                break;
        }

    }

    /**
     * Builds a Baidu static map URL, 400 by 300 at zoom 11, centred and marked on the two
     * coordinates. For example, 116.4 and 39.9 give center=116.4,39.9 and markers=116.4,39.9. If
     * either coordinate is null the result is "", which callers test with TextUtils.isEmpty.
     */
    @NonNull
    private String getAddrUrl(Double addrX, Double addrY) {
        return addrX != null && addrY != null ?
                "http://api.map.baidu.com/staticimage?width=400&height=300&center=" + addrX + "," + addrY +
                        "&zoom=11&markers=" + addrX + "," + addrY + "&markerStyles=l" : "";
    }

    /**
     * The checks run in order: logged in, resume id present, then job and company loaded. The
     * first that fails shows its toast and stops, so PullResumeTask only starts when both fields
     * it reads are non-null.
     */
    private void pullResume() {
        LoginInfo loginInfo = AccountUtils.getLoginUser();
        if (!AccountUtils.isLogin()) {
            AlertManager.toast(this, "请登陆系统才能投递简历");
        } else if (loginInfo.getResumeId() == null) {
            AlertManager.toast(this, "请完善简历才能投递简历");
        } else if (jobDetail == null || companyInfo == null) {
            AlertManager.toast(this, "职位或公司数据不完整");
        } else {
            // Argument order matters: PullResumeTask reads params[0] as the resume id and
            // params[1] as the user id.
            animationProgressBar.show(new PullResumeTask(), loginInfo.getResumeId(), loginInfo.getId());
        }
    }

    /**
     * A null company hides the company block and clears the companyInfo field, so nothing acts on
     * an earlier job's company; the address, badge, logo and contact views are left unchanged.
     */
    private void renderCompany(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
        // GONE removes the whole company block from the layout.
        if (companyInfo == null) rl_company.setVisibility(View.GONE);
        else {
            rl_company.setVisibility(View.VISIBLE);
            tv_addr.setText(companyInfo.getAddress());
            String tradeCn = companyInfo.getTradeCn() == null ? "" : companyInfo.getTradeCn();

            String scaleCn = companyInfo.getScaleCn() == null ? "" : companyInfo.getScaleCn();
            // The trade and scale names fall back to "". For example, trade "IT", type "民营" and no
            // scale produce "IT/民营/".
            tv_company_info.setText(tradeCn + "/" + companyInfo.getCompanyType() + "/" + scaleCn);
            // Only an audit status of 1 shows the badge. INVISIBLE keeps the badge's space in the
            // layout.
            iv_auth.setVisibility(companyInfo.getAuditStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            // The logo is loaded only when a URL is present; otherwise the image already in
            // iv_logo stays.
            if (!TextUtils.isEmpty(companyInfo.getLogo())) {
                Picasso.with(this).load(companyInfo.getLogo()).resize(300, 300).error(R.drawable.logo_default).placeholder(R.drawable.logo_default).into(iv_logo);
            }

            tvNamev.setText(companyInfo.getContact());
            tvEmailv.setText(companyInfo.getEmail());
            tvMobilev.setText(companyInfo.getLandlineTel());
        }
    }

    /**
     * Stores the job for later clicks and fills every job view. It reads jobDetail without a null
     * check, so LoadDetail must pass a loaded job.
     */
    private void renderJobDetail(JobDetail jobDetail) {
        this.jobDetail = jobDetail;
        tv_job_name.setText(jobDetail.getJobName());
        tv_wage.setText(jobDetail.getWage_cn());
        tv_area_name.setText(jobDetail.getAreaName());
        tv_experience.setText(jobDetail.getExperience_cn());
        tv_education.setText(jobDetail.getEducation_cn());
        tv_nature.setText(jobDetail.getNature_cn());
        tv_company_name.setText(jobDetail.getCompanyName());

        if (TextUtils.isEmpty(jobDetail.getJobtag_cn())) {
            tvJobStrong.setVisibility(View.GONE);
        } else {
            tvJobStrong.setVisibility(View.VISIBLE);
            tvJobStrong.setText("单位福利： " + jobDetail.getJobtag_cn());
        }

        // An already collected job shows the filled star and is not clickable, so collectJob can
        // only start from the gray state. collectJob's success callback sets the same state.
        if (jobDetail.isCollection()) {
            ivStar.setImageResource(R.drawable.ic_star);
            ivStar.setClickable(false);
        } else {
            ivStar.setImageResource(R.drawable.ic_star_gray);
            ivStar.setClickable(true);
        }

        // Same rule as the star for likes: an already liked job cannot be liked again from this
        // screen.
        if (jobDetail.isFabulous()) {
            ivThumbnail.setImageResource(R.drawable.ic_thumbnail);
            ivThumbnail.setClickable(false);
        } else {
            ivThumbnail.setImageResource(R.drawable.ic_thumbnail_gray);
            ivThumbnail.setClickable(true);
        }


        // The text is shown in a WebView as HTML, where plain newlines collapse, so each "\n"
        // becomes "<br>". A null description shows "无".
        String jobDesc = jobDetail.getContent() == null ? "无" : jobDetail.getContent().replace("\n", "<br>");
        wb_job_desc.loadDataWithBaseURL("file://", jobDesc, "text/html", "utf-8", null);

        String jobRequriement = jobDetail.getRequirements() == null ? "无" : jobDetail.getRequirements().replace("\n", "<br>");
        webJobRequriement.loadDataWithBaseURL("file://", jobRequriement, "text/html", "utf-8", null);

        // Each requirement label is always shown; a null or empty value leaves only the label. For
        // example, a null age gives "年龄要求 ： ".
        tvAgeRequire.setText("年龄要求 ： " + (TextUtils.isEmpty(jobDetail.getAge_cn()) ? "" : jobDetail.getAge_cn()));
        tvSexRequire.setText("性别要求 ： " + getSexString(jobDetail));
        tvDepartment.setText("所属部门 ： " + (TextUtils.isEmpty(jobDetail.getDepartment()) ? "" : jobDetail.getDepartment()));
        tvSkillRequire.setText("技能要求 ： " + (TextUtils.isEmpty(jobDetail.getSkill()) ? "" : jobDetail.getSkill()));
        tvYejiRequire.setText("业绩要求 ： " + (TextUtils.isEmpty(jobDetail.getAchievement()) ? "" : jobDetail.getAchievement()));
        tvMajorRequire.setText("专业要求 ： " + (TextUtils.isEmpty(jobDetail.getMajor()) ? "" : jobDetail.getMajor()));

        tvQqv.setText(jobDetail.getqQ());
        tvWeixinv.setText(jobDetail.getWeixin());
        // Without a closing date the field shows only "无", with no label.
        if (jobDetail.getClosingDate() != null)
            tvLastdate.setText("简历投递结束时间：" + jobDetail.getClosingDate());
        else
            tvLastdate.setText("无");
    }

    /**
     * Maps the sex code to a label: null or 0 give "不限", 1 gives "男" and 2 gives "女". Any other
     * code falls through the switch and returns "".
     */
    private String getSexString(JobDetail jobDetail) {
        String sexRequire = "";
        if (jobDetail.getSex() == null) {
            sexRequire = "不限";
        } else {
            switch (jobDetail.getSex()) {
                case 0:
                    sexRequire = "不限";
                    break;
                case 1:
                    sexRequire = "男";
                    break;
                case 2:
                    sexRequire = "女";
                    break;
            }
        }
        return sexRequire;
    }

    /**
     * Submits the resume for this job. Besides the two ids passed in, it reads jobId, jobDetail
     * and companyInfo, which pullResume has checked before starting it.
     */
    class PullResumeTask extends AppAsyncTask<Integer, Void, Void> {
        @Override
        protected Void doExecute(Integer... params) throws Exception {
            jobService.pullResume(params[0], params[1], jobId, jobDetail.getJobName(), companyInfo.getId(), companyInfo.getCompanyName());
            return null;
        }

        @Override
        protected void onResult(Void aVoid) {
            // The progress bar is dismissed on both success and failure, so it does not stay on
            // screen after the request ends.
            animationProgressBar.dismiss();
            AlertManager.show(JobDetailActivity.this,"投递简历成功,请耐心等待公司的回复,请保持手机畅通");
        }

        @Override
        protected void onFailure(HttpResponse<Void> response, Exception ex) {
            AlertManager.showErrorInfo(JobDetailActivity.this, ex);
            animationProgressBar.dismiss();
        }

    }

    /**
     * Loads one job and its company in a single task, so the two render calls always receive data
     * from the same request.
     */
    class LoadDetail extends AppAsyncTask<Integer, Void, Object[]> {

        @Override
        protected Object[] doExecute(Integer... params) throws Exception {
            JobDetail jobDetail = jobService.getJobById(params[0]);
            CompanyInfo companyInfo = null;
            // The company is requested only when the job has a company id. Otherwise the array
            // holds null, and renderCompany hides the company block.
            if (jobDetail.getCompanyId() != null)
                companyInfo = jobService.getCompanyById(jobDetail.getCompanyId());
            return new Object[]{jobDetail, companyInfo};
        }

        @Override
        protected void onResult(Object[] result) {
            // The job is rendered before the company. result[0] and result[1] follow the order of
            // the array built in doExecute.
            renderJobDetail((JobDetail) result[0]);
            renderCompany((CompanyInfo) result[1]);
            animationProgressBar.dismiss();
        }

        @Override
        protected void onFailure(HttpResponse<Object[]> response, Exception ex) {
            AlertManager.showErrorInfo(JobDetailActivity.this, ex);
            animationProgressBar.dismiss();
            finish();
        }

    }

    /**
     * 收藏职位
     */
    private void collectJob() {
        // Ignored until a job has loaded, because the job's id and name are sent.
        if (jobDetail == null)
            return;
        if (!AccountUtils.isLogin()) {
            AlertManager.toast(mContext, mContext.getResources().getString(R.string.unlogin_tips));
            return;
        }
        String userId = String.valueOf(AccountUtils.getLoginUser().getId());
        String jobsId = String.valueOf(jobDetail.getId());
        String jobsName = jobDetail.getJobName();
        // The progress bar stays up until one of the listener callbacks dismisses it.
        animationProgressBar.show();
        new MycenterModel().collectJob(userId, jobsId, jobsName, new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                animationProgressBar.dismiss();
                // The success result is cast to String and shown as the toast text.
                AlertManager.toast(mContext, (String) res);
                // Sets the same filled, not-clickable star that renderJobDetail uses for a
                // collected job, so the job cannot be collected twice in a row.
                ivStar.setImageResource(R.drawable.ic_star);
                ivStar.setClickable(false);
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, "收藏失败");
            }
        });
        return;
    }
    /**
     * 点赞职位
     */
    private void thumbnailJob() {
        // Same steps as collectJob, but it sends a like and updates the thumbs-up icon.
        if (jobDetail == null)
            return;
        if (!AccountUtils.isLogin()) {
            AlertManager.toast(mContext, mContext.getResources().getString(R.string.unlogin_tips));
            return;
        }
        String userId = String.valueOf(AccountUtils.getLoginUser().getId());
        String jobsId = String.valueOf(jobDetail.getId());
        String jobsName = jobDetail.getJobName();
        animationProgressBar.show();
        new MycenterModel().thumbnailJob(userId, jobsId, jobsName, new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, (String) res);
                // Matches the liked state from renderJobDetail, so the like cannot be repeated.
                ivThumbnail.setImageResource(R.drawable.ic_thumbnail);
                ivThumbnail.setClickable(false);
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                animationProgressBar.dismiss();
                AlertManager.toast(mContext, "点赞失败");
            }
        });
        return;
    }
}
