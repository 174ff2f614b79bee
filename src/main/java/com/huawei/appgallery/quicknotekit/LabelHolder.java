package com.huawei.appgallery.quicknotekit;

/**
 * 标签对象
 */
public class LabelHolder extends AccountInfoBase {

    // 标签名称
    private String label;

    public LabelHolder()
    {
        // Each label gets a fresh packet id.
        setName(AppContextProvider3.generateMessageId());
    }

    public void setLabel(String str)
    {
        this.label = str;
    }

    public String getLabel()
    {
        return this.label;
    }
}
