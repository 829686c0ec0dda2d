/*
 * Hosts six tabs, each backed by its own stack of fragments that all live in one container, and
 * only the top fragment of the selected tab is visible. onCreate adds every root hidden; checking
 * the first tab then runs onCheckedChanged, which records the tab index and shows that tab's top.
 * Pushing through addStack, popping through removeFromStack and showing through showTopfragment
 * all go through commit. commit runs each transaction at once unless another is already running.
 * Startup also fires four category requests whose results are stored in CategoryUtils.
 */
package com.zentero.cn.recruit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.JobCategory;
import com.zentero.cn.recruit.bean.MajorCategory;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.fragment.BeansCourseFragment;
import com.zentero.cn.recruit.fragment.BeansEvaluateFragment;
import com.zentero.cn.recruit.fragment.HomeFragment;
import com.zentero.cn.recruit.fragment.IFragmentStackManage;
import com.zentero.cn.recruit.fragment.LatestJobFragment;
import com.zentero.cn.recruit.fragment.MsgFragment;
import com.zentero.cn.recruit.fragment.StudyReportFragment;
import com.zentero.cn.recruit.module.login.view.UsercenterFragment;
import com.zentero.cn.recruit.module.mycenter.MycenterModel;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.CategoryUtils;
import com.zentero.cn.recruit.view.MyCenterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The main screen: one tab per root fragment, each tab with its own fragment stack.
 */
