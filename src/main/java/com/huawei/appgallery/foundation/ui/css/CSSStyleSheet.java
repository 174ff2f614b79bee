/*
 * Parses a JSON object into a CSSRule tree under a root rule with selector "/". Top-level keys
 * that start with "." and hold objects become child rules. Inside a rule, "."-keys nest
 * recursively and every other key becomes a style declaration, for example
 * {".a":{"fontSize":"12",".b":{}}} gives rule .a with fontSize and child .b. CSSView later matches
 * view selectors against the root's children.
 */
package com.huawei.appgallery.foundation.ui.css;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class CSSStyleSheet {
    private CSSRule rootRule = new CSSRule("/");

    private CSSStyleSheet(JSONObject json) {
        parseRule(json);
    }

    /**
     * Any parse failure, such as malformed JSON, gives null instead of an exception.
     */
    public static CSSStyleSheet parse(String str) {
        try {
            return new CSSStyleSheet(new JSONObject(str));
        } catch (Exception e) {
            return null;
        }
    }

    public static CSSStyleSheet parse(JSONObject json) {
        // Null or an empty object gives null.
        return (json == null || json.length() == 0) ? null : new CSSStyleSheet(json);
    }

    private void parseRule(JSONObject json) {
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            if (str.startsWith(".")) {
                JSONObject childJson = json.optJSONObject(str);
                if (childJson != null) {
                    CSSRule rule = new CSSRule(str.toLowerCase(Locale.US));
                    parseStyle(rule, childJson);
                    this.rootRule.addChildRule(rule);
                }
            }
        }
    }

    private void parseStyle(CSSRule rule, JSONObject json) {
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            if (str.startsWith(".")) {
                JSONObject childJson = json.optJSONObject(str);
                // Unlike the top level, a nested "."-key becomes a child rule even when its value
                // is not an object, just without declarations.
                CSSRule childRule = new CSSRule(str.toLowerCase(Locale.US));
                rule.addChildRule(childRule);
                if (childJson != null) {
                    parseStyle(childRule, childJson);
                }
            } else {
                rule.addStyleDeclaration(str, json.optString(str));
            }
        }
    }

    public CSSRule getRootRule() {
        return this.rootRule;
    }
}
