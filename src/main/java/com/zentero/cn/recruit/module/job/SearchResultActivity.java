/*
 * Shows paged job results for a keyword and optional city, experience and education filters passed
 * in as extras, in a pull-to-refresh list. Pulling down, changing the sort or confirming the
 * filters sets page to 1 and starts a LoadData task, and pulling up moves to the next page.
 * LoadData reads the keyword argument plus the activity's current filter, sort and page fields. It
 * then replaces or appends the adapter data, or shows the LoadingView on an empty first page or a
 * failure. Filter choices in the SearchView panel only take effect when Done copies them into the
 * fields.
 */
package com.zentero.cn.recruit.module.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.adapter.JobListAdapter;
import com.zentero.cn.recruit.bean.JobInfo;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.requestHandler.JobService;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.LoadingView;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class SearchResultActivity extends RoboForActionBarActivity implements
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String KEY_WORD = "keyword";
    public static final String KEY_CITY = "city";
    public static final String KEY_EXPER = "exper";
    public static final String KEY_EDU = "edu";

    @InjectView(R.id.lv_pull_to_refresh)
    private PullToRefreshListView lvPullToRefresh;
    @InjectView(R.id.loading_view)
    private LoadingView loadingView;
    //筛选排序
    //最新排序
    @InjectView(R.id.ll_new_sort)
    private View ll_new_sort;
    //薪水排序
    @InjectView(R.id.ll_wage_sort)
    private View ll_wage_sort;
    //筛选
    @InjectView(R.id.ll_filtrate)
    private View ll_filtrate;
    //筛选弹窗
    @InjectView(R.id.ll_search)
    private View ll_search;
    //搜索条件
    @InjectView(R.id.view_search)
    private SearchView view_search;
    //筛选按钮
    @InjectView(R.id.btn_reset)
    private View btn_reset;
    @InjectView(R.id.btn_done)
    private View btn_done;

    /**
     * Page number of the latest request, starting at 1; pull-down sets it to 1 and pull-up
     * increments it before each LoadData starts.
     */
    private int page;
    private JobListAdapter jobListAdapter;
    /**
     * Sort key sent to findJobs, either "createTime" or "wage", set only by setSort.
     */
    private String sort;

    /**
     * Required extra, which SearchJobActivity always supplies. The three filters below are
     * optional and stay null when absent, and setFilterValue later overwrites them.
     */
    @InjectExtra(KEY_WORD)
    private String keyword;//搜索关键字
    @InjectExtra(optional = true, value = KEY_CITY)
    private String city;//城市
    @InjectExtra(optional = true, value = KEY_EXPER)
    private String exper;//经验
    @InjectExtra(optional = true, value = KEY_EDU)
    private String edu;//学历

    @Inject
    private JobService jobService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setLeftTitle("返回");
        setTitle("搜索结果");
        initListview();
        ll_filtrate.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Init listview.
     */
    private void initListview() {
        lvPullToRefresh.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setPullLabel("");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvPullToRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载更多");

        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        lvPullToRefresh.setOnRefreshListener(this);
        lvPullToRefresh.setOnItemClickListener(this);

        jobListAdapter = new JobListAdapter(this);
        lvPullToRefresh.getRefreshableView().setAdapter(jobListAdapter);
        // The first load shows the header with setRefreshing() (which calls no listener) and runs
        // onPullDownToRefresh, which resets page to 1. It is delayed by 1000 ms after setup.
        lvPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvPullToRefresh.setRefreshing();
                onPullDownToRefresh(lvPullToRefresh);
            }
        }, 1000);

        ll_new_sort.setOnClickListener(this);
        ll_wage_sort.setOnClickListener(this);
        // Called once here to pick the starting order: unless the layout already marks ll_new_sort
        // as selected, this selects newest first with sort "createTime".
        setSort();

        // Pre-fills the filter panel from the intent extras so it opens showing the filters this
        // search already uses; the argument order matches setSelected's (city, exper, edu).
        view_search.setSelected(city, exper, edu);
        btn_reset.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        loadingView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvPullToRefresh.setRefreshing();
                onPullDownToRefresh(lvPullToRefresh);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Every load first hides the LoadingView and shows the list, so a retry after an empty or
        // failed first page brings the list back.
        showLoadingview(false);
        page = 1;
        new LoadData().execute(keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        showLoadingview(false);
        // The page is advanced before the request, e.g. from 2 to 3, and LoadData reads the new
        // value when it runs.
        page++;
        new LoadData().execute(keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions reported by the pull-to-refresh list are one ahead of the adapter's data, so
        // position 1 maps to the first job.
        JobInfo jobInfo = jobListAdapter.getDatas().get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("jobId", jobInfo.getJobId());
        ActivityUtil.goActivity(this, JobDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        //筛选按钮
        if (v == ll_filtrate) {
            setFilter();
        } else if (v == ll_new_sort || v == ll_wage_sort) {//排序按钮
            // setSort flips the order whichever of the two buttons was tapped, and the list then
            // reloads from page 1 with the new sort.
            setSort();
            lvPullToRefresh.setRefreshing();
            onPullDownToRefresh(lvPullToRefresh);
        } else if (v == btn_reset) {
            // Reset only clears the SearchView's selections; the city, exper and edu fields keep
            // their values until Done copies the cleared choices in.
            view_search.reset();
        } else if (v == btn_done) {
            setFilterValue();
        }
    }

    /**
     * 设置筛选后的数据
     */
    private void setFilterValue() {
        // A null selection clears the matching field, so findJobs receives null for any filter
        // left unset.
        Pickers cityPickers = view_search.getCitySelected();
        Pickers experPickers = view_search.getExperSelected();
        Pickers eduPickers = view_search.getEducationSelected();
        if (cityPickers != null) {
            city = cityPickers.getShowId();
        } else {
            city = null;
        }
        if (experPickers != null) {
            exper = experPickers.getShowId();
        } else {
            exper = null;
        }
        if (eduPickers != null) {
            edu = eduPickers.getShowId();
        } else {
            edu = null;
        }
        // setFilter toggles the panel's visibility, so this call closes the panel when it is open.
        setFilter();
        lvPullToRefresh.setRefreshing();
        onPullDownToRefresh(lvPullToRefresh);
    }

    /**
     * 筛选按钮状态
     */
    private void setFilter() {

        if (ll_search.getVisibility() == View.VISIBLE) {
            ll_search.setVisibility(View.GONE);
        } else {
            ll_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 排序按钮状态
     */
    private void setSort() {
        // If newest first is selected, this switches to wage order; otherwise, including when
        // neither button is selected, it selects newest first.
        if (ll_new_sort.isSelected()) {
            ll_wage_sort.setSelected(true);
            ll_new_sort.setSelected(false);
            sort = "wage";
        } else {
            ll_wage_sort.setSelected(false);
            ll_new_sort.setSelected(true);
            sort = "createTime";
        }
    }

    /**
     * 在有内容和无内容之间切換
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

    /**
     * LoadData
     */
    class LoadData extends AppAsyncTask<Object, Void, List<JobInfo>> {
        @Override
        protected List<JobInfo> doExecute(Object... params) throws Exception {

            // params[0] is the keyword passed to execute. The filters, sort and page are read from
            // the activity's fields at run time, with a page size of 20, so they must be set
            // before execute is called.
            return jobService.findJobs(
                    params[0].toString(), city, exper, edu, sort, page, 20);
        }

        @Override
        protected void onResult(List<JobInfo> jobInfos) {
            // The refresh header or footer is closed on every result, empty or not, before the
            // data is handled.
            lvPullToRefresh.onRefreshComplete();

            if (null == jobInfos || jobInfos.size() == 0) {
                if (page == 1) {
                    // An empty first page leaves nothing to show, so the list is swapped for the
                    // fault view; it is passed true here and false on failure.
                    showLoadingview(true);
                    loadingView.showFaultView(true);

                } else {
                    AlertManager.toast(SearchResultActivity.this, "没有更多搜索职位啦");
                    // An empty later page means no more results, so only pull-down stays enabled
                    // until page 1 loads again.
                    lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                if (page == 1) {
                    // Page 1 replaces the adapter's data, which drops results from an earlier
                    // filter or sort, while later pages are appended.
                    jobListAdapter.set(jobInfos);
                    lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    jobListAdapter.add(jobInfos);
                }
            }
        }

        @Override
        protected void onFailure(HttpResponse<List<JobInfo>> response, Exception ex) {
            lvPullToRefresh.onRefreshComplete();
            // A failure on any page, not only the first, hides the list and shows the LoadingView
            // with false.
            showLoadingview(true);
            loadingView.showFaultView(false);
        }

    }
}
