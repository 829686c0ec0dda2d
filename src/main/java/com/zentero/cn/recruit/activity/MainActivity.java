package com.zentero.cn.recruit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.fragment.BeansEvaluateFragment;
import com.zentero.cn.recruit.fragment.IFragmentStackManage;
import com.zentero.cn.recruit.fragment.StudyReportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The main screen: one tab per root fragment, each tab with its own fragment stack.
 */
public class MainActivity extends RoboForActionBarActivity implements IFragmentStackManage,
        RadioGroup.OnCheckedChangeListener {

    private static final int[] TAB_IDS = {
            R.id.tab_evaluate, R.id.tab_report};
    private static final int[] TAB_TITLES = {
            R.string.tab_evaluate, R.string.tab_report};

    private final List<Stack<Fragment>> stacks = new ArrayList<Stack<Fragment>>();
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setLeftCircleImg(R.drawable.ic_default_person, true);
        Fragment[] roots = {
                new BeansEvaluateFragment(), new StudyReportFragment()};
        for (int i = 0; i < roots.length; i++) {
            stacks.add(new Stack<Fragment>());
            addStack(roots[i], i);
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(TAB_IDS[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        if (stacks.get(currentIndex).size() > 1) {
            removeFromStack(currentIndex);
            showTopfragment(currentIndex);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void addStack(Fragment fragment, int index) {
        stacks.get(index).push(fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                .hide(fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void removeFromStack(int index) {
        getSupportFragmentManager().beginTransaction().remove(stacks.get(index).pop())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void showTopfragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Stack<Fragment> stack : stacks) {
            for (Fragment fragment : stack) {
                transaction.hide(fragment);
            }
        }
        transaction.show(stacks.get(index).peek()).commitNowAllowingStateLoss();
    }

    @Override
    public int getCurrentStackIndex() {
        return currentIndex;
    }
}
