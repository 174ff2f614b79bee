/*
 * Exercises the desk cards in several ways. It looks card types up through CardFactory after
 * CardRegistry.initialize, and binds ReminderItemCard to a hand-built row. It opens the app-centre
 * and study screens through the "DeskCard" module, rebinds one ImageDescAdapter holder, and feeds
 * a banner card node two lists in turn. setUp fixes the JVM default time zone to GMT+08:00 and
 * tearDown restores the saved zone, so reminder times never depend on the machine running the
 * tests. Private helpers build the reminder row and the banner list and run a fixed measure and
 * layout pass.
 */
package com.huawei.appgallery.deskcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.deskcard.api.IAppCenterActivityProtocol;
import com.huawei.appgallery.deskcard.api.IStudyActivityProtocol;
import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean;
import com.huawei.appgallery.deskcard.bean.ReminderCardBean;
import com.huawei.appgallery.deskcard.card.ReminderItemCard;
import com.huawei.appgallery.deskcard.impl.AppCenterActivity;
import com.huawei.appgallery.deskcard.impl.StudyActivity;
import com.huawei.appgallery.deskcard.item.ImageDescAdapter;
import com.huawei.appgallery.deskcard.item.ReminderItem;
import com.huawei.appgallery.deskcard.node.HImageDescCardNode;
import com.huawei.appgallery.deskcard.node.ReminderCardNode;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.CardRegistry;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.welinklite.service.store.awk.bean.BannerV9CardBean;
import com.huawei.welinklite.service.store.awk.bean.BannerV9ListCardBean;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The desk: the desk init registers its cards, a reminder row shows its course time from
 * the server's UTC times, the app-centre and study cards open their full lists, and the banner card
 * shows its latest list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskCardsTest {
    /**
     * The zone in force before each test, kept so tearDown can put it back; TimeZone.setDefault
     * changes it for the whole JVM.
     */
    private TimeZone defaultZone;

    @Before
    public void setUp() {
        defaultZone = TimeZone.getDefault();
        // A fixed offset with no daylight saving, so 01:00Z always reads as 09:00 here.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void deskInitRegistersTheDeskCards() throws InstantiationException {
        // Registration must come before any CardFactory lookup by card name.
        CardRegistry.initialize();
        Context context = RuntimeEnvironment.getApplication();

        // The name is turned into a type id first, because createCard takes the id and not the
        // name.
        int reminderType = CardFactory.getCardTypeId("remindercard");
        assertTrue(CardFactory.createCard(context, reminderType) instanceof ReminderCardNode);
        assertEquals(ReminderCardBean.class, CardFactory.getCardBeanClass("remindercard"));
        int imageDescType = CardFactory.getCardTypeId("himagedesccard");
        assertTrue(CardFactory.createCard(context, imageDescType) instanceof HImageDescCardNode);
    }

    @Test
    public void reminderRowShowsTheCourseTimeInLocalTime() {
        // Both times are UTC ISO-8601 instants: 01:00Z + 8 h = 09:00 and 01:45Z + 8 h = 09:45,
        // joined as "start - end".
        TextView time = bindReminder("2026-12-15T01:00:00Z", "2026-12-15T01:45:00Z");
        assertEquals("09:00 - 09:45", time.getText().toString());
    }

    @Test
    public void reminderRowShowsNoTimeWhenAnEndIsUnreadable() {
        // The start is readable but the end is not in the UTC form. The whole time text is
        // expected to be empty, not just its end.
        TextView time = bindReminder("2026-12-15T01:00:00Z", "15.12.2026 09:45");
        assertEquals("", time.getText().toString());
    }

    @Test
    public void reminderRowRefreshedToALiveCourseShowsItsEnterButton() {
        Context context = RuntimeEnvironment.getApplication();
        View row = reminderRow(context);
        ReminderItemCard card = new ReminderItemCard(context);
        // The same card and row are bound twice. The first item has no actionBtn and the second
        // does, so the assertions see the button state left by the second setData on a reused row.
        card.bindCard(row);
        ReminderItem ended = new ReminderItem();
        ended.text = "Algebra";
        card.setData(ended);
        ReminderItem live = new ReminderItem();
        live.text = "Geometry";
        live.actionBtn = "Enter";
        card.setData(live);

        HwButton enter = row.findViewById(ResourceIds.bt_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals("Enter", enter.getText().toString());
    }

    @Test
    public void appCenterCardOpensTheAppCentreScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // As the app-centre card's "more" click does it.
        j request = ServiceManager.getManager().lookup("DeskCard").createUIModule("appcenter");
        IAppCenterActivityProtocol protocol = (IAppCenterActivityProtocol) request.a();
        // Copied into an ArrayList so the protocol gets a mutable ArrayList rather than the
        // immutable list List.of returns.
        protocol.setAppCenterItemBean(new ArrayList<>(List.of(new AppCenterItemBean())));
        protocol.setTitleName("My apps");
        d.a().b(context, request);

        // getNextStartedActivity gives the earliest intent not yet read and consumes it, so each
        // test reads its own start.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppCenterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void studyCardOpensTheStudyListUnderTheCardName() {
        Context context = RuntimeEnvironment.getApplication();
        // As the image-desc card's banner click does it.
        j request = ServiceManager.getManager().lookup("DeskCard").createUIModule("studyDetail");
        IStudyActivityProtocol protocol = (IStudyActivityProtocol) request.a();
        HImageWithDescItemBean item = new HImageWithDescItemBean();
        item.title = "Fractions";
        protocol.setHImageWithDescItemBean(new ArrayList<>(List.of(item)));
        protocol.setTitleName("Learning");
        d.a().b(context, request);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // The activity is built from the captured intent so it receives the protocol's title and
        // items. setup() runs it through create, start and resume.
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class, started).setup().get();
        // Runs tasks posted to the main looper, so the list's rows exist before they are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Learning", ((TextView) activity.findViewById(ResourceIds.title_text)).getText().toString());
        View list = activity.findViewById(ResourceIds.study_detail);
        // The study list's first child is expected to be the row for the only item, showing its
        // title.
        assertEquals("Fractions", ((TextView) ((ViewGroup) list).getChildAt(0)
                .findViewById(ResourceIds.tv_image_desc_item_title)).getText().toString());
    }

    /** A study row that showed an item without footnotes, reused for one with them, shows them. */
    @Test
    public void studyRowReusedForAnItemWithFootnotesShowsThem() {
        // A real activity context, which the adapter's rows are created with.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        HImageWithDescItemBean plain = new HImageWithDescItemBean();
        plain.title = "Fractions";
        HImageWithDescItemBean noted = new HImageWithDescItemBean();
        noted.title = "Decimals";
        noted.footer = "12 min";
        noted.footerRight = "Class 5";
        ImageDescAdapter adapter = new ImageDescAdapter(new ArrayList<>(List.of(plain, noted)), context);
        // One holder is bound to position 0, which has no footer, and then to position 1, which
        // has both footers. The views that the first bind leaves hidden must be shown again by the
        // second.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        View item = row.itemView;
        // All three are expected to be visible after the second bind: the footnote, the play icon
        // and the right-hand footer.
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds.tv_image_desc_item_footnote).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds.im_play_icon).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds.tv_image_desc_item_footerRight).getVisibility());
    }

    /** The banner card lays out before its list comes, and a new list replaces the pages that show. */
    @Test
    public void bannerCardShowsTheListItGetsLast() {
        // Registers the "bannerv9card" name that the lookup below needs.
        CardRegistry.initialize();
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(context);
        context.setContentView(parent);
        CardNode node = (CardNode) CardFactory.createCard(context, CardFactory.getCardTypeId("bannerv9card"));
        // The child node is laid out once before any data arrives, so the card has to handle an
        // empty list.
        node.createChildNode(parent, null);
        layOut(parent);
        node.getItem(0).setData(banners("Maths week"));
        layOut(parent);
        // A second list is set on the same item after a layout pass; it must replace the pages the
        // first list produced.
        node.getItem(0).setData(banners("Art week"));
        layOut(parent);

        ViewGroup pages = parent.findViewById(R.id.a5v);
        // At least one page must exist, so the loop below cannot pass without checking anything.
        assertTrue(pages.getChildCount() > 0);
        // Every page child must carry the second list's banner; a page left from "Maths week"
        // would fail here.
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertEquals("Art week", ((BannerV9CardBean) pages.getChildAt(i).getTag(R.id.ib)).getName_());
        }
    }

    /**
     * A list with a single banner carrying the given name.
     */
    private static BannerV9ListCardBean banners(String name) {
        BannerV9CardBean banner = new BannerV9CardBean();
        banner.setName_(name);
        BannerV9ListCardBean list = new BannerV9ListCardBean();
        list.setList_(new ArrayList<>(List.of(banner)));
        return list;
    }

    /**
     * Width exactly 1080 px and height at most 1200 px. Layout then uses the height the view
     * measured, so content taller than 1200 is clipped to it.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Binds a fresh row for one item with the given start and end strings and returns the view
     * that shows the time range.
     */
    private static TextView bindReminder(String startTime, String endTime) {
        Context context = RuntimeEnvironment.getApplication();
        View row = reminderRow(context);
        ReminderItemCard card = new ReminderItemCard(context);
        card.bindCard(row);
        ReminderItem item = new ReminderItem();
        item.startTime = startTime;
        item.endTime = endTime;
        item.text = "Algebra";
        card.setData(item);
        return (TextView) row.findViewById(ResourceIds.tv_reminder_time);
    }

    /** A reminder row with the views the item card binds. */
    private static View reminderRow(Context context) {
        // Built by hand rather than inflated. The four text views and the status image sit in the
        // detail zone, while the enter button and the divider are direct children of the row.
        LinearLayout row = new LinearLayout(context);
        LinearLayout detailZone = new LinearLayout(context);
        detailZone.setId(ResourceIds.ll_reminder_detail_zone);
        row.addView(detailZone);
        int[] texts = {ResourceIds.tv_reminder_time, ResourceIds.tv_reminder_tips, ResourceIds.tv_reminder_title,
            ResourceIds.tv_reminder_belongto};
        for (int id : texts) {
            TextView text = new TextView(context);
            text.setId(id);
            detailZone.addView(text);
        }
        ImageView status = new ImageView(context);
        status.setId(ResourceIds.iv_course_status);
        detailZone.addView(status);
        HwButton enter = new HwButton(context);
        enter.setId(ResourceIds.bt_enter);
        row.addView(enter);
        View divider = new View(context);
        divider.setId(ResourceIds.devider_line);
        row.addView(divider);
        return row;
    }
}
