/*
 * Shows a company's name and description from the injected extra, then starts three asynchronous
 * loads keyed by the company id: banner images, the job list and the video info. Each successful
 * load bumps a shared counter, and the progress bar is dismissed once all three have reported. Any
 * single failure dismisses the bar, shows the error and closes the screen. Tapping a job opens its
 * detail screen, and the video label opens the player only when video content exists.
 */
package com.zentero.cn.recruit.module.company;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.JobListAdapter;
import com.zentero.cn.recruit.bean.CompanyImageInfo;
import com.zentero.cn.recruit.bean.CompanyInfo;
import com.zentero.cn.recruit.bean.CompanyVideoInfo;
import com.zentero.cn.recruit.bean.JobInfo;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.job.JobDetailActivity;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.requestHandler.CompanyService;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.AnimationProgressBar;
import com.zentero.cn.recruit.view.ExpandListview;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class CompanyJobActivity extends RoboForActionBarActivity implements AdapterView.OnItemClickListener{

    @InjectView(R.id.bannerView)
    private Banner banner;
    @InjectView(R.id.lv_pull_to_refresh)
    private ExpandListview lvPullToRefresh;
    @InjectView(R.id.tv_view_video)
    private TextView tvViewVideo;
    private JobListAdapter jobListAdapter;
    @Inject
    private CompanyService companyService;
    /**
     * The literal matches COMPANY_INFO, which is the key CompanyDetailActivity uses when launching
     * this screen.
     */
    @InjectExtra("companyInfo")
    private CompanyInfo companyInfo;
    /**
     * Typed as Object because the banner loader accepts both String image paths and Integer
     * drawable ids.
     */
    private List<Object> bannerPathImages = new ArrayList<>();
    public final static String COMPANY_INFO = "companyInfo";
    @InjectView(R.id.tv_company_name)
    private TextView tv_company_name;
    @InjectView(R.id.tv_company_info)
    private TextView tv_company_info;
    private Context context;
    private AnimationProgressBar animationProgressBar;
    /**
     * Counts completed loads. The threshold of 3 in loadSuccessHandler matches the three tasks
     * started in onCreate.
     */
    private int successCount;

    /**
     * Stays null until LoadVideoUrlTask delivers a result, which is why the click handler checks
     * it.
     */
    private CompanyVideoInfo videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_job);
        animationProgressBar = new AnimationProgressBar(this);
        context = this;
        setLeftTitle("返回");
        setTitle("单位详情");
        initListview();
        renderCompany(companyInfo);
        tvViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the video load returns, or a tap when the company has no video
                // content, shows the toast instead of opening the player.
                if(videoInfo != null && !TextUtils.isEmpty(videoInfo.getContent())){
                    Bundle bundle = new Bundle();
                    bundle.putString("msgcontent",videoInfo.getContent());
                    bundle.putString("videotitle",  "公司视频");
                    goActivity(VideoViewActivity.class,bundle);
                }else {
                    AlertManager.toast(context, "公司视频还未上架");
                }

            }
        });
        // Each result handler updates only its own view and the shared counter, so none of them
        // depends on another load having finished first.
        animationProgressBar.show(new LoadImagesTask(),companyInfo.getId());
        animationProgressBar.show(new LoadJobsTask(),companyInfo.getId());
        animationProgressBar.show(new LoadVideoUrlTask(),companyInfo.getId());
    }

    /**
     * 初始化轮播图片
     */
    private void initBanner(){
        //设置banner样式
        //设置banner动画效果
        banner.setBannerStyle(1);
        // The loader and the other settings must be applied before start(), which comes last.
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        // Each slide stays for 3000 ms before the banner advances.
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(bannerPathImages);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void renderCompany(CompanyInfo companyInfo){
        tv_company_name.setText(companyInfo.getCompanyName());
        tv_company_info.setText(companyInfo.getContent());
    }

    private void initListview(){
        lvPullToRefresh.setOnItemClickListener(this);
        jobListAdapter = new JobListAdapter(this);
        lvPullToRefresh.setAdapter(jobListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JobInfo jobInfo  = jobListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("jobId",jobInfo.getId());
        ActivityUtil.goActivity(this,JobDetailActivity.class,bundle);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * 轮播图加载类
     */
    public class BannerImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Integer paths are drawable resources, such as the default logo added by setImages,
            // and String paths are network images. These are two separate checks, so any other
            // type leaves the ImageView untouched.
            if(path instanceof Integer) {
                Picasso.with(context).load((int) path).into(imageView);
            }
            if(path instanceof String)
                SetHeadImage.loadNetImage(context,imageView,(String)path);
        }
    }

    /**
     *  所有视图加载成功
     */
    private void loadSuccessHandler(){
        // For example, after images and jobs succeed the count is 2 and the bar stays; when the
        // video load then succeeds the count reaches 3 and the bar is dismissed.
        successCount++;
        if(successCount==3){
            animationProgressBar.dismiss();
        }
    }

    /**
     * 加载失败
     * @param ex
     */
    private void loadFailHandler(Exception ex) {
        animationProgressBar.dismiss();
        AlertManager.showErrorInfo(CompanyJobActivity.this, ex);
        // Resetting the counter and finishing means one failed load abandons the whole page, even
        // if the other loads succeeded.
        successCount = 0;
        finish();
    }

    /**
     * 异步加载图片url
     */
    class LoadImagesTask extends AppAsyncTask<Integer,Void,List<CompanyImageInfo>>{

        @Override
        protected List<CompanyImageInfo> doExecute(Integer... params) throws Exception {
            return companyService.getCompanyImages(params[0]);
        }

        @Override
        protected void onResult(List<CompanyImageInfo> companyImageInfos) {
            // The success is counted before the banner is built, so the counter advances even when
            // the image list is null or empty.
            loadSuccessHandler();
            setImages(companyImageInfos);
        }

        @Override
        protected void onFailure(HttpResponse<List<CompanyImageInfo>> response, Exception ex) {
           loadFailHandler(ex);
        }
    }

    /**
     * 异步加载作业任务
     */
    class LoadJobsTask extends AppAsyncTask<Integer,Void,List<JobInfo>>{
        @Override
        protected List<JobInfo> doExecute(Integer... params) throws Exception {
            // Requests the company's jobs with the fixed arguments 1 and 100 alongside the id; the
            // result replaces the adapter's contents.
            return companyService.getCompanyJobs(params[0],1,100);
        }

        @Override
        protected void onResult(List<JobInfo> jobInfos) {
            loadSuccessHandler();
            jobListAdapter.set(jobInfos);
        }

        @Override
        protected void onFailure(HttpResponse<List<JobInfo>> response, Exception ex) {
            loadFailHandler(ex);
        }
    }

    /**
     * 异步视频url
     */
    class LoadVideoUrlTask extends AppAsyncTask<Integer,Void,CompanyVideoInfo>{
        @Override
        protected CompanyVideoInfo doExecute(Integer... params) throws Exception {
            return companyService.getCompanyVideoById(params[0]);
        }

        @Override
        protected void onResult(CompanyVideoInfo companyVideoInfo) {
            loadSuccessHandler();
            videoInfo = companyVideoInfo;
            // The label is shown only for a non-null video with non-empty content, which matches
            // the condition the click handler uses.
            if(videoInfo!=null && !TextUtils.isEmpty(videoInfo.getContent()))
            tvViewVideo.setVisibility(View.VISIBLE);
            else
                tvViewVideo.setVisibility(View.GONE);
        }

        @Override
        protected void onFailure(HttpResponse<CompanyVideoInfo> response, Exception ex) {
            loadFailHandler(ex);
        }
    }

    /**
     * 设置轮播图路径
     * @param companyImageInfos
     */
    private void setImages(List<CompanyImageInfo> companyImageInfos){
        //设置图片集合
        if(companyImageInfos!=null) {
            // The paths are appended in the order the service returned them.
            for (CompanyImageInfo companyImageInfo : companyImageInfos) {
                bannerPathImages.add(companyImageInfo.getImgPath());
            }
        }
        // If the response is null or has no images, the default logo becomes the single slide, so
        // the banner always has something to show.
        if(bannerPathImages.size()==0)
                bannerPathImages.add(R.drawable.logo_default);
            // Runs even on the fallback path, so the banner is built exactly when the image load
            // succeeds.
            initBanner();
    }
}
