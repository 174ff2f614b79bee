/*
 * Card that carries one text string, with view type 87; the text cannot be changed after
 * construction.
 */
package com.huawei.sns.ui.common;

public class FunctionTextCardBean extends FunctionBaseCardBean {
    private String text;

    public FunctionTextCardBean(String text) {
        this.viewType = 87;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
