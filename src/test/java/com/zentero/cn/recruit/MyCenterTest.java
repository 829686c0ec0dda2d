/*
 * Robolectric tests of the mine tab and the user center reached through MainActivity: rows that
 * open other screens with or without a login, logout and quit, editing personal details, uploading
 * a head image, and the share and chat screens. Each test starts the server, stores or clears a
 * login, opens MainActivity through main or userCenter, and then reads and clicks views through
 * shown, which searches only the visible fragment's root and not the whole activity. Replies
 * arrive asynchronously, so tests wait with settle or TestServer.waitFor before they check text
 * filled in from them.
 */
package com.zentero.cn.recruit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.activity.SharedLoadAppActivity;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.module.job.CollectJobActivity;
import com.zentero.cn.recruit.module.job.ResumeStatusActivity;
import com.zentero.cn.recruit.module.login.view.FirstLoginActivity;
import com.zentero.cn.recruit.module.login.view.RecoverPassActivity;
import com.zentero.cn.recruit.module.login.view.SecondTimeLoginActivity;
import com.zentero.cn.recruit.module.mycenter.EditUserHeaderActivity;
import com.zentero.cn.recruit.module.resume.PersonalResumeActivity;
import com.zentero.cn.recruit.module.rongcloud.view.ConversationFragActivity;
import com.zentero.cn.recruit.util.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import io.rong.imkit.fragment.ConversationListFragment;

