/*
 * Wraps a HimpMessage.Message through SnsMessage and adds a label and a content string that stay
 * null until their setters are called.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

public class HimpRequest extends SnsMessage
{
    private String label;
    private String content;

    public HimpRequest(HimpMessage.Message msg)
    {
        super(msg);
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getLabel()
    {
        return label;
    }

    public String getContent()
    {
        return content;
    }
}
