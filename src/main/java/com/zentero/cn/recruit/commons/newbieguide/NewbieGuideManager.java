/*
 * Shows a NewbieGuide overlay for one screen and records in the private shared preferences file
 * named by TAG that it was shown, keyed by TAG plus the given class name. Callers check
 * isNeverShowed with the same class name before calling show, because show always writes false
 * under that key.
 */
package com.zentero.cn.recruit.commons.newbieguide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zentero.cn.recruit.util.AppLog;

/**
 * 新手引导管理类
 *
 */
public class NewbieGuideManager{

    private static final String TAG = "newbie_guide";


    private NewbieGuide mNewbieGuide;
    private SharedPreferences sp;
    private Activity mActivity;
    private String activityname;

    public NewbieGuideManager(Activity a,String classname){
        mNewbieGuide = new NewbieGuide(a);
        mNewbieGuide.setEveryWhereTouchable(false);
        sp = a.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mActivity=a;
        activityname=classname;

    }

    public NewbieGuide getNewbieGuide(){
        return mNewbieGuide;
    }


    public void show(){
        mNewbieGuide.show();
        SharedPreferences.Editor editor=sp.edit();
        // This key must match the one isNeverShowed builds, or the guide would appear again; apply
        // writes to disk in the background.
        editor.putBoolean(TAG+activityname,false);
        editor.apply();
        AppLog.d("TTT","mActivity.getLocalClassName() = "+ mActivity.getLocalClassName());
    }

    /**
     * Delays under 50 ms are raised to 50, so 20 becomes 50 and 300 stays 300. The no-argument
     * Handler binds to the calling thread's Looper, so this must be called from a thread that has
     * one.
     */
    public void show(int delayTime){
        // 至少延迟50ms
        int actualDelay = delayTime < 50 ? 50 : delayTime;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, actualDelay);
    }

    public void showWithListener(NewbieGuide.OnGuideChangedListener listener){
        mNewbieGuide.setOnGuideChangedListener(listener);
    }

    public static boolean isNeverShowed(Activity activity,String classname){
        SharedPreferences sp = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sp.getBoolean(TAG+classname,true);
    }



}
