/*
 * Checks the face check level that the account service's IFaceCertificationProvider gives, which
 * depends on the registered country kept in the process-wide UserSession. With "CN" the test runs
 * a local store backend that answers client.faceValidate, then polls the returned Task while
 * running the main looper. With "DE" it expects a listener and the task to get level 0 with no
 * looper run at all. The country is captured when each test instance is built and put back after
 * each test, together with clearing the face cache.
 */
package com.huawei.appgallery.accountservice.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.accountservice.api.IFace;
import com.huawei.appgallery.accountservice.api.IFaceCertificationProvider;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.accountservice.api.IFaceListener;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The face check level of the signed-in user, which the account module asks the backend for.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCertificationProviderImplTest {
    /**
     * JUnit builds a new instance for every test method, so this holds the country as it was
     * before that test changed it.
     */
    private final String country = UserSession.getInstance().getRegisteCountryCode();

    @After
    public void restoreCountry() {
        UserSession.getInstance().setRegisteCountryCode(country);
        FaceUtils.clearFaceCache();
    }

    @Test
    public void inChinaTheLevelComesFromTheBackend() throws Exception {
        UserSession.getInstance().setRegisteCountryCode("CN");
        // Cleared here as well as after each test, so this request starts from an empty face
        // cache.
        FaceUtils.clearFaceCache();
        try (LocalStoreServer backend = TestServers.store()) {
            // The backend answers with rtnCode 0 and isChecked 1, which the test expects back as
            // return code 0 and level 1.
            backend.answer("client.faceValidate", "{\"rtnCode\":0,\"isChecked\":1}");

            Task<IFace> task = faceProvider().requestFaceInfo();
            // At most 50 passes of 100 ms, about 5 seconds; each pass runs the work queued on the
            // main looper, where the task can complete.
            for (int i = 0; i < 50 && !task.isComplete(); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            // On failure the message lists the methods the backend received, which shows whether
            // the request got there.
            assertTrue(backend.methods().toString(), task.isComplete());
            assertEquals(0, task.getResult().getRtnCode());
            assertEquals(1, task.getResult().getFaceLv());
        }
    }

    @Test
    public void outsideChinaListenersGetLevelZeroWithoutAsking() {
        UserSession.getInstance().setRegisteCountryCode("DE");
        // A one-element array because the lambda may only capture effectively final locals; -1
        // stays if the listener is never called.
        int[] level = {-1};
        IFaceCertificationProvider provider = faceProvider();
        IFaceListener listener = faceInfo -> level[0] = faceInfo.getFaceLv();
        provider.addFaceListener(listener);

        Task<IFace> task = provider.requestFaceInfo();
        // Nothing runs the looper before this removal, so the level asserted below must reach the
        // listener during the request itself.
        provider.removeFaceListener(listener);

        assertEquals(0, level[0]);
        assertTrue(task.isComplete());
        assertEquals(0, task.getResult().getFaceLv());
    }

    private static IFaceCertificationProvider faceProvider() {
        return ServiceManager.getManager().lookup("AccountService").create(IFaceCertificationProvider.class);
    }
}
