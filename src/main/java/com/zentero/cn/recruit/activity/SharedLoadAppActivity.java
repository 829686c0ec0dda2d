/*
 * Download QR code screen with a back button: onCreate sets the layout, fills the bar texts, and
 * then loads a network image into the injected view. A click on the left title or left arrow
 * finishes the activity.
 */
package com.zentero.cn.recruit.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;

import roboguice.inject.InjectView;

/**
 * Screen that shows the QR code image of the app download, from the host the setting
 * "recruit.host" names.
 */
public class SharedLoadAppActivity extends RoboForActionBarActivity {
	
	private Context context;
	
	@InjectView(R.id.iv_shared_erweicode)
	private ImageView ivSharedErweicode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @InjectView field is filled when the content view is set, so initData must run after
		// this line.
		setContentView(R.layout.activity_shared_loadapp);

		context = this;

		initView();
		initData();
	}

	private void initView() {
		setLeftTitle("返回");
		setTitle("共享下载");
	}

	private void initData() {
		// When the system property is unset, the built-in default host is used; the fixed image
		// path is appended to whichever host applies.
		String url = System.getProperty("recruit.host", "http://www.recruitapp.example") + "/frontend/assets/img/qrcode.jpg";
		SetHeadImage.loadNetImage(context, ivSharedErweicode, url, R.drawable.qrcode);
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		// The inherited hook is empty, so closing the screen depends only on finish here.
		finish();
	}
}
