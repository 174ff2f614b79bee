package com.huawei.welinklite.service.activitydispatcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Opening apps from cards: a desk app whose package and the market are both missing
 * opens its web store page under the app id the desk item carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkCardListenerTest {
    @Test
    public void missingDeskAppOpensItsWebPageByTheItemsAppId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCenterItemBean item = new AppCenterItemBean();
        item.appId = "C100147161";
        item.setDetailId_("apk|com.example.notinstalled");

        CardEventDispatcher.getInstance().dispatch(activity, item);

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getDataString(), Intent.ACTION_VIEW.equals(opened.getAction())
                && opened.getDataString().endsWith("/app/C100147161"));
    }
}
