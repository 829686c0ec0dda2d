/*
 * Robolectric tests that drive the course tab's three filter spinners and check the grid count
 * after each choice. They also call MyLearnService against a server started in-process to upload
 * images, submit work, list courses and query a class, and they build two IM commands reflectively
 * to read back their fields. Every blocking service call goes through call, which runs it on a
 * worker thread while TestServer.waitFor waits for it to finish. choose opens a spinner's popup
 * and clicks one entry, so filter choices accumulate from one call to the next.
 */
package com.zentero.cn.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.bean.ClassInfo;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.MyCourse;
import com.zentero.cn.recruit.fragment.BeansCourseFragment;
import com.zentero.cn.recruit.commons.http.AppRequestException;
import com.zentero.cn.recruit.requestHandler.MyLearnService;
import com.zentero.cn.recruit.server.StandInServer;
import com.zentero.cn.recruit.util.DataUtils;
import com.zentero.cn.recruit.view.SpinnerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import cn.jpush.im.proto.as;
import cn.jpush.im.proto.aw;
import cn.jpush.proto.common.imcommands.g;
import cn.jpush.proto.common.imcommands.h;
import cn.jpush.proto.common.imcommands.m;
import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    @Test
    public void courseGridFollowsEachSpinner() {
        // setup() takes the activity through create, start, resume and visible, so the tab views
        // exist before the click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_course).performClick();
        // A view rebuilt for the kept fragment lists each course once.
        Fragment course = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BeansCourseFragment).findFirst().get();
        // commitNow applies each change at once, so the fragment's view is torn down and rebuilt
        // before the grid is looked up; the grid is fetched only after this because the earlier
        // view is discarded.
        activity.getSupportFragmentManager().beginTransaction().detach(course).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(course).commitNow();
        GridView grid = (GridView) activity.findViewById(R.id.gv_beans_course);
        // 60 is the whole course list with every spinner on its first entry; a rebuilt view that
        // appended the list a second time would report more.
        assertEquals(60, grid.getAdapter().getCount());

        // Filters combine: grade 3 cuts 60 courses to 20, time 1 cuts those to 10, and kind 4
        // leaves one course whose name row is then checked.
        choose(activity, R.id.sv_grade, 3);
        assertEquals(20, grid.getAdapter().getCount());
        choose(activity, R.id.sv_time, 1);
        assertEquals(10, grid.getAdapter().getCount());
        choose(activity, R.id.sv_kind, 4);
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("中考数学春季名校冲刺班", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());

        // No course runs in autumn: the empty text replaces the grid.
        choose(activity, R.id.sv_time, 3);
        // The spinner label changes to the chosen entry even when no course matches it.
        assertEquals("秋季班", ((SpinnerView) activity.findViewById(R.id.sv_time)).getText());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_pager).getVisibility());

        // Kind stays at entry 4 while grade and time go back to their first entries, which leaves
        // 6 courses and shows the grid again.
        choose(activity, R.id.sv_grade, 0);
        choose(activity, R.id.sv_time, 0);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // New entries given to a spinner whose list was shown before appear when it opens again.
        SpinnerView grade = (SpinnerView) activity.findViewById(R.id.sv_grade);
        // The popup list already exists from earlier choices; reopening it must show the two new
        // entries rather than the old ones.
        grade.setData(Arrays.asList("全部年级", "中考"));
        grade.findViewById(R.id.ll_filtrate).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) popup.getContentView().findViewById(R.id.lv_spinner)).getAdapter().getCount());
    }

    /**
     * Clicks the spinner's ll_filtrate row to open its popup, then clicks the list entry at
     * position, passing null as the view and position as the id, and checks that the popup closed
     * on the choice.
     */
    private static void choose(MainActivity activity, int spinnerId, int position) {
        activity.findViewById(spinnerId).findViewById(R.id.ll_filtrate).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_spinner);
        list.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
    }

    @Test
    public void learnServiceStoresWorkAndListsCoursesAndStudents() throws Exception {
        // The server is started before the login is stored; the access token the service needs is
        // read from that user's record in the server store, not from LoginInfo.
        StandInServer server = TestServer.start();
        LoginInfo user = TestServer.loggedInUser();
        String userId = String.valueOf(user.getId());
        String token = server.store.user(userId).get("access_token").getAsString();
        MyLearnService service = RoboGuice.getInjector(RuntimeEnvironment.getApplication())
                .getInstance(MyLearnService.class);

        // Each upload answers with an image id as a string; both ids are parsed and sent as the
        // work's images, and the reply must list them in upload order.
        String first = call(() -> service.uploadImage(userId, "page1.png", new ByteArrayInputStream(new byte[] {1, 2})));
        String second = call(() -> service.uploadImage(userId, "page2.png", new ByteArrayInputStream(new byte[] {3})));
        String work = call(() -> service.submitWorkInfo(userId, "algebra-7", "work-1", 90,
                new JSONArray().put(Integer.parseInt(first)).put(Integer.parseInt(second))));
        assertEquals("[" + first + "," + second + "]", new Gson().fromJson(work, JsonObject.class)
                .get("img_ids").toString());

        // After the submission the algebra listing holds one entry dated today in yyyy-MM-dd form,
        // while geometry, with the same arguments 1 and 10, returns none.
        List<MyCourse> courses = call(() -> service.myCourse(userId, token, "algebra", 1, 10));
        assertEquals(1, courses.size());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, courses.get(0).getDate());
        assertEquals(0, call(() -> service.myCourse(userId, token, "geometry", 1, 10)).size());

        ClassInfo classInfo = call(() -> service.queryClassInfo("algebra-7", token));
        assertEquals(1, classInfo.getStudents().size());
        assertEquals(userId, classInfo.getStudents().get(0).getStudentId());
        // getOtherStudents leaves out the entry matching userId, so a class whose only student is
        // this user yields an empty list.
        assertEquals(0, DataUtils.getOtherStudents(classInfo.getStudents(), userId).size());

        // An image id that was never uploaded by this student is refused.
        try {
            call(() -> service.submitWorkInfo(userId, "algebra-7", "work-2", 80, new JSONArray().put(1)));
            fail();
        } catch (AppRequestException e) {
            assertEquals("no such image: 1", e.getResponse().getMessage());
        }
        try {
            // Any token other than the stored one is refused, and the message travels in the
            // exception's response.
            call(() -> service.queryClassInfo("algebra-7", "stale-token"));
            fail();
        } catch (AppRequestException e) {
            assertEquals("token has expired", e.getResponse().getMessage());
        }
    }

    /**
     * The service blocks until Volley delivers on the main looper, so, as in the app, it runs off
     * the main thread while the test runs the looper.
     */
    private static <T> T call(Callable<T> call) throws Exception {
        // FutureTask keeps the callable's result or exception; get wraps a failure in
        // ExecutionException, and rethrowing its cause lets the tests catch AppRequestException
        // directly.
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        TestServer.waitFor(task::isDone);
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void imCommandsCarryTheirFieldsAndAmapKeyIsHandedOn() throws Exception {
        Gson gson = new Gson();
        // Gson sets the fields a and b directly from the JSON; the checks below expect a as the
        // body's value and b as its text bytes, with chat key 7 and device id device-1 carried
        // onto the result.
        h four = build(gson.fromJson("{\"a\":42,\"b\":\"hello\"}", g.class), 7L, "device-1");
        assertEquals(4, four.getCommand());
        assertEquals(1, four.getVersion());
        assertEquals(7L, four.getChatKey());
        assertEquals("device-1", four.getDeviceId());
        assertEquals(42L, ((as) four.getBody()).getValue());
        assertEquals("hello", ((as) four.getBody()).getText().getValue().toStringUtf8());

        // Only b is set here, and the test expects it as the body's value, with the text left
        // null.
        h three = build(gson.fromJson("{\"b\":9}", m.class), 8L, "device-2");
        assertEquals(3, three.getCommand());
        assertEquals(9L, ((aw) three.getBody()).getValue());
        assertEquals(null, ((aw) three.getBody()).getText());

        // The key given to one class is expected back from getKey on another, so both read the
        // same stored key.
        com.amap.api.services.a.au_2.a("amap-key");
        assertEquals("amap-key", com.amap.api.services.a.as.getKey());
    }

    /** The commands are built by the IM SDK from inside its package (h a(long, String) is package-private). */
    private static h build(Object command, long chatKey, String deviceId) throws Exception {
        // getDeclaredMethod looks only at the command's own class, and setAccessible lets the test
        // invoke that method from outside its package.
        Method build = command.getClass().getDeclaredMethod("a", long.class, String.class);
        build.setAccessible(true);
        return (h) build.invoke(command, chatKey, deviceId);
    }
}
