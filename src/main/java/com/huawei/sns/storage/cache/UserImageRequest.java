/*
 * Head image request for one user: the base url acts as an identity key, while getUrl5 chooses
 * between an avatar URL and a fallback URL for the actual download. The request always caches in
 * the head image folder, with a suffix that setHd switches between SD and HD. Equality and hash
 * are inherited, so they ignore the user id and every flag.
 */
package com.huawei.sns.storage.cache;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;

public class UserImageRequest extends ImageRequest {
    private final long userId;

    private final String avatarUrl;

    private final String fallbackUrl;

    private boolean isCircle = false;

    private boolean isHd = false;

    private boolean original = false;

    private boolean isSpecialUser = false;

    /**
     * Looks the user up once, at construction. An empty avatarUrl is replaced by fallbackUrl, and
     * a name type of 28 marks the user as special.
     */
    public UserImageRequest(long userId, String heroId, String avatarUrl, String fallbackUrl) {
        super(heroId, ImageDirectoryManager.getInstance().getHeadImageDirPath(), "_sd.jpg");

        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
        } else {
            this.avatarUrl = fallbackUrl;
        }

        User user = UserManager2.getInstance().getUserWithDetails(userId);
        if (user != null && user.getNameType() == 28) {
            isSpecialUser = true;
        }
        this.fallbackUrl = fallbackUrl;

        this.userId = userId;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public void setHd(boolean isHd) {
        this.isHd = isHd;

        // Keeps the SD and HD copies of the same URL in separate files.
        suffix = isHd ? "_hd.jpg" : "_sd.jpg";
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Appends the size query to the URL that getUrl5 chooses.
     */
    public String getSizedUrl() {
        return getUrl5() + "?size=1080";
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Special users get avatarUrl; other users get fallbackUrl when it is set, and avatarUrl
     * otherwise. With avatar A and fallback B, a normal user gets B and a special user gets A.
     */
    public String getUrl5() {
        if (isSpecialUser) {
            return avatarUrl;
        }
        if (!TextUtils.isEmpty(fallbackUrl)) {
            return fallbackUrl;
        }
        return avatarUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isSpecialUser() {
        return isSpecialUser;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public boolean isHd() {
        return isHd;
    }

    public boolean isOriginal() {
        return original;
    }
}
