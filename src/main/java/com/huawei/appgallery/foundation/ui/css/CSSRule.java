/*
 * Node in a tree of CSS rules: each rule has a selector text, its own declaration and child rules.
 * CSSStyleSheet builds the tree through the chaining add methods, and CSSSelector searches a
 * rule's direct children by selector text.
 */
package com.huawei.appgallery.foundation.ui.css;

import java.util.ArrayList;
import java.util.List;

public class CSSRule {
    private List<CSSRule> childCssRule = new ArrayList();
    private String selectorText;
    private CSSDeclaration styleDeclaration = new CSSDeclaration();

    public CSSRule(String str) {
        this.selectorText = str;
    }

    public CSSRule addChildRule(CSSRule rule) {
        this.childCssRule.add(rule);
        return this;
    }

    public CSSRule addStyleDeclaration(String name, String value) {
        this.styleDeclaration.add(name, value);
        return this;
    }

    protected List<CSSRule> getChildCssRule() {
        return this.childCssRule;
    }

    public String getSelectorText() {
        return this.selectorText;
    }

    public CSSDeclaration getStyleDeclaration() {
        return this.styleDeclaration;
    }
}
