/*
 * Holds integer resource IDs.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds17 {
    public static final int encrpter;
    public static final int sns_group_head_filepaths = 2132213769;
    public static final int standalone_badge = 2132213770;
    public static final int standalone_badge_gravity_bottom_end = 2132213771;
    public static final int standalone_badge_gravity_bottom_start = 2132213772;
    public static final int standalone_badge_gravity_top_start = 2132213773;
    public static final int standalone_badge_offset = 2132213774;

    static {
        // Because it is assigned in a static block, encrpter is not a compile-time constant, so
        // other classes read it at run time instead of inlining it.
        encrpter = 2132213764;
    }
}
