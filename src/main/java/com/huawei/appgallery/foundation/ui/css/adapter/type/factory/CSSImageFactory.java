/*
 * Turns a CSS image value into a CSSImage: text that is a JSON object is read for its "url" field,
 * and any other text is used as the image reference itself.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSImage;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import org.json.JSONObject;

public class CSSImageFactory implements CSSValueFactory {
    private static final String TAG = "CSSImageFactory";

    @Override
    public CSSValue create(String value) {
        if (StringUtils2.isJsonObject(value)) {
            return parser(value);
        }
        return new CSSImage(value);
    }

    private CSSImage parser(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // optString yields "" for a missing key, so both {} and {"url":""} fall through to
            // null, as does text that fails to parse.
            String imgUrl = json.optString("url");
            if (!TextUtils.isEmpty(imgUrl)) {
                return new CSSImage(imgUrl);
            }
        } catch (Exception e) {
            AppLogger2.logException(TAG, "parser image parameter failed from: " + str, e);
        }
        return null;
    }
}
