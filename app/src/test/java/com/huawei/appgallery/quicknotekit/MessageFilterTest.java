/*
 * Checks that MessageFilter lets each service-and-id pair through once, and never holds back a
 * message whose id is empty.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFilterTest {
    /**
     * The tag carries the service id and the subject carries the message id, the two values the
     * filter distinguishes by.
     */
    private static SNSMessageBase message(String serviceId, String msgId) {
        SNSTextMessage message = new SNSTextMessage();
        message.setTag(serviceId);
        message.setSubject(msgId);
        return message;
    }

    @Test
    public void aMessageDeliveredTwiceReachesTheListenerOnce() {
        assertTrue(MessageFilter.shouldNotify(message("1001", "filter-a")));
        // The filter remembers the first delivery across calls, so an identical second message is
        // refused.
        assertFalse(MessageFilter.shouldNotify(message("1001", "filter-a")));
        // The same id under another service is another message.
        assertTrue(MessageFilter.shouldNotify(message("1002", "filter-a")));
    }

    @Test
    public void aMessageWithoutIdIsNeverHeldBack() {
        // With an empty id, both calls pass.
        assertTrue(MessageFilter.shouldNotify(message("1001", "")));
        assertTrue(MessageFilter.shouldNotify(message("1001", "")));
    }
}
