/*
 * Singleton front for the WeLink account service. It lazily looks up the auth provider to expose
 * the current user's uid, name, country, site id and avatar, and it blocks briefly to fetch a
 * token string. It registers a token listener whose state changes are deduplicated through the
 * static lastTokenState. On an update the listener refreshes the media service's auth info; on
 * sign-out, kick-out and some invalid-token cases it pauses and ends the live cast.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WeLinkAccountManager {
    private static final String tag = "h90";
    private static volatile WeLinkAccountManager instance;
    /**
     * Static, so the repeat check is shared by every listener instance. It starts null, so the
     * first snapshot is always acted on.
     */
    private static TokenSnapshot.State lastTokenState;
    /**
     * The single thread runs the token task's completion listener for getTokenString.
     */
    private static final ExecutorService executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("live-GetToken"));
    private TokenChangeListener tokenListener = null;
    private IWeLinkAuthProvider authProvider = ServiceManager.getManager().lookup("AccountService")
            .create(IWeLinkAuthProvider.class);

    private WeLinkAccountManager() {
    }

    private static class TokenChangeListener implements OnTokenListener {
        TokenChangeListener() {
        }

        @Override
        public void onChanged(TokenSnapshot tokenSnapshot) {
            if (tokenSnapshot != null) {
                // A state equal to the last one is ignored as a repeat, except TOKEN_INVALID,
                // which is handled each time.
                if (WeLinkAccountManager.lastTokenState == TokenSnapshot.State.TOKEN_INVALID
                        || WeLinkAccountManager.lastTokenState != tokenSnapshot.getState()) {
                    WeLinkAccountManager.lastTokenState = tokenSnapshot.getState();
                    LiveServiceLogger.INSTANCE.info(WeLinkAccountManager.tag,
                            "token onChanged. state " + WeLinkAccountManager.lastTokenState);
                } else {
                    LiveServiceLogger.INSTANCE.info(WeLinkAccountManager.tag,
                            "token onChanged. state " + WeLinkAccountManager.lastTokenState + " call repeat");
                    return;
                }
                TokenSnapshot.State state = WeLinkAccountManager.lastTokenState;
                if (state != null) {
                    switch (state) {
                        case SIGNED_IN:
                            LiveServiceLogger.INSTANCE.info(WeLinkAccountManager.tag, "token onChanged. state sign in");
                            return;
                        case TOKEN_UPDATED:
                            LiveServiceLogger.INSTANCE.info(WeLinkAccountManager.tag, "token onChanged. state updated");
                            MediaServiceFactory.getInstance().updateAuthInfo("YOUR_APP_ID");
                            return;
                        // An invalid token ends the live cast only when "account_invalid" is
                        // shown as a dialog by the current activity.
                        case TOKEN_INVALID:
                            if (!ActivityInitializer.contains("account_invalid")) {
                                return;
                            }
                            break;
                        case SIGNED_OUT:
                        case TOKEN_KICKOUT:
                            break;
                        default:
                            return;
                    }
                    // Reached only for SIGNED_OUT, TOKEN_KICKOUT, or TOKEN_INVALID that passed the
                    // check above.
                    LiveCastSessionManager.getInstance().setLiveCastPaused(true);
                    LiveCastSessionManager.getInstance().endLive();
                }
            }
        }
    }

    /**
     * Blocks the caller for up to 2 seconds while the token task completes on the executor thread.
     * The StringBuilder carries the result out of the lambda. Timeout, failure, a null token or an
     * interrupt all return "". Called on the executor's own thread, the listener cannot run until
     * the wait times out.
     */
    public static String getTokenString(boolean z) {
        StringBuilder sb = new StringBuilder();
        Task token = ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).getToken(z);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        token.addOnCompleteListener(executor, result -> {
            if (result.isSuccessful()) {
                IToken iToken = (IToken) result.getResult();
                if (iToken != null) {
                    sb.append(iToken.getTokenString());
                }
            }
            countDownLatch.countDown();
        });
        try {
            if (!countDownLatch.await(2, TimeUnit.SECONDS)) {
                LiveServiceLogger.INSTANCE.info(tag, "getTokenInfo > await return false");
            }
        } catch (InterruptedException unused) {
            LiveServiceLogger.INSTANCE.error(tag, "getTokenInfo  > meet InterruptedException");
        }
        return sb.toString();
    }

    /**
     * Double-checked locking on the volatile instance creates one manager across threads.
     */
    public static WeLinkAccountManager getInstance() {
        if (instance == null) {
            synchronized (WeLinkAccountManager.class) {
                if (instance == null) {
                    instance = new WeLinkAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only when the provider is still null does this look it up and attach the token listener. The
     * provider is returned only while a current user exists, and null otherwise.
     */
    public IWeLinkAuthProvider getAuthProvider() {
        if (this.authProvider == null) {
            ComponentAgent serviceProvider = ServiceManager.getManager().lookup("AccountService");
            if (serviceProvider != null) {
                this.authProvider = serviceProvider.create(IWeLinkAuthProvider.class);
                ITokenProvider tokenProvider = serviceProvider.create(ITokenProvider.class);
                if (this.tokenListener == null) {
                    this.tokenListener = new TokenChangeListener();
                }
                tokenProvider.addTokenListener(this.tokenListener);
            }
        }
        IWeLinkAuthProvider iWeLinkAuthProvider = this.authProvider;
        if (iWeLinkAuthProvider == null || iWeLinkAuthProvider.getCurrentUser() == null) {
            return null;
        }
        return this.authProvider;
    }

    public String getCountryCode() {
        if (this.authProvider == null) {
            getAuthProvider();
        }
        IWeLinkAuthProvider iWeLinkAuthProvider = this.authProvider;
        // Returns "" when there is no provider or no signed-in user.
        return (iWeLinkAuthProvider == null || iWeLinkAuthProvider.getCurrentUser() == null) ? "" : this.authProvider.getCurrentUser().getCountryCode();
    }

    public String getDisplayName() {
        if (this.authProvider == null) {
            getAuthProvider();
        }
        return this.authProvider.getCurrentUser() != null ? this.authProvider.getCurrentUser().getDisplayName() : "";
    }

    public int getSiteId() {
        if (this.authProvider == null) {
            getAuthProvider();
        }
        // Unlike the other getters, this needs only a provider, not a signed-in user, and returns
        // 0 without one.
        IWeLinkAuthProvider iWeLinkAuthProvider = this.authProvider;
        if (iWeLinkAuthProvider != null) {
            return iWeLinkAuthProvider.getSiteId();
        }
        return 0;
    }

    public String getUid() {
        if (this.authProvider == null) {
            getAuthProvider();
        }
        IWeLinkAuthProvider iWeLinkAuthProvider = this.authProvider;
        return (iWeLinkAuthProvider == null || iWeLinkAuthProvider.getCurrentUser() == null) ? "" : this.authProvider.getCurrentUser().getUid();
    }

    /**
     * The session's head URL wins; the provider's portrait icon is used only when that URL is
     * empty.
     */
    public String getHeadUrl() {
        String str;
        UserSession instanse = UserSession.getInstance();
        str = instanse.getHeadUrl();
        if (TextUtils.isEmpty(str)) {
            if (this.authProvider == null) {
                getAuthProvider();
            }
            if (this.authProvider.getCurrentUser() != null) {
                str = this.authProvider.getCurrentUser().getPortraitIcon();
            }
        }
        return str;
    }

    public void registerTokenListener() {
        ComponentAgent serviceProvider = ServiceManager.getManager().lookup("AccountService");
        if (this.authProvider == null) {
            this.authProvider = serviceProvider.create(IWeLinkAuthProvider.class);
        }
        ITokenProvider tokenProvider = serviceProvider.create(ITokenProvider.class);
        // One listener instance is created and kept, so a later register after unregister adds the
        // same object again.
        if (this.tokenListener == null) {
            this.tokenListener = new TokenChangeListener();
        }
        tokenProvider.addTokenListener(this.tokenListener);
    }

    public void unregisterTokenListener() {
        // The field is not cleared after removal, so registerTokenListener reuses this listener.
        TokenChangeListener tokenChangeListener = this.tokenListener;
        if (tokenChangeListener == null) {
            return;
        }
        ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).removeTokenListener(tokenChangeListener);
        LiveServiceLogger.INSTANCE.info(tag, "removeTokenListener  > success！！！");
    }
}
