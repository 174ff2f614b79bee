/*
 * Decides sound, vibration and LED for each broadcast notification through one process-wide
 * instance reached via getInstance. For each message, allowNotify may set soundSuppressed,
 * applyAlerts writes the chosen sound and vibrate settings into the built Notification, and
 * clearSoundSuppressed resets the flag. applyAlerts refreshes ringing and vibrateMode from the
 * ringer mode, and the sound helpers read them, so those helpers depend on that call order. The
 * fields are not synchronized, so concurrent messages share one flag.
 */
package com.huawei.sns.ui.notification;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.RingtoneUtil;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;

import java.util.Calendar;

public final class NotificationConfig {
    private static NotificationConfig sInstance;
    private final Context context = AppContext2.getAppContext();
    /**
     * Time of the previous isIntervalElapsed call; 0 means there has been none yet.
     */
    private long lastTime = 0;
    private long minInterval = 1000;
    private boolean ringing;
    private final UserPreferences settings = UserPreferences.getInstance();
    private boolean soundSuppressed = false;
    private boolean vibrateMode;

    private NotificationConfig() {
    }

    /**
     * Silent unless "ring_setting" is on and the ringer is normal. The stored URI is used directly
     * when the "isFollowNotification" key is absent and the stored file name is non-empty and
     * differs from the follow-system label. Otherwise the system default plus the sound default
     * flag is chosen when following is on, the ringtone was updated, or the stored URI is empty.
     * The stored URI is used when none of those hold. An empty file name with following off is
     * silent.
     */
    private void applyRingtone(Notification notification) {
        Uri uri;
        boolean z = this.settings.getBoolean("ring_setting", true);
        if (!z || !this.ringing) {
            setSilentSound(notification);
            return;
        }
        String string = this.settings.getString("ring_file_name", "");
        String string2 = this.settings.getString("ring_uri", "");
        if (!isFollowMuted(string)) {
            boolean z2 = this.settings.getBoolean("isFollowNotification", true);
            if (z2 || !TextUtils.isEmpty(string)) {
                if (z2 || RingtoneUtil.updateRingtone(this.context) || TextUtils.isEmpty(string2)) {
                    uri = getDefaultRingtoneUri();
                    notification.defaults |= 1;
                } else {
                    uri = RingtoneUtil.toUri(this.context, string2);
                }
            } else {
                setSilentSound(notification);
                return;
            }
        } else {
            uri = RingtoneUtil.toUri(this.context, string2);
        }
        notification.sound = uri;
        // Reaching here means a sound was set, so any earlier suppression is lifted.
        this.soundSuppressed = false;
    }

    private void applyVibration(Notification notification, long j, int i2, int i3) {
        if (shouldVibrate(j, i2, i3)) {
            notification.defaults |= 2;
        } else {
            notification.vibrate = null;
        }
    }

    /**
     * True when isNotifiable holds for the sender, or when no-disturb is enabled and the current
     * time falls inside its window.
     */
    private boolean isDisturbed(long j, int i2, int i3) {
        if (isNotifiable(j, i2, i3)) {
            return true;
        }
        if (this.settings.getBoolean("no_disturb_setting", false)) {
            return isInNoDisturbPeriod(this.settings.getLong("no_disturb_start_time", -1), this.settings.getLong("no_disturb_end_time", -1));
        }
        return false;
    }

    private boolean isFollowMuted(String str) {
        boolean followSet = UserPreferences.getInstance().contains("isFollowNotification");
        String string = this.context.getResources().getString(SnsResource.sns_follow_system);
        return !followSet && !TextUtils.isEmpty(str) && !string.equals(str);
    }

