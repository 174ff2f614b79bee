/*
 * Opens the subject management page and the subject selection page the way CourseJumpUtil and
 * ActivityUtil start them, with a local store server answering the class detail. It checks which
 * series are listed and which one the selection page hands back. A server is started before each
 * test and closed after it, answers are set before the page is built, and the test polls the main
 * looper while data loads. The second test picks a row, then the radio button, creates a subject
 * through the dialog, presses back, and reads the choice from a LiveDataEventBus channel.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ButtonListBinding;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.SeriesDetailBinding2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.CourseTaps;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.SubjectManageAdapter;
import com.huawei.onlinecourse.impl.edu.subject.selectsubject.CourseSelectSubjectActivity;
import com.huawei.onlinecourse.impl.edu.subject.selectsubject.SubjectSelectProtocol;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.uikit.hwedittext.widget.HwIconTextLayout;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A course's creator manages its subjects, opened as the course page's menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSubjectManageActivityTest {
    private LocalStoreServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestServers.store();
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void theSubjectsAreListedWithoutTheClassDefault() throws Exception {
        // Of the three series, series 8 carries isClassDefaultSeries 1. The list is expected to
        // show only series 9 and 10.
        backend.answer("client.ecocs.getLogicClassDetail", "{\"rtnCode\":0,\"data\":{\"id\":77,\"groupId\":5,"
                + "\"name\":\"Algebra\",\"role\":\"creator\",\"logicClassStatus\":1,\"type\":1,"
                + "\"seriesDetailList\":[{\"id\":8,\"name\":\"Default\",\"isClassDefaultSeries\":1},"
                + "{\"id\":9,\"name\":\"Unit 1\"},{\"id\":10,\"name\":\"Unit 2\"}]}}");
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseJumpUtil.jumpCourseSubjectManage(host, "creator", 77L);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        CourseSubjectManageActivity activity = Robolectric.buildActivity(CourseSubjectManageActivity.class, intent)
                .setup().get();
        // The list exists once setup returns, but its adapter fills later, so the loop waits on
        // the item count rather than on the view.
        RecyclerView list = findSubjectList(activity.getWindow().getDecorView());
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // The class's default series is never shown.
        assertEquals(backend.methods().toString(), 2, list.getAdapter().getItemCount());
        // The list is laid out at 720 by 1600 pixels so that both rows are created as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        assertEquals(2, list.getChildCount());
        // A non-null binding shows that the first row was inflated through data binding as
        // SeriesDetailBinding2.
        SeriesDetailBinding2 row = DataBindingUtil.getBinding(list.getChildAt(0));
        assertNotNull(row);
    }

    @Test
    public void noSubjectPickedAfterARowStaysPickedThroughCreatingASubject() throws Exception {
        // These are the same three series without role or names, plus an empty success answer for
        // createSeriesV2, which the dialog's confirm sends.
        backend.answer("client.ecocs.getLogicClassDetail", "{\"rtnCode\":0,\"data\":{\"id\":77,"
                + "\"seriesDetailList\":[{\"id\":8,\"name\":\"Default\",\"isClassDefaultSeries\":1},"
                + "{\"id\":9,\"name\":\"Unit 1\"},{\"id\":10,\"name\":\"Unit 2\"}]}}");
        backend.answer("client.ecocs.createSeriesV2", "{\"rtnCode\":0}");
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The protocol carries class 77 and the creator role into the selection page, which is
        // started by its route name.
        SubjectSelectProtocol protocol = new SubjectSelectProtocol();
        protocol.setLogicClassId(77L);
        protocol.setRole("creator");
        ActivityUtil.startActivity("course.select.subject.activity", host, protocol);
        CourseSelectSubjectActivity activity = Robolectric.buildActivity(CourseSelectSubjectActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The page's binding sits on the first child of the container view.
        ButtonListBinding page = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(ViewIds8.container)).getChildAt(0));
        for (int i = 0; i < 50 && page.recyclerView.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // Taps the first row, then the radio button, then the cancel button. After these, the
        // create-subject dialog is found by its tag.
        CourseTaps.tap(page.recyclerView.getChildAt(0));
        CourseTaps.tap(page.radioButton);
        CourseTaps.tap(page.cancelButton);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("CourseCreateSubjectDialog");
        ((HwIconTextLayout) dialog.getView().findViewById(ViewIds8.icon_text_layout)).getEditText().setText("Unit 3");
        CourseTaps.tap(dialog.getView().findViewById(ViewIds.dialog_tv_confirm));
        // Waits until the server has recorded at least four methods, or about 5 s, and then idles
        // the main looper once more.
        for (int i = 0; i < 50 && backend.methods().size() < 4; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        // The observer is registered just before back is pressed and removed right after. LiveData
        // also delivers a value the channel already holds, and the reference keeps the last one
        // delivered.
        AtomicReference<Object> chosen = new AtomicReference<>();
        Observer<Object> caller = chosen::set;
        LiveDataEventBus.getChannel("get_subject_from_select_page").observeForever(caller);
        // Only the key-down event for back is dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        LiveDataEventBus.getChannel("get_subject_from_select_page").removeObserver(caller);
        // The page gives back the class default, the "no subject" choice, not the row picked before it.
        assertEquals(backend.methods().toString(), 8L, ((SeriesDetailInfoV2) chosen.get()).getId());
    }

    /**
     * Same depth-first search as in the course list test, but it matches a SubjectManageAdapter
     * and returns null when no such list exists.
     */
    private static RecyclerView findSubjectList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SubjectManageAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findSubjectList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
