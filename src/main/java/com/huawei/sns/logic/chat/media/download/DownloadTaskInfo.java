/*
 * Holds the local target of one running download and its cancel state. MediaDownloadTask.transform
 * builds it from MediaDownloadParams and attaches it to the download entity, and
 * MediaDownloadManager.cancelTask later sets the cancelled and keep-partial flags on that same
 * object.
 */
package com.huawei.sns.logic.chat.media.download;

/**
 * 打包传递下载参数类
 */
public class DownloadTaskInfo
{
    private String url;
    
    private String basePath;
    
    private int mediaSize;
    
    private int quality;
    
    private boolean cancelled = false;
    
    private boolean keepPartial = false;
    
    public DownloadTaskInfo(MediaDownloadParams params)
    {
        // url receives the resolved local file path, not the source address. getLocalFilePath can
        // choose a new unique name each time it is called, so it is read only once here.
        this.url = params.getLocalFilePath();
        this.basePath = params.getBasePath();
        this.mediaSize = params.getMediaSize();
        this.quality = params.getQuality();
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
    
    public int getMediaSize()
    {
        return mediaSize;
    }
    
    public void setKeepPartial(boolean keepPartial)
    {
        this.keepPartial = keepPartial;
    }
    
    public int getQuality()
    {
        return quality;
    }
    
    public String getBasePath()
    {
        return this.basePath;
    }
    
    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public boolean isKeepPartial()
    {
        return this.keepPartial;
    }
}
