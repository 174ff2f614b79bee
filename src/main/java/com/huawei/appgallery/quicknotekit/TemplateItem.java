/*
 * Mutable pair linking a template id to a View; the id and the view can both be replaced through
 * setters after construction.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class TemplateItem {
    private String templateId;
    private View templateItemView;

    public TemplateItem(String str, View view) {
        this.templateId = str;
        this.templateItemView = view;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public View getTemplateItemView() {
        return this.templateItemView;
    }

    public void setTemplateId(String str) {
        this.templateId = str;
    }

    public void setTemplateItemView(View view) {
        this.templateItemView = view;
    }
}
