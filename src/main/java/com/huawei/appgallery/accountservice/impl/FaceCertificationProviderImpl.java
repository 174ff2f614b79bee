/*
 * Serves face-certification requests through the IFaceCertificationProvider binding. Listener
 * registration goes to the FaceListenerManager singleton, and requestFaceInfo turns FaceUtils'
 * callback-style lookup into a Task.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IFace;
import com.huawei.appgallery.accountservice.api.IFaceCertificationProvider;
import com.huawei.appgallery.accountservice.api.IFaceListener;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;

@ApiBinding(uri = IFaceCertificationProvider.class)
public class FaceCertificationProviderImpl implements IFaceCertificationProvider {

    @Override
    public void addFaceListener(IFaceListener listener) {
        FaceListenerManager.getInstance().addListener(listener);
    }


    @Override
    public void removeFaceListener(IFaceListener listener) {
        FaceListenerManager.getInstance().removeListener(listener);
    }

    /**
     * The task is completed with the same result that listeners added through addFaceListener get.
     */
    @Override
    public Task<IFace> requestFaceInfo() {
        TaskCompletion<IFace> completion = new TaskCompletion<>();
        // FaceUtils may complete the result at once, on the default path, or later from the server
        // callback, so the returned task may already be complete.
        FaceUtils.requestFaceInfo(completion);
        return completion.getTask();
    }
}
