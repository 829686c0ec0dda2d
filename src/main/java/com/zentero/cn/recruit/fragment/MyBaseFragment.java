/*
 * Gives every app fragment navigation through the hosting activity, which is cast to
 * IFragmentStackManage on first use. goFragment pushes a fragment onto the host's stack and then
 * shows the top, and finish pops the current one and shows the new top.
 */
package com.zentero.cn.recruit.fragment;

import android.os.Bundle;

import roboguice.fragment.RoboFragment;

/**
 * 宿主activity需要实现IFragmentStackManage
 */
public class MyBaseFragment extends RoboFragment {

    private static final String TAG = "MyBaseFragment";
    private IFragmentStackManage fragmentSM;

    /**
     * Casts the activity only while the field is null, so a manager passed to setFragmentSM
     * earlier wins. The fragment must be attached to a host that implements IFragmentStackManage.
     */
    private void init() {
        if (fragmentSM == null) {
            fragmentSM = (IFragmentStackManage) getActivity();
        }
    }

    public void goFragment(RoboFragment fragment) {
        init();
        // The index is read again after addStack, so the fragment shown is whichever one the
        // manager reports once the push is done.
        fragmentSM.addStack(fragment, fragmentSM.getCurrentStackIndex());
        fragmentSM.showTopfragment(fragmentSM.getCurrentStackIndex());
    }

    public void goFragment(RoboFragment fragment, Bundle bundle) {
        init();
        // The arguments are attached before the push, so they are in place before the fragment is
        // shown.
        fragment.setArguments(bundle);
        fragmentSM.addStack(fragment, fragmentSM.getCurrentStackIndex());
        fragmentSM.showTopfragment(fragmentSM.getCurrentStackIndex());
    }

    public void finish(){
        init();
        // Pops at the current index and then shows whatever index the manager reports after the
        // removal.
        fragmentSM.removeFromStack(fragmentSM.getCurrentStackIndex());
        fragmentSM.showTopfragment(fragmentSM.getCurrentStackIndex());
    }

    public IFragmentStackManage getFragmentSM() {
        return fragmentSM;
    }

    public void setFragmentSM(IFragmentStackManage fragmentSM) {
        this.fragmentSM = fragmentSM;
    }
}
