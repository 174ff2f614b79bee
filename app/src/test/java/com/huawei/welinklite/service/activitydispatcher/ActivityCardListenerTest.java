/*
 * Opens MarketActivity and clears the activities it started while setting up. It then sends two
 * cards through CardEventDispatcher: one naming market.activity must start MarketActivity, and one
 * naming an unknown screen must start nothing. Without the clearing, getNextStartedActivity could
 * return an intent from setup and both checks would read the wrong intent.
 */
package com.huawei.welinklite.service.activitydispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opening screens from cards: a card of type "activity" opens the screen registered
 * under the name it carries; a name nobody registered opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCardListenerTest {
    @Test
    public void activityCardOpensTheRegisteredScreenAndIgnoresAnUnknownOne() {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clearNextStartedActivities();

        // The detail id is the type activity, a bar, then JSON whose activityName is in turn
        // activityUri, a bar and the registered name; onEvent must report the card as handled.
        assertTrue(CardEventDispatcher.getInstance().onEvent(main,
                card("activity|{\"activityName\":\"activityUri|market.activity\"}")));
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MarketActivity.class.getName(), opened.getComponent().getClassName());

        // The return value of this second onEvent is not checked; only the absence of a started
        // activity is.
        CardEventDispatcher.getInstance().onEvent(main,
                card("activity|{\"activityName\":\"activityUri|no.such.screen\"}"));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /**
     * Builds a card whose only field set here is the detail id, so the dispatcher's choice of
     * listener rests on that string alone.
     */
    private static BaseCardBean card(String detailId) {
        BaseCardBean bean = new BaseCardBean();
        bean.setDetailId_(detailId);
        return bean;
    }
}
