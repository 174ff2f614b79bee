/*
 * Maps a voice level to one of six speaking icons using fixed thresholds.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import com.huawei.appgallery.quicknotekit.DrawableResources3;

public class VoiceIconHelper {
    private static final int[] VOICE_ICONS = {
            DrawableResources3.conf_ic_voice_in_meeting_fill,
            DrawableResources3.conf_ic_voice_speaking_meeting1,
            DrawableResources3.conf_ic_voice_speaking_meeting2,
            DrawableResources3.conf_ic_voice_speaking_meeting3,
            DrawableResources3.conf_ic_voice_speaking_meeting4,
            DrawableResources3.conf_ic_voice_speaking_meeting5
    };

    /**
     * The upper bounds 20, 50, 100, 150 and 200 are inclusive; for example, 75 passes the first
     * two checks and returns 2. Anything above 200 gets 5, and 20 or below, negatives included,
     * gets the in-meeting fill icon.
     */
    private static int levelIndex(int level) {
        if (level <= 20) {
            return 0;
        }
        if (level <= 50) {
            return 1;
        }
        if (level <= 100) {
            return 2;
        }
        if (level <= 150) {
            return 3;
        }
        if (level <= 200) {
            return 4;
        }
        return 5;
    }

    public static int getVoiceIcon(int src) {
        return VOICE_ICONS[levelIndex(src)];
    }
}
