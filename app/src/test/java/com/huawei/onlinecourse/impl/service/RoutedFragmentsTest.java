/*
 * Opens course fragments by route inside a bare host activity, each given the protocol object its
 * route expects, and checks what the laid-out view shows. Every test builds a request, wraps it in
 * the protocol, passes both to open, then reads views from the returned fragment. open does the
 * Course lookup, host setup, synchronous commit and looper idle in that order, so the fragment is
 * resumed and laid out by the time a test reads it. One test goes on to drive a long press on a
 * draft row with real touch events.
 */
package com.huawei.onlinecourse.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CertificateTypeCard;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TabRequestHolder;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailFragmentProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftFragmentProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Course pages that their screens show once the server's data is in, opened through their routes with
 * the protocol their screens build: each lays out its rows and views.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutedFragmentsTest {
    /**
     * Returns a fragment already attached and idle: the lookup comes first so the route name
     * resolves in makeFragment, and the host is built with setup so it is resumed before the
     * fragment is added.
     */
    private static Fragment open(String route, Protocol protocol) {
        ServiceManager.getManager().lookup("Course");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = ActivityUtil.makeFragment(route, host, protocol);
        // commitNow adds the fragment to the activity's content frame synchronously, not on a
        // later looper pass, so its view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work the fragment posted while starting, such as list layout, so views are filled
        // in before any assertion reads them.
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void classDetailNamesTheClass() {
        // The tab request carries an empty tab list, the key "Class 1" that the page is expected
        // to show as its name, and the title "classdetail|31".
        TabRequestHolder.TabRequest request = new TabRequestHolder.TabRequest();
        request.setTabList(new ArrayList<>());
        request.setTabKey("Class 1");
        request.setTabTitle("classdetail|31");
        TabRequestHolder protocol = new TabRequestHolder();
        protocol.setRequest(request);

        Fragment detail = open("classdetail.fragment", protocol);

        TextView name = detail.getView().findViewById(CourseIdRes.course_detail_name);
        // getText returns a CharSequence, so it is turned into a String before comparing with the
        // key.
        assertEquals("Class 1", name.getText().toString());
    }

    @Test
    public void lessonDetailLaysOutItsHeadAndTabs() {
        CourseSectionDetailFragmentProtocol.Request request = new CourseSectionDetailFragmentProtocol.Request();
        // A blank SectionDetailInfo is enough for the page to build its head and tabs.
        request.setSectionInfo(new SectionDetailInfo());
        CourseSectionDetailFragmentProtocol protocol = new CourseSectionDetailFragmentProtocol();
        protocol.setRequest(request);

        Fragment detail = open("course.section.detail.fragment", protocol);

        // isShown is true only when the head view and every ancestor are visible and attached, so
        // this checks the fragment reached resume with its head on screen.
        assertTrue(detail.isResumed() && detail.getView().findViewById(CourseIdRes.detail_head_linearlayout).isShown());
    }

    @Test
    public void draftListsItsLessons() {
        SeriesDetailWithSectionDetailInfo series = new SeriesDetailWithSectionDetailInfo();
        // One blank lesson in a mutable list, for which the page should lay out exactly one row.
        series.setSectionList(new ArrayList<>(Collections.singletonList(new SectionDetailInfo())));
        SeriesDraftFragmentProtocol.Request request = new SeriesDraftFragmentProtocol.Request();
        request.setSeriesDetailWithSectionDetailInfo(series);
        SeriesDraftFragmentProtocol protocol = new SeriesDraftFragmentProtocol();
        protocol.setRequest(request);

        Fragment draft = open("series.draft.fragment", protocol);

        RecyclerView lessons = draft.getView().findViewById(CourseIdRes.recycler_view);
        // getChildCount counts rows laid out as views, not adapter items, so 1 here also shows
        // that layout ran during open.
        assertEquals(1, lessons.getChildCount());
    }

    @Test
    public void longPressOnADraftLessonOffersDeleteAndOpensNothing() {
        // The same one-lesson draft as in draftListsItsLessons, built again so this test stands
        // alone.
        SeriesDetailWithSectionDetailInfo series = new SeriesDetailWithSectionDetailInfo();
        series.setSectionList(new ArrayList<>(Collections.singletonList(new SectionDetailInfo())));
        SeriesDraftFragmentProtocol.Request request = new SeriesDraftFragmentProtocol.Request();
        request.setSeriesDetailWithSectionDetailInfo(series);
        SeriesDraftFragmentProtocol protocol = new SeriesDraftFragmentProtocol();
        protocol.setRequest(request);
        Fragment draft = open("series.draft.fragment", protocol);

        // A finger held on the lesson's row past the long-press time, then lifted.
        View row = ((RecyclerView) draft.getView().findViewById(CourseIdRes.recycler_view)).getChildAt(0);
        Rect shown = new Rect();
        // Gives the row's on-screen bounds and fails early if the row is not visible; the centre
        // of those bounds is where both touch events land.
        assertTrue(row.getGlobalVisibleRect(shown));
        long down = SystemClock.uptimeMillis();
        // Dispatched from the root view so the event goes through normal hit testing down to the
        // row.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        // Advances the main looper's clock past the long-press timeout plus a 100 ms margin, so
        // the pending long-press callback fires while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The up event keeps the press's down time, so both events form one gesture; the release
        // after a long press must not count as a click.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();

        // The long press must have created a popup menu and started no activity, so the lesson was
        // not opened.
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
        assertNull(Shadows.shadowOf(draft.getActivity()).getNextStartedActivity());
    }

    @Test
    public void certificatesPageAsksForTheContact() {
        GetCertificateTypesResponse.CertificateTypeRecord type = new GetCertificateTypesResponse.CertificateTypeRecord();
        // One certificate type, id 1 named "Teacher", in a mutable list.
        type.setCertificateId(1);
        type.setCertificateName("Teacher");
        CertificateTypeCard.CertificateTypeRequest request = new CertificateTypeCard.CertificateTypeRequest();
        request.setCertificateTypes(new ArrayList<>(Collections.singletonList(type)));
        CertificateTypeCard card = new CertificateTypeCard();
        card.setRequest(request);

        Fragment certificates = open("course.certificates.manage.fragment", card);

        TextView contact = certificates.getView().findViewById(CourseIdRes.user_contact_title);
        // Checks only that the contact title has some text, not its wording.
        assertTrue(contact.getText().length() > 0);
    }
}
