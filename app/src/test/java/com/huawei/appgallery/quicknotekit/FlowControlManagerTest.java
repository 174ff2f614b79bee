/*
 * Checks the shared FlowControlManager. createBusyResponse turns a busy answer into a
 * delayed-retry response. When its Retry-After value parses as seconds, it also blocks that method
 * name until the time passes, which shows through getBlockedResponse. Time is moved with
 * Robolectric's ShadowSystemClock, and because the singleton keeps state, each test uses its own
 * method names.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlowControlManagerTest {
    private final FlowControlManager manager = FlowControlManager.getInstance();

    @Test
    public void aBusyAnswerHoldsTheMethodBackForRetryAfterSeconds() {
        ResponseBean busy = manager.createBusyResponse("client.test.busy", "30");

        assertEquals(ResponseBean.SERVER_DELAY_RETRY, busy.getResponseCode());
        assertEquals(ResponseBean.ErrorCause.SERVER_FLOW_CONTROL, busy.getErrCause());
        assertNotNull(manager.getBlockedResponse("client.test.busy"));
        // Blocking is kept per method name, so another name is not held back.
        assertNull(manager.getBlockedResponse("client.test.other"));

        // 31 s passes the 30 s window, so the block has lapsed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertNull(manager.getBlockedResponse("client.test.busy"));
    }

    @Test
    public void aMissingOrBadRetryAfterBlocksNothing() {
        assertEquals(ResponseBean.SERVER_DELAY_RETRY,
                manager.createBusyResponse("client.test.noheader", null).getResponseCode());
        // A non-numeric value still gives a busy response but sets no block.
        manager.createBusyResponse("client.test.text", "soon");

        assertNull(manager.getBlockedResponse("client.test.noheader"));
        assertNull(manager.getBlockedResponse("client.test.text"));
    }
}