public class MainActivity extends RoboForActionBarActivity implements IFragmentStackManage,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Parallel to TAB_TITLES and to the root order in onCreate: position i in each array is tab i
     * and stack i, so a new tab must take the same position in all three.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_latest, R.id.tab_course,
            R.id.tab_evaluate, R.id.tab_report, R.id.tab_mine};
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_latest, R.string.tab_course,
            R.string.tab_evaluate, R.string.tab_report, R.string.tab_mine};

    /**
     * One stack per tab, indexed like TAB_IDS; the bottom element is the tab's root and the top is
     * the fragment shown when that tab is selected.
     */
    private final List<Stack<Fragment>> stacks = new ArrayList<Stack<Fragment>>();
    /**
     * Index of the selected tab; it starts at 0 and only onCheckedChanged changes it.
     */
    private int currentIndex;
    /**
     * True while commit runs a transaction synchronously, so a transaction begun from inside that
     * one is posted instead of run at once.
     */
    private boolean committing;
    /**
     * Root of the last tab, kept as a field so showTopfragment can recognise it by identity and
     * onResume can reach its view.
     */
    private final MsgFragment msgFragment = new MsgFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setLeftCircleImg(R.drawable.ic_default_person, true);
        Fragment[] roots = {new HomeFragment(), new LatestJobFragment(), new BeansCourseFragment(),
                new BeansEvaluateFragment(), new StudyReportFragment(), msgFragment};
        // Each stack must exist before addStack pushes into it; every root is added hidden, so
        // nothing shows until a tab is checked.
        for (int i = 0; i < roots.length; i++) {
            stacks.add(new Stack<Fragment>());
            addStack(roots[i], i);
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener is set before check, so checking the first tab runs onCheckedChanged, which
        // selects index 0 and shows the home root; the stacks must already be filled by then.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(TAB_IDS[0]);
        loadCategories();
    }

    /**
     * Fills the category caches (CategoryUtils) that the job search and resume pickers read.
     */
    @SuppressWarnings("unchecked")
    private void loadCategories() {
        MycenterModel model = new MycenterModel();
        // The four requests are independent and may finish in any order. Each success callback
        // stores its list in CategoryUtils and, for basic, area and job categories, passes the
        // same list to a second CategoryUtils call. The casts assume each query answers with a
        // list of the matching bean.
        model.queryBasicCategory(new CategoryListener() {
            @Override
            public void onSuccess(Object res) {
                CategoryUtils.setBasicCategorys((List<BasicCategory>) res);
                CategoryUtils.basicCategoryHandle((List<BasicCategory>) res);
            }
        });
        model.queryAreaCategory(new CategoryListener() {
            @Override
            public void onSuccess(Object res) {
                CategoryUtils.setAreaCategorys((List<AreaCategory>) res);
                CategoryUtils.categoryPlace((List<AreaCategory>) res);
            }
        });
        model.queryJobCategory(new CategoryListener() {
            @Override
            public void onSuccess(Object res) {
                CategoryUtils.setJobCategorys((List<JobCategory>) res);
                CategoryUtils.jobCategorysHandler((List<JobCategory>) res);
            }
        });
        model.queryMajorCategory(new CategoryListener() {
            @Override
            public void onSuccess(Object res) {
                // Major categories are only stored; no second processing step runs for them.
                CategoryUtils.setMajorCategorys((List<MajorCategory>) res);
            }
        });
    }

    /** A category list that fails to load keeps what the cache held. */
    private abstract static class CategoryListener implements RequestListener<Object> {
        @Override
        public void onFail(HttpResponse<Object> response, Exception ex) {
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not in TAB_IDS, such as the -1 a cleared RadioGroup reports, matches nothing and
        // leaves the tab and title unchanged.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                currentIndex = i;
                setTitle(TAB_TITLES[i]);
                showTopfragment(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The root at the bottom is never popped; with one fragment left, back falls through to
        // the default behaviour. For example, a stack of home plus a pushed user center pops the
        // user center and shows home again.
        if (stacks.get(currentIndex).size() > 1) {
            removeFromStack(currentIndex);
            showTopfragment(currentIndex);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getView stays null until the mine tab's fragment has built its view, and myCenterView
        // dereferences it, so this guard keeps onResume from reaching it too early.
        if (msgFragment.getView() != null) {
            myCenterView().showUserinfo();
        }
    }

    /** The my-center panel of the "mine" tab, joined to this screen. */
    private MyCenterView myCenterView() {
        // Looked up anew on every call and joined to this activity each time; callers must make
        // sure msgFragment already has a view.
        MyCenterView myCenterView = (MyCenterView) msgFragment.getView().findViewById(R.id.my_center_view);
        myCenterView.setMainActivity(this);
        return myCenterView;
    }

    /** The user center for a logged-in user; otherwise what the panel's rows do without one. */
    @Override
    public void onLeftIconClick() {
        MyCenterView myCenterView = myCenterView();
        // Without a login nothing is pushed; the panel's logout runs after the toast.
        if (!myCenterView.isLogin()) {
            AlertManager.toast(this, "你还未登录，请先登录");
            myCenterView.logout();
            return;
        }
        // The user center goes onto the selected tab's stack, so back returns to whatever that tab
        // showed before.
        addStack(new UsercenterFragment(), currentIndex);
        showTopfragment(currentIndex);
    }

    /** Once the screen is finishing, a fragment that opens another from its teardown changes nothing. */
    @Override
    public void addStack(Fragment fragment, int index) {
        if (isFinishing()) {
            return;
        }
        // The push comes before the transaction so the stack and the container agree; the fragment
        // stays hidden until showTopfragment shows it, which callers run next.
        stacks.get(index).push(fragment);
        commit(getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                .hide(fragment));
    }

    @Override
    public void removeFromStack(int index) {
        // Pops and removes the top of the stack at index. pop on an empty stack throws
        // EmptyStackException, and onBackPressed calls this only with two or more entries, so a
        // root is never removed.
        commit(getSupportFragmentManager().beginTransaction().remove(stacks.get(index).pop()));
    }

    /**
     * Runs the transaction now; one begun while another runs (a fragment that opens the next one
     * from its onDestroyView) is queued behind it.
     */
    private void commit(FragmentTransaction transaction) {
        if (committing) {
            transaction.commitAllowingStateLoss();
        } else {
            // commitNow is refused while the fragment manager is already executing transactions,
            // so the flag marks that window and nested transactions are committed asynchronously.
            committing = true;
            transaction.commitNowAllowingStateLoss();
            committing = false;
        }
    }

    @Override
    public void showTopfragment(int index) {
        if (isFinishing()) {
            return;
        }
        // User info is refreshed each time the mine tab's root is at the top, before the
        // transaction shows it.
        if (stacks.get(index).peek() == msgFragment) {
            myCenterView().showUserinfo();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment of every stack is hidden, and only the top of the chosen stack is shown
        // in the same transaction, so exactly one stacked fragment is visible at a time.
        for (Stack<Fragment> stack : stacks) {
            for (Fragment fragment : stack) {
                transaction.hide(fragment);
            }
        }
        commit(transaction.show(stacks.get(index).peek()));
    }

    @Override
    public int getCurrentStackIndex() {
        return currentIndex;
    }
}
