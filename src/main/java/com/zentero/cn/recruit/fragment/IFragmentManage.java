/*
 * Contract for adding and removing a fragment, where each call takes the fragment itself.
 */
package com.zentero.cn.recruit.fragment;

import android.support.v4.app.Fragment;

public interface IFragmentManage {

    public void add(Fragment fragment);

    public void remove(Fragment fragment);
}
