/*
 * Turns one NotificationInfo into an Android notification and hands it to the notification helper
 * obtained from ServiceManager. In showBroadcastNotify, the shared NotificationConfig first
 * decides whether sound is suppressed. The notification is then built, NotificationConfig writes
 * ringtone, vibration and LED into it, and device-specific icons are added. Finally it is
 * cancelled and re-sent using the info's type as the id. showSilentNotify instead relies on the
 * builder's default sound and vibration, skips NotificationConfig, cancels through the system
 * NotificationManager and posts through the helper.
 */
package com.huawei.sns.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import androidx.core.app.NotificationCompat;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotificationInfo;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.logic.notification.NotificationHandlerManager;

import java.lang.reflect.Method;

/**
 * Builds one notification from a NotificationInfo and posts it through the PushService helper. The
 * icon size and icon bitmaps are cached per instance.
 */
public final class BroadcastNotifier {
    private final Context context;
    private final NotificationInfo data;
    /**
     * -1 marks the size as not yet computed. getIconSize replaces it with the first resolved
     * dimension.
     */
    private float iconSize = -1.0f;
    /**
     * Lazily drawn bitmaps. They stay null when drawing failed, so the next getter call tries
     * again.
     */
    private Bitmap miIcon = null;
    private Bitmap smallIcon = null;

    private BroadcastNotifier(Context context, NotificationInfo messageInfo) {
        this.context = context;
        this.data = messageInfo;
    }

    /**
     * Returns null when the context or the info is missing; both callers check for this before
     * using the builder. On API 26 and later, withNotice picks one of two channel names; older
     * versions get priority 0 instead. When customAlerts is false, the builder's default sound and
     * vibration (defaults 3) are enabled. Callers passing true set alerts on the built
     * Notification later.
     */
    private NotificationCompat.Builder buildNotification(boolean customAlerts, boolean withNotice) {
        NotificationInfo messageInfo;
        Context ctx = this.context;
        if (ctx == null || (messageInfo = this.data) == null) {
            return null;
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(ctx, withNotice ? "LinkNow SNS Channel" : "LinkNow SNS Channel No Notice");
        } else {
            builder = new NotificationCompat.Builder(ctx);
            builder.setPriority(0);
        }
        setTitleAndText(builder);
        builder.setShowWhen(messageInfo.isVisible());
        builder.setAutoCancel(messageInfo.isCancelable());
        // The link takes precedence as ticker text. The content is used only when there is no link
        // and the content is non-empty.
        if (messageInfo.getLink() != null) {
            builder.setTicker(messageInfo.getLink());
        } else if (!TextUtils.isEmpty(messageInfo.getContent())) {
            builder.setTicker(messageInfo.getContent());
        }
        if (!TextUtils.isEmpty(messageInfo.getSubtitle())) {
            builder.setSubText((CharSequence) messageInfo.getSubtitle());
        }
        builder.setWhen(System.currentTimeMillis());
        applyLogo(builder);
        applyVisibility(builder);
        if (!customAlerts) {
            builder.setDefaults(3);
        }
        Intent intent = this.data.getIntent();
        if (intent != null) {
            // The info's type is the PendingIntent request code, so infos of different types get
            // separate pending intents. Flag 268435456 is FLAG_UPDATE_CURRENT, so a later info of
            // the same type refreshes the extras of the existing one.
            builder.setContentIntent(PendingIntent.getActivity(this.context, this.data.getType(), intent, 268435456));
        }
        return builder;
    }

    /**
     * Sets icons in an order where later steps win: the default large icon, which is skipped on
     * EMUI 11 and later, can be replaced by the info's own icon. Xiaomi devices on API 23 and
     * later get only a color here. Their small icon may be set on the built notification by
     * applyRingAndVibrate.
     */
    private void applyLogo(NotificationCompat.Builder builder) {
        if (!EmuiHelper.isEmui11OrLater()) {
            builder.setLargeIcon(loadDefaultIcon(this.context));
        }
        if (!Build.MANUFACTURER.equals("Xiaomi") || Build.VERSION.SDK_INT < 23) {
            builder.setSmallIcon(DrawableResources7.linknow_logo);
        } else {
            builder.setColor(this.context.getColor(ColorRes3.sns_linknow_logo_mi));
        }
        // The info's icon replaces the default unless the info has a browser and the system is
        // EMUI 11 or later.
        if (this.data.getIcon() != null && (!this.data.isHasBrowser() || !EmuiHelper.isEmui11OrLater())) {
            builder.setLargeIcon(this.data.getIcon());
        }
        // A count of 0 leaves the number badge unset.
        if (this.data.getCount() != 0) {
            builder.setNumber(this.data.getCount());
        }
    }

