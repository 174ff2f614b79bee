/*
 * Robolectric tests for BundleHelper, which copies an object's fields into a Bundle and back. The
 * first test round-trips a subclass instance. Fields declared in the superclass, a list of boxed
 * longs and a nested object must all survive, while the transient field is neither written nor
 * restored. The second test shows that reading an empty Bundle keeps the target's preset values,
 * and that a null field adds no key.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BundleHelperTest {
    /**
     * Covers the field kinds the helper must handle: a String, an int, a boolean, a list, a
     * transient field and a nested object.
     */
    public static class Params {
        String title;

        int count;

        boolean enabled;

        ArrayList<Long> ids;

        /**
         * Marked transient, so the test expects neither a "cache" key nor a restored value.
         */
        transient String cache;

        Inner inner;
    }

    public static class Inner {
        long id;
    }

    /**
     * A subclass, so the helper must also walk fields declared in Params, not only extra.
     */
    public static class ExtendedParams extends Params {
        String extra;
    }

    @Test
    public void copiesFieldsThroughABundleAndBack() {
        ExtendedParams source = new ExtendedParams();
        source.title = "course";
        source.count = 3;
        source.enabled = true;
        source.ids = new ArrayList<>(Arrays.asList(7L, 9L));
        source.cache = "not carried";
        source.inner = new Inner();
        source.inner.id = 42L;
        source.extra = "sub";

        Bundle bundle = new Bundle();
        new BundleHelper().toBundle(source, bundle);
        ExtendedParams copy = new ExtendedParams();
        new BundleHelper().fromBundle(bundle, copy);

        assertEquals("course", copy.title);
        assertEquals(3, copy.count);
        assertTrue(copy.enabled);
        assertEquals(Arrays.asList(7L, 9L), copy.ids);
        assertEquals("sub", copy.extra);
        assertEquals(42L, copy.inner.id);
        // The copy was made fresh, so null here means the value was never written, not cleared.
        assertNull(copy.cache);
        assertFalse(bundle.containsKey("cache"));
    }

    @Test
    public void nullFieldsAndMissingKeysLeaveTheTargetAlone() {
        Params target = new Params();
        target.title = "kept";
        target.count = 5;

        new BundleHelper().fromBundle(new Bundle(), target);

        assertEquals("kept", target.title);
        assertEquals(5, target.count);
        Bundle bundle = new Bundle();
        new BundleHelper().toBundle(new Params(), bundle);
        assertFalse(bundle.containsKey("title"));
    }
}
