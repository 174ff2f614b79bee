/*
 * Builds classroom cards, list adapters, a chat message row and the raise-hand popup inside a
 * Robolectric activity. It checks that each one fills the views its layout defines from the beans
 * it is given, and that taps reach the right callback. Registry cards go through showCard, which
 * parses the JSON into the bean, asks CardFactory for the card of that type, binds its first item
 * and lays it out. Adapters are attached to a RecyclerView and laid out through layOut. Every test
 * relies on setUp's module lookup running before any card type is resolved.
 */
package com.huawei.onlinecourse.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.onlinecourse.impl.CourseTaps;
import com.huawei.onlinecourse.impl.homework.bean.ChapterGroupBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseChapterBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.SelectorGroupBean;
import com.huawei.onlinecourse.impl.homework.bean.SelectorGroupMemBean;
import com.huawei.onlinecourse.impl.homework.view.adapter.CourseChapterAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeWorkAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.SelectorGroupAdapter;
import com.huawei.onlinecourse.impl.im.ui.MsgTypeManager;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.HwMsgViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.TxtViewHolder;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.RaiseHandListPopup;
import com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard.ScheduleFilterHeaderCardBean;
import com.huawei.onlinecourse.impl.service.classdetail.card.courselistcard.CourseLiveCourseListCardBean;
import com.huawei.onlinecourse.impl.service.homework.card.AssignmentListCardBean;
import com.huawei.onlinecourse.impl.service.liveroom.summary.card.CourseSingleLineTitleTextCardBean;
import com.huawei.onlinecourse.impl.service.section.card.CourseCommonCollapseCardBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Classroom cards and lists find the views they fill in the layouts they inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCardLayoutsTest {
    /**
     * Rebuilt before each test by setUp. Every view the tests build uses it as context, and its
     * content view is where they are laid out.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built and before any test resolves a card type through
        // CardFactory.
        ServiceManager.getManager().lookup("Course");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The card the registry gives for the type, bound to the bean read from the JSON, laid out on screen. */
    private LinearLayout showCard(String type, BaseCardBean bean, String json) throws Exception {
        // The bean is filled before the card exists, so setData binds already parsed fields.
        // Malformed JSON throws JSONException out of the test.
        bean.fromJson(new JSONObject(json));
        // The type name is turned into the registry's type id, and the cast expects every card
        // type used here to be built as a CardNode.
        CardNode node = (CardNode) CardFactory.createCard(activity, CardFactory.getCardTypeId(type));
        LinearLayout row = new LinearLayout(activity);
        // The same LinearLayout is passed as both arguments, so the card's child views are created
        // under the row that is returned.
        node.createChildNode(row, row);
        // Item 0 is the first child card the node created, and it is bound only after
        // createChildNode has run.
        node.getItem(0).setData(bean);
        node.getItem(0).setOnClickListener(null);
        layOut(row);
        return row;
    }

    private void layOut(View view) {
        activity.setContentView(view);
        // Runs the main-thread work queued by setting the content, such as layout passes and
        // posted tasks. Without it, RecyclerView rows may not exist yet when getChildAt is called.
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view under parent has it. Either way a wrong layout fails the
        // test at once.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void assignmentCardShowsTheHomeworkItsBeanNames() throws Exception {
        // The store server stays open while the card is built and bound, and try-with-resources
        // closes it even when an assertion fails.
        try (LocalStoreServer backend = TestServers.store()) {
            View card = showCard("assignment_instance_card", new AssignmentListCardBean(),
                "{\"assignmentId\":5,\"title\":\"Essay\",\"classFrom\":\"Class 3\",\"role\":\"teacher\"}");
            // Only title and classFrom are checked; assignmentId and role are parsed but not
            // asserted.
            assertEquals("Essay", text(card, ViewIds8.tv_assigmnet_title));
            assertEquals("Class 3", text(card, ViewIds8.tv_from_class));
        }
    }

    @Test
    public void foldableHomeworkCardListsItsJobsAndFolds() throws Exception {
        View card = showCard("foldable_list_card", new CourseCommonCollapseCardBean(),
            "{\"headerContent\":\"Homework (%d)\",\"count\":1,\"cardType\":\"FoldListCardType_assignment\","
                + "\"dataList\":[{\"id\":\"7\",\"name\":\"Essay\",\"role\":\"teacher\"}]}");
        RecyclerView list = card.findViewById(ViewIds8.rv_list);
        // Replacing %d in the header format with the count 1 gives "Homework (1)". The header and
        // each row share the id tv_section_job_name: a search of the whole card finds the header's
        // view, while the row's text is read from the list's first child.
        assertEquals("Homework (1)", text(card, ViewIds8.tv_section_job_name));
        assertEquals("Essay", text(list.getChildAt(0), ViewIds8.tv_section_job_name));
        // A click on the header area should fold the card, which the test checks as the list
        // container becoming GONE.
        card.findViewById(ViewIds8.item_layout).performClick();
        assertEquals(View.GONE, card.findViewById(ViewIds8.fl_recycle_container).getVisibility());
    }

    @Test
    public void classCourseCardShowsTheCourseAndOpensIt() throws Exception {
        View card = showCard("class_series_list_card", new CourseLiveCourseListCardBean(),
            "{\"seriesId\":\"31\",\"seriesName\":\"Algebra\",\"className\":\"Class 3\"}");
        assertEquals("Algebra", text(card, ViewIds8.course_title));
        // contains lets the view show more than the class name alone.
        assertTrue(text(card, ViewIds8.course_class_or_id).contains("Class 3"));
        card.findViewById(ViewIds8.course_item_layout).performClick();
        // Robolectric records the intents this activity starts. A non-null next intent shows the
        // click launched an activity, though the test does not check which one.
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scheduleHeaderAndSummaryLinkCardsShowTheirTitles() throws Exception {
        View header = showCard("list_header_card", new ScheduleFilterHeaderCardBean(),
            "{\"cardType\":\"ListHeaderType_time_table\",\"title\":\"Timetable\",\"selectContent\":\"All\"}");
        assertEquals("Timetable", text(header, ViewIds8.schedule_name));
        assertEquals("All", text(header, ViewIds8.filter_name));
        // The second showCard replaces the activity's content, but header still refers to its own
        // row, which was already bound, so both checks read bound text.
        View link = showCard("gotocard", new CourseSingleLineTitleTextCardBean(), "{\"name\":\"Sign-in details\"}");
        assertEquals("Sign-in details", text(link, ViewIds8.single_line_title));
    }

    @Test
    public void homeworkTemplateShowsItsTitleAndQuestion() {
        HomeworkItemBean title = new HomeworkItemBean();
        // In this test, view types 10 and 11 give the title row and the question row. The question
        // row is itself a TextView, so it is read without a lookup.
        title.setViewType(10);
        title.setJobName("Essay");
        HomeworkItemBean question = new HomeworkItemBean();
        question.setViewType(11);
        question.setContent("Write 300 words");
        HomeWorkAdapter adapter = new HomeWorkAdapter((view, item) -> { });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Items are set after the adapter is attached, and rows are created only in the layout
        // pass that follows.
        adapter.setItems(List.of(title, question));
        layOut(list);
        assertEquals("Essay", text(list.getChildAt(0), ViewIds8.item_template_title_tv));
        assertEquals("Write 300 words", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void homeworkCourseSelectorListsTheCourseAndHandsOnItsChapter() {
        ChapterGroupBean course = new ChapterGroupBean();
        course.setCourseInfoBean(new CourseInfoBean());
        course.getCourseInfoBean().setName("Algebra");
        CourseChapterBean chapter = new CourseChapterBean();
        chapter.setName("Fractions");
        // Rows follow list order: the course info name of the group bean is in row 0 and the
        // chapter is in row 1. The adapter gets a mutable ArrayList, not the unmodifiable result
        // of List.of.
        CourseChapterAdapter adapter = new CourseChapterAdapter(new ArrayList<>(List.of(course, chapter)));
        List<CourseChapterBean> picked = new ArrayList<>();
        adapter.setListener(new CourseChapterAdapter.ChapterClickListener() {
            @Override
            public void onExpandToggled() {
            }

            @Override
            public void onChapterClick(CourseChapterBean bean) {
                picked.add(bean);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layOut(list);
        assertEquals("Algebra", text(list.getChildAt(0), ViewIds8.txt_course_name));
        list.getChildAt(1).performClick();
        // assertSame checks that the adapter hands on the very chapter object it was given, not an
        // equal copy.
        assertSame(chapter, picked.get(0));
    }

    @Test
    public void homeworkTargetSelectorListsTheClassAndHandsOnItsMember() {
        SelectorGroupBean group = new SelectorGroupBean();
        group.setGroup(new GroupInfoBean());
        group.getGroup().setName("Class 3");
        GroupMemBean ann = new GroupMemBean();
        ann.setUserNickname("Ann");
        // The member carries both its group and the user bean, and the row shows the nickname from
        // the user bean.
        SelectorGroupMemBean member = new SelectorGroupMemBean(group, ann);
        SelectorGroupAdapter adapter = new SelectorGroupAdapter(activity, new ArrayList<>(List.of(group, member)));
        List<SelectorGroupMemBean> picked = new ArrayList<>();
        adapter.setListener(new SelectorGroupAdapter.SelectorListener() {
            @Override
            public void onGroupClick(View view, SelectorGroupBean bean) {
            }

            @Override
            public void onMemberClick(View view, SelectorGroupMemBean bean) {
                picked.add(bean);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layOut(list);
        assertEquals("Class 3", text(list.getChildAt(0), ViewIds8.txt_name));
        assertEquals("Ann", text(list.getChildAt(1), ViewIds8.txt_name));
        list.getChildAt(1).performClick();
        // The click on row 1 must reach onMemberClick with the same wrapper object that was put in
        // the list.
        assertSame(member, picked.get(0));
    }

    @Test
    public void liveChatTextRowGetsItsBubble() {
        // The text message type's enum name is mapped to an adapter view type, and the same
        // manager then builds the holder for that type, so both calls must agree on it.
        int text = MsgTypeManager.getInstance().getViewType(SNSMessageBase.MessageType.TEXT.name());
        HwMsgViewHolder row = MsgTypeManager.getInstance()
            .buildViewHolder(LayoutInflater.from(activity), new LinearLayout(activity), text);
        assertTrue(row instanceof TxtViewHolder);
        // The built holder's item view must contain the message content view that its layout
        // defines.
        assertNotNull(row.itemView.findViewById(ViewIds.tv_msg_content));
    }

    @Test
    public void raiseHandListShowsTheStudentAndHandsOnTheAcceptedOne() {
        FrameLayout anchor = new FrameLayout(activity);
        // The anchor is laid out first so it is attached to the activity's window before the popup
        // is shown against it.
        layOut(anchor);
        List<Object> accepted = new ArrayList<>();
        // The accept callback records the clicked view's tag, so the test expects the popup to tag
        // each accept button with its student object.
        RaiseHandListPopup popup = RaiseHandListPopup.create(activity, view -> accepted.add(view.getTag()));
        popup.show(anchor);
        assertTrue(popup.isShowing());
        LiveCastUserInfo student = new LiveCastUserInfo("u1");
        student.setName("Ann");
        popup.updateUserList(new ArrayList<>(List.of(student)));
        // Idling the looper lets the popup's list lay out rows for the updated users before they
        // are read.
        ShadowLooper.idleMainLooper();
        ViewGroup rows = popup.getContentView().findViewById(ViewIds8.recycler_view);
        View row = rows.getChildAt(0);
        assertEquals("Ann", text(row, ViewIds8.tv_name));
        CourseTaps.tap(row.findViewById(ViewIds8.btn_accept));
        assertSame(student, accepted.get(0));
    }
}
