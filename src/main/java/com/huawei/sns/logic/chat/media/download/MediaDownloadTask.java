/*
 * Download job run on the manager's executor. transform builds a DownloadTaskInfo from the params
 * and attaches it to the download entity. For an http or https source, it hands the entity a
 * MediaDownloadBean directly. Otherwise it first asks the media server for the real location and
 * hands over a DownloadData. Both paths go through the entity's startDownload. The returned file
 * path tells the manager which map entry to remove.
 */
package com.huawei.sns.logic.chat.media.download;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringCache;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.util.protocol.http.utils.IDownloadListener;
import com.huawei.sns.util.protocol.snskit.SNSDownloadEntity;
import com.huawei.sns.util.protocol.snskit.SNSRequestHelper;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 下载任务类
 */
public class MediaDownloadTask implements Transformer<String>
{
    /**
     * With a value of 1, the first stale-mcode reply triggers one repeated request, and a second
     * such reply is reported as a failure.
     */
    private static int MAX_RETRY = 1;

    private SNSDownloadEntity callback;

    private MediaDownloadParams params;

    /**
     * Counts repeats over the task's whole life; it is never reset.
     */
    private int retryCount = 0;

    public MediaDownloadTask(SNSDownloadEntity callback, MediaDownloadParams params)
    {
        this.callback = callback;
        this.params = params;
    }

    private void deliverData(DownloadData data)
    {
        callback.startDownload(data);
    }

    private void deliverBean(MediaDownloadBean bean)
    {
        callback.startDownload(bean);
    }

    private void requestDownloadUrl()
    {
        CommonDownloadMtsRequest reqBean = params.buildRequest();
        reqBean.buildData(params);
        // Blocks the executor thread until the reply arrives, so queued downloads wait behind this
        // call.
        ResponseBean response = SNSRequestHelper.requestSync(reqBean);
        // A reply of any other type, including null, delivers nothing and calls no listener.
        if (response instanceof DownloadUrlResponse)
        {
            DownloadUrlResponse urlResponse = (DownloadUrlResponse) response;
            HwsnsLogger.info("MediaDownloadTask", new StringBuilder().append("getDownloadUrl responseCode:")
                    .append(urlResponse.responseCode).append("， errcode is: ").append(urlResponse.resultCode_)
                    .append(", Mtsrescode is: ").append(urlResponse.getRes()).toString());
            if (urlResponse.ok())
            {
                DownloadData data = new DownloadData();
                data.setData(urlResponse);
                deliverData(data);
            }
            else
            {
                // These two result codes are treated as a stale mcode.
                if ((104 == urlResponse.getRes()) || (106 == urlResponse.getRes()))
                {// Mcode失效
                    HwsnsLogger.info("hwsns_MediaDownloadTask", "MCode invalid. try to refresh");
                    StringCache strCache = StringCache.getInstance();
                    long uId = AccountManager.getInstance().getUserId();
                    // Blanking the cached value makes later loadFile calls take the wait path
                    // until a new mcode arrives.
                    strCache.put(String.valueOf(uId), ""); // 清除过期的 Mcode

                    // Starts a fresh mcode fetch but does not park this task; the repeat below
                    // runs at once with the params as they are.
                    MediaDownloadManager.getInstance().startMCodeWait();
                    if (retryCount < MAX_RETRY)
                    {
                        retryCount++;
                        // The recursion depth is bounded by MAX_RETRY. The return keeps this pass
                        // from also reporting a failure.
                        requestDownloadUrl();

                        return;
                    }

                    IDownloadListener listener = callback.getListener();
                    listener.onFailed("MediaDownloadTask getDownloadUrl urlResponse is not ok. Mcode is invalid.",
                            urlResponse.getRes()); 
                }
                else
                {
                    IDownloadListener listener = callback.getListener();
                    listener.onFailed("MediaDownloadTask getDownloadUrl urlResponse is not ok.",
                            urlResponse.getRes()); 
                }
            }
        }
    }

    public MediaDownloadParams getParams()
    {
        return this.params;
    }

    @Override
    public String transform(Cancellable cancellable)
    {
        // Built at run time, so the local path is resolved, and made unique if needed, only when
        // the download actually starts.
        DownloadTaskInfo taskInfo = new DownloadTaskInfo(params);
        callback.setDownloadParams(taskInfo);

        HwsnsLogger.debug("hwsns_MediaDownloadTask", "start to run file download task. ");
        if (params.isHttpUrl())
        {
            MediaDownloadBean reqBean = new MediaDownloadBean(params);
            deliverBean(reqBean);
        }
        else
        {
            requestDownloadUrl();
        }

        // This value is what the manager's completion callback removes from the map, so it must
        // stay equal to the key used in loadFile.
        return callback.getFilePath();
    }

    public void setMcode(String mCode)
    {
        this.params.setMcode(mCode);
    }

    public SNSDownloadEntity getCallback()
    {
        return this.callback;
    }
}
