/*
 * Picks one of five colored avatar drawables from an attendee id, so the same id always gets the
 * same color.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import com.huawei.appgallery.quicknotekit.DrawableResources3;

public class AvatarIconHelper {
    private static int[] AVATAR_ICONS = {
            DrawableResources3.sns_ic_del_avatar_pink,
            DrawableResources3.sns_ic_del_avatar_purple,
            DrawableResources3.sns_ic_del_avatar_blue,
            DrawableResources3.sns_ic_del_avatar_yellow,
            DrawableResources3.sns_ic_del_avatar_green
    };

    public static int getAvatarIcon(long attendeeId) {
        int id = DrawableResources3.sns_ic_del_avatar_pink;
        // Ids of zero or below keep pink. Otherwise id 7 gives 7 % 5 = 2, the blue icon; the
        // remainder is below 5, so the int cast loses nothing.
        if (attendeeId > 0) {
            id = AVATAR_ICONS[(int) (attendeeId % AVATAR_ICONS.length)];
        }
        return id;
    }
}
