package com.huawei.sns.welink.share.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.appgallery.quicknotekit.Task;

import org.json.JSONObject;

/**
 * ShareContentApi
 */
public interface ShareContentApi {

    /**
     * ShareAction
     *
     * @param action share action
     * @param url paths of the shared files
     * @param type MIME type of the shared files
     * @param extras extras as json string
     * @return task
     */
    Task<JSONObject> shareContent(@ParamName5("action") String action, @ParamName5("url") String url,
            @ParamName5("type") String type, @ParamName5("extras") String extras);
}
