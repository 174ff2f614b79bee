/*
 * A Glide signature key that combines the app-version signature with the current night-mode bits,
 * so images cached in light and dark mode are stored and matched under different keys. The disk
 * cache digest, equals and hashCode all use both parts.
 */
package com.huawei.appgallery.quicknotekit;

import static android.content.res.Configuration.UI_MODE_NIGHT_MASK;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey  implements Key  {
    private final Key  key;
    private final int uiMode;
    private UiModeKey(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key create(Context context) {
        Key key = com.bumptech.glide.signature.ApplicationVersionSignature.obtain(context);
        Resources resources = context.getResources();
        // Only the night bits of uiMode are kept, so changes to the other uiMode bits, such as the
        // UI type, do not split the cache.
        int uiMode = resources.getConfiguration().uiMode & UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, key);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The int is added as four big-endian bytes (ByteBuffer's default order) after the wrapped
        // key's digest data.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey other = (UiModeKey) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(key, uiMode);
    }
}