/** My center, user center, personal info, head image, sharing and chat, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    @Before
    public void setUp() {
        // Tests that seed user details call TestServer.start() again to reach its store before
        // they open the screen.
        TestServer.start();
    }

    /**
     * mineTab picks the mine tab over the default tab; settle then lets the requests the screen
     * started on creation deliver before the caller checks anything.
     */
    private static MainActivity main(boolean mineTab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (mineTab) {
            main.findViewById(R.id.tab_mine).performClick();
        }
        settle();
        return main;
    }

    /**
     * Waits until the requests the screen started one after another (AsyncTask's serial executor)
     * have all delivered their results.
     */
    private static void settle() {
        // A one-element array lets the anonymous task flip a flag that the lambda below reads,
        // since both may only capture effectively final locals; onPostExecute runs on the main
        // thread, and only after the tasks queued ahead of this one.
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        TestServer.waitFor(() -> done[0]);
    }

    /** The root view of the fragment on top of the current tab. */
    private static View shown(MainActivity main) {
        // Returns the first visible fragment in the manager's list order and skips null slots in
        // that list; when none is visible it returns null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(MainActivity main, int id) {
        View view = shown(main).findViewById(id);
        // Yields null when the visible fragment has no such view, so a test can compare the result
        // with an expected text without checking first; the cast expects a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void click(MainActivity main, int id) {
        shown(main).findViewById(id).performClick();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Opens the user center from the bar's avatar and waits for the details to arrive. */
    private static MainActivity userCenter() {
        MainActivity main = main(false);
        main.getLeftIcon().performClick();
        // The phone field starts as empty text and is filled from the details reply. If the view
        // is missing, text returns null and the wait ends at once.
        TestServer.waitFor(() -> !"".equals(text(main, R.id.tv_phonev)));
        return main;
    }

    @Test
    public void myCenterRowsOpenTheirScreensWhenLoggedIn() {
        TestServer.loggedInUser();
        MainActivity main = main(true);
        // The two arrays pair up by index; getNextStartedActivity removes the intent it returns,
        // so each pass sees only the screen its own click started.
        int[] rows = {R.id.ll_myresume, R.id.ll_favor, R.id.ll_resumestatus, R.id.ll_modifypass};
        Class<?>[] screens = {PersonalResumeActivity.class, CollectJobActivity.class, ResumeStatusActivity.class,
                RecoverPassActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen(intent));
            // This row opens RecoverPassActivity, and the test expects a title extra to come with
            // it.
            if (rows[i] == R.id.ll_modifypass) {
                assertEquals("修改密码", intent.getStringExtra("title"));
            }
        }
    }

    @Test
    public void myCenterRowsSendToLoginWhenNotLoggedIn() {
        // With no stored account the panel shows the logged-out name and hides the logout row, and
        // a row that needs a login shows a toast and starts FirstLoginActivity instead of its own
        // screen.
        AccountUtils.clear();
        MainActivity main = main(true);
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, shown(main).findViewById(R.id.ll_logout).getVisibility());
        click(main, R.id.ll_favor);
        assertEquals("你还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstLoginActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void logoutFromThePanelFlagsTheUserAndOpensTheLoginScreen() {
        TestServer.loggedInUser();
        MainActivity main = main(true);
        click(main, R.id.ll_logout);
        // The confirm dialog's positive button does the logout, and idling the main looper runs
        // what it posted. The account is kept with isLogout set, SecondTimeLoginActivity opens
        // rather than FirstLoginActivity, and MainActivity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountUtils.getLoginUser().isLogout());
        assertEquals(SecondTimeLoginActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void userCenterShowsTheDetailAndQuits() {
        LoginInfo user = TestServer.loggedInUser();
        MainActivity main = userCenter();
        // The phone shown equals the login user name, and AccountUtils stores the same phone, so
        // the details reply was both saved and displayed.
        assertEquals(user.getUserName(), text(main, R.id.tv_phonev));
        assertEquals("测试用户", text(main, R.id.tv_name));
        assertEquals("添加个人信息", text(main, R.id.tv_edit));
        assertEquals(user.getUserName(), AccountUtils.getUserdetailInfo().getPhone());
        click(main, R.id.tv_quit);
        // Quitting from the user center removes the login entirely, unlike the panel's logout, and
        // leaves the user center; reopening the mine tab then shows the logged-out state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountUtils.getLoginUser());
        assertNull(shown(main).findViewById(R.id.tv_quit));
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, shown(main).findViewById(R.id.ll_logout).getVisibility());
    }

    @Test
    public void supplementInfoIsSavedAndShown() {
        TestServer.loggedInUser();
        MainActivity main = userCenter();
        // A user with no saved details sees the add-info label, which opens the supplement form
        // with bt_enterdoudou as its submit button.
        click(main, R.id.tv_edit);
        ((EditText) shown(main).findViewById(R.id.et_reallyname)).setText("张三");
        pickSchool(main, "北京", "北京大学", 2);
        EditText year = (EditText) shown(main).findViewById(R.id.et_encrollyears);
        // A two-digit year sets an error on the field and blocks the save; 2015 passes, and the
        // saved values show on the user center with the link now reading the edit label.
        year.setText("15");
        click(main, R.id.bt_enterdoudou);
        assertNotNull(year.getError());
        year.setText("2015");
        click(main, R.id.bt_enterdoudou);
        // The school value is written only once the save reply has been applied, so the wait ends
        // on it before the other fields are checked.
        TestServer.waitFor(() -> "北京大学".equals(text(main, R.id.tv_schoolv)));
        assertEquals("张三", text(main, R.id.tv_reallynamev));
        assertEquals("2015", text(main, R.id.tv_encrollyearsv));
        assertEquals("编辑", text(main, R.id.tv_edit));
    }

    /** Types part of a name, waits for the suggestions, then takes the full name. */
    private static void pickSchool(MainActivity main, String part, String name, int suggestions) {
        // Suggestions come from the server, so the wait polls until the adapter holds the expected
        // count for the typed part, then checks the first entry before the full name is typed.
        AutoCompleteTextView school = (AutoCompleteTextView) shown(main).findViewById(R.id.et_school);
        school.setText(part);
        TestServer.waitFor(() -> school.getAdapter().getCount() == suggestions);
        assertEquals(name, school.getAdapter().getItem(0));
        school.setText(name);
    }

    @Test
    public void editPersonalInfoRejectsABadYearThenShowsTheSavedValues() {
        LoginInfo user = TestServer.loggedInUser();
        // A detail object seeded on the user's server record makes the edit form open already
        // filled in, as the nickname check shows.
        JsonObject detail = new JsonObject();
        detail.addProperty("nickName", "老张");
        detail.addProperty("reallyName", "张三");
        detail.addProperty("schoolName", "北京大学");
        detail.addProperty("serial", "2014");
        detail.addProperty("sex", "男");
        TestServer.start().store.user("" + user.getId()).add("detail", detail);
        MainActivity main = userCenter();
        click(main, R.id.tv_edit);
        EditText nickname = (EditText) shown(main).findViewById(R.id.et_nickname);
        assertEquals("老张", nickname.getText().toString());
        nickname.setText("小张");
        ((ViewGroup) shown(main).findViewById(R.id.genderview)).getChildAt(1).performClick();
        pickSchool(main, "复旦", "复旦大学", 1);
        EditText year = (EditText) shown(main).findViewById(R.id.et_encrollyears);
        // 1999 sets an error on the field in the same way 15 did above, and 2016 is then accepted.
        year.setText("1999");
        click(main, R.id.bt_done);
        assertNotNull(year.getError());
        year.setText("2016");
        click(main, R.id.bt_done);
        // The name line on the user center shows the new nickname once the update reply has been
        // applied.
        TestServer.waitFor(() -> "小张".equals(text(main, R.id.tv_name)));
        assertEquals("复旦大学", text(main, R.id.tv_schoolv));
        assertEquals("2016", text(main, R.id.tv_encrollyearsv));
        assertEquals("女", text(main, R.id.tv_genderv));
    }

    @Test
    public void mainScreenClosesWithTheEditFormPushed() {
        LoginInfo user = TestServer.loggedInUser();
        JsonObject detail = new JsonObject();
        // reallyName alone is enough for the link to read the edit label instead of the add label.
        detail.addProperty("reallyName", "张三");
        TestServer.start().store.user("" + user.getId()).add("detail", detail);
        // The controller is kept so the test can drive pause, stop and destroy itself after
        // finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.getLeftIcon().performClick();
        TestServer.waitFor(() -> "编辑".equals(text(main, R.id.tv_edit)));
        click(main, R.id.tv_edit);
        assertNotNull(shown(main).findViewById(R.id.bt_done));
        // The edit form opens the user center from its teardown: closing the screen must not throw.
        main.finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void avatarWithoutAUserAsksForLogin() {
        AccountUtils.clear();
        MainActivity main = main(false);
        // Without an account the avatar shows the toast, starts FirstLoginActivity and never shows
        // the user center, so tv_quit is absent.
        main.getLeftIcon().performClick();
        assertEquals("你还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstLoginActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
        assertNull(shown(main).findViewById(R.id.tv_quit));
    }

    @Test
    public void headImagePickedFromTheAlbumIsUploadedAndShown() throws Exception {
        TestServer.loggedInUser();
        MainActivity main = userCenter();
        click(main, R.id.civ_head);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditUserHeaderActivity.class.getName(), screen(editor));
        // The intent the user center sent starts a real EditUserHeaderActivity; the popup's album
        // button then asks for an ACTION_PICK result.
        EditUserHeaderActivity activity = Robolectric.buildActivity(EditUserHeaderActivity.class, editor).setup().get();
        activity.findViewById(R.id.bt_modify_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.album_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // An 8x8 ARGB PNG in a temp file stands as the picked image; its file Uri is returned with
        // RESULT_OK for the pick request, and that starts the upload.
        File file = File.createTempFile("head", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The success toast marks the upload reply; after it the stored head image name must start
        // with head_.
        TestServer.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap picked = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_head)).getDrawable()).getBitmap();
        assertTrue(AccountUtils.getUserdetailInfo().getHeadImage().startsWith("head_"));

        // Reopening the user center must show the very same Bitmap object, so assertSame checks
        // identity and not equal pixels.
        main.getLeftIcon().performClick();
        settle();
        ImageView head = (ImageView) shown(main).findViewById(R.id.civ_head);
        assertSame(picked, ((BitmapDrawable) head.getDrawable()).getBitmap());
        // The server answers the head's address with what the screen uploaded: the picture as JPEG.
        ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
        // Compressing the same bitmap as JPEG at quality 90 gives the expected bytes, fetched from
        // fileAddress joined with headImage as image/jpeg.
        picked.compress(Bitmap.CompressFormat.JPEG, 90, uploaded);
        UserDetailinfo detail = AccountUtils.getUserdetailInfo();
        assertArrayEquals(uploaded.toByteArray(), TestServer.fetch(detail.getFileAddress() + detail.getHeadImage(), "image/jpeg"));
    }

    @Test
    public void shareRowShowsTheQrCodeScreen() {
        TestServer.loggedInUser();
        MainActivity main = main(true);
        click(main, R.id.ll_shared);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SharedLoadAppActivity.class.getName(), screen(intent));
        // The share screen is built from the intent the row started; getCreatedFromResId confirms
        // the image came from the qrcode drawable resource.
        SharedLoadAppActivity share = Robolectric.buildActivity(SharedLoadAppActivity.class, intent).setup().get();
        ImageView qrcode = (ImageView) share.findViewById(R.id.iv_shared_erweicode);
        assertEquals(R.drawable.qrcode, shadowOf(qrcode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messagesRowShowsTheChatList() {
        TestServer.loggedInUser();
        MainActivity main = main(true);
        click(main, R.id.ll_conversation);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationFragActivity.class.getName(), screen(intent));
        // The chat screen is built from the started intent, and its conversationlist container
        // must hold the RongCloud conversation list fragment.
        ConversationFragActivity chat = Robolectric.buildActivity(ConversationFragActivity.class, intent).setup().get();
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.conversationlist)
                instanceof ConversationListFragment);

        // The bar's mask and background can be changed on the chat screen too.
        chat.showBarMask();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rel_mask_container).getVisibility());
        // The background is compared by color value, so setActionbarBg must leave a ColorDrawable
        // resolved from the given resource.
        chat.setActionbarBg(R.color.white);
        assertEquals(chat.getResources().getColor(R.color.white),
                ((ColorDrawable) chat.findViewById(R.id.rl_actionbar_container).getBackground()).getColor());
    }
}
