/*
 * Mutable holder for a title, a summary and an enabled flag, with plain getters and setters.
 */
package com.huawei.appgallery.quicknotekit;

public class MessageState
{

    private String title;
    private String summary;
    /**
     * Starts as FALSE, but the boxed setter accepts null, so callers that unbox getEnabled must
     * allow for it.
     */
    private Boolean enabled = Boolean.FALSE;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

}
