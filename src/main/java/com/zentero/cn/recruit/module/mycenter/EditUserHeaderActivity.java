/*
 * Lets the user replace the head image: ModifyHeadMenu offers camera or album, and this activity,
 * as its listener, launches the matching picker with its own request code. onActivityResult turns
 * the answer into a Bitmap, shows it at once and starts UploadHeadImageTask with the progress
 * dialog up. The task uploads JPEG bytes, reloads the user details, stores them through
 * AccountUtils and hands the bitmap to SetHeadImage's cache. The dialog is dismissed on every task
 * outcome.
 */
package com.zentero.cn.recruit.module.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.requestHandler.LoginReqService;
import com.zentero.cn.recruit.requestHandler.MycenterReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
import com.zentero.cn.recruit.requestHandler.requestImpl.MycenterReqImpl;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.CircleImageView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import roboguice.inject.InjectView;

/**
 * 修改头像: the picture taken or picked through ModifyHeadMenu is shown and uploaded; the new
 * details are then stored and the picture cached under the new head image's address.
 */
public class EditUserHeaderActivity extends RoboForActionBarActivity implements ModifyHeadMenu.MenuListener {
    /**
     * Request codes tell onActivityResult which picker answered; they only need to differ from
     * each other.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @InjectView(R.id.iv_head)
    private CircleImageView ivHead;
    @InjectView(R.id.bt_modify_head)
    private Button btModifyHead;

    private Context context;
    private ModifyHeadMenu modifyHeadMenu;
    private MyProgressDialog progressDialog;
    private LoginReqService loginReqService = new LoginReqImpl();
    private MycenterReqService mycenterReqService = new MycenterReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userheader);
        context = this;
        setLeftTitle("返回");
        setTitle("修改头像");
        progressDialog = new MyProgressDialog(context);
        // Shows the stored head when details are already known; otherwise the view is left as it
        // is.
        UserDetailinfo userDetailinfo = AccountUtils.getUserdetailInfo();
        if (userDetailinfo != null) {
            SetHeadImage.setHeadImage(context, ivHead, userDetailinfo);
        }
        modifyHeadMenu = new ModifyHeadMenu(this);
        modifyHeadMenu.setListener(this);
        btModifyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyHeadMenu.show();
            }
        });
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onCamera(PopupWindow popupWindow, View v) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onSelectAlbum(PopupWindow popupWindow, View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result is ignored without a message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera hands back a small picture in "data".
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_ALBUM) {
                // The album returns a content Uri; the picture is decoded from the resolver's
                // stream, and a null decode is handled below.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            }
        } catch (Exception ex) {
            // Any failure reading the picture is reported and nothing is uploaded.
            AlertManager.showErrorInfo(context, ex);
            return;
        }
        if (bitmap == null) {
            AlertManager.toast(context, "无法读取图片");
            return;
        }
        // Shown before the upload, so the screen changes even if the upload later fails.
        ivHead.setImageBitmap(bitmap);
        progressDialog.show();
        new UploadHeadImageTask().execute(bitmap);
    }

    /**
     * Uploads the picture as JPEG, then reloads the details, which name the new head image.
     */
    class UploadHeadImageTask extends AppAsyncTask<Bitmap, Void, Boolean> {

        @Override
        protected Boolean doExecute(Bitmap... params) throws Exception {
            LoginInfo loginInfo = AccountUtils.getLoginUser();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 90 JPEG into memory; the bytes are then wrapped as a stream for the upload
            // call.
            params[0].compress(Bitmap.CompressFormat.JPEG, 90, out);
            // A false upload stops here; onResult then shows the failure toast and stored details
            // stay untouched.
            if (!mycenterReqService.uploadHeadImage(loginInfo.getAccess_token(), new ByteArrayInputStream(out.toByteArray()))) {
                return false;
            }
            // Details are reloaded because they carry the new head image; the user id becomes a
            // String by concatenation.
            UserDetailinfo userDetailinfo = loginReqService.queryUserDetailinfo(loginInfo.getAccess_token(), "" + loginInfo.getId());
            AccountUtils.setUserdetailInfo(userDetailinfo);
            // Runs after storing the details and uses the freshly loaded ones, so the cache
            // matches what is now stored.
            SetHeadImage.putCache(userDetailinfo, params[0]);
            return true;
        }

        @Override
        protected void onResult(Boolean uploaded) {
            progressDialog.dismiss();
            // true means both the upload and the detail reload finished.
            AlertManager.toast(context, uploaded ? "头像修改成功" : "头像上传失败");
        }

        @Override
        protected void onFailure(HttpResponse<Boolean> response, Exception ex) {
            // Exceptions from doExecute end here; the toast shows the response's message.
            progressDialog.dismiss();
            AlertManager.toast(context, response.getMessage());
        }
    }
}
