/*
 * Runs a room-membership request on the IM service for this task's cacheKey module and stores the
 * service's integer return as the result code.
 */
package com.huawei.appgallery.quicknotekit;

public class DeleteMessageTask extends ApiAsyncTask {
    public DeleteMessageTask(ImRequest request, ResultListener listener) {
        super(request, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        // Any other request type leaves the result untouched and returns it as is.
        if (this.request instanceof RoomMembersRequest) {
            HwsnsLogger.info("DeleteMessageTask", "moduleName : " + cacheKey + ", execute delete message task. ");
            RoomMembersRequest roomRequest = (RoomMembersRequest)this.request;
            int result = ImModuleManager.getInstance().getService(cacheKey, this.request.getContext())
                .addMembers(roomRequest.getRoomName(), roomRequest.getMemberIds());
            HwsnsLogger.info("DeleteMessageTask",
                "moduleName : " + cacheKey + ", execute delete message result : " + result);
            this.result.setCode(result);
        }
        return this.result;
    }
}
