package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

/**
 * Sets OK only when the request is a StringListModel whose names are valid for the cached data.
 * Otherwise the result is returned unchanged.
 */
public class NotifyOkTask extends ApiAsyncTask {
    public NotifyOkTask(BaseMessage2 request, ResultListener callback) {
        super(request, callback);
    }

    @Override
    public TaskResult2 runRequest() {
        if (request instanceof StringListModel) {
            StringListModel stringListMessage = (StringListModel) request;
            CacheData cacheData = ApiClientManager2.getInstance().getCache(cacheKey, request.getContext());
            if (cacheData.isValid(stringListMessage.getNames())) {
                result.updateFrom(TaskCodeEnum.OK);
            }
        }
        return result;
    }
}
