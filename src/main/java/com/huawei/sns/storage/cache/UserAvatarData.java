/*
 * Builds a user avatar request that is neither HD nor circular. It keeps three extra fields beside
 * the inherited ones: a copy of the user id, a separately set image URL and a loaded flag. equals
 * and hashCode defer to UserImageRequest, so none of these fields affects equality.
 */
package com.huawei.sns.storage.cache;

/**
 * UserAvatarData
 *
 */
public class UserAvatarData extends UserImageRequest {
    /**
     * 构造函数，用于缓存图片
     *
     * @param userId  userId
     * @param avatarUrl avatarUrl
     */
    public UserAvatarData(long userId, String avatarUrl) {
        // avatarUrl is handed to the superclass in two argument positions, with null in between.
        super(userId, avatarUrl, null, avatarUrl);
        this.userId2 = userId;
        setHd(false);
        setCircle(false);
    }

    public void setThumbnailUrl(String thumbnailUrl) {
    }

    /**
     * Read by getAvatarUrl2 and written only by setImageUrl, so it stays null until that setter is
     * called, whatever the constructor received.
     */
    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlaceholderRes(int placeholderRes) {
    }

    private long userId2;

    private boolean loaded = false;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public String getAvatarUrl2() {
        return imageUrl;
    }

    public long getUserId4() {
        return userId2;
    }

    public boolean isLoaded() {
        return loaded;
    }

}
