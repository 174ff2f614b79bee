/*
 * Handles a friend-invitation push: parse reads the JSON payload into fields, and handle uses them
 * to decide whether to post a system notification and whether to save the invitation. In handle,
 * shouldShowNotify resolves the title and avatar through resolveUser and fills notifyContent by
 * invite type. prepareNotification then picks notifyId, and showNotification posts through the
 * push text provider. The invitation is saved when a notification qualifies, or when an app
 * recommendation is allowed and the app is installed. dispatch takes a separate path that only
 * parses and hands the raw content to the provider.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.NotificationTextProvider;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.cache.ImageUtils;
import com.huawei.sns.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInviteNotification extends PushMessageBase {
    private static final String TAG = "i93";
    private String nickName;
    private boolean appInstalled = false;
    private String pkg;
    private long userId;
    private UserNotify.UserNotifyType notifyType;
    /**
     * When parse finds a missing or zero expireDate, it sets this to now plus 604800000 ms, which
     * is seven days.
     */
    private long expireDate;
    /**
     * Filled by resolveUser and passed to setAvatar in handle; it stays null when no user or
     * notify record is found.
     */
    private Bitmap avatarBitmap = null;

    public FriendInviteNotification(String message) {
        super(message);
    }

    /**
     * Concatenates pushUid with the key, then hashes the string; prepareNotification uses this for
     * the app-recommend id.
     */
    private int hashNotifyKey(String str) {
        return (pushUid + str).hashCode();
    }

    /**
     * Prefers the detailed user record and falls back to the UserNotify record, setting
     * notifyTitle and avatarBitmap from whichever is found. If the title is still empty, nickName
     * is used, then the user's email. The result may be null.
     */
    private User resolveUser() {
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        if (user != null) {
            // This writes the push nickname into the cached user object when that user has none.
            if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(user.getNickName())) {
                user.setNickName(nickName);
            }
            notifyTitle = user.getDisplayName();
            avatarBitmap = ImageUtils.getBitmapSync(user.getUserId(), user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());
        } else {
            UserNotify notify = NotifyManager.getInstance().getNotify(userId);
            if (notify != null) {
                notifyTitle = notify.getDisplayName();
                avatarBitmap = ImageUtils.getBitmapSync(notify.getUserId(), notify.getImageDownloadUrl(), notify.getImageUrl(), notify.getPhoneNumber());
            }
        }
        if (TextUtils.isEmpty(notifyTitle)) {
            if (!TextUtils.isEmpty(nickName)) {
                notifyTitle = nickName;
            } else if (user != null && !TextUtils.isEmpty(user.getEmail())) {
                notifyTitle = user.getEmail();
            }
        }
        return user;
    }

    /**
     * Returns true only when notifyType is set and notifyContent ends up non-empty. Types outside
     * the listed cases fill no content, so they pass only if notifyContent was already set.
     */
    private boolean shouldShowNotify(Context context) {
        // resolveUser runs before the null-type check, so title and avatar are filled even when
        // false is returned.
        User user = resolveUser();
        if (notifyType == null) {
            HwsnsLogger.warn(TAG, "showNotify(), notifyType is null!");
            return false;
        }
        switch (notifyType) {
            case NOT_NEED_VERIFY:
                // This type is accepted without prompting: a friend-added message is sent and
                // nothing is shown.
                FriendMessageHelper.sendFriendAddedMessage(FriendMessageHelper.getOrCreateUser(user, userId, nickName));
                return false;

            case NEED_VERIFY:
            case NEED_REVERIFY:
                // A stored user with follow flag 1 or source 1 suppresses the prompt.
                if (user != null && (user.getFollowFlag() == 1 || user.getSource() == 1)) {
                    HwsnsLogger.warn(TAG, "has already been friend or is blocked, do not show notification!");
                    return false;
                }
                fillVerifyContent(context);
                // notifyIdType steers which id branch prepareNotification takes.
                notifyIdType = NotifyIDManager.NotifyType.UserNotify;
                break;

            case AGREE:
                fillPushContent(context);
                notifyIdType = NotifyIDManager.NotifyType.SingleChat;
                // getOrCreateUser supplies a user even when resolveUser found none, so the agree
                // message and the tip always have a target.
                User agreedUser = FriendMessageHelper.getOrCreateUser(user, userId, nickName);
                FriendMessageHelper.sendAgreeMessage(agreedUser);
                new TipMessage().sendAddFriendTip(agreedUser.getUserId());
                break;

            default:
                break;
        }
        if (TextUtils.isEmpty(notifyContent)) {
            HwsnsLogger.info(TAG, "showNotify(), notifyContent empty!");
            return false;
        }
        return true;
    }

    private boolean isAppRecommendAgreed(Context context) {
        if (notifyType != UserNotify.UserNotifyType.APP_RECOMMEND) {
            return false;
        }
        boolean agreed = SettingManager.getInstance().isRecommendAllowed();
        appInstalled = AppUtils.isPackageInstalled(context, pkg);
        boolean allowed = agreed && appInstalled;
        if (!allowed) {
            HwsnsLogger.warn(TAG, "isAgreedAppRecommend:" + agreed + ", is app installed : " + appInstalled);
        }
        return allowed;
    }

    /**
     * With no provider, notifyContent becomes empty, which makes shouldShowNotify return false.
     */
    private void fillPushContent(Context context) {
        NotificationTextProvider NotificationTextProvider = PushManager.getInstance().getPushTextProvider();
        notifyContent = NotificationTextProvider != null ? NotificationTextProvider.getSubtitle(context, notifyTitle) : "";
    }

    private void fillVerifyContent(Context context) {
        NotificationTextProvider NotificationTextProvider = PushManager.getInstance().getPushTextProvider();
        notifyContent = NotificationTextProvider != null ? NotificationTextProvider.getSummary(context, notifyTitle) : "";
    }

    /**
     * SingleChat ids are userId cut to its low 32 bits. App recommendations hash pushUid plus a
     * fixed key. All others hash the text of pushUid followed by userId, for example pushUid 12
     * and userId 34 give "1234".hashCode(). The id is then registered under notifyIdType.
     */
    @Override
    protected void prepareNotification() {
        super.prepareNotification();
        if (notifyIdType == NotifyIDManager.NotifyType.SingleChat) {
            notifyId = Long.valueOf(userId).intValue();
        } else if (notifyType == UserNotify.UserNotifyType.APP_RECOMMEND) {
            notifyId = hashNotifyKey("ApplicationRecommend");
        } else {
            notifyId = (String.valueOf(pushUid) + userId).hashCode();
        }
        NotifyIDManager.getInstance().addNotifyId(notifyIdType, notifyId);
    }

    /**
     * Parses, then hands the raw content to the provider's showNotice with code 1; handle is not
     * called.
     */
    @Override
    public void dispatch(Context context) {
        parse();
        NotificationTextProvider NotificationTextProvider = PushManager.getInstance().getPushTextProvider();
        if (NotificationTextProvider != null) {
            NotificationTextProvider.showNotice(context, 1, content);
        }
    }

    @Override
    public void parse() {
        super.parse();
        HwsnsLogger.info(TAG, "parse friend invite push message.");
        JSONObject object = null;
        // On a JSON error, object stays null and every field keeps its previous value.
        try {
            object = new JSONObject(content);
            // optJSONObject gives null when the key is missing, which also skips all field reads
            // below.
            object = object.optJSONObject("FriendInvatationNotify");
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "parse exception.");
            ReportHelper.reportDetail("parse FriendInvatationNotify exception:" + e.getClass().getName());
        }
        if (object != null) {
            pushUid = object.optLong("pushUID");
            userId = object.optLong("userID");
            nickName = object.optString("nickName");
            notifyType = UserNotify.UserNotifyType.valueOf(object.optInt("type"));
            pkg = object.optString("pkg");
            // A present key that is not a number gives 0 here, which then takes the seven-day
            // default.
            if (object.has("expireDate")) {
                expireDate = object.optLong("expireDate", 0L);
            }
            if (expireDate == 0L) {
                expireDate = System.currentTimeMillis() + 604800000L;
            }
            if (object.has("orgAppId")) {
                object.optString("orgAppId");
            }
            if (object.has("fromPkg")) {
                fromPkg = object.optString("fromPkg");
            }
            if (HwsnsLogger.isDebugEnabled()) {
                HwsnsLogger.debug(TAG, "invite type=" + notifyType);
            }
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        // Observers are told before any checks, even when nothing will be shown or saved.
        PushObserverManager.getInstance().notifyUserObservers();
        boolean zShouldShowNotify = false;
        if (notifyEnabled) {
            zShouldShowNotify = shouldShowNotify(context);
            if (zShouldShowNotify) {
                prepareNotification();
                // The avatar is cropped to a circle unless EmuiHelper.isEmui41() is true.
                if (avatarBitmap != null) {
                    if (!EmuiHelper.isEmui41()) {
                        avatarBitmap = BitmapDecoder.toCircleBitmap(avatarBitmap);
                    }
                    setAvatar(avatarBitmap);
                }
                // Only an empty fromPkg or the one listed package posts the notification; other
                // sources stop after prepareNotification.
                if (TextUtils.isEmpty(fromPkg) || "com.huawei.welinknow".equals(fromPkg)) {
                    HwsnsLogger.info(TAG, TextUtils.isEmpty(fromPkg) ? "fromPkg is empty " : "notify from linknow");
                    showNotification(context);
                } else {
                    HwsnsLogger.info(TAG, "notify from sns");
                }
            }
        }
        // Short-circuit: isAppRecommendAgreed, and its update of appInstalled, runs only when no
        // notification qualified.
        if (zShouldShowNotify || isAppRecommendAgreed(context)) {
            PushManager.getInstance().saveFriendInviteMessage(userId, expireDate);
            if (notifyType != null) {
                PushObserverManager.getInstance().notifyUserDetail(userId, notifyType.toInt());
            }
        }
    }

    /**
     * Does nothing when no push text provider is registered.
     */
    public void showNotification(Context context) {
        if (PushManager.getInstance().getPushTextProvider() != null) {
            PushManager.getInstance().getPushTextProvider().postNotice(context, notifyTitle, notifyContent, notifyId, content);
        }
    }
}
