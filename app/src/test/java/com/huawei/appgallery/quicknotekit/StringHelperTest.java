/*
 * Tests two StringHelper transforms. The first is a reversible sealing of text whose opening step
 * returns empty for altered input. The second is a lowercase hex digest that maps null to an empty
 * string.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {
    @Before
    public void setUp() {
        // Every test runs with ApplicationWrapper initialized with the Robolectric application.
        ApplicationWrapper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void secondaryIsUndoneByPrimaryAndTamperingFails() {
        String sealed = StringHelper.transformSecondary("[\"1001\",\"1002\"]");
        assertNotEquals("[\"1001\",\"1002\"]", sealed);
        // Sealing the same text twice gives different results, yet each result opens back to the
        // original.
        assertNotEquals(sealed, StringHelper.transformSecondary("[\"1001\",\"1002\"]"));
        assertEquals("[\"1001\",\"1002\"]", StringHelper.transformPrimary(sealed));

        char[] chars = sealed.toCharArray();
        // Replaces the middle character with a different letter. Opening the altered text gives
        // the empty string rather than garbled output.
        chars[chars.length / 2] = chars[chars.length / 2] == 'A' ? 'B' : 'A';
        assertEquals("", StringHelper.transformPrimary(new String(chars)));
        assertEquals("", StringHelper.transformPrimary(""));
    }

    @Test
    public void tertiaryIsSha256Hex() {
        // The expected value fixes both the digest and its lowercase hex form.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                StringHelper.transformTertiary("abc"));
        assertEquals("", StringHelper.transformTertiary(null));
    }
}
