/*
 * Finds the child rule of a given rule whose selector text equals a lower-cased selector string.
 * CSSView creates one per marked view and calls getRule on its own rule. select and Builder
 * produce a new selector whose name list is copied from the existing one and then extended,
 * leaving the original unchanged.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CSSSelector {
    private List<String> selectArray;
    private String selectorText;

    public static class Builder {
        private List<String> selectArray;

        public Builder(CSSSelector selector) {
            this.selectArray = new ArrayList();
            if (selector.selectArray != null) {
                this.selectArray.addAll(selector.selectArray);
            }
        }

        public Builder(String str) {
            this.selectArray = new ArrayList();
            this.selectArray.add(str);
        }

        public CSSSelector build() {
            CSSSelector selector = new CSSSelector();
            selector.selectArray = this.selectArray;
            return selector;
        }

        public Builder select(String str) {
            this.selectArray.add(str);
            return this;
        }
    }

    private CSSSelector() {
    }

    /**
     * Lower-cased with Locale.US so matching agrees with CSSStyleSheet, which lower-cases rule
     * selectors the same way; for example ".Title" matches a rule parsed from ".TITLE".
     */
    public CSSSelector(String str) {
        if (str != null) {
            this.selectorText = str.toLowerCase(Locale.US);
        }
    }

    /**
     * Only direct children are searched and the first match wins; a null selector or rule yields
     * null.
     */
    private static CSSRule getRule(String str, CSSRule rule) {
        if (str == null || rule == null) {
            return null;
        }
        for (CSSRule childRule : rule.getChildCssRule()) {
            if (TextUtils.equals(childRule.getSelectorText(), str)) {
                return childRule;
            }
        }
        return null;
    }

    public CSSRule getRule(CSSRule rule) {
        return getRule(this.selectorText, rule);
    }

    public CSSSelector select(String str) {
        return new Builder(this).select(str).build();
    }
}
