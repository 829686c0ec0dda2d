/*
 * Drives each resume screen end to end under Robolectric: a fresh logged-in user per test, then
 * the "my resume" hub, the per-section list screens and their add or edit screens, all talking to
 * the in-process server set up by TestServer. The tests act only through views. Typing sets
 * TextView text, taps call performClick, and pickers are worked by synthetic touch drags on a
 * wheel followed by the popup's confirm button. A save or delete is judged by the screen finishing
 * and by the latest toast, and every asynchronous result is awaited with TestServer.waitFor, which
 * also pumps the main looper. Stored data is read back through a fresh hub, whose started intent
 * carries the loaded records as serializable extras.
 */
package com.zentero.cn.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.ExpectJobinfo;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.dialog.SinglePickerDialog;
import com.zentero.cn.recruit.module.resume.AddAchievementActivity;
import com.zentero.cn.recruit.module.resume.AddAwardActivity;
import com.zentero.cn.recruit.module.resume.AddEduexpActivity;
import com.zentero.cn.recruit.module.resume.AddProjectexpActivity;
import com.zentero.cn.recruit.module.resume.AddSkillActivity;
import com.zentero.cn.recruit.module.resume.AddWorkexpActivity;
import com.zentero.cn.recruit.module.resume.EditAchievementActivity;
import com.zentero.cn.recruit.module.resume.EditAwardActivity;
import com.zentero.cn.recruit.module.resume.EditBaseinfoActivity;
import com.zentero.cn.recruit.module.resume.EditEduexpActivity;
import com.zentero.cn.recruit.module.resume.EditExpectJobinfoActivity;
import com.zentero.cn.recruit.module.resume.EditProjectexpActivity;
import com.zentero.cn.recruit.module.resume.EditSkillActivity;
import com.zentero.cn.recruit.module.resume.EditWorkexpActivity;
import com.zentero.cn.recruit.module.resume.PersonalResumeActivity;
import com.zentero.cn.recruit.module.resume.PreviewResumeActivity;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.CategoryUtils;
import com.zentero.cn.recruit.view.SmallPickerScrollview;
import com.zentero.cn.recruit.view.SmallerPickerScrollview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The resume, from the "my resume" screen through each part's screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Before
    public void setUp() {
        // Each test registers a new user, so every test starts from an empty resume on the shared
        // server and cannot see rows saved by another test.
        TestServer.loggedInUser();
        // The main screen fills the category caches that the pickers read.
        Robolectric.buildActivity(MainActivity.class).setup();
        // All three caches must be non-null before any picker is opened, since the later picks
        // index into them.
        TestServer.waitFor(() -> CategoryUtils.getJobCategorys() != null && CategoryUtils.getAllAreaCodeMap() != null
                && CategoryUtils.getAllOrdBasicCategoryMap() != null);
    }

    @Test
    public void baseInfoIsShownAndSavedKeepingWhatWasNotTouched() {
        EditBaseinfoActivity edit = open(EditBaseinfoActivity.class, fromHub(R.id.tv_baseinfo, "editbaseinfo"));
        assertEquals("测试用户", text(edit, R.id.et_name));
        type(edit, R.id.et_email, "ceshi@qq.com");
        type(edit, R.id.et_qq, "12345");
        tap(edit, R.id.tv_gender);
        // A count of -1 drags the gender wheel back by one entry; the test then expects the gender
        // text to read 男.
        pick(edit, R.id.picker_scrollview, -1);
        assertEquals("男", text(edit, R.id.tv_gender));
        tap(edit, R.id.tv_marrystatus);
        pick(edit, R.id.picker_scrollview, -1);
        saved(edit);

        // Saved again untouched: the loaded sex, marital status and QQ stay.
        saved(open(EditBaseinfoActivity.class, fromHub(R.id.tv_baseinfo, "editbaseinfo")));
        // A third hub is opened only to read back what the server now holds, through the record
        // the hub attaches to the edit screen's intent.
        ResumeInfo saved = (ResumeInfo) fromHub(R.id.tv_baseinfo, "editbaseinfo").getSerializableExtra("editbaseinfo");
        assertEquals("12345", saved.getqQ());
        assertEquals(Integer.valueOf(1), saved.getSex());
        assertEquals(Integer.valueOf(1), saved.getMarital());
        assertEquals("ceshi@qq.com", saved.getEmail());
    }

    @Test
    public void baseInfoIsNotSavedWithAWrongMobile() {
        EditBaseinfoActivity edit = open(EditBaseinfoActivity.class, fromHub(R.id.tv_baseinfo, "editbaseinfo"));
        // An empty mobile fails the check, so the screen must set an error and stay open rather
        // than finish.
        type(edit, R.id.et_mobile, "");
        save(edit);
        assertEquals("请输入正确的手机号", ((TextView) edit.findViewById(R.id.et_mobile)).getError().toString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void expectedJobIsAddedThenEdited() {
        EditExpectJobinfoActivity edit = open(EditExpectJobinfoActivity.class, fromHub(R.id.tv_expectjob));
        // Saving with nothing filled in must flag both the first expected job and the industry at
        // once.
        save(edit);
        assertEquals("第一期望工作不能为空", ((TextView) edit.findViewById(R.id.et_first_expjob)).getError().toString());
        assertEquals("期望行业不能为空", ((TextView) edit.findViewById(R.id.tv_exphangye)).getError().toString());
        type(edit, R.id.et_first_expjob, "Java开发");
        type(edit, R.id.et_first_expaddr, "贵阳");
        type(edit, R.id.et_expcompany, "软件公司");
        tap(edit, R.id.tv_first_expsalary);
        // Two entries on from the first salary option gives 5000-8000, which the reopened screen
        // shows below.
        pick(edit, R.id.picker_scrollview, 2);
        tap(edit, R.id.tv_exphangye);
        pick(edit, R.id.picker_scrollview, 0);
        saved(edit);

        // Once a job exists, the hub's intent carries it under edit_expectjob; waiting for that
        // extra ensures the edit screen opens with the saved values.
        edit = open(EditExpectJobinfoActivity.class, fromHub(R.id.tv_expectjob, "edit_expectjob"));
        assertEquals("5000-8000", text(edit, R.id.tv_first_expsalary));
        type(edit, R.id.et_first_expjob, "Android开发");
        saved(edit);
        ExpectJobinfo job = (ExpectJobinfo) fromHub(R.id.tv_expectjob, "edit_expectjob").getSerializableExtra("edit_expectjob");
        assertEquals("Android开发", job.getFirstExpectWork());
        // The optional second salary, never picked, stays empty.
        assertTrue(TextUtils.isEmpty(job.getSecondWage_cn()));
        assertEquals("计算机/互联网", job.getTrade_cn());
    }

    @Test
    public void educationIsAddedEditedAndDeleted() {
        hub();
        EditEduexpActivity list = open(EditEduexpActivity.class);
        list.getRightBtn().performClick();
        AddEduexpActivity add = next(list, AddEduexpActivity.class);
        // A new education entry has no delete button; the later edit screens of a saved row do.
        assertEquals(View.GONE, add.findViewById(R.id.bt_deleduexp).getVisibility());
        type(add, R.id.et_school, "贵州大学");
        type(add, R.id.et_major, "软件工程");
        tap(add, R.id.tv_startdate);
        // The year wheel starts at 1950, so 60 entries on is 2010, as the stored start year
        // asserts below.
        pick(add, R.id.year_picker_scrollview, 60);
        tap(add, R.id.tv_leavedate);
        pick(add, R.id.year_picker_scrollview, 64);
        tap(add, R.id.tv_xueli);
        pick(add, R.id.picker_scrollview, 2);
        saved(add);

        list = open(EditEduexpActivity.class);
        EducationExper row = (EducationExper) rows(list, R.id.lv_eduexp).get(0);
        assertEquals(Integer.valueOf(2010), row.getStartYear());
        assertEquals("本科", row.getEducation_cn());
        AddEduexpActivity edit = editRow(list, R.id.lv_eduexp, 0, AddEduexpActivity.class);
        // Only the year was moved, so the month stays on its first entry and shows as .01.
        assertEquals("2010.01入学", text(edit, R.id.tv_startdate));
        type(edit, R.id.et_school, "贵州师范大学");
        saved(edit);
        list = open(EditEduexpActivity.class);
        assertEquals("贵州师范大学", ((EducationExper) rows(list, R.id.lv_eduexp).get(0)).getSchool());
        edit = editRow(list, R.id.lv_eduexp, 0, AddEduexpActivity.class);
        deleted(edit, R.id.bt_deleduexp);
        assertEquals(0, rows(open(EditEduexpActivity.class), R.id.lv_eduexp).size());
    }

    @Test
    public void workIsCheckedAndCappedAtFive() {
        hub();
        AddWorkexpActivity add = open(AddWorkexpActivity.class);
        // Here the delete button is INVISIBLE rather than GONE, unlike the education screen.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.bt_delworkexp).getVisibility());
        save(add);
        assertEquals("离职原因不能为空", ((TextView) add.findViewById(R.id.et_leavereason)).getError().toString());
        // Five entries fill the list to its cap; the sixth add below must be refused.
        for (int i = 1; i <= 5; i++) {
            add = open(AddWorkexpActivity.class);
            type(add, R.id.et_companyname, "公司" + i);
            type(add, R.id.et_jobname, "工程师");
            type(add, R.id.et_workcontent, "开发");
            type(add, R.id.et_leavereason, "发展");
            tap(add, R.id.tv_startdate);
            pick(add, R.id.year_picker_scrollview, 0);
            tap(add, R.id.tv_leavedate);
            pick(add, R.id.year_picker_scrollview, 1);
            saved(add);
        }
        EditWorkexpActivity list = open(EditWorkexpActivity.class);
        assertEquals(5, rows(list, R.id.lv_workexp).size());
        list.getRightBtn().performClick();
        assertEquals("工作经历不能超过5条", ShadowToast.getTextOfLatestToast());
        // The refusal both toasts and starts no add screen, so no started intent may be pending.
        assertNull(shadowOf(list).getNextStartedActivity());

        AddWorkexpActivity edit = editRow(list, R.id.lv_workexp, 0, AddWorkexpActivity.class);
        // A leave date moved one entry from 1950 reads 1951, with the untouched month on .01.
        assertEquals("1951.01离职", text(edit, R.id.tv_leavedate));
        deleted(edit, R.id.bt_delworkexp);
        list = open(EditWorkexpActivity.class);
        list.getRightBtn().performClick();
        // After one delete the list holds four, so the add button opens the add screen again; next
        // asserts that class.
        next(list, AddWorkexpActivity.class);
    }

    @Test
    public void projectIsAddedEditedAndDeleted() {
        hub();
        EditProjectexpActivity list = open(EditProjectexpActivity.class);
        list.getRightBtn().performClick();
        AddProjectexpActivity add = next(list, AddProjectexpActivity.class);
        type(add, R.id.et_project_name, "招聘应用");
        type(add, R.id.et_duty, "开发");
        type(add, R.id.et_workcontent, "安卓客户端");
        tap(add, R.id.tv_startdate);
        // 65 and 66 entries from 1950 give 2015 and 2016 for start and end.
        pick(add, R.id.year_picker_scrollview, 65);
        tap(add, R.id.tv_leavedate);
        pick(add, R.id.year_picker_scrollview, 66);
        // A scroll that is cancelled changes nothing that is saved.
        tap(add, R.id.tv_leavedate);
        View picker = popup(add);
        // The end wheel is dragged ten entries back and then cancelled; the saved end year must
        // still be 2016.
        drag(picker.findViewById(R.id.year_picker_scrollview), -10);
        picker.findViewById(R.id.tv_cancel).performClick();
        saved(add);

        list = open(EditProjectexpActivity.class);
        AddProjectexpActivity edit = editRow(list, R.id.lv_projectexp, 0, AddProjectexpActivity.class);
        type(edit, R.id.et_duty, "负责人");
        saved(edit);
        list = open(EditProjectexpActivity.class);
        ProjectexpInfo row = (ProjectexpInfo) rows(list, R.id.lv_projectexp).get(0);
        assertEquals("负责人", row.getDuty());
        assertEquals(Integer.valueOf(2016), row.getEndYear());
        edit = editRow(list, R.id.lv_projectexp, 0, AddProjectexpActivity.class);
        deleted(edit, R.id.bt_del_projectexp);
        assertEquals(0, rows(open(EditProjectexpActivity.class), R.id.lv_projectexp).size());
    }

    @Test
    public void awardsAreCappedAtFiveAndEdited() {
        hub();
        for (int i = 1; i <= 5; i++) {
            AddAwardActivity add = open(AddAwardActivity.class);
            type(add, R.id.et_awardname, "奖项" + i);
            tap(add, R.id.tv_startdate);
            // Only the month wheel moves, two entries from January, while the year stays 1950,
            // giving 1950.03.
            pick(add, R.id.month_picker_scrollview, 2);
            saved(add);
        }
        EditAwardActivity list = open(EditAwardActivity.class);
        assertEquals(5, rows(list, R.id.lv_award).size());
        list.getRightBtn().performClick();
        assertEquals("获奖情况不能超过5条", ShadowToast.getTextOfLatestToast());
        // Position 4 is the fifth award, the last one saved.
        AddAwardActivity edit = editRow(list, R.id.lv_award, 4, AddAwardActivity.class);
        assertEquals("1950.03获奖", text(edit, R.id.tv_startdate));
        type(edit, R.id.et_awardname, "一等奖");
        saved(edit);
        // The list is reopened so the row text comes from the server, not from the edited screen.
        assertEquals("一等奖", textOfRow(open(EditAwardActivity.class), R.id.lv_award, 4, R.id.tv_award_content));
    }

    @Test
    public void skillIsAddedEditedAndDeleted() {
        hub();
        EditSkillActivity list = open(EditSkillActivity.class);
        list.getRightBtn().performClick();
        AddSkillActivity add = next(list, AddSkillActivity.class);
        save(add);
        assertEquals("技能不能为空", ((TextView) add.findViewById(R.id.et_skillcontent)).getError().toString());
        type(add, R.id.et_skillcontent, "Java");
        saved(add);
        list = open(EditSkillActivity.class);
        AddSkillActivity edit = editRow(list, R.id.lv_skill, 0, AddSkillActivity.class);
        type(edit, R.id.et_skillcontent, "Kotlin");
        saved(edit);
        list = open(EditSkillActivity.class);
        assertEquals("Kotlin", ((SkillInfo) rows(list, R.id.lv_skill).get(0)).getSkillName());
        edit = editRow(list, R.id.lv_skill, 0, AddSkillActivity.class);
        deleted(edit, R.id.bt_del_skill);
        assertEquals(0, rows(open(EditSkillActivity.class), R.id.lv_skill).size());
    }

    @Test
    public void achievementsAreCappedAtFiveAndDeleted() {
        hub();
        for (int i = 1; i <= 5; i++) {
            AddAchievementActivity add = open(AddAchievementActivity.class);
            type(add, R.id.et_workcontent, "业绩" + i);
            saved(add);
        }
        EditAchievementActivity list = open(EditAchievementActivity.class);
        assertEquals(5, rows(list, R.id.lv_achievement).size());
        list.getRightBtn().performClick();
        assertEquals("业绩不能超过5条", ShadowToast.getTextOfLatestToast());
        AddAchievementActivity edit = editRow(list, R.id.lv_achievement, 0, AddAchievementActivity.class);
        // Row 0 is the first achievement saved, so rows keep the order in which they were added.
        assertEquals("业绩1", text(edit, R.id.et_workcontent));
        deleted(edit, R.id.bt_del_achievement);
        // After deleting the first row, the second one moves up to position 0.
        assertEquals("业绩2", textOfRow(open(EditAchievementActivity.class), R.id.lv_achievement, 0, R.id.tv_achievement_content));
    }

    @Test
    public void previewShowsTheResumeAndItsNewHeadImage() {
        hub();
        AddWorkexpActivity add = open(AddWorkexpActivity.class);
        type(add, R.id.et_companyname, "贵阳软件公司");
        type(add, R.id.et_jobname, "工程师");
        type(add, R.id.et_workcontent, "开发");
        type(add, R.id.et_leavereason, "发展");
        tap(add, R.id.tv_startdate);
        pick(add, R.id.year_picker_scrollview, 0);
        tap(add, R.id.tv_leavedate);
        // Start and leave are both moved zero entries, so both stay on the wheel's first year.
        pick(add, R.id.year_picker_scrollview, 0);
        saved(add);
        PreviewResumeActivity preview = preview();
        assertEquals("测试用户", text(preview, R.id.tv_name));
        assertEquals(View.GONE, preview.findViewById(R.id.tv_headimg_status).getVisibility());
        assertEquals("贵阳软件公司", textOfRow(preview, R.id.lv_workexp, 0, R.id.tv_company_name));
        // No education was added, so the preview shows its empty-education view.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_noedu).getVisibility());

        PersonalResumeActivity hub = hub();
        tap(hub, R.id.tv_headimg);
        // Tapping the head image starts an activity for a result; its intent is kept so the result
        // can be delivered to that same request.
        Intent pickImage = shadowOf(hub).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these three bytes for the URI, so the screen has an image
        // body to upload.
        shadowOf(hub.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // Clearing toasts first means the wait below passes only on the toast raised by this
        // upload, not one left over from earlier saves.
        ShadowToast.reset();
        shadowOf(hub).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(image));
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new preview is opened, since the earlier one was built before the upload.
        assertEquals("头像审核中", text(preview(), R.id.tv_headimg_status));
    }

    @Test
    public void pickersCascadeAndConfirm() {
        EditBaseinfoActivity edit = open(EditBaseinfoActivity.class, fromHub(R.id.tv_baseinfo, "editbaseinfo"));
        final List<String> chosen = new ArrayList<>();
        // The dialog is built by hand with two entries to check its callback order apart from any
        // screen.
        SinglePickerDialog single = new SinglePickerDialog(edit);
        single.setLeveloneData(Arrays.asList(new Pickers("大专", "42"), new Pickers("本科", "43")));
        single.setListener(new SinglePickerDialog.SelectedListener() {
            @Override
            public void onSelected(Pickers picker) {
                chosen.add(picker.getShowConetnt());
            }

            @Override
            public void onConfirm() {
                chosen.add("ok");
            }
        });
        single.show();
        pick(edit, R.id.levelone_picker_scrollview, 1);
        // Moving one entry and confirming reports the chosen entry first, then the confirm.
        assertEquals(Arrays.asList("本科", "ok"), chosen);

        tap(edit, R.id.tv_expectjob);
        // Dragging the first level by one entry without confirming changes the lower levels; the
        // third level is then confirmed at its first entry.
        drag(popup(edit).findViewById(R.id.levelone_picker_scrollview), 1);
        pick(edit, R.id.levelthree_picker_scrollview, 0);
        assertEquals("销售代表", text(edit, R.id.tv_expectjob));
        tap(edit, R.id.tv_birthday);
        // Four entries from January on the month wheel, with the year untouched at 1950, gives
        // 1950.05.
        pick(edit, R.id.month_picker_scrollview, 4);
        assertEquals("1950.05", text(edit, R.id.tv_birthday));
        tap(edit, R.id.tv_district);
        // The district text is checked only by its ending, so the exact second-level entry name is
        // not fixed by the test.
        pick(edit, R.id.leveltwo_picker_scrollview, 1);
        assertTrue(text(edit, R.id.tv_district).endsWith("区"));
        type(edit, R.id.et_email, "ceshi@qq.com");
        saved(edit);
        ResumeInfo saved = (ResumeInfo) fromHub(R.id.tv_baseinfo, "editbaseinfo").getSerializableExtra("editbaseinfo");
        assertEquals("销售代表", saved.getJobs_cn());
        // The saved job keeps both the shown name and its numeric code.
        assertEquals(Integer.valueOf(20101), saved.getJobs());
        assertEquals("1950.05", saved.getBirthday());
        assertEquals(text(edit, R.id.tv_district), saved.getDistrict_cn());
    }

    // ---- driving the screens

    private static PersonalResumeActivity hub() {
        // Clearing the id first means the wait passes only once a resume id is stored again after
        // this screen opens, not on one left from an earlier hub.
        AccountUtils.getLoginUser().setResumeId(null);
        PersonalResumeActivity hub = open(PersonalResumeActivity.class);
        TestServer.waitFor(() -> AccountUtils.getLoginUser().getResumeId() != null);
        return hub;
    }

    /** What a row of a new "my resume" screen opens, once it carries the given loaded extras. */
    private static Intent fromHub(int row, String... extras) {
        PersonalResumeActivity hub = hub();
        // Each named extra must be non-null in the started intent; with no extras the intent of
        // the first tap is returned at once.
        return startedWith(() -> tap(hub, row), hub, extras);
    }

    /** The preview the "my resume" screen opens once everything is loaded. */
    private static PreviewResumeActivity preview() {
        PersonalResumeActivity hub = hub();
        // The preview is opened only once the hub's intent carries every section, so it shows the
        // full loaded resume.
        return open(PreviewResumeActivity.class, startedWith(() -> hub.getRightBtn().performClick(), hub, "editbaseinfo",
                "editworkexp", "editeduexp", "editachievement", "editprojectexp", "editskill", "editaward"));
    }

    private static Intent startedWith(Runnable tap, Activity from, String... extras) {
        // A one-element array lets the lambda store the intent it saw, because locals captured by
        // a lambda must be effectively final.
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> {
            // The tap is repeated on each poll, since a tap made before the data was loaded starts
            // an intent without the extras.
            tap.run();
            // getNextStartedActivity removes the intent it returns, so each poll looks at the
            // intent from the tap it just made.
            next[0] = shadowOf(from).getNextStartedActivity();
            for (String extra : extras) {
                if (next[0].getSerializableExtra(extra) == null) {
                    return false;
                }
            }
            return true;
        });
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the screen through create, start and resume, so its views and first loads
        // exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This checks that the last click started the expected screen before building that screen
        // from the same intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Setting text this way fires no key events, only the view's text watchers.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void save(RoboForActionBarActivity screen) {
        screen.getRightBtn().performClick();
    }

    private static void saved(RoboForActionBarActivity screen) {
        save(screen);
        // The screen finishes only after the server answers, so the toast is checked after the
        // wait.
        TestServer.waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    private static void deleted(Activity screen, int button) {
        tap(screen, button);
        TestServer.waitFor(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The loaded rows of a list screen (none when it shows its empty view). */
    private static List<Object> rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        // The wait ends when the list is shown or the empty view's text starts with 暂无; each
        // screen's empty view must use the id tv_fault.
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE
                || text(screen, R.id.tv_fault).startsWith("暂无"));
        List<Object> rows = new ArrayList<>();
        // A hidden list yields no rows, even if the adapter still holds items.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    private static View row(Activity screen, int listId, int position) {
        rows(screen, listId);
        ListView list = (ListView) screen.findViewById(listId);
        // The row is newly built by the adapter and is not on screen; clicks on it work only
        // through listeners the adapter sets.
        return list.getAdapter().getView(position, null, list);
    }

    private static String textOfRow(Activity screen, int listId, int position, int id) {
        return ((TextView) row(screen, listId, position).findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T editRow(Activity screen, int listId, int position, Class<T> editor) {
        // Clicking the edit control of the built row must start the editor screen, which next then
        // checks and opens.
        row(screen, listId, position).findViewById(R.id.tv_edit).performClick();
        return next(screen, editor);
    }

    /** The picker popup shown last. */
    private static View popup(Activity screen) {
        // The shadow window manager lists every view added to this screen's windows in the order
        // added, so the last one is the popup opened most recently.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** Moves the wheel of the popup shown last on by that many entries, then confirms. */
    private static void pick(Activity screen, int wheelId, int entries) {
        View popup = popup(screen);
        drag(popup.findViewById(wheelId), entries);
        // The confirm button is on the same popup; tapping it applies the wheel's current entry.
        popup.findViewById(R.id.tv_ok).performClick();
    }

    /** A finger drag of a wheel by that many entries (negative: back), in steps of a quarter entry. */
    private static void drag(View wheel, int entries) {
        // The wheel's class decides which text-size dimension is used, so it must be tested from
        // the most specific class first.
        int textSize = wheel instanceof SmallerPickerScrollview ? R.dimen.smaller_picker_text_size
                : wheel instanceof SmallPickerScrollview ? R.dimen.small_picker_text_size : R.dimen.picker_text_size;
        // Half a text size per move with four moves per entry makes one entry two text sizes of
        // travel; for 2 entries, eight moves lift y by four text sizes.
        float step = wheel.getResources().getDimension(textSize) / 2;
        long t = SystemClock.uptimeMillis();
        // y starts at 500 so that backward drags stay at positive coordinates.
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < Math.abs(entries) * 4; i++) {
            // A positive count moves the finger up and a negative count moves it down; a count of
            // 0 sends only the down and up events.
            y -= Math.signum(entries) * step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // All events share one timestamp, so the drag has no speed from elapsed time.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
