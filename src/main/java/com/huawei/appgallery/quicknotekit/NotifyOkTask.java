/*
 * Async task that deletes the IM messages named in a StringListModel request, through the
 * IMService cached under this task's key.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMService;

public class NotifyOkTask extends ApiAsyncTask {
    public NotifyOkTask(ImRequest request, ResultListener callback) {
        super(request, callback);
    }

    @Override
    public TaskResult2 runRequest() {
        if (request instanceof StringListModel) {
            StringListModel stringListMessage = (StringListModel) request;
            IMService imService = ImModuleManager.getInstance().getService(cacheKey, request.getContext());
            // The result becomes OK only when the deletion reports success; otherwise it is
            // returned unchanged.
            if (imService.deleteMessages(stringListMessage.getNames())) {
                result.updateFrom(TaskCodeEnum.OK);
            }
        }
        return result;
    }
}
