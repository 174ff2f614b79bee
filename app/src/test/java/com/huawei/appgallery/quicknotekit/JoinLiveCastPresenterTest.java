/*
 * Joins a live through JoinLiveCastPresenter against a local store server whose join answer is
 * only rtnCode 0. The attached JoinCallback is expected to receive onJoinSuccess. The callback
 * keeps the bean in a one-slot array that the test polls, and onJoinFailed throws an
 * AssertionError naming the error code.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.liveservice.api.JoinCallback;
import com.huawei.appgallery.liveservice.bean.request.JoinLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.JoinLiveCastResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A viewer's join of a live that the server accepts without sending the room's details
 * counts as joined, so the audience page (the presenter's view) starts playing the room it knows.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinLiveCastPresenterTest {
    @Test
    public void aJoinAcceptedWithoutRoomDetailsReachesTheViewAsJoined() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            server.answer("client.joinLivecast", "{\"rtnCode\":0}");
            ServiceManager.getManager().lookup("LiveService");
            // A one-element array lets the anonymous callback write the result that the test
            // reads.
            JoinLiveCastResponseBean[] joined = new JoinLiveCastResponseBean[1];
            JoinLiveCastPresenter presenter = new JoinLiveCastPresenter();
            presenter.attachView(new JoinCallback() {
                @Override
                public void onJoinSuccess(JoinLiveCastResponseBean queryInfo) {
                    joined[0] = queryInfo;
                }

                @Override
                public void onJoinFailed(int errCode, boolean isUnregisterCp) {
                    throw new AssertionError("join failed: " + errCode);
                }
            });
            JoinLiveCastRequestBean request = new JoinLiveCastRequestBean();
            request.setLivecastId("L-1");
            presenter.joinLiveCast(request);
            // Polls up to 50 times at 100 ms, idling the main looper so a posted callback gets to
            // run.
            for (int i = 0; i < 50 && joined[0] == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            assertNotNull(joined[0]);
            // The request body must carry the id as livecastId=L-1, and the body is shown as the
            // message on failure.
            assertTrue(server.body("client.joinLivecast"), server.body("client.joinLivecast").contains("livecastId=L-1"));
        }
    }
}
