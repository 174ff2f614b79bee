/*
 * Binds two desk cards to their inflated layouts and opens the app-centre screen through the
 * "DeskCard" module, reading back the bound texts. imageDescCardBinds makes no assertion and
 * passes as long as binding does not throw. reminderCardBindsItsRows also prints the row count to
 * standard output.
 */
package com.huawei.appgallery.deskcard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.deskcard.bean.ReminderCardBean;
import com.huawei.appgallery.deskcard.card.ReminderCard;
import com.huawei.appgallery.deskcard.item.ReminderItem;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeskLayoutsTest {
    @Test
    public void reminderCardBindsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The real reminder card layout, inflated with no parent.
        View view = LayoutInflater.from(context).inflate(LayoutIds.mydesk_reminder_card, null);
        ReminderCard card = new ReminderCard(context);
        card.bindCard(view);
        ReminderCardBean bean = new ReminderCardBean();
        bean.list = new ArrayList<>();
        ReminderItem item = new ReminderItem();
        // The same UTC range as in DeskCardsTest, with an action label, so the row is bound with a
        // time and a button.
        item.startTime = "2026-12-15T01:00:00Z";
        item.endTime = "2026-12-15T01:45:00Z";
        item.text = "Algebra";
        item.actionBtn = "Enter";
        bean.list.add(item);
        bean.name = "Today";
        card.setData(bean);
        LinearLayout list = view.findViewById(ResourceIds.ll_reminder_list);
        // Console output only; nothing checks it.
        System.out.println("ROWS " + list.getChildCount());
        // The first row the card added to the list is expected to show the item's text as its
        // title.
        TextView title = list.getChildAt(0).findViewById(ResourceIds.tv_reminder_title);
        assertEquals("Algebra", title.getText().toString());
    }

    @Test
    public void appCentreShowsTitle() {
        Context context = RuntimeEnvironment.getApplication();
        // The same module and UI name as DeskCardsTest, here with an empty item list, so only the
        // title is checked.
        com.huawei.hmf.services.ui.j request = com.huawei.appgallery.quicknotekit.ServiceManager.getManager().lookup("DeskCard").createUIModule("appcenter");
        com.huawei.appgallery.deskcard.api.IAppCenterActivityProtocol protocol = (com.huawei.appgallery.deskcard.api.IAppCenterActivityProtocol) request.a();
        protocol.setAppCenterItemBean(new ArrayList<>());
        protocol.setTitleName("My apps");
        com.huawei.hmf.services.ui.d.a().b(context, request);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the intent that was just started, so the activity reads the protocol's title.
        com.huawei.appgallery.deskcard.impl.AppCenterActivity activity = org.robolectric.Robolectric.buildActivity(com.huawei.appgallery.deskcard.impl.AppCenterActivity.class, started).setup().get();
        TextView title = activity.findViewById(ResourceIds.title_text);
        assertEquals("My apps", title.getText().toString());
    }

    @Test
    public void imageDescCardBinds() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(LayoutIds.mydesk_image_desc_card, null);
        // The card takes a LinearLayout as its second constructor argument; bindCard then attaches
        // it to the inflated card view.
        com.huawei.appgallery.deskcard.card.HImageDescCard card = new com.huawei.appgallery.deskcard.card.HImageDescCard(context, new LinearLayout(context));
        card.bindCard(view);
        com.huawei.appgallery.deskcard.bean.HImageDescCardBean bean = new com.huawei.appgallery.deskcard.bean.HImageDescCardBean();
        bean.list = new ArrayList<>();
        com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean item = new com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean();
        item.title = "Course";
        bean.list.add(item);
        bean.name = "Learning";
        card.setData(bean);
        // No assertion: the test fails only if binding or setData throws.
        System.out.println("IMGDESC ok");
    }
}
