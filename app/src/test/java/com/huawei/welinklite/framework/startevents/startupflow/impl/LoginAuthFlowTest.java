/*
 * Runs LoginAuthFlow on a MarketActivity against a local store server that gives a scripted
 * client.login answer. The tests poll the main looper until the flow's visible result shows up. An
 * unverified user from CN gets a fragment tagged "FacialAuthHelper". A sign-in with loginState 6
 * in the service zone's own country gets the terms accept button. Each test saves the registration
 * country first and restores it at the end.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountListUtils;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ProtocolCheckRequest;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * After the token sign-in, a user in China whose real name is not verified is asked to prove it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAuthFlowTest {
    @Test
    public void unverifiedRealNameInChinaAsksForTheFaceCheck() throws Exception {
        // Saved so the finally block can put back whatever the sign-in leaves in the session.
        String country = UserSession.getInstance().getRegisteCountryCode();
        try (LocalStoreServer backend = TestServers.store()) {
            // realNameState 1 with a CN user and home country is the case that leads to the face
            // check.
            backend.answer("client.login", "{\"rtnCode\":0,\"accessToken\":\"at-1\",\"loginState\":1,\"realNameState\":1,"
                    + "\"serviceType\":35,\"userInfo\":{\"userId\":\"10086\",\"userCountryCode\":\"CN\",\"homeCountry\":\"CN\"}}");
            MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();

            // start(null) returns before the server answers, hence the poll below.
            new LoginAuthFlow(activity).start(null);
            Fragment faceCheck = null;
            // Up to 50 rounds of 100 ms. The sleep lets the server thread answer, and each idle
            // runs what it posted to the main thread.
            for (int i = 0; i < 50 && faceCheck == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
                // LoginAuthFlow adds the fragment through the platform FragmentManager, not the
                // androidx one.
                faceCheck = activity.getFragmentManager().findFragmentByTag("FacialAuthHelper");
            }

            // On failure, the message lists the methods the server received.
            assertTrue(backend.methods().toString(), backend.methods().contains("client.login"));
            assertNotNull(faceCheck);
        } finally {
            // The main screen's agreement check, the session and the pending terms request are
            // process-wide: later tests start with the check over, signed out and without the
            // request.
            for (int i = 0; i < 50 && ProtocolCheckRequest.isRunning(); i++) {
                // Idling runs the check's answer now, rather than after the session has been
                // cleared below.
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            UserSession.getInstance().clear();
            AgreementManager.setPendingAction(0);
            UserSession.getInstance().setRegisteCountryCode(country);
            // The signed-in account stays in the process-wide account list and its stored copy.
            AccountListUtils.getUserInfoCache().clear();
            IsFlagStore.getInstance().remove("MULTI_USER_INFO");
        }
    }

    @Test
    public void aSignInOnAnotherSiteOfTheSameCountryGoesOnToTheTerms() throws Exception {
        String country = UserSession.getInstance().getRegisteCountryCode();
        // Reading the service zone makes the user's country equal the device's, which makes this
        // the same-country case.
        String zone = HomeCountryUtils.getServiceZoneCountry();
        try (LocalStoreServer backend = TestServers.store()) {
            // loginState 6 with a sessionId and no accessToken is the other-site sign-in.
            backend.answer("client.login", "{\"rtnCode\":0,\"loginState\":6,\"sessionId\":\"s-1\",\"serviceType\":35,"
                    + "\"userInfo\":{\"userId\":\"10086\",\"userCountryCode\":\"" + zone + "\",\"homeCountry\":\"" + zone + "\"}}");
            MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();

            new LoginAuthFlow(activity).start(null);
            // Polls until the accept button appears in the activity's view tree.
            for (int i = 0; i < 50 && activity.findViewById(R.id.privacy_positive_button) == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            assertTrue(backend.methods().toString(), backend.methods().contains("client.login"));
            assertNotNull(activity.findViewById(R.id.privacy_positive_button));
        } finally {
            for (int i = 0; i < 50 && ProtocolCheckRequest.isRunning(); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            // The site's sign-in token, the signed mark and the signed-in user are process-wide too.
            ReflectionHelpers.setStaticField(LoginAuthFlow.class, "signInToken", null);
            AccountStatusSharedPreference.INSTANCE.setSecondaryAgreeSignStatus(false);
            // The signed-in user's details are held in this process-wide manager.
            AccountUserInfoManager.getInstance().clear();
            UserSession.getInstance().clear();
            AgreementManager.setPendingAction(0);
            UserSession.getInstance().setRegisteCountryCode(country);
            AccountListUtils.getUserInfoCache().clear();
            IsFlagStore.getInstance().remove("MULTI_USER_INFO");
        }
    }
}
