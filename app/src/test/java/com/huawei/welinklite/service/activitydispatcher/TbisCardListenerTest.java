/*
 * Dispatches desk items whose detail id is a tbis link to a TeamService screen and checks which
 * activity starts. It then hands a result back to the desk and expects the tab info of
 * TabViewModel to become 1. A bare FragmentActivity serves as the desk, so the ViewModel is scoped
 * to that activity.
 */
package com.huawei.welinklite.service.activitydispatcher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.TabViewModel;
import com.huawei.appgallery.teamservice.ui.TeamNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opening screens from cards: a desk app whose "tbis" link names a screen that hands no
 * result back opens that screen (the desk waits for a result code before it refreshes).
 */
@RunWith(RobolectricTestRunner.class)
public class TbisCardListenerTest {
    @Test
    public void deskAppLinkOpensAScreenThatHandsNoResultBack() {
        FragmentActivity desk = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppCenterItemBean app = new AppCenterItemBean();
        // The link carries a groupId query; only the started component is checked, not its extras.
        app.setDetailId_("tbis|ui://TeamService/teamNotice?groupId=5");

        CardEventDispatcher.getInstance().onEvent(desk, app);

        assertEquals(TeamNoticeActivity.class.getName(),
                Shadows.shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deskRefreshesWhenTheOpenedScreenReportsAChange() {
        FragmentActivity desk = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppCenterItemBean app = new AppCenterItemBean();
        // The second test uses the createteam path, and its result goes back to the same desk
        // activity that started it.
        app.setDetailId_("tbis|ui://TeamService/createteam?createTitle=x");
        CardEventDispatcher.getInstance().onEvent(desk, app);
        Intent opened = Shadows.shadowOf(desk).getNextStartedActivity();

        // The opened screen closes with the "changed" result code.
        Shadows.shadowOf(desk).receiveResult(opened, 1000001, new Intent());
        // The result is delivered to the desk; idling the main looper lets the update reach the
        // LiveData before it is read.
        ShadowLooper.idleMainLooper();

        // The outer getValue is the LiveData's current value, and its own getValue must be 1 after
        // one reported change.
        assertEquals(1, new ViewModelProvider(desk).get(TabViewModel.class).getTabInfo().getValue().getValue());
    }
}
