/*
 * Robolectric tests of job browsing: home recommendations, latest-jobs paging, search with filters
 * and sort orders, job and company detail, collecting and liking, resume delivery, the company
 * video, favourites and image preview. Data comes from the server's seeded store. Each test
 * reaches a screen's adapter through its pull-to-refresh list with rows() and list(). It waits for
 * asynchronous loads with waitFor, and checks started activities with next(), which asserts their
 * class without waiting. The stored login user and the CategoryUtils caches are process-wide state
 * the screens read. A test that swaps a route restores the old handler in finally.
 */
package com.zentero.cn.recruit;

import static com.zentero.cn.recruit.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentero.cn.recruit.activity.ImagePreviewActivity;
import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.adapter.MyBaseAdapter;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.CategoryType;
import com.zentero.cn.recruit.bean.CollectedJob;
import com.zentero.cn.recruit.bean.CompanyInfo;
import com.zentero.cn.recruit.bean.JobInfo;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.bean.ResumeStatus;
import com.zentero.cn.recruit.fragment.HomeFragment;
import com.zentero.cn.recruit.fragment.LatestJobFragment;
import com.zentero.cn.recruit.module.company.CompanyDetailActivity;
import com.zentero.cn.recruit.module.company.CompanyJobActivity;
import com.zentero.cn.recruit.module.company.VideoViewActivity;
import com.zentero.cn.recruit.module.job.CollectJobActivity;
import com.zentero.cn.recruit.module.job.JobDetailActivity;
import com.zentero.cn.recruit.module.job.ResumeStatusActivity;
import com.zentero.cn.recruit.module.job.SearchJobActivity;
import com.zentero.cn.recruit.module.job.SearchResultActivity;
import com.zentero.cn.recruit.module.job.SearchView;
import com.zentero.cn.recruit.server.StandInServer;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.CategoryUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // A fresh server for every test; its store and seed JSON also open companies directly in
        // openCompany.
        server = TestServer.start();
    }

    @Test
    public void homeListsRecommendedJobsAndOpensSearch() {
        // No user is logged in here, and the home screen still lists recommended jobs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, HomeFragment.class).getView();
        MyBaseAdapter<RecommandJD> rows = rows(home);
        // The first page of recommendations holds ten rows.
        waitFor(() -> rows.getCount() == 10);
        // A null convertView inflates a new row. The same row is passed back below as convertView,
        // to check how recycling handles the logo.
        View row = rows.getView(0, null, null);
        assertEquals(rows.getItem(0).getJobName(), text(row, R.id.tv_jobname));
        // The row, recycled for a job without a logo, shows the default logo, not the last company's.
        ImageView logo = (ImageView) row.findViewById(R.id.iv_head);
        // Waits first for the loaded logo to replace the default, so the later check can't pass on
        // a default left from inflation.
        waitFor(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.logo_default);
        // Item 1 goes through Gson without logoPath, giving a job with no logo. The recycled row
        // is then rebound to that job.
        JsonObject noLogo = new Gson().toJsonTree(rows.getItem(1)).getAsJsonObject();
        noLogo.remove("logoPath");
        rows.getDatas().set(1, new Gson().fromJson(noLogo, RecommandJD.class));
        rows.getView(1, row, null);
        assertEquals(R.drawable.logo_default, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The category caches the pickers read were filled at start.
        assertEquals(5, CategoryUtils.getAllOrdBasicCategoryMap().get(CategoryType.QS_EDU.getCacheId()).size());
        assertEquals(6, CategoryUtils.getAllAreaCodeMap().get(520000).size());

        // Position 1 because the pull-to-refresh list adds a header at 0, so this is adapter item
        // 0, as the next assertion checks.
        list(home).performItemClick(null, 1, 0);
        assertEquals((int) rows.getItem(0).getId(), next(main, JobDetailActivity.class).getIntExtra("jobId", 0));
        // The search box doesn't take input here; tapping it opens SearchJobActivity.
        home.findViewById(R.id.et_search).performClick();
        next(main, SearchJobActivity.class);
    }

    @Test
    public void latestJobsPageUntilNoMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_latest).performClick();
        LatestJobFragment latest = fragment(main, LatestJobFragment.class);
        PullToRefreshListView lv = (PullToRefreshListView) latest.getView().findViewById(R.id.lv_pull_to_refresh);
        MyBaseAdapter<RecommandJD> rows = rows(latest.getView());
        // The first page of the latest tab holds 15 jobs.
        waitFor(() -> rows.getCount() == 15);
        assertEquals("Java开发工程师", rows.getItem(0).getJobName());

        // Each pull-up fetches the next page, 15 + 10 = 25. The next pull-up finds nothing, shows
        // a toast, keeps 25 rows and turns pull-up off, leaving only PULL_FROM_START.
        latest.onPullUpToRefresh(lv);
        waitFor(() -> rows.getCount() == 25);
        latest.onPullUpToRefresh(lv);
        waitFor(() -> "没有更多最新职位啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, rows.getCount());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lv.getMode());

        // Pulling down reloads page 1 and turns pull-up back on.
        latest.onPullDownToRefresh(lv);
        waitFor(() -> rows.getCount() == 15);
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
    }

    @Test
    public void searchFiltersAndSorts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search pickers read both category caches, so the test waits until both are filled
        // before opening them.
        waitFor(() -> CategoryUtils.getAllOrdBasicCategoryMap() != null && CategoryUtils.getAllAreaCategoryMap() != null);
        fragment(main, HomeFragment.class).getView().findViewById(R.id.et_search).performClick();
        SearchJobActivity search = Robolectric.buildActivity(SearchJobActivity.class,
                next(main, SearchJobActivity.class)).setup().get();
        SearchView filters = (SearchView) search.findViewById(R.id.view_search);
        // The city picker opens in its own window. The last view the window manager holds is that
        // popup, and its tv_ok confirms the preselected city.
        filters.findViewById(R.id.btn_city).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(search.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.tv_ok).performClick();
        Pickers city = filters.getCitySelected();
        // The button shows the picked city's label, and its id goes into the results intent.
        assertEquals(city.getShowConetnt(), ((TextView) filters.findViewById(R.id.btn_city)).getText().toString());
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.setText("开发");
        // The IME search action starts SearchResultActivity with the keyword and city, then
        // finishes the search screen.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = next(search, SearchResultActivity.class);
        assertEquals("开发", results.getStringExtra(SearchResultActivity.KEY_WORD));
        assertEquals(city.getShowId(), results.getStringExtra(SearchResultActivity.KEY_CITY));
        assertTrue(search.isFinishing());

        // Guiyang (its districts included), bachelor's degree: newest first, then best paid first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.KEY_WORD, "开发").putExtra(SearchResultActivity.KEY_CITY, "520100")
                .putExtra(SearchResultActivity.KEY_EDU, "43");
        // Built straight from an intent, so the city and education filters are fixed whatever the
        // picker chose.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        MyBaseAdapter<JobInfo> rows = rows(result.getWindow().getDecorView());
        List<String> newest = Arrays.asList("Java开发工程师", "Android开发工程师", "Java开发实习生", "Java开发工程师（支付）");
        // The first page already holds all four matches, so the pull-up below finds no more and
        // turns pull-up off.
        waitFor(() -> names(rows).equals(newest));
        PullToRefreshListView lv = (PullToRefreshListView) result.findViewById(R.id.lv_pull_to_refresh);
        result.onPullUpToRefresh(lv);
        waitFor(() -> "没有更多搜索职位啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lv.getMode());
        // Another order reloads page 1 and turns pull-up back on.
        result.findViewById(R.id.ll_wage_sort).performClick();
        List<String> bestPaid = Arrays.asList("Android开发工程师", "Java开发工程师（支付）", "Java开发工程师", "Java开发实习生");
        waitFor(() -> names(rows).equals(bestPaid));
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());

        // The filter panel, reset and done buttons clear the city and education filters. The
        // keyword alone then matches six jobs, and the search bar is hidden.
        result.findViewById(R.id.ll_filtrate).performClick();
        result.findViewById(R.id.btn_reset).performClick();
        result.findViewById(R.id.btn_done).performClick();
        waitFor(() -> rows.getCount() == 6);
        assertEquals(View.GONE, result.findViewById(R.id.ll_search).getVisibility());

        // With no cities known, a city passed in is left unset.
        CategoryUtils.setAllAreaCategoryMap(new HashMap<Integer, AreaCategory>());
        // Only setup is run, because the toast appears while the screen starts. The empty area map
        // is left in CategoryUtils afterwards.
        Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        assertEquals("找不到省份城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobDetailShowsJobAndItsCompany() throws Exception {
        // openJob returns once the company line is filled, that is, after both the job answer and
        // the company answer.
        JobDetailActivity detail = openJob(101);
        assertEquals("Java开发工程师", text(detail, R.id.tv_job_name));
        assertEquals("8000-12000", text(detail, R.id.tv_wage));
        assertEquals("贵阳云创科技有限公司", text(detail, R.id.tv_company_name));
        // The company line joins four company fields with slashes.
        assertEquals("计算机/互联网/民营企业/100-499人", text(detail, R.id.tv_company_info));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_auth).getVisibility());

        // The address opens an image preview of a map whose URL carries the company's coordinates.
        detail.findViewById(R.id.tv_addr).performClick();
        assertTrue(next(detail, ImagePreviewActivity.class).getStringExtra("imgpath").contains("center=106.645,26.646"));
        detail.findViewById(R.id.rl_company).performClick();
        assertEquals(1, (int) company(next(detail, CompanyJobActivity.class)).getId());
        detail.findViewById(R.id.iv_logo).performClick();
        Intent toCompany = next(detail, CompanyDetailActivity.class);
        // Fetches the logo URL from the server to prove it serves a PNG with a non-empty body.
        assertTrue(TestServer.fetch(company(toCompany).getLogo(), "image/png").length > 0);
        CompanyDetailActivity companyDetail = Robolectric.buildActivity(CompanyDetailActivity.class, toCompany).setup().get();
        companyDetail.findViewById(R.id.tv_jobs).performClick();
        assertEquals("贵阳云创科技有限公司", company(next(companyDetail, CompanyJobActivity.class)).getCompanyName());

        // The same screen given a job without a company forgets the earlier one: no resume goes
        // to the earlier company.
        LoginInfo user = TestServer.loggedInUser();
        // A resume id lets the user deliver, so the click at the end reaches the company check
        // instead of the resume check.
        user.setResumeId(user.getId());
        AccountUtils.setLoginUser(user);
        // A controller keeps the same activity alive, so newIntent can feed it a second job.
        ActivityController<JobDetailActivity> page = Robolectric.buildActivity(JobDetailActivity.class, jobIntent(101)).setup();
        waitFor(() -> page.get().findViewById(R.id.rl_company).getVisibility() == View.VISIBLE);
        // A one-element array lets the lambda call the handler it replaced. route() returns that
        // handler after the lambda is made, and the lambda reads it only when a request arrives.
        StandInServer.Handler[] jobRoute = new StandInServer.Handler[1];
        jobRoute[0] = server.route("GET /rest/company/findJobs/:id", req -> {
            JsonObject job = (JsonObject) jobRoute[0].handle(req);
            job.remove("companyId");
            return job;
        });
        try {
            // Job 104 now arrives without companyId, and the same screen hides its company block.
            page.newIntent(jobIntent(104));
            waitFor(() -> page.get().findViewById(R.id.rl_company).getVisibility() == View.GONE);
        } finally {
            server.route("GET /rest/company/findJobs/:id", jobRoute[0]);
        }
        // Delivery is refused with a toast and nothing is sent to the company shown earlier.
        page.get().findViewById(R.id.bt_pull).performClick();
        assertEquals("职位或公司数据不完整", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectAndLikeNeedLoginAndAreStoredPerUser() {
        // Not logged in: the star only shows the login tip and makes no request.
        JobDetailActivity detail = openJob(103);
        ImageView star = (ImageView) detail.findViewById(R.id.iv_star);
        star.performClick();
        assertEquals(detail.getString(R.string.unlogin_tips), ShadowToast.getTextOfLatestToast());

        TestServer.loggedInUser();
        star.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once collected, the star stops taking clicks.
        assertFalse(star.isClickable());
        detail.findViewById(R.id.iv_thumbnail).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        // The same job from a list row: the server already holds this user's favourite and like.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View latest = fragment(main, LatestJobFragment.class).getView();
        MyBaseAdapter<RecommandJD> rows = rows(latest);
        waitFor(() -> rows.getCount() > 0);
        int position = 0;
        // Finds job 103's position in the loaded page of latest jobs.
        while (rows.getItem(position).getId() != 103) {
            position++;
        }
        View row = rows.getView(position, null, null);
        row.findViewById(R.id.iv_star).performClick();
        waitFor(() -> "您已收藏过该职位".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.iv_thumbnail).performClick();
        waitFor(() -> "您已点过赞".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deliveredResumeShowsInResumeStatus() {
        JobDetailActivity detail = openJob(102);
        // The checks come in order: no user, then no resume id, then success in a dialog. A second
        // delivery of the same job is refused by the server.
        detail.findViewById(R.id.bt_pull).performClick();
        assertEquals("请登陆系统才能投递简历", ShadowToast.getTextOfLatestToast());
        LoginInfo user = TestServer.loggedInUser();
        detail.findViewById(R.id.bt_pull).performClick();
        assertEquals("请完善简历才能投递简历", ShadowToast.getTextOfLatestToast());

        user.setResumeId(user.getId());
        AccountUtils.setLoginUser(user);
        detail.findViewById(R.id.bt_pull).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("投递简历成功"));
        detail.findViewById(R.id.bt_pull).performClick();
        waitFor(() -> "您已投递过该职位".equals(ShadowToast.getTextOfLatestToast()));

        ResumeStatusActivity status = Robolectric.buildActivity(ResumeStatusActivity.class).setup().get();
        MyBaseAdapter<ResumeStatus> rows = rows(status.getWindow().getDecorView());
        // The job delivered above is the only row in the resume status list.
        waitFor(() -> rows.getCount() == 1);
        View row = rows.getView(0, null, null);
        assertEquals("Android开发工程师", text(row, R.id.tv_jobname));
        assertEquals("未查看", text(row, R.id.tv_status));
        // Position 1 again skips the list header.
        list(status.getWindow().getDecorView()).performItemClick(null, 1, 0);
        assertEquals(102, next(status, JobDetailActivity.class).getIntExtra("jobId", 0));
    }

    @Test
    public void companyPageListsJobsAndPlaysVideo() {
        // The company at seed index 0 has seven jobs and a video.
        CompanyJobActivity page = openCompany(0);
        ListView jobs = (ListView) page.findViewById(R.id.lv_pull_to_refresh);
        waitFor(() -> jobs.getAdapter().getCount() == 7 && page.findViewById(R.id.tv_view_video).getVisibility() == View.VISIBLE);
        // This screen's list is used as a plain ListView, so position 0 is the first job.
        jobs.performItemClick(null, 0, 0);
        assertEquals(101, next(page, JobDetailActivity.class).getIntExtra("jobId", 0));

        page.findViewById(R.id.tv_view_video).performClick();
        Intent video = next(page, VideoViewActivity.class);
        // The video URL is the company's upload path, which the player then loads unchanged.
        assertTrue(video.getStringExtra(VideoViewActivity.VIDEO_CONTENT).endsWith("/upload/company/1/intro.mp4"));
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        WebView web = (WebView) player.findViewById(R.id.wb_msg_detail);
        assertEquals(video.getStringExtra(VideoViewActivity.VIDEO_CONTENT), shadowOf(web).getLastLoadedUrl());
        // A link that no app opens is left alone.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchscheme://page"));
        // Back steps through the page's history first, and only then closes the screen.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("about:blank");
        back(player);
        assertFalse(player.isFinishing());
        back(player);
        assertTrue(player.isFinishing());

        // A company without a video hides the link.
        CompanyJobActivity noVideo = openCompany(1);
        // The company at index 1 has six jobs and no video, so the link is hidden and a click only
        // shows a toast.
        waitFor(() -> ((ListView) noVideo.findViewById(R.id.lv_pull_to_refresh)).getAdapter().getCount() == 6);
        assertEquals(View.GONE, noVideo.findViewById(R.id.tv_view_video).getVisibility());
        noVideo.findViewById(R.id.tv_view_video).performClick();
        assertEquals("公司视频还未上架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListOpensAndLongPressUncollects() {
        LoginInfo user = TestServer.loggedInUser();
        JobDetailActivity detail = openJob(119);
        // Collecting job 119 gives the favourites list exactly one row.
        detail.findViewById(R.id.iv_star).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        CollectJobActivity favourites = Robolectric.buildActivity(CollectJobActivity.class).setup().get();
        MyBaseAdapter<CollectedJob> rows = rows(favourites.getWindow().getDecorView());
        waitFor(() -> rows.getCount() == 1);
        View row = rows.getView(0, null, null);
        assertEquals("财务分析师", text(row, R.id.tv_jobname));
        // Tapping a row opens that job.
        row.performClick();
        assertEquals(119, next(favourites, JobDetailActivity.class).getIntExtra("jobId", 0));

        // A long press uncollects the job: the row disappears, and the empty list shows the
        // loading view again.
        row.performLongClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getCount() == 0);
        waitFor(() -> favourites.findViewById(R.id.loadingView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void imagePreviewClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.IMG_PATH, System.getProperty("recruit.host") + "/upload/company/1/show1.png");
        // Volley NetworkDispatcher threads are counted before and after, so a separately created
        // request queue would show up as extra threads.
        long dispatchers = volleyDispatchers();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ImageView image = (ImageView) preview.findViewById(R.id.ivshow);
        waitFor(() -> image.getDrawable() != null);
        // The image comes through the app's own request queue: no new dispatcher threads.
        assertEquals(dispatchers, volleyDispatchers());
        // A down and an up 50 ms apart at the image's centre make a tap, which closes the preview.
        long now = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(preview::isFinishing);
    }

    private static Intent jobIntent(int jobId) {
        return new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobId", jobId);
    }

    /**
     * Counts only live threads that are Volley dispatchers among all the JVM's threads.
     */
    private static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private JobDetailActivity openJob(int jobId) {
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, jobIntent(jobId)).setup().get();
        // Waits until the company line has text, so callers see both the job and its company
        // filled in.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_company_info)).length() > 0);
        return detail;
    }

    private CompanyJobActivity openCompany(int index) {
        // Reads the company straight from the server's seed JSON, so the intent carries the same
        // data the server holds.
        CompanyInfo company = new Gson().fromJson(server.store.seed.getAsJsonArray("companies").get(index), CompanyInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyJobActivity.class)
                .putExtra(CompanyJobActivity.COMPANY_INFO, company);
        return Robolectric.buildActivity(CompanyJobActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type, hidden or not. It fails with the class as the
        // message if the manager holds none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private static void back(Activity activity) {
        // A down followed by an up is the pair an activity treats as one back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static ListView list(View root) {
        // The inner ListView of the pull-to-refresh wrapper; its adapter may be wrapped to add the
        // header.
        return ((PullToRefreshListView) root.findViewById(R.id.lv_pull_to_refresh)).getRefreshableView();
    }

    /** The screen's own adapter behind the pull-to-refresh header. */
    @SuppressWarnings("unchecked")
    private static <T> MyBaseAdapter<T> rows(View root) {
        // When the list has headers, a HeaderViewListAdapter wraps the screen's adapter and is
        // unwrapped here; otherwise the adapter is returned as it is. The cast is unchecked, so
        // the caller's T must match the screen's rows.
        Adapter adapter = list(root).getAdapter();
        return (MyBaseAdapter<T>) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    private static List<String> names(MyBaseAdapter<JobInfo> rows) {
        List<String> names = new ArrayList<String>();
        for (JobInfo job : rows.getDatas()) {
            names.add(job.getJobName());
        }
        return names;
    }

    private static Intent next(Activity from, Class<?> to) {
        // Unlike AccountTest's next(), this doesn't wait: the start must already be queued when it
        // is called, and its class must match.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static CompanyInfo company(Intent intent) {
        return (CompanyInfo) intent.getSerializableExtra(CompanyJobActivity.COMPANY_INFO);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Reads a TextView's text as a String, so assertions compare plain strings.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
