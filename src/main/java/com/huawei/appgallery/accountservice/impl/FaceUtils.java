/*
 * Looks up the user's face-check level and caches it in IsFlagStore under "FACE_CHECK_STATE", with
 * the time of the check under "FACE_OVER_TIME". Outside the China home country, or when the cache
 * is under an hour old and holds level 0, requestFaceInfo completes the task with level 0 and code
 * 0 and broadcasts a separate default FaceInfo. Otherwise it sends a FaceReqBean through
 * ServerAgent3, and the callback completes the task and then notifies listeners. clearFaceCache
 * removes both keys, so the next China-home request goes to the server.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IFace;
import com.huawei.appgallery.accountservice.impl.store.face.FaceReqBean;
import com.huawei.appgallery.accountservice.impl.store.face.FaceResBean;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerAgent3;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class FaceUtils {

    public static void clearFaceCache() {
        IsFlagStore.getInstance().remove("FACE_CHECK_STATE");
        IsFlagStore.getInstance().remove("FACE_OVER_TIME");
    }

    private static void requestFaceInfoFromServer(final TaskCompletion<IFace> on) {
        FaceReqBean faceReqBean = new FaceReqBean();
        // All handling happens in notifyResult; prePostResult is left empty.
        ServerAgent3.getInstance().invokeServerWithCallback(faceReqBean, new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AccountServiceType.INSTANCE.debug("FaceUtils", "face return = "
                        + responseBean.getResponseCode() + ", " + responseBean.getRtnCode_());
                // -100 marks a non-zero response code or a response of the wrong type. Otherwise
                // the server's rtnCode is passed on, even when it is not 0.
                int rtnCode = -100;
                FaceInfo faceInfo = new FaceInfo();
                // On any failure the level stays at its default of 0.
                if (responseBean instanceof FaceResBean && responseBean.getResponseCode() == 0) {
                    if (responseBean.getRtnCode_() == 0) {
                        AccountServiceType.INSTANCE.debug("FaceUtils", "face return success");
                        FaceResBean faceRes = (FaceResBean) responseBean;
                        faceInfo.setFaceLv(faceRes.getChecked());
                        // The cache is written only on success, stamped with the current time, so
                        // a level-0 result spares the server for the next hour.
                        IsFlagStore.getInstance().putInt("FACE_CHECK_STATE", faceRes.getChecked());
                        IsFlagStore.getInstance().putLong("FACE_OVER_TIME", System.currentTimeMillis());
                    } else {
                        AccountServiceType.INSTANCE.debug("FaceUtils", "face return failed");
                    }
                    rtnCode = responseBean.getRtnCode_();
                } else {
                    AccountServiceType.INSTANCE.debug("FaceUtils", "face return failed");
                }
                faceInfo.setRtnCode(rtnCode);
                // The task is completed before listeners are notified, both with the same FaceInfo
                // object.
                on.setResult(faceInfo);

                FaceListenerManager.getInstance().notifyFaceResult(faceInfo);
            }
        });

    }

    /**
     * Notifies listeners only. completeWithDefault completes only the task, so the default path
     * calls both.
     */
    private static void setDefaultFaceInfo() {
        FaceInfo faceInfo = new FaceInfo();
        faceInfo.setRtnCode(0);
        faceInfo.setFaceLv(0);
        FaceListenerManager.getInstance().notifyFaceResult(faceInfo);
    }

    private static void completeWithDefault(final TaskCompletion<IFace> on) {
        FaceInfo faceInfo = new FaceInfo();
        faceInfo.setRtnCode(0);
        faceInfo.setFaceLv(0);
        on.setResult(faceInfo);
    }

    public static void requestFaceInfo(final TaskCompletion<IFace> on) {

        if (HomeCountryUtils.isChinaHomeCountry()) {
            // -99 is the default when nothing is cached. It only matters if a time is stored
            // without a level.
            int faceLvStored = IsFlagStore.getInstance().getInt("FACE_CHECK_STATE", -99);
            long faceOverTime = IsFlagStore.getInstance().getLong("FACE_OVER_TIME", 0L);
            long currentTime = System.currentTimeMillis();

            // 缓存超过一小时或缓存的人脸等级不为0时重新请求
            if (currentTime - faceOverTime <= 1000L * 60 * 60) {
                if (faceLvStored != 0) {
                    requestFaceInfoFromServer(on);
                    return;
                }
            } else {
                requestFaceInfoFromServer(on);
                return;
            }

            // Reached only when the cache is fresh and holds level 0.
            completeWithDefault(on);
            setDefaultFaceInfo();
        } else {
            completeWithDefault(on);
            setDefaultFaceInfo();
        }
    }

}
