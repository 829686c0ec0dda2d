/*
 * Shows the logged-in user's collected jobs in a pull-to-refresh list. Half a second after setup
 * the list starts refreshing on its own, and every refresh, from either end of the list, runs
 * getData. getData asks MycenterModel for the jobs and swaps the adapter's contents on success. An
 * empty result or a failed request hides the list and shows the LoadingView fault state instead.
 * Tapping that view runs refreshList to fetch again.
 */
package com.zentero.cn.recruit.module.job;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.CollectJobLvAdapter;
import com.zentero.cn.recruit.bean.CollectedJob;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class CollectJobActivity extends RoboForActionBarActivity implements PullToRefreshBase.OnRefreshListener {

    private Context context;
    @InjectView(R.id.lv_pull_to_refresh)
    private PullToRefreshListView lvPullToRefresh;
    @InjectView(R.id.loadingView)
    private LoadingView loadingView;
    private List<CollectedJob> collectedJobs = new ArrayList<>();
    private CollectJobLvAdapter collectJobLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_job);
        context = this;
        setLeftTitle("返回");
        setTitle("我的收藏");
        initListview();
    }

    private void initListview() {
        // The header proxy (start only) and the footer proxy (end only) get separate labels
        // because the list pulls both ways.
        lvPullToRefresh.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setPullLabel("");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载更多");

        lvPullToRefresh.setOnRefreshListener(this);
        collectJobLvAdapter = new CollectJobLvAdapter(this);
        lvPullToRefresh.getRefreshableView().setAdapter(collectJobLvAdapter);
        // With Mode BOTH, pulling at either end calls onRefresh.
        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // Delayed 500 ms so the automatic refresh (the header, then onRefresh and getData) starts
        // after layout.
        lvPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvPullToRefresh.setRefreshing();
                onRefresh(lvPullToRefresh);
            }
        }, 500);
        loadingView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing is restarted from the fault view; refreshList also brings the list
                // back into view.
                refreshList();
            }
        });


    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        getData();
    }

    /**
     * The loading view and the list are shown one at a time: true shows the loading view, false
     * shows the list.
     */
    private void showLoadingview(boolean isshow) {
        if (isshow) {
            loadingView.setVisibility(View.VISIBLE);
            lvPullToRefresh.setVisibility(View.GONE);

        } else {
            loadingView.setVisibility(View.GONE);
            lvPullToRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void refreshList() {
        lvPullToRefresh.setRefreshing();
        onRefresh(lvPullToRefresh);
        // The list is made visible again so its refresh indicator shows while the request runs.
        showLoadingview(false);
    }

    private void getData() {
        // A logged-in user is required here; getLoginUser().getId() is called with no check.
        String userId = String.valueOf(AccountUtils.getLoginUser().getId());
        MycenterModel model = new MycenterModel();
        // The fixed arguments "1" and "1000" make every refresh send the same request and replace
        // the whole list rather than add to it.
        model.queryCollectJobs(userId, "1", "1000", new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                // The refresh indicator is stopped first in both callbacks, so it never stays
                // spinning whatever the outcome.
                lvPullToRefresh.onRefreshComplete();
                collectedJobs = (List<CollectedJob>) res;
                if (collectedJobs != null && collectedJobs.size() != 0) {
                    showLoadingview(false);
                    collectJobLvAdapter.set(collectedJobs);
                } else {
                    showLoadingview(true);
                    // The flag separates the two fault states: true after an empty or null result,
                    // false after a failed request.
                    loadingView.showFaultView(true);
                }

            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                lvPullToRefresh.onRefreshComplete();
                showLoadingview(true);
                loadingView.showFaultView(false);
            }
        });
    }
}
