/*
 * Builds each registered classroom page card the way a page list does: the bean class that
 * CardFactory names for the card is created and filled from JSON, held as a one-card chunk in a
 * CardDataProvider, and shown through a CardListAdapter in a RecyclerView. Each test then reads
 * one bound view of the first row. setUp's module lookup must run before any card name is
 * resolved. The last test drives GradePolicyAdapter directly and checks the policy text that its
 * callback receives.
 */
package com.huawei.onlinecourse.impl.service;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.GradePolicyAdapter;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.CourseTaps;
import com.huawei.onlinecourse.impl.homework.bean.response.PolicyListResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Classroom page cards: each card the course module registers, given the bean its
 * JSON parses to, is made and bound by the page's list adapter and shows its data.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePageCardsTest {
    /**
     * A FragmentActivity, rebuilt before each test, is the context for the provider, adapter and
     * list, and it holds the list as its content.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        ServiceManager.getManager().lookup("Course");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The row the page's adapter makes for a one-card chunk of the named card. */
    private View row(String name, String json) throws Exception {
        // The bean class is created by reflection through its no-argument constructor, then filled
        // from the JSON.
        CardBean bean = CardFactory.getCardBeanClass(name).newInstance();
        bean.fromJson(new JSONObject(json));
        List<CardBean> beans = new ArrayList<>(List.of(bean));
        CardDataProvider provider = new CardDataProvider(activity);
        // The chunk holds the single bean under the card's type id. The adapter reads its rows
        // from this provider.
        provider.addCardChunk(1L, CardFactory.getCardTypeId(name), -1, beans, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CardListAdapter(activity, provider));
        activity.setContentView(list);
        // Idling the main looper runs the layout pass, so the list's first child, the card for the
        // single chunk, exists when it is returned.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tipsCardShowsItsTitle() throws Exception {
        assertEquals("No lessons", text(row("tipscard", "{\"title\":\"No lessons\"}"), CourseIdRes.tv_explanation_type));
    }

    @Test
    public void twoLineTitleCardShowsItsTitle() throws Exception {
        assertEquals("Algebra", text(row("twolinetitletextcard", "{\"title\":\"Algebra\"}"), CourseIdRes.two_line_title));
    }

    @Test
    public void gradePolicyCardShowsItsTitle() throws Exception {
        View card = row("assignment_grade_policy_card", "{\"title\":\"Pass/Fail\"}");
        assertEquals("Pass/Fail", text(card, CourseIdRes.tv_assigmnet_title));
    }

    @Test
    public void homeworkStatusCardShowsTheStudent() throws Exception {
        // The picture URL points at localhost, and only the name text is checked.
        View card = row("assignment_task_card", "{\"name\":\"Ann\",\"headPictureUrl\":\"https://localhost/a.png\"}");
        assertEquals("Ann", text(card, CourseIdRes.tv_name));
    }

    @Test
    public void homeworkTemplateCardShowsItsTitle() throws Exception {
        assertEquals("Essay", text(row("assignment_template_card", "{\"title\":\"Essay\"}"), CourseIdRes.tv_template_title));
    }

    @Test
    public void classInviteCardFoldsWithoutInvites() throws Exception {
        View card = row("classinvitecard", "{\"title\":\"Invites\"}");
        // With only a title and no invite data, the test expects the invite view's layout height
        // to be set to exactly 1.
        assertEquals(1, card.findViewById(CourseIdRes.icon_class_invite_card_view).getLayoutParams().height);
    }

    @Test
    public void emptyDataCardShowsItsTip() throws Exception {
        assertEquals("No data", text(row("emptydatacard", "{\"tips\":\"No data\"}"), CourseIdRes.empty_tip_content));
    }

    @Test
    public void iconCardShowsItsTitle() throws Exception {
        View card = row("iconwithtwolinetextcard", "{\"title\":\"My classes\"}");
        assertEquals("My classes", text(card, CourseIdRes.title_in_icon_with_two_line_text_card));
    }

    @Test
    public void filterHeaderShowsTheChosenFilter() throws Exception {
        assertEquals("All", text(row("list_filter_header_card", "{\"selectContent\":\"All\"}"), CourseIdRes.filter_name));
    }

    @Test
    public void lessonRowShowsTheLessonName() throws Exception {
        // status and role are parsed along with the name, but only the name is checked.
        View card = row("section_list_card", "{\"name\":\"Lesson 1\",\"status\":1,\"role\":\"teacher\"}");
        assertEquals("Lesson 1", text(card, CourseIdRes.tv_section_name));
    }

    @Test
    public void courseIntroductionListsItsRows() throws Exception {
        // Each entry of twoColumnFormItemList should become a row in the card's inner list, with
        // its rightValue shown in the row's right-hand value view.
        View card = row("series_detail_card",
            "{\"twoColumnFormItemList\":[{\"leftKey\":\"Teacher\",\"rightValue\":\"Ann\"}]}");
        View first = ((ViewGroup) card.findViewById(CourseIdRes.rv_list)).getChildAt(0);
        assertEquals("Ann", text(first, CourseIdRes.tv_right_value));
    }

    @Test
    public void teacherApplicationCardHidesOnDoNotShowAgain() throws Exception {
        // Empty JSON still gives a bound card. The do-not-show-again button hides the card view
        // itself.
        View card = row("teacherapplicationcard", "{}");
        card.findViewById(CourseIdRes.nomore_tip_button).performClick();
        assertEquals(View.GONE, card.findViewById(CourseIdRes.teacher_application_card_view).getVisibility());
    }

    @Test
    public void gradePolicyListHandsOnTheTappedPolicy() {
        PolicyListResponse.PolicyBean policy = new PolicyListResponse.PolicyBean();
        policy.setGradePolicy("Pass at 60");
        List<String> picked = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter takes the policy list and a callback given a position and a text, and the
        // callback records only the text.
        list.setAdapter(new GradePolicyAdapter(activity, List.of(policy), (position, text) -> picked.add(text)));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        CourseTaps.tap(list.getChildAt(0).findViewById(CourseIdRes.rl_grade_main));
        // Equality with a one-item list also shows that the tap fired the callback exactly once.
        assertEquals(List.of("Pass at 60"), picked);
    }
}
