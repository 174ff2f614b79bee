package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The desk cards that have a mask guide, by chunk id: the app centre (4 and 41), the meeting card
 * (5) and the reminder card (40).
 */
public final class MaskIdsProvider {
    private static final List<Integer> MASK_IDS = Collections.unmodifiableList(Arrays.asList(4, 41, 5, 40));

    private MaskIdsProvider() {
    }

    public static List<Integer> getMaskIds() {
        return MASK_IDS;
    }
}
