/*
 * Checks the static AnnotationNotifyFilter.isAnnotationNotify, which takes an action name and a
 * numeric action code, both as strings. A non-empty name settles the result on its own. A null or
 * empty name leaves the decision to the code. With neither present, the result is false.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web socket message goes to the whiteboard when its action, by name or else by number, is an
 * annotation notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationNotifyFilterTest {
    @Test
    public void aNamedActionDecidesAlone() {
        assertTrue(AnnotationNotifyFilter.isAnnotationNotify("clearAnnotationsNotify", null));
        // The code "60006" plays no part here, because a name is present and that name is not an
        // annotation notice.
        assertFalse(AnnotationNotifyFilter.isAnnotationNotify("joinConferenceNotify", "60006"));
    }

    @Test
    public void withoutANameTheNumberDecides() {
        // An empty name counts as no name, just as null does.
        assertTrue(AnnotationNotifyFilter.isAnnotationNotify("", "60004"));
        assertTrue(AnnotationNotifyFilter.isAnnotationNotify(null, "30016"));
        assertFalse(AnnotationNotifyFilter.isAnnotationNotify(null, "10006"));
    }

    @Test
    public void withNeitherItIsNoAnnotationNotice() {
        assertFalse(AnnotationNotifyFilter.isAnnotationNotify(null, null));
        assertFalse(AnnotationNotifyFilter.isAnnotationNotify("", ""));
    }
}
