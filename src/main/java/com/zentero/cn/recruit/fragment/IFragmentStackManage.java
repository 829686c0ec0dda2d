/*
 * Contract for a host that keeps fragments in an indexed stack. MyBaseFragment calls it to push a
 * fragment, pop one and show the top.
 */
package com.zentero.cn.recruit.fragment;

import android.support.v4.app.Fragment;

public interface IFragmentStackManage {
    public void addStack(Fragment fragment, int currentIndex);

    public void removeFromStack(int currentIndex);

    public void showTopfragment(int currentIndex);

    public int getCurrentStackIndex();
}
