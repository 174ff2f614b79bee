/*
 * Wraps a string loaded from a resource id; the nested builder resolves the text through a static
 * cache, and build returns a LocalizedText whose getText gives that string.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LocalizedText {

    private String mText;

    private LocalizedText(Context context, String text, String translatedText) {
        this.mText = text;
    }

    public String getText() {
        return mText;
    }

    public static class LocalizedTextBuilder {
        private Context mContext;
        private String mText;
        private String mAnnotation;

        public LocalizedTextBuilder(Context context, int resId) {
            mContext = context;
            loadString(resId);
        }

        // Resolves the string resource once and caches it by resource id.
        private void loadString(int resId) {
            String text = sStringCache.get(resId);
            // An empty cached string counts as a miss, so an empty resource is fetched from the
            // context again by every builder.
            if (TextUtils.isEmpty(text)) {
                mText = mContext.getString(resId);
                sStringCache.put(resId, mText);
            } else {
                mText = text;
            }
        }

        public LocalizedText build() {
            return new LocalizedText(mContext, mText,  mAnnotation);
        }
    }

    /**
     * Static, so all builders share cached strings across contexts; nothing here removes entries.
     */
    private static Map<Integer, String> sStringCache = new HashMap<>();
}
