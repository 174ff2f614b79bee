/*
 * Holds one rule's decoded style properties by name. add runs each raw string through
 * CSSValueDecoder, and RenderAdapter later walks the entries by index with getPropertyName and
 * getPropertyValue.
 */
package com.huawei.appgallery.foundation.ui.css;

import androidx.collection.ArrayMap;

import com.huawei.appgallery.foundation.ui.css.adapter.CSSValueDecoder;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

public class CSSDeclaration {
    private ArrayMap<String, CSSValue> item = new ArrayMap<>(5);

    private static boolean checkBounds(int start, int end, int size) {
        return start <= end ? (start >= 0 && end < size) : false;
    }

    /**
     * Names without a registered decoder yield null and are dropped; a repeated name replaces the
     * earlier value.
     */
    public void add(String key, String value) {
        CSSValue css = CSSValueDecoder.getInstance().decode(key, value);
        if (css != null) {
            item.put(key, css);
        }
    }

    public int getLength() {
        return this.item.size();
    }

    /**
     * An index outside 0..size-1 returns null rather than throwing.
     */
    public String getPropertyName(int i) {
        return checkBounds(0, i, this.item.size()) ? this.item.keyAt(i) : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends CSSValue> T getPropertyValue(String str) {
        CSSValue value = this.item.get(str);
        return value != null ? (T) value : null;
    }
}
