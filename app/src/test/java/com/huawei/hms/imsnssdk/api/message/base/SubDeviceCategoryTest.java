/*
 * Checks how SubDeviceCategory turns server text into its constants and back, both for a single
 * value and for comma-separated lists, and how SNSMessageBase.MessageType looks up its names. Each
 * test calls the static parsers directly, so no state is shared between tests.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SubDeviceCategoryTest {
    @Test
    public void parsesTheServerValuesCaseSensitively() {
        assertEquals(SubDeviceCategory.AOS_TV, SubDeviceCategory.parse("AosTV"));
        assertEquals(SubDeviceCategory.PHONE, SubDeviceCategory.parse("phone"));
        // Only the exact value string maps to a constant. The constant's Java name "AOS_TV" gives
        // null, just as the unknown "tv" does.
        assertNull(SubDeviceCategory.parse("AOS_TV"));
        assertNull(SubDeviceCategory.parse("tv"));
        assertNull(SubDeviceCategory.parse(null));
    }

    @Test
    public void everyConstantParsesBackFromItsValue() {
        // This is a round trip over all constants: getValue must give a string that parse maps
        // back to the same constant.
        for (SubDeviceCategory category : SubDeviceCategory.values()) {
            assertEquals(category, SubDeviceCategory.parse(category.getValue()));
        }
    }

    @Test
    public void listTextAndSetConvertBothWays() {
        assertEquals("HosCar", SubDeviceCategory.parseSet(Collections.singleton(SubDeviceCategory.HOS_CAR)));
        // Duplicates collapse, so "pad,web,pad" has three pieces but gives a set of two members.
        assertEquals(EnumSet.of(SubDeviceCategory.PAD, SubDeviceCategory.WEB),
                SubDeviceCategory.parseString("pad,web,pad"));
        // Empty input in either direction gives null, not an empty string or an empty set.
        assertNull(SubDeviceCategory.parseSet(Collections.<SubDeviceCategory>emptySet()));
        assertNull(SubDeviceCategory.parseString(""));
    }

    @Test
    public void unknownPiecesOfTheListBecomeOneNull() {
        // Of the three pieces, only "phone" maps. The other two each give null, and the set keeps
        // that null once, so the size is 2. The returned set must therefore accept null.
        Set<SubDeviceCategory> parsed = SubDeviceCategory.parseString("phone, pc,watch");
        assertEquals(2, parsed.size());
        assertTrue(parsed.contains(SubDeviceCategory.PHONE));
        assertTrue(parsed.contains(null));
    }

    @Test
    public void messageTypeNamesAreExactAndUnknownOnesGiveNull() {
        assertEquals(SNSMessageBase.MessageType.TEXT, SNSMessageBase.MessageType.fromString("TEXT"));
        // Names match case-sensitively, and both "text" and null give null instead of throwing.
        assertNull(SNSMessageBase.MessageType.fromString("text"));
        assertNull(SNSMessageBase.MessageType.fromString(null));
    }
}
