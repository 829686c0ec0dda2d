/*
 * Shows the newest jobs in a paged pull-to-refresh list: pull-down reloads page 1, pull-up asks
 * for the next page, 15 jobs per page. About 500 ms after the activity is created, loadData
 * triggers the first pull-down by hand. The two pull handlers set the page counter, and getData
 * reads it. getData's callback replaces the rows on page 1, appends them on later pages, and turns
 * pull-up off once a later page comes back empty. A failure or an empty first page swaps the list
 * for the loading view, and tapping that view runs a pull-down again.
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

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.adapter.LatestJobLvAdapter;
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.job.JobDetailActivity;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class LatestJobFragment extends MyBaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private static final String TAG = "LatestJobFragment";
    @InjectView(R.id.lv_pull_to_refresh)
    private PullToRefreshListView lvPullToRefresh;
    @InjectView(R.id.loading_view)
    private LoadingView loadingView;

    private View root;
    private LatestJobLvAdapter latestJobLvAdapter;
    private Context context;
    private List<RecommandJD> recommandJDs=new ArrayList<RecommandJD>();
    private MycenterModel mycenterModel=new MycenterModel();
    private final int jdNum=10;
    /**
     * The 1-based page number last asked for. Pull-down resets it to 1 and pull-up increments it.
     */
    private int page;
    /**
     * Set by onPullDownToRefresh. It ends the repeating calls of loadData.
     */
    private boolean islvAutoLoaded;
    /**
     * Set true once any fetch has answered, whether it succeeded or failed.
     */
    private boolean isLoadData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_latestjob, container, false);
        context=getContext();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG,"refresh in post init "+ lvPullToRefresh.isRefreshing());

        // Posted on a Handler created on the current thread. It starts the first load 500 ms after
        // onActivityCreated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"refresh in post "+ lvPullToRefresh.isRefreshing());
                loadData();
            }
        },500);
    }

    private void initView() {
        initListview();
    }

    private void reFreshListData(List<RecommandJD> list) {
        latestJobLvAdapter.set(recommandJDs);
    }

    private void initData() {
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

        lvPullToRefresh.setOnItemClickListener(this);
        lvPullToRefresh.setOnRefreshListener(this);
        // 设置ListView的Adapter
        latestJobLvAdapter =  new LatestJobLvAdapter(context);
        lvPullToRefresh.getRefreshableView().setAdapter(latestJobLvAdapter);

        loadingView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the refresh header; onPullDownToRefresh does the fetch.
                lvPullToRefresh.setRefreshing();
                onPullDownToRefresh(lvPullToRefresh);

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    /**
     * Forces a refresh every 500 ms until onPullDownToRefresh has run once. Completing first puts
     * the header back to its reset state, so setRefreshing(true) can show it again; setRefreshing
     * does not call the refresh listener, so the pull-down is run here.
     */
    public void loadData() {
        // Trace: on the first call the flag is false, so the pull-down runs and sets it to true.
        // The call reposted 500 ms later then sees true and does nothing, so one round is what
        // normally runs.
        if (!islvAutoLoaded) {
            lvPullToRefresh.onRefreshComplete();
            lvPullToRefresh.setRefreshing(true);
            onPullDownToRefresh(lvPullToRefresh);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 500);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Each pull hides the loading view first, so a retry from the fault view brings the list
        // back.
        showLoadingview(false);
        // A pull-down always starts over from page 1.
        page=1;
        islvAutoLoaded=true;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        showLoadingview(false);
        // For example, once page 1 has loaded, the next pull-up asks for page 2.
        page++;
        getData();
    }

    /**
     * true shows the loading view and hides the list, false does the reverse.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is shifted by one for the list's header row, and the job is read from the
        // adapter's current rows.
        RecommandJD recommandJD = latestJobLvAdapter.getItem(position-1);
        Bundle bundle=new Bundle();
        bundle.putSerializable("jobId",recommandJD.getId());
        ActivityUtil.goActivity(getActivity(), JobDetailActivity.class,bundle);
    }

    private void getData() {
        Log.d(TAG,"getdata page "+page);
        MycenterModel model=new MycenterModel();
        // The page number and the page size are sent as strings: page 3 sends "3" and "15".
        model.getLatestJobs(page+"","15",new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                // Ends the header or footer animation before the result is applied, on success and
                // failure alike.
                lvPullToRefresh.onRefreshComplete();
                isLoadData=true;
                List<RecommandJD> jobInfos= (List<RecommandJD>) res;
                if(jobInfos==null||jobInfos.size()==0){
                    // An empty page 1 means there are no jobs, so the fault view is shown with
                    // true. An empty later page only ends paging.
                    if(page==1) {
                        showLoadingview(true);
                        loadingView.showFaultView(true);
                    }else{
                        AlertManager.toast(context,"没有更多最新职位啦");
                        // PULL_FROM_START removes pull-up and leaves only pull-down, until page 1
                        // loads again.
                        lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }else{
                    if(page==1) {
                        latestJobLvAdapter.set(jobInfos);
                        // BOTH turns pull-up back on if an earlier empty page had set
                        // PULL_FROM_START.
                        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        // Later pages are appended after the rows already shown.
                        latestJobLvAdapter.add(jobInfos);
                    }
                }
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                lvPullToRefresh.onRefreshComplete();
                isLoadData=true;
                showLoadingview(true);
                loadingView.showFaultView(false);
            }
        });

    }

    /**
     * Maps the codes to views: 1010 shows the list, 1001 shows the fault view with false, and 1012
     * shows it with true. The refresh is ended after every code.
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
            lvPullToRefresh.onRefreshComplete();
        }
    };

}
