/*
 * Carries a server-issued download location in request form. setData copies the url, method,
 * headers and result code from a DownloadUrlResponse, and the overridden RequestBean getters
 * return those copies to the download entity.
 */
package com.huawei.sns.logic.chat.media.download;

import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

public class DownloadData extends RequestBean
{

    public DownloadData()
    {
        super();
    }

    private Map<String, String> headers;

    private String method;

    private String url;

    private int res;

    @Override
    public ResponseBean createResponse()
    {
        return null;
    }

    @Override
    public Map<String, String> getHeaderParams()
    {
        return headers;
    }

    @Override
    public String getMethod()
    {
        return method;
    }

    @Override
    public String getRequestUrl()
    {
        return url;
    }

    public int getRes()
    {
        return res;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Call this only with a response that passed ok(), because getRes parses the result text
     * again. Before setData runs, every getter returns null or 0.
     */
    public void setData(DownloadUrlResponse response)
    {
        url = response.getUrl();
        method = response.getMethod();
        headers = response.getHeaders();
        res = response.getRes();
    }
}
