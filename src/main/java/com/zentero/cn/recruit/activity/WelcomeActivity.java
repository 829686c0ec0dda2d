/*
 * Guide screen: four page layouts declared in activity_welcome are detached from their parents and
 * served by a PagerAdapter, and an indicator image follows the selected page. The back key is
 * swallowed, so the guide can be left only through iv_roger. Its click records "welcome_opened"
 * and routes to second-time login, first login or the main screen, depending on the logged-in user
 * and the "ishaslogin" flag, then finishes.
 */
package com.zentero.cn.recruit.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.module.login.view.FirstLoginActivity;
import com.zentero.cn.recruit.module.login.view.SecondTimeLoginActivity;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class WelcomeActivity extends RoboActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private Context context;
	
	@InjectView(R.id.iv1)
	private ImageView ivGuidePage1;
	@InjectView(R.id.iv2)
	private ImageView ivGuidePage2;
	@InjectView(R.id.iv3)
	private ImageView ivGuidePage3;
	@InjectView(R.id.iv4)
	private ImageView ivGuidePage4;
	
	/**
	 * Filled by initPageViews in page order. Its size drives getCount and must match the four
	 * entries of indicatorArr, which onPageSelected indexes by page position.
	 */
	private List<View> views = new ArrayList<View>(4);
	private ImageView iv_indicator;
	/**
	 * Entry i is shown when page i is selected. Adding a page needs another entry here, or
	 * onPageSelected throws ArrayIndexOutOfBoundsException.
	 */
	private int[] indicatorArr = {R.drawable.ic_dots_1, R.drawable.ic_dots_2, R.drawable.ic_dots_3,R.drawable.ic_dots_4};
	private LinearLayout ll_page_1, ll_page_2, ll_page_3;
	private FrameLayout ll_page_4;
	private int[] guidePageArr = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,R.drawable.guide4};
	
	private ImageView iv_roger;
	private ViewPager vp_pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_welcome);
	    
	    context = this;
	    
	    initView();
	}
	
	private void initView() {
	    vp_pager = (ViewPager) findViewById(R.id.vp_pager);
	    ll_page_1 = (LinearLayout) findViewById(R.id.ll_page_1);
	    ll_page_2 = (LinearLayout) findViewById(R.id.ll_page_2);
	    ll_page_3 = (LinearLayout) findViewById(R.id.ll_page_3);
	    ll_page_4 = (FrameLayout) findViewById(R.id.ll_page_4);
	    iv_roger = (ImageView) findViewById(R.id.iv_roger);
	    iv_indicator = (ImageView) findViewById(R.id.iv_indicator);
	    // The first dot is set by hand because ViewPager does not call onPageSelected for the
	    // initial page.
	    iv_indicator.setImageResource(indicatorArr[0]);
	    iv_roger.setOnClickListener(this);	//进入APP

	    // Pages must be collected before the adapter is set, because the adapter reads views for
	    // its count.
	    initPageViews();
	    setPageAdapter();
	    vp_pager.addOnPageChangeListener(this);
	}

    private void setPageAdapter() {  
    	vp_pager.setAdapter(new PagerAdapter() {  
            @Override  
            public int getCount() {  
                return views.size();
            }
  
            @Override  
            public boolean isViewFromObject(View arg0, Object arg1) {  
                // instantiateItem returns the page view itself as its key, so comparing identities
                // matches each view to its key.
                return arg0 == arg1;  
            }  
  
            @Override  
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here lets instantiateItem add the same instance again when the
                // user swipes back to that page.
                container.removeView((View) object);  
            }  
  
            @Override  
            public View instantiateItem(ViewGroup container, int position) {  
                View view = views.get(position);  
                container.addView(view);  
                return view;
            }  
        });  
    }
	
	/**
	 * Each page is removed from its layout parent first, because a view can have only one parent;
	 * container.addView in instantiateItem would otherwise throw IllegalStateException. Guide
	 * images 0 to 3 are then set and the pages are added in order.
	 */
	private void initPageViews() {
	    ((ViewGroup) ll_page_1.getParent()).removeView(ll_page_1);
	    ((ViewGroup) ll_page_2.getParent()).removeView(ll_page_2);
	    ((ViewGroup) ll_page_3.getParent()).removeView(ll_page_3);
		((ViewGroup) ll_page_4.getParent()).removeView(ll_page_4);
	    
	      ivGuidePage1.setImageResource(guidePageArr[0]);
	      ivGuidePage2.setImageResource(guidePageArr[1]);
	      ivGuidePage3.setImageResource(guidePageArr[2]);
	     ivGuidePage4.setImageResource(guidePageArr[3]);
	      views.add(ll_page_1);  
	      views.add(ll_page_2);  
	      views.add(ll_page_3);
	     views.add(ll_page_4);
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back is consumed on key down, so it neither finishes the guide nor reaches the default
		// handling; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only iv_roger is given this listener, so any click here means entering the app.
	 */
	@Override
	public void onClick(View v) {
//		进入APP
		PreferencesUtils.putInt(this, "welcome_opened", 1);
		// With no user, or a logged-out one, a login screen opens: second-time login when
		// "ishaslogin" is stored as true, otherwise first login, which also covers a missing key
		// because its default is false. A logged-in user goes straight to MainActivity.
		if (AccountUtils.getLoginUser() == null || AccountUtils.getLoginUser().isLogout()) {
			boolean isHasLogin= PreferencesUtils.getBoolean(context, "ishaslogin", false);
			if(isHasLogin){	//不是第一次登陆，直接进行二次登陆
				ActivityUtil.goActivity(context, SecondTimeLoginActivity.class);
			}else{
				ActivityUtil.goActivity(context, FirstLoginActivity.class);
			}
		} else {
			ActivityUtil.goActivity(context, MainActivity.class);
		}
		// Finishing removes the guide, so pressing back on the next screen does not return to it.
		finish();
	}

	/**
	 * Required by OnPageChangeListener; only the page selection is used.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		iv_indicator.setImageResource(indicatorArr[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
