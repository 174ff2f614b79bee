/*
 * Contract for chat media downloads: starting one from its info, cancelling one or many running
 * downloads, and removing the stored info of one or many.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.welink.download.bean.DownLoadInfo;

import java.util.List;

/**
 * Cancel and remove each come in single-item and list forms.
 */
public interface MultiDownload
{
  public abstract void cancelTask(DownLoadInfo paramDownLoadInfo);
  
  public abstract void cancelTasks(List<DownLoadInfo> paramList);
  
  public abstract void downLoadMultiMedia(DownLoadInfo paramDownLoadInfo);
  
  public abstract void removeDownLoadInfo(DownLoadInfo paramDownLoadInfo);
  
  public abstract void removeDownLoadInfos(List<DownLoadInfo> paramList);
}
