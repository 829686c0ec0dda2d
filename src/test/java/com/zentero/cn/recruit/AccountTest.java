/*
 * Robolectric tests of the account flows: launch routing, the welcome guide, main tabs, the
 * version update, login, registration, password recovery and change, and the app's HTTP request
 * wrapper. Each test talks to a server started in setUp. It builds activities and types and clicks
 * through small helpers. It then waits until an asynchronous answer shows up as the next started
 * activity, a toast, a dialog or stored state. Tests share the server store, AccountRoutes.CODES
 * and NEW_VERSION, preferences and the AccountUtils login user. Tests that change a route or
 * NEW_VERSION put it back in finally, so later tests see the defaults.
 */
package com.zentero.cn.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentero.cn.recruit.activity.InitActivity;
import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.activity.WelcomeActivity;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.fragment.BeansCourseFragment;
import com.zentero.cn.recruit.fragment.HomeFragment;
import com.zentero.cn.recruit.fragment.MsgFragment;
import com.zentero.cn.recruit.module.login.view.FirstLoginActivity;
import com.zentero.cn.recruit.module.login.view.RecoverPassActivity;
import com.zentero.cn.recruit.module.login.view.RegisterActivity;
import com.zentero.cn.recruit.module.login.view.SecondTimeLoginActivity;
import com.zentero.cn.recruit.module.login.view.UsercenterFragment;
import com.zentero.cn.recruit.module.resume.PersonalResumeActivity;
import com.zentero.cn.recruit.server.AccountRoutes;
import com.zentero.cn.recruit.server.StandInServer;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Robolectric gives each test a fresh application, so setUp reads the context again rather than
 * keeping it across tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Handle from TestServer.start(); tests use its store to seed users and route() to swap a
     * handler for one test.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() {
        // Started before every test, so each request a screen sends gets an answer, including
        // requests made during activity setup.
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** The screen the activity starts next, once its requests and delays are done. */
    private static Intent next(final Activity activity) {
        // Starts happen only after network answers or delays, so this waits until one is queued.
        // getNextStartedActivity then removes it, so a second call returns the start after that.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Class<?> nextScreen(Activity activity) throws ClassNotFoundException {
        // Turns the started component's class name back into a Class, so tests can compare it
        // directly with activity classes.
        return Class.forName(next(activity).getComponent().getClassName());
    }

    /**
     * Sets the text directly rather than through key events; any TextWatcher on the field still
     * fires.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Only the most recent toast is compared, so an identical toast from earlier in the test would
     * end the wait at once. Tests reset ShadowToast where that could happen.
     */
    private static void waitForToast(final String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns right after the click, before the server answers; callers must wait for a toast or
     * the next started activity.
     */
    private FirstLoginActivity login(String mobile, String password) {
        FirstLoginActivity activity = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        type(activity, R.id.et_loginname, mobile);
        type(activity, R.id.et_passwd, password);
        click(activity, R.id.bt_login);
        return activity;
    }

    /** Sends a code from a screen with et_phone / bt_verifycode and returns the code the server holds. */
    private static String sendCode(Activity activity, String mobile) {
        type(activity, R.id.et_phone, mobile);
        click(activity, R.id.bt_verifycode);
        waitForToast(activity.getString(R.string.verify_code_hadsent_tophone));
        // Read only after the sent toast appears, once the server has answered.
        // AccountRoutes.CODES maps each mobile to the code it issued, so no message is needed.
        return AccountRoutes.CODES.get(mobile);
    }

    @Test
    public void launcherFirstRunShowsGuideThenFirstLogin() throws Exception {
        // With no welcome_opened preference on a fresh install, the launcher routes to the guide.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(WelcomeActivity.class, nextScreen(init));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.vp_pager)).setCurrentItem(3);
        // The pager is moved to the fourth page before the click. The tap stores welcome_opened =
        // 1, which is asserted below.
        click(welcome, R.id.iv_roger);
        assertEquals(FirstLoginActivity.class, nextScreen(welcome));
        assertEquals(1, PreferencesUtils.getInt(context, "welcome_opened", 0));
    }

    @Test
    public void launcherRoutesAStoredUser() throws Exception {
        // Marks the guide as seen, so the launcher routes by the stored user instead of showing
        // WelcomeActivity.
        PreferencesUtils.putInt(context, "welcome_opened", 1);
        LoginInfo user = TestServer.loggedInUser();
        assertEquals(MainActivity.class, nextScreen(Robolectric.buildActivity(InitActivity.class).setup().get()));

        // The same user flagged as logged out must go to SecondTimeLoginActivity instead;
        // setLoginUser stores the changed flag for the next launcher to read.
        user.setLogout(true);
        AccountUtils.setLoginUser(user);
        assertEquals(SecondTimeLoginActivity.class, nextScreen(Robolectric.buildActivity(InitActivity.class).setup().get()));
    }

    @Test
    public void mainTabsSwitchAndKeepTheirOwnStacks() {
        TestServer.loggedInUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shown(main).getClass());
        click(main, R.id.tab_course);
        assertEquals(BeansCourseFragment.class, shown(main).getClass());
        // The action bar's custom title follows the selected tab.
        assertEquals("课程", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.bar_title)).getText());

        // The left icon pushes UsercenterFragment onto the course tab. Leaving for tab_mine and
        // coming back restores it, so each tab keeps its own stack.
        main.getLeftIcon().performClick();
        assertEquals(UsercenterFragment.class, shown(main).getClass());
        click(main, R.id.tab_mine);
        assertEquals(MsgFragment.class, shown(main).getClass());
        click(main, R.id.tab_course);
        assertEquals(UsercenterFragment.class, shown(main).getClass());
        // Back pops the course tab's stack to BeansCourseFragment instead of finishing the
        // activity.
        main.onBackPressed();
        assertEquals(BeansCourseFragment.class, shown(main).getClass());
        assertFalse(main.isFinishing());
    }

    /**
     * A fixed screen size and density give the action bar a real laid-out height, so the position
     * check compares actual pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screensStartBelowTheActionBar() {
        // Needs a stored user, because the resume hub loads that user's resume id.
        TestServer.loggedInUser();
        assertBelowTheBar(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.et_search);
        PersonalResumeActivity hub = Robolectric.buildActivity(PersonalResumeActivity.class).setup().get();
        // Loaded, so the hub's late answer can't store this test's user into the next test.
        TestServer.waitFor(() -> AccountUtils.getLoginUser().getResumeId() != null);
        assertBelowTheBar(hub, R.id.tv_baseinfo);
    }

    /**
     * Compares window coordinates: the view's top must be at or below the bar's bottom edge. For
     * example, a bar at y=50 with height 112 ends at 162, so a view at y=162 passes and one at
     * y=161 fails.
     */
    private static void assertBelowTheBar(Activity activity, int id) {
        View bar = activity.findViewById(R.id.action_bar_container);
        int[] barAt = new int[2];
        int[] viewAt = new int[2];
        bar.getLocationInWindow(barAt);
        activity.findViewById(id).getLocationInWindow(viewAt);
        assertTrue(viewAt[1] >= barAt[1] + bar.getHeight());
    }

    /** The one fragment the main screen shows. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        // The fragment list can contain null entries, which are skipped. A second non-hidden
        // fragment fails the assertion, and null is returned when none is shown.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                assertNull(visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialogAndDownloads() {
        // NEW_VERSION is static and read by the version route; raising it makes InitActivity offer
        // an update. The finally block puts 1.0 and 1 back for the other tests.
        AccountRoutes.NEW_VERSION.addProperty("version", "2.0");
        AccountRoutes.NEW_VERSION.addProperty("versionCode", 2);
        try {
            Robolectric.buildActivity(InitActivity.class).setup();
            // The version check answers asynchronously, so the dialog appears only after that
            // answer.
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("版本号2.0"));

            // The positive button starts the download; idling the main looper lets the enqueue run
            // before the DownloadManager is queried.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor download = downloads.query(new DownloadManager.Query());
            assertTrue(download.moveToFirst());
            // The download URL is built on the recruit.host system property, the same base the
            // server answers on.
            assertEquals(System.getProperty("recruit.host") + "/download/recruit.apk",
                    download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));

            // The observer shows the download's progress in the progress dialog.
            long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
            // With 50 of 200 bytes done, the progress shown should be 50 * 100 / 200 = 25.
            request.setTotalSize(200);
            request.setBytesSoFar(50);
            // The change is signalled on this download's row URI. The assertion below passes only
            // if the app's observer receives it and updates the dialog.
            context.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
            assertEquals(25, ((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getProgress());
        } finally {
            AccountRoutes.NEW_VERSION.addProperty("version", "1.0");
            AccountRoutes.NEW_VERSION.addProperty("versionCode", 1);
        }
    }

    @Test
    public void firstLoginStoresTheUserConnectsImAndOpensMain() throws Exception {
        // Clears any provider left by an earlier test, so the provider checked below must have
        // been set by this login.
        RongIM.setUserInfoProvider(null, false);
        // Seeds the server store, so the login route finds this mobile and password.
        server.store.addUser("13900000001", "王芳", "secret1");
        FirstLoginActivity activity = login("13900000001", "secret1");
        assertEquals(MainActivity.class, nextScreen(activity));

        final LoginInfo user = AccountUtils.getLoginUser();
        assertEquals("王芳", user.getRealName());
        // A successful login also saves the typed name and password to preferences.
        assertEquals("13900000001", PreferencesUtils.getString(context, "loginName", null));
        assertEquals("secret1", PreferencesUtils.getString(context, "loginPass", null));

        // The provider asks the server; it blocks, so it runs off the main thread.
        final AtomicReference<UserInfo> info = new AtomicReference<UserInfo>();
        // Concatenating with the empty string turns the numeric id into the String the provider
        // takes.
        new Thread(() -> info.set(RongIM.getUserInfoProvider().getUserInfo("" + user.getId()))).start();
        TestServer.waitFor(() -> info.get() != null);
        assertEquals("王芳", info.get().getName());
    }

    @Test
    public void firstLoginShowsTheRuleErrorAndTheServerText() {
        // An empty account fails the client-side check and sets the field error without sending a
        // request.
        FirstLoginActivity activity = login("", "secret1");
        assertEquals("帐号不能为空", ((EditText) activity.findViewById(R.id.et_loginname)).getError().toString());

        server.store.addUser("13900000002", "李雷", "secret1");
        // A wrong password shows the server's message as a toast and leaves no stored user.
        activity = login("13900000002", "wrong99");
        waitForToast("用户名或密码错误");
        assertNull(AccountUtils.getLoginUser());
    }

    @Test
    public void loginAnsweredWithNoUserClosesTheProgressDialog() {
        // route() returns the handler it replaces. It is kept so finally can restore normal logins
        // for later tests. The new handler answers with no user.
        StandInServer.Handler login = server.route("POST /rest/account/v1/login", req -> null);
        try {
            login("13900000009", "secret1");
            waitForToast("用户名或密码错误");
            // The progress dialog must be dismissed even when the answer carries no user.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Sets up the state the second-time login screen has in the other tests: a saved login
            // name and a stored user flagged as logged out.
            PreferencesUtils.putString(context, "loginName", "13900000009");
            LoginInfo user = TestServer.loggedInUser();
            user.setLogout(true);
            AccountUtils.setLoginUser(user);
            SecondTimeLoginActivity second = Robolectric.buildActivity(SecondTimeLoginActivity.class).setup().get();
            type(second, R.id.et_passwd, "secret1");
            // Clears the identical toast from the first half, so the wait below can only end on
            // the new one.
            ShadowToast.reset();
            click(second, R.id.bt_login);
            waitForToast("用户名或密码错误");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.route("POST /rest/account/v1/login", login);
        }
    }

    @Test
    public void browseWithoutAccountOpensMain() throws Exception {
        FirstLoginActivity activity = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        // Browsing without an account opens MainActivity, finishes the login screen and stores no
        // user.
        click(activity, R.id.bt_look);
        assertEquals(MainActivity.class, nextScreen(activity));
        assertTrue(activity.isFinishing());
        assertNull(AccountUtils.getLoginUser());
    }

    @Test
    public void registerThenLogin() throws Exception {
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        click(first, R.id.tv_register);
        // Built from the intent the login screen started, so any extras it passes are present.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, next(first)).setup().get();
        String code = sendCode(activity, "13900000003");
        type(activity, R.id.et_name, "韩梅梅");
        type(activity, R.id.et_passwd, "secret3");
        // Three characters including a letter fail the six-digit rule before any request is sent.
        type(activity, R.id.et_verifycode, "12a");
        click(activity, R.id.bt_register);
        assertEquals("请输入6位数字验证码", ((EditText) activity.findViewById(R.id.et_verifycode)).getError().toString());

        type(activity, R.id.et_verifycode, code);
        click(activity, R.id.bt_register);
        // The screen finishes only after the server accepts; the new account is then checked
        // through a normal login.
        TestServer.waitFor(activity::isFinishing);

        assertEquals(MainActivity.class, nextScreen(login("13900000003", "secret3")));
        assertEquals("韩梅梅", AccountUtils.getLoginUser().getRealName());
    }

    @Test
    public void secondTimeLoginAsksOnlyForThePassword() throws Exception {
        // A logged-out stored user plus a saved login name is the state a logout leaves behind.
        LoginInfo user = TestServer.loggedInUser();
        user.setLogout(true);
        AccountUtils.setLoginUser(user);
        PreferencesUtils.putString(context, "loginName", user.getUserName());

        SecondTimeLoginActivity activity = Robolectric.buildActivity(SecondTimeLoginActivity.class).setup().get();
        // The account name is shown, not typed; only the password field is filled in.
        assertEquals(user.getUserName(), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        type(activity, R.id.et_passwd, "secret1");
        click(activity, R.id.bt_login);
        assertEquals(MainActivity.class, nextScreen(activity));
        // Logging in again clears the stored user's logout flag.
        assertFalse(AccountUtils.getLoginUser().isLogout());
    }

    @Test
    public void recoverPasswordWithCodeAndCountdown() throws Exception {
        server.store.addUser("13900000004", "张伟", "oldpass");
        RecoverPassActivity activity = Robolectric.buildActivity(RecoverPassActivity.class).setup().get();
        String code = sendCode(activity, "13900000004");
        // After a send, the button is disabled and counts down from 120. Advancing the main looper
        // by 2.5 s gives two ticks, to 118, so the label drops by one each second.
        Button send = (Button) activity.findViewById(R.id.bt_verifycode);
        assertFalse(send.isEnabled());
        assertEquals("120" + activity.getString(R.string.resend_verifycode), send.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("118" + activity.getString(R.string.resend_verifycode), send.getText().toString());

        type(activity, R.id.et_verifycode, code);
        type(activity, R.id.et_passwd, "newpass");
        click(activity, R.id.bt_modifypass);
        // Success shows a toast and finishes the screen; the new password is then proven by a
        // fresh login.
        waitForToast("密码修改成功");
        assertTrue(activity.isFinishing());

        assertEquals(MainActivity.class, nextScreen(login("13900000004", "newpass")));
    }

    @Test
    public void changePasswordLogsTheUserOut() throws Exception {
        LoginInfo user = TestServer.loggedInUser();
        // The change-password title in TITLE_KEY runs the screen in change mode for the logged-in
        // user.
        Intent intent = new Intent(context, RecoverPassActivity.class).putExtra(RecoverPassActivity.TITLE_KEY, "修改密码");
        RecoverPassActivity activity = Robolectric.buildActivity(RecoverPassActivity.class, intent).setup().get();
        // In this mode a mobile other than the stored user's is refused as a field error, before
        // any code is sent.
        type(activity, R.id.et_phone, "13911111111");
        click(activity, R.id.bt_verifycode);
        assertEquals("请输入正确的帐号", ((EditText) activity.findViewById(R.id.et_phone)).getError().toString());

        String code = sendCode(activity, user.getUserName());
        type(activity, R.id.et_verifycode, code);
        type(activity, R.id.et_passwd, "changed1");
        click(activity, R.id.bt_modifypass);
        // A change made while logged in logs the user out. The screen opens
        // SecondTimeLoginActivity, the stored user is flagged, and the server's record holds the
        // new password.
        assertEquals(SecondTimeLoginActivity.class, nextScreen(activity));
        assertTrue(AccountUtils.getLoginUser().isLogout());
        assertEquals("changed1", server.store.user("" + user.getId()).get("password").getAsString());
    }

    @Test
    public void changePasswordWithoutASavedUserSendsTheCodeAndOpensFirstLogin() throws Exception {
        // Change mode with no stored user: the code still goes to a known mobile, and success
        // opens FirstLoginActivity instead.
        server.store.addUser("13900000005", "赵敏", "oldpass");
        Intent intent = new Intent(context, RecoverPassActivity.class).putExtra(RecoverPassActivity.TITLE_KEY, "修改密码");
        RecoverPassActivity activity = Robolectric.buildActivity(RecoverPassActivity.class, intent).setup().get();
        type(activity, R.id.et_verifycode, sendCode(activity, "13900000005"));
        type(activity, R.id.et_passwd, "newpass");
        click(activity, R.id.bt_modifypass);
        assertEquals(FirstLoginActivity.class, nextScreen(activity));
    }

    /**
     * Shared by every get() call in a test; get() resets it to null first, so each wait ends only
     * on that call's own result.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<Object>();

    /** GET through AppRequest in an AppAsyncTask: the body, or the failure's HttpResponse. */
    private Object get(final String url) {
        outcome.set(null);
        // Both callbacks write to outcome, onResult with the body and onFailure with the failing
        // HttpResponse. Callers tell the two apart by casting.
        new AppAsyncTask<Void, Void, String>() {
            @Override
            protected String doExecute(Void... params) throws Exception {
                return AppRequestUtils.get(url).request().getBody();
            }

            @Override
            protected void onResult(String body) {
                outcome.set(body);
            }

            @Override
            protected void onFailure(HttpResponse<String> response, Exception ex) {
                outcome.set(response);
            }
        }.execute();
        // The task's callbacks run later, so the result is read only once one of them has written
        // it.
        TestServer.waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void appRequestEnvelopeAndErrorPaths() throws Exception {
        // The user route refuses an unknown id, and its error text surfaces through
        // HttpResponse.getMessage().
        Object refused = get(System.getProperty("recruit.host") + "/rest/personal/getUserInfo/424242");
        assertEquals("no such user: 424242", ((HttpResponse<?>) refused).getMessage());

        // A second plain server on a free port (0) replies with text that is not in the usual
        // reply format. AppRequest hands that text back unchanged as the body.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            byte[] body = "plain text".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        plain.start();
        String url = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
        assertEquals("plain text", get(url));
        // Once this server is stopped, the same URL fails to connect, and the failure still
        // arrives as an HttpResponse carrying a message.
        plain.stop(0);

        assertNotNull(((HttpResponse<?>) get(url)).getMessage());
    }
}