    /**
     * NotificationConfig.applyAlerts runs first; the icon and extras changes below then act on the
     * already built Notification. On API 23 and later, a known EMUI uses the info's image as the
     * small icon when one is present. Otherwise Xiaomi devices get the drawn Mi icon.
     */
    private void applyRingAndVibrate(long j, int i, int i2, NotificationConfig notificationConfig, Notification notification) {
        notificationConfig.applyAlerts(notification, j, i, i2);
        if (Build.VERSION.SDK_INT >= 23) {
            if (EmuiHelper.isEmuiVersionKnown()) {
                if (this.data.getImage() != null) {
                    setNotificationIcon(notification, this.data.getImage());
                }
            } else if (Build.MANUFACTURER.equals("Xiaomi")) {
                setNotificationIcon(notification, getMiIcon(this.context));
            }
        }
        if (EmuiHelper.isEmui41()) {
            Bundle bundle = new Bundle();
            // On EMUI 4.1 the extras bundle is replaced with a new one that holds only this
            // background index.
            bundle.putInt("huawei.notification.backgroundIndex", 8);
            notification.extras = bundle;
        }
    }

    private void applyVisibility(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, notifications are grouped by the info's browser URL, so infos with
            // the same URL share a group.
            builder.setGroup(this.data.getBrowserUrl());
        }
    }

    public static BroadcastNotifier create(Context context, NotificationInfo messageInfo) {
        return new BroadcastNotifier(context, messageInfo);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) this.context.getSystemService("notification");
    }

    /**
     * Looks up the "PushService" module by name and creates its NotificationHelper API. Callers
     * skip posting when this returns null.
     */
    private NotificationHelper getPushService() {
        return ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class);
    }

    private void setIconSize(float f) {
        this.iconSize = f;
    }

    /**
     * Notification's setSmallIcon(Icon) is found by reflection at run time. Any failure is logged,
     * and the notification keeps its previous small icon.
     */
    private void setNotificationIcon(Notification notification, Bitmap bitmap) {
        try {
            Method method = notification.getClass().getMethod("setSmallIcon", new Class[]{Icon.class});
            method.setAccessible(true);
            method.invoke(notification, new Object[]{Icon.createWithBitmap(bitmap)});
        } catch (Throwable unused) {
            HwsnsLogger.error("BaseNotification", "setSmallIcon error");
        }
    }

    private void setSmallIcon(Bitmap bitmap) {
        this.smallIcon = bitmap;
    }

    private void setTitleAndText(NotificationCompat.Builder builder) {
        if (!TextUtils.isEmpty(this.data.getTitle())) {
            builder.setContentTitle((CharSequence) this.data.getTitle());
        }
        if (!TextUtils.isEmpty(this.data.getContent())) {
            builder.setContentText((CharSequence) this.data.getContent());
        }
    }

    /**
     * Computed once per instance. It starts from the app's icon width and takes the system large
     * icon width instead when that is positive and smaller. Example: app 48 px and system 64 px
     * give 48; system 40 px gives 40. A missing system dimension keeps the app value.
     */
    public synchronized float getIconSize() {
        if (this.iconSize == -1.0f) {
            Context appContext = AppContext2.getAppContext();
            float dimension = appContext.getResources().getDimension(DimenResources.sns_notify_icon_width);
            try {
                float dimension2 = appContext.getResources().getDimension(android.R.dimen.notification_large_icon_width);
                if (dimension2 > 0.0f && dimension2 < dimension) {
                    dimension = dimension2;
                }
            } catch (Resources.NotFoundException unused) {
                HwsnsLogger.warn("BaseNotification", "get notification_large_icon_width failed!!!!!!NotFoundException");
            }
            setIconSize(dimension);
        }
        return this.iconSize;
    }

    /**
     * Draws the Mi drawable at its intrinsic size into an ARGB bitmap and caches it. A null
     * context returns whatever is already cached, which may be null.
     */
    public synchronized Bitmap getMiIcon(Context context) {
        String str;
        if (this.miIcon == null && context != null) {
            try {
                Drawable drawable = context.getDrawable(DrawableResources7.sns_notification_small_icon_mi);
                this.miIcon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.miIcon);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (IllegalArgumentException unused) {
                str = "Failed to getMiIcon: Illegal Argument";
                HwsnsLogger.warn("BaseNotification", str);
                return this.miIcon;
            } catch (OutOfMemoryError unused2) {
                str = "Failed to getMiIcon: Out Of Memory";
                HwsnsLogger.warn("BaseNotification", str);
                return this.miIcon;
            }
        }
        return this.miIcon;
    }

    /**
     * Renders the vector drawable into a square bitmap of getIconSize pixels. The scale is that
     * size divided by the drawable's intrinsic width and applies to both axes. Example: size 48
     * and intrinsic width 24 give scale 2 and a 48 by 48 bitmap.
     */
    public synchronized Bitmap loadDefaultIcon(Context context) {
        if (this.smallIcon == null && context != null) {
            float iconSize2 = getIconSize();
            try {
                Drawable drawable = context.getResources().getDrawable(DrawableResources7.sns_small_notify_icon_svg);
                Matrix matrix = new Matrix();
                float intrinsicWidth = iconSize2 / ((float) drawable.getIntrinsicWidth());
                matrix.postScale(intrinsicWidth, intrinsicWidth);
                // Opacity -1 is opaque, so no alpha channel is needed
                setSmallIcon(Bitmap.createBitmap((int) iconSize2, (int) iconSize2, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));
                Canvas canvas = new Canvas(this.smallIcon);
                canvas.setMatrix(matrix);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            } catch (IllegalArgumentException unused) {
                HwsnsLogger.warn("BaseNotification", "getDefaultIcon IllegalArgumentException icon can not get");
            } catch (OutOfMemoryError unused2) {
                HwsnsLogger.warn("BaseNotification", "getDefaultIcon OutOfMemoryError icon can not get");
            }
        }
        return this.smallIcon;
    }

    /**
     * allowNotify may set soundSuppressed. That flag picks the channel name and, after build,
     * swaps in the helper's silent variant. The flag is cleared at the end, both on the normal
     * path and after an AndroidRuntimeException, so the next call starts unsuppressed.
     */
    public void showBroadcastNotify(long j, int i, int i2) {
        NotificationConfig instance = NotificationConfig.getInstance();
        instance.allowNotify(j, i, i2);
        NotificationCompat.Builder buildNotification = buildNotification(true, !instance.getSoundSuppressed());
        if (!(buildNotification == null || this.data == null)) {
            try {
                buildNotification.setChannelId("com.huawei.welinknow.new_message");
                String browserUrl = this.data.getBrowserUrl();
                // Without a browser URL, the app-name extra falls back to the welink title string.
                if (TextUtils.isEmpty(browserUrl)) {
                    browserUrl = this.context.getResources().getString(SnsResource.sns_notification_title_welink);
                }
                if (EmuiHelper.isEmui11OrLater()) {
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("android.extraAppName", browserUrl);
                    buildNotification.setExtras(bundle);
                }
                NotificationHelper pushService = getPushService();
                if (pushService != null) {
                    Notification notification = buildNotification.build();
                    AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
                    // Ringer mode 0 is RINGER_MODE_SILENT. In that mode, or when sound is
                    // suppressed, the helper builds a silent notification from the same builder
                    // before alerts are applied.
                    if (instance.getSoundSuppressed() || audioManager.getRingerMode() == 0) {
                        notification = pushService.changeNotificationSilent(buildNotification);
                    }
                    applyRingAndVibrate(j, i, i2, instance, notification);
                    NotificationHandlerManager handlerManager = NotificationHandlerManager.getInstance(pushService);
                    // Cancelling first under the same type id means the new message takes the
                    // place of the earlier notification of that type.
                    handlerManager.cancelMessage(this.data.getType());
                    handlerManager.sendMessage(this.data.getType(), notification);
                    HwsnsLogger.info("BaseNotification", "ShowBroadcastNotify Success");
                }
            } catch (AndroidRuntimeException unused) {
                HwsnsLogger.warn("BaseNotification", "showBroadcastNotify() meet RuntimeException.");
            }
        }
        instance.clearSoundSuppressed();
    }

    /**
     * Needs both the system NotificationManager, to cancel the old notification of this type, and
     * the push helper, to post. Nothing is posted when either is missing.
     */
    public void showSilentNotify() {
        NotificationCompat.Builder buildNotification = buildNotification(false, true);
        if (buildNotification != null) {
            buildNotification.setChannelId("com.huawei.welinknow.new_message");
            try {
                NotificationManager notificationManager = getNotificationManager();
                NotificationHelper pushService = getPushService();
                if (!(notificationManager == null || pushService == null)) {
                    if (EmuiHelper.isEmui11OrLater()) {
                        String string = this.context.getResources().getString(SnsResource.sns_notification_title_welink);
                        Bundle bundle = new Bundle();
                        bundle.putCharSequence("android.extraAppName", string);
                        buildNotification.setExtras(bundle);
                    }
                    Notification notification = buildNotification.build();
                    // Uses the same EMUI 4.1 background index as applyRingAndVibrate, applied
                    // after build, so the extras bundle is replaced here too.
                    if (EmuiHelper.isEmui41()) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("huawei.notification.backgroundIndex", 8);
                        notification.extras = bundle2;
                    }
                    notificationManager.cancel(this.data.getType());
                    pushService.sendNotification("com.huawei.welinknow.new_message", this.data.getType(), null, notification);
                }
            } catch (AndroidRuntimeException unused) {
                HwsnsLogger.warn("BaseNotification", "showBroadcastNotify() meet RuntimeException.");
            }
        }
    }
}
