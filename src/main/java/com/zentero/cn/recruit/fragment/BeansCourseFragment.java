/*
 * Builds a course screen: an auto-advancing ad carousel with dot indicators, three dropdown
 * filters, and a grid of courses. onCreateView wires the views, then the carousel, then fills the
 * grid with every course DataUtils.getBeansCourse returns. Picking a filter value stores its
 * position and rebuilds the shown list from the full list, keeping courses that match grade, time
 * and kind together, where each filter has an "all" label that matches everything. A
 * Handler-posted runnable moves the carousel every three seconds between onResume and onPause, and
 * touching the pager pauses it.
 */
package com.zentero.cn.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.adapter.AdverPageAdapter;
import com.zentero.cn.recruit.adapter.BeansCourseAdapter;
import com.zentero.cn.recruit.bean.BensCourse;
import com.zentero.cn.recruit.util.DataUtils;
import com.zentero.cn.recruit.util.DensityUtils;
import com.zentero.cn.recruit.view.LoadingPager;
import com.zentero.cn.recruit.view.MultiGridView;
import com.zentero.cn.recruit.view.SpinnerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeansCourseFragment extends MyBaseFragment implements SpinnerView.HanddleSpinnerView,
        ViewPager.OnPageChangeListener{
    private static final String TAG = "sky";
    /**
     * The full course list, and the filtered subset the adapter is built over; queries refill
     * mList in place so the same adapter only needs notifying.
     */
    private List<BensCourse> mAllList = new ArrayList<BensCourse>();
    private List<BensCourse> mList = new ArrayList<BensCourse>();
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private ImageView mIvContactService;
    private SpinnerView mSvGrade;
    private SpinnerView mSvTime;
    private SpinnerView mSvKind;
    private MultiGridView mGvBeansCourse;
    private BeansCourseAdapter mAdapter;
    private Context mContext;
    private LoadingPager mLoadingPager;
    /**
     * Positions chosen in the grade, time and kind lists, 0 until a dropdown item is picked;
     * queryBeansCourse indexes the lists with them.
     */
    private int indexGrade;
    private int indexTime;
    private int indexKind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beans_course, container, false);
        // Order matters: initView sets mContext, which the carousel adapter and dot sizing use,
        // and initData creates mAdapter, which queryBeansCourse needs.
        initView(root);
        initViewPager();
        initData();
        return root;
    }

    private void initView(View root) {
        mContext = getActivity();
        mViewPager = (ViewPager) root.findViewById(R.id.viewPager);
        mIndicatorContainer = (LinearLayout) root.findViewById(R.id.indicator_container);
        mIvContactService = (ImageView) root.findViewById(R.id.iv_contact_service);
        mSvGrade = (SpinnerView) root.findViewById(R.id.sv_grade);
        mSvTime = (SpinnerView) root.findViewById(R.id.sv_time);
        mSvKind = (SpinnerView) root.findViewById(R.id.sv_kind);
        mGvBeansCourse = (MultiGridView) root.findViewById(R.id.gv_beans_course);
        mLoadingPager = (LoadingPager) root.findViewById(R.id.loading_pager);
        mLoadingPager.setTargetView(mGvBeansCourse);
        mLoadingPager.setEmptyText("未找到满足条件的课程，请重新搜索");

        mListGrade = Arrays.asList(getResources().getStringArray(R.array.grade));
        mListTime = Arrays.asList(getResources().getStringArray(R.array.time));
        mListKind = Arrays.asList(getResources().getStringArray(R.array.kind));
        // The time dropdown shows mListTime, but filtering reads mListComTime at the same
        // position, so both arrays must hold matching entries in the same order; grade and kind
        // compare their displayed labels directly.
        mListComTime = Arrays.asList(getResources().getStringArray(R.array.comtime));
        mSvGrade.setText(mListGrade.get(0));
        mSvTime.setText(mListTime.get(0));
        mSvKind.setText(mListKind.get(0));
        mSvGrade.setHanddleSpinnerView(this);
        mSvTime.setHanddleSpinnerView(this);
        mSvKind.setHanddleSpinnerView(this);
        mSvGrade.setData(mListGrade);
        // Each dropdown click takes the same steps: show the label, close the list, mark the
        // position, store the index and re-run the filter with all three current indexes.
        mSvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSvGrade.setText(mListGrade.get(position));
                mSvGrade.dismiss();
                mSvGrade.setSelectedPosition(position);
                indexGrade = position;
                queryBeansCourse();
            }
        });
        mSvTime.setData(mListTime);
        mSvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSvTime.setText(mListTime.get(position));
                mSvTime.dismiss();
                mSvTime.setSelectedPosition(position);
                indexTime = position;
                queryBeansCourse();
            }
        });
        mSvKind.setData(mListKind);
        mSvKind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSvKind.setText(mListKind.get(position));
                mSvKind.dismiss();
                mSvKind.setSelectedPosition(position);
                indexKind = position;
                queryBeansCourse();
            }
        });
    }

    /**
     * Rebuilds mList from mAllList each time, so one filter choice never narrows the next.
     */
    private void queryBeansCourse() {
        mLoadingPager.showLoading();
        mList.clear();
        Log.i(TAG, "indexGrade="+indexGrade+"indexTime="+indexTime+"indexKind="+indexKind);
        Log.i(TAG, "Grade="+mListGrade.get(indexGrade)+" Time="+mListTime.get(indexTime)+" Kind="+mListKind.get(indexKind));
            // A course is kept only when all three tests pass, and each test passes either on its
            // "all" label or on an exact equals with the course field. For example, with grade
            // "全部年级", a kind label equal to the course's kind and a comtime entry different from
            // its time, the course is dropped.
            for (int i = 0; i < mAllList.size(); i++) {
                BensCourse vo = mAllList.get(i);
                boolean isEqualsGrade = false;
                boolean isEqualsTime  = false;
                boolean isEqualsKind  = false;
                //条件一致 或 “全部年级”
                if ("全部年级".equals(mListGrade.get(indexGrade)))
                        isEqualsGrade = true;
                else if (mListGrade.get(indexGrade).equals(vo.getGrade()))
                        isEqualsGrade = true;
                //条件一致 或 “全部时间”
                if ("全部时间".equals(mListComTime.get(indexTime)))
                        isEqualsTime = true;
                else if (mListComTime.get(indexTime).equals(vo.getTime()))
                        isEqualsTime = true;
                //条件一致 或 “全部类别”
                if ("全部类别".equals(mListKind.get(indexKind)))
                        isEqualsKind = true;
                else if (mListKind.get(indexKind).equals(vo.getKind()))
                        isEqualsKind = true;
                    if (isEqualsGrade && isEqualsTime && isEqualsKind) {
                        mList.add(vo);
                    }
            }
        Log.i(TAG, "mList.size() = " + mList.size());
        // An empty result shows the loading pager's empty text in place of the grid; the adapter
        // is notified only when there are courses to show.
        if (mList.size() == 0) {
            mLoadingPager.showEmpty();
        } else {
            mAdapter.notifyDataSetChanged();
            mLoadingPager.showTarget();
        }

    }

    private void initData() {
            // Starts with the full list shown. Filtering later always works from mAllList, so
            // earlier filters do not narrow later ones. A rebuilt view refills it from scratch.
            mAllList.clear();
            mAllList.addAll(DataUtils.getBeansCourse());
            mList.clear();
            mList.addAll(mAllList);
            mAdapter = new BeansCourseAdapter(getActivity(), mList);
            mGvBeansCourse.setAdapter(mAdapter);
            mLoadingPager.showTarget();

        Log.i(TAG, "mList.size() = " + mList.size());
    }

    @Override
    public void select() {
        mSvGrade.dismiss();
        mSvTime.dismiss();
        mSvKind.dismiss();

    }

    private List<String> mListGrade;
    private List<String> mListComTime;
    private List<String> mListTime;
    private List<String> mListKind;
    private int[] imageRes;
    private AdverPageAdapter mAdverPageAdapter;
    private void initViewPager() {
        imageRes = new int[] { R.drawable.img_ad1, R.drawable.img_ad2,
                R.drawable.img_ad3 };
        mAdverPageAdapter = new AdverPageAdapter(mContext, imageRes);
        mViewPager.setAdapter(mAdverPageAdapter);
        // Starts far into the page range, leaving room to swipe back, and is rounded down to a
        // multiple of the image count so the first image and first dot line up: Integer.MAX_VALUE
        // / 2 is 1073741823, and 1073741823 % 3 is 0, so index stays 1073741823.
        int index = Integer.MAX_VALUE / 2;
        index = index - index % imageRes.length;
        Log.i(TAG, "index="+index);
        mViewPager.setCurrentItem(index);

        // Cleared first so a rebuilt view gets one set of dots; onPageSelected expects child i to
        // be the dot for image i.
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < imageRes.length; i++) {
            ImageView ivPoint = new ImageView(mContext);
            int ivWidth = DensityUtils.dp2px(mContext, 5);
            int ivHeight = DensityUtils.dp2px(mContext, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ivWidth, ivHeight);
            params.leftMargin = DensityUtils.dp2px(mContext, 5);
            mIndicatorContainer.addView(ivPoint, params);
            if (i == 0) {
                ivPoint.setImageResource(R.drawable.dot_select);
            } else {
                ivPoint.setImageResource(R.drawable.dot_normal);
            }

        }
        // Created once and reused; onResume starts it, so nothing is posted from here.
        if (mAutoScrollTask == null) {
            mAutoScrollTask = new AutoScrollTask();
        }
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch pauses auto-scroll and lifting the finger (or a parent taking the
                // gesture) restarts it. Returning false lets the pager still handle the swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i(TAG, "==ACTION_DOWN==");
                        if (mAutoScrollTask != null) {
                            mAutoScrollTask.stop();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.i(TAG, "==ACTION_UP==");
                        if (mAutoScrollTask != null) {
                            mAutoScrollTask.start();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only posts and removes AutoScrollTask; handleMessage is empty because no messages are sent
     * to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        }
    };

    public class AutoScrollTask implements  Runnable {

        /**
         * Removing any pending post before posting again leaves a single scheduled run, 3000 ms
         * out, however often start is called.
         */
        public void start() {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 3000);
        }

        public void stop() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Moves one page forward and reschedules itself, so it keeps looping until stop
            // removes it.
            int currentItem = mViewPager.getCurrentItem();
            currentItem++;
            mViewPager.setCurrentItem(currentItem);
            start();

        }

    }

    public AutoScrollTask mAutoScrollTask;

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * 当新的页面被选中时调用
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {

        // imageRes.length 因为轮播的图片的张数不是 Integer.MAX_VALUE
        for (int i = 0; i < imageRes.length; i++) {
            // position % imageRes.length maps the page to its dot: page 1073741824 gives 1,
            // lighting the second dot.
            ImageView ivPonit = (ImageView) mIndicatorContainer.getChildAt(i);
            if (i == position % imageRes.length) {
                ivPonit.setImageResource(R.drawable.dot_select);
            } else {
                ivPonit.setImageResource(R.drawable.dot_normal);
            }
        }
    }

    /**
     * 当滑动状态改变时调用
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        // Resumes the carousel when the fragment becomes active.
        if (mAutoScrollTask != null) {
            mAutoScrollTask.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        // Stops the runnable so it does not keep changing pages while the fragment is paused.
        if (mAutoScrollTask != null) {
            mAutoScrollTask.stop();
        }
    }
}
