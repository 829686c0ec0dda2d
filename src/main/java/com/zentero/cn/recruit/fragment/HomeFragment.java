/*
 * Shows the home screen: a search box that opens job search, an auto-playing banner of three web
 * images, and a pull-to-refresh list of recommended jobs. Setup runs from onViewCreated. The
 * banner URLs are built before the banner starts, then the list, its adapter and its listeners are
 * wired, and a first fetch fires after one second. Each fetch asks MycenterModel for 10
 * recommended jobs. Its callback stores the result in recommandJDs and posts a code to mHandler,
 * which switches between the list and the loading view and ends the refresh. Tapping a row opens
 * the job detail for the matching entry of recommandJDs.
 */
package com.zentero.cn.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.adapter.HomeJDLvAdapter;
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.job.JobDetailActivity;
import com.zentero.cn.recruit.module.job.SearchJobActivity;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.view.LoadingView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class HomeFragment extends MyBaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private static final String TAG = "HomeFragment";

    @InjectView(R.id.et_search)
    private EditText etSearch;
    @InjectView(R.id.bannerView)
    private Banner banner;
    @InjectView(R.id.lv_pull_to_refresh)
    private PullToRefreshListView lvPullToRefresh;
    @InjectView(R.id.loading_view)
    private LoadingView loadingView;


    private View root;
    private List<Object> bannerPathImages;
    private HomeJDLvAdapter homeJDLvAdapter;
    private Context context;
    /**
     * Holds the latest fetch result and is replaced on each successful callback. Both
     * reFreshListData and onItemClick read it, so list positions index into this list.
     */
    private List<RecommandJD> recommandJDs=new ArrayList<RecommandJD>();
    private MycenterModel mycenterModel=new MycenterModel();
    /**
     * The number of recommended jobs asked for, sent to the model as the string "10".
     */
    private final int jdNum=10;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container adds the returned view itself.
        root = inflater.inflate(R.layout.fragment_home, container, false);
        context=getContext();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        etSearch.setOnClickListener(this);
        // getBannerImages must run before initBanner, because initBanner hands bannerPathImages to
        // the banner.
        getBannerImages();
        initBanner();
        initListview();
    }

    /**
     * Fills the adapter from the field recommandJDs, which the success callback assigned just
     * before posting 1010.
     */
    private void reFreshListData(List<RecommandJD> list) {
        homeJDLvAdapter.set(recommandJDs);
    }

    private void initData() {
    }

    private void initBanner() {
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        // Waits 3000 ms between slides.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerPathImages);
        // start applies the settings above, so the images and the loader have to be set before
        // this call.
        banner.start();
    }

    private void initListview() {
        ILoadingLayout startLabels = lvPullToRefresh
                .getLoadingLayoutProxy(true, false);// 得到下拉刷新的头部Layout
        startLabels.setReleaseLabel("释放刷新");// 跟随手势显示的文本标签

        // 设置上拉刷新文本
        ILoadingLayout endLabels = lvPullToRefresh.getLoadingLayoutProxy(false,
                true);// 得到上拉刷新尾部Layout
        endLabels.setLastUpdatedLabel("上拉加载"); // 更新时显示的文字
        endLabels.setPullLabel("");// 跟随手指的文字

        endLabels.setRefreshingLabel("正在加载...");// // 当在刷新时显示的文本
        endLabels.setReleaseLabel("释放加载更多");// 加载更多时显示松开提示文本标签

        // 设置listview刷新监听

        loadingView.setListener(this);
        lvPullToRefresh.setOnItemClickListener(this);
        lvPullToRefresh.setOnRefreshListener(this);
        // 设置ListView的Adapter
        homeJDLvAdapter =  new HomeJDLvAdapter(context);
        // The adapter goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        lvPullToRefresh.getRefreshableView().setAdapter(homeJDLvAdapter);

        // After a 1000 ms delay, shows the refresh header and calls onRefresh by hand for the
        // first load.
        lvPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvPullToRefresh.setRefreshing();
                onRefresh(lvPullToRefresh);
            }
        },1000);

        // Tapping the loading view, which is shown after a failed or empty fetch, retries through
        // onRefresh.
        loadingView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(lvPullToRefresh);
            }
        });
    }

    private void getBannerImages() {
        // The site's images come from the host named by the "recruit.host" setting.
        String site = System.getProperty("recruit.host", "http://www.recruit-site.example");
        bannerPathImages = new ArrayList<>();
        bannerPathImages.add(site + "/frontend/assets/img/index-banner1.jpg");
        bannerPathImages.add(site + "/frontend/assets/img/index-banner2.jpg");
        bannerPathImages.add(site + "/frontend/assets/img/index-banner3.jpg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                ActivityUtil.goActivity(getContext(),SearchJobActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner does not rotate while the
        // fragment is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-up only logs a line. Only a pull-down shows the loading state and fetches data.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            Log.i("ddd", "上拉加载更多... ");
        } else {
            Log.i("ddd", "下拉刷新... ");
            loadingView.showLoading();
            getDatas();
        }
    }

    public void getDatas() {
        // The callback touches no views. It posts a code to mHandler, whose handleMessage runs on
        // the looper of the thread that created the fragment.
        mycenterModel.queryRecommandJd(jdNum+"",new RequestListener<Object>() {
            @Override
            public void onSuccess(Object res) {
                Message msg=Message.obtain();
                recommandJDs=(List<RecommandJD>) res;
                // A null or empty list counts as "no data" and posts 1012, which is separate from
                // the failure code 1001.
                if(recommandJDs!=null&&recommandJDs.size()!=0){
                    msg.what=1010;
                    msg.obj=res;
                }else{
                    msg.what=1012;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                // Any failure posts 1001 with no payload.
                mHandler.sendEmptyMessage(1001);
            }
        });
    }

    /**
     * Maps the codes to views: 1010 shows the list and fills it, 1001 shows the fault view with
     * false, and 1012 shows it with true.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1010:
                    showLoadingview(false);
                    reFreshListData((List<RecommandJD>) msg.obj);
                    break;
                case 1001:
                    showLoadingview(true);
                    loadingView.showFaultView(false);
                    break;
                case 1012:
                    showLoadingview(true);
                    loadingView.showFaultView(true);
                    break;
            }
            // Runs after every code, so the pull header is reset whether the fetch succeeded,
            // failed or came back empty.
            lvPullToRefresh.onRefreshComplete();
        }
    };
    /**
     * true shows the loading view and hides the list, false does the reverse, so only one of the
     * two is visible.
     */
    private void showLoadingview(boolean ishsow) {
        if(ishsow){
            loadingView.setVisibility(View.VISIBLE);
            lvPullToRefresh.setVisibility(View.GONE);
        }else{
            lvPullToRefresh.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a banner entry by its type: an Integer goes to Picasso as a resource id, and a String
     * goes to SetHeadImage.loadNetImage. Any other type leaves the ImageView untouched.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                Picasso.with(context)
                        .load( (int) path)
                        .into(imageView);
            }if(path instanceof String){
                SetHeadImage.loadNetImage(context,imageView,(String)path);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's header row at 0, so position 1 maps to recommandJDs.get(0).
        RecommandJD recommandJD = recommandJDs.get(position - 1);
        Bundle bundle=new Bundle();
        bundle.putSerializable("jobId",recommandJD.getId());
        ActivityUtil.goActivity(getActivity(),JobDetailActivity.class,bundle);
    }
}
