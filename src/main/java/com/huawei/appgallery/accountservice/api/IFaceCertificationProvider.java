/*
 * Requests face information asynchronously as a Task and registers listeners for face results.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.quicknotekit.Task;

public interface IFaceCertificationProvider {

    Task<IFace> requestFaceInfo();

    void addFaceListener(IFaceListener listener);

    void removeFaceListener(IFaceListener listener);
}
