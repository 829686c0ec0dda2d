/*
 * Shows the image at the path passed under IMG_PATH in a zoomable view. RoboGuice fills ivShowImg
 * and imgpath; onCreate then runs initView, which attaches PhotoViewAttacher and closes the screen
 * on any photo tap, and after that initData, which loads the image.
 */
package com.zentero.cn.recruit.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description :图片预览
 */

public class ImagePreviewActivity extends RoboActivity implements View.OnClickListener {
    //接收imagepath的key
    public static final String IMG_PATH = "imgpath";
    private Context context;
    @InjectView(R.id.ivshow)
    private ImageView ivShowImg;
    //接收要显示的图片地址
    @InjectExtra(IMG_PATH)
    private String imgpath;
    private PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        // MATRIX is set before attaching because PhotoViewAttacher moves and scales the image
        // through the view's image matrix.
        ivShowImg.setScaleType(ImageView.ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(ivShowImg);
        // A tap on the photo finishes the activity, so tapping is the way out besides back.
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                finish();
            }
        });
    }

    private void initData() {
        // The path comes straight from the intent extra and is passed unchanged to
        // SetHeadImage.loadNetImage along with the view.
        SetHeadImage.loadNetImage(context, ivShowImg, imgpath);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