    private boolean isInNoDisturbPeriod(long j, long j2) {
        // Times are minutes since midnight; defaults are 23:00 to 09:00
        Calendar instance = Calendar.getInstance();
        long j3 = (long) ((instance.get(11) * 60) + instance.get(12));
        if (j == -1) {
            j = 1380;
        }
        if (j2 == -1) {
            j2 = 540;
        }
        // A start after the end wraps past midnight. Example with the defaults: 23:30 is 1410,
        // which is at least 1380, and 08:00 is 480, below 540, so both are inside; 12:00 is 720,
        // which is outside.
        if (j > j2) {
            return j3 >= j || j3 < j2;
        }
        if (j < j2) {
            if (j3 < j || j3 >= j2) {
                return false;
            }
            return true;
        } else if (j3 == j) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Type 1 looks up the user and holds when its second char flag is 1. Type 2 looks up the group
     * and holds when the count is not 1 and the member state is 1. Other types never hold, and a
     * missing user or group gives false.
     */
    private boolean isNotifiable(long j, int i2, int i3) {
        boolean z = false;
        if (i2 == 1) {
            User userWithDetails = UserManager2.getInstance().getUserWithDetails(j);
            if (userWithDetails != null && userWithDetails.getSecondCharFlag() == 1) {
                z = true;
            }
            return z;
        } else if (i2 != 2) {
            return false;
        } else {
            Group group = GroupManager.getInstance().getGroupById(j);
            if (i3 != 1 && group != null && group.getMemberState() == 1) {
                z = true;
            }
            return z;
        }
    }

    public static synchronized NotificationConfig getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationConfig();
        }
        return sInstance;
    }

    private void setSilentSound(Notification notification) {
        // On EMUI 11 or later, outside vibrate mode, an empty parsed Uri is set instead of null.
        notification.sound = (!EmuiHelper.isEmui11OrLater() || this.vibrateMode) ? null : Uri.parse("");
        this.soundSuppressed = true;
    }

    /**
     * Sets suppression when the previous call came less than a second ago or the sender counts as
     * disturbed. It never clears the flag; clearSoundSuppressed and applyRingtone do that.
     */
    public void allowNotify(long j, int i2, int i3) {
        if (!isIntervalElapsed() || isDisturbed(j, i2, i3)) {
            this.soundSuppressed = true;
        }
    }

    public void applyAlerts(Notification notification, long j, int i2, int i3) {
        AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
        boolean z = true;
        // Ringer mode 2 is normal and 1 is vibrate. Both fields must be set here, before the sound
        // helpers read them.
        this.ringing = audioManager.getRingerMode() == 2;
        if (audioManager.getRingerMode() != 1) {
            z = false;
        }
        this.vibrateMode = z;
        // Flag 1 turns on the LED, set to green with 500 ms on and 2000 ms off.
        notification.flags |= 1;
        notification.ledARGB = -16711936;
        notification.ledOnMS = 500;
        notification.ledOffMS = 2000;
        if (this.soundSuppressed) {
            notification.sound = (!EmuiHelper.isEmui11OrLater() || this.vibrateMode) ? null : Uri.parse("");
            applyVibration(notification, j, i2, i3);
            return;
        }
        applyRingtone(notification);
        applyVibration(notification, j, i2, i3);
    }

    public void clearSoundSuppressed() {
        this.soundSuppressed = false;
    }

    public Uri getDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this.context, 2);
    }

    public boolean getSoundSuppressed() {
        return this.soundSuppressed;
    }

    /**
     * Updates lastTime on every call, even when returning false. Messages arriving every 500 ms
     * therefore keep returning false after the first. Because of the absolute value, a clock moved
     * back by a second or more also counts as elapsed.
     */
    public boolean isIntervalElapsed() {
        long j = this.lastTime;
        boolean z = j == 0 || Math.abs(System.currentTimeMillis() - this.lastTime) >= this.minInterval;
        this.lastTime = System.currentTimeMillis();
        return z;
    }

    /**
     * False when the sender is disturbed or the ringer is silent (mode 0). Otherwise it follows
     * "shake_setting", which defaults to on.
     */
    public boolean shouldVibrate(long j, int i2, int i3) {
        if (isDisturbed(j, i2, i3)) {
            return false;
        }
        boolean z = this.settings.getBoolean("shake_setting", true);
        if (((AudioManager) this.context.getSystemService("audio")).getRingerMode() == 0) {
            return false;
        }
        return z;
    }
}
