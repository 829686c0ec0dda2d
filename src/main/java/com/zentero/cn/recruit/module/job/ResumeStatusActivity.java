/*
 * Lists the logged-in user's resume submissions and their status in a pull-to-refresh list, and
 * opens the job detail screen for a tapped row. No data is loaded in onCreate; a delayed refresh
 * starts the first load. Every pull, in either direction, and every tap on the loading view calls
 * getData, which requests page "1" with size "1000" and replaces the whole list. An empty result
 * or a failure hides the list and shows the loading view in one of two fault states.
 * resumeStatuses keeps the last result and is used to resolve item clicks.
 */
package com.zentero.cn.recruit.module.job;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.ResumestatusLvAdapter;
import com.zentero.cn.recruit.bean.ResumeStatus;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class ResumeStatusActivity extends RoboForActionBarActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.lv_pull_to_refresh)
    private PullToRefreshListView lvPullToRefresh;
    @InjectView(R.id.loadingView)
    private LoadingView loadingView;

    private ResumestatusLvAdapter resumestatusLvAdapter;
    /**
     * Replaced by each successful load; onItemClick indexes into it, so it must match what the
     * adapter shows.
     */
    private List<ResumeStatus> resumeStatuses = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumestatus);
        context = this;
        setLeftTitle("返回");
        setTitle("简历状态");
        initListview();
    }

    private void initListview() {

        // These labels change the text of the pull-down header and the pull-up footer; both still
        // trigger the same full reload.
        lvPullToRefresh.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");

        lvPullToRefresh.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setPullLabel("");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载更多");

        lvPullToRefresh.setOnRefreshListener(this);
        resumestatusLvAdapter = new ResumestatusLvAdapter(this);
        lvPullToRefresh.getRefreshableView().setAdapter(resumestatusLvAdapter);

        // With BOTH mode, pulling down and pulling up both call onRefresh. There is no paging, so
        // each pull reloads everything.
        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

        // There is no other initial load. After 500 ms the refreshing header is shown and
        // onRefresh calls getData.
        lvPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvPullToRefresh.setRefreshing();
                onRefresh(lvPullToRefresh);
            }
        }, 500);
        lvPullToRefresh.setOnItemClickListener(this);
        loadingView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
    }

    /**
     * The list is shown at once, while getData's callback later decides whether to swap it for the
     * loading view again.
     */
    public void refreshList() {
        // Puts the list back into the refreshing state, reloads it, and shows the list in place
        // of the loading view.
        lvPullToRefresh.setRefreshing();
        onRefresh(lvPullToRefresh);
        showLoadingview(false);
    }

    private void getData() {
        String userId = String.valueOf(AccountUtils.getLoginUser().getId());
        // Page "1" with size "1000" fetches the entire history in one request.
        new MycenterModel().queryResumeStatus(userId, "1", "1000", new RequestListener() {
            @Override
            public void onSuccess(Object res) {
                lvPullToRefresh.onRefreshComplete();
                resumeStatuses = (List<ResumeStatus>) res;
                // An empty or null result calls showFaultView with true, while a failed request
                // (below) calls it with false.
                if (resumeStatuses == null || resumeStatuses.size() == 0) {
                       showLoadingview(true);
                        loadingView.showFaultView(true);
                } else {
                    showLoadingview(false);
                    resumestatusLvAdapter.set(resumeStatuses);
                }
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                // onRefreshComplete runs in both callbacks, so the refreshing indicator always
                // stops.
                lvPullToRefresh.onRefreshComplete();
                showLoadingview(true);
                loadingView.showFaultView(false);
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
     * Shows exactly one of the loading view and the list; the other is set to GONE.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list index is one less than the click position. For example, position 1 maps to
        // resumeStatuses.get(0).
        ResumeStatus resumeStatus = resumeStatuses.get(position-1);
        Bundle bundle = new Bundle();
        // A job id of 0 means no job is linked, so a toast is shown instead of opening the job
        // detail screen.
        if (resumeStatus.getJobId() == 0) {
            AlertManager.toast(this, "职位信息为空");
        } else {
            bundle.putSerializable("jobId", resumeStatus.getJobId());
            ActivityUtil.goActivity(this,JobDetailActivity.class,bundle);
        }
    }
}
