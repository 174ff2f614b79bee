package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * What only a test needs around the server stand-ins (stubs/servers): the application has already started when a
 * test starts its server, so the addresses it resolved at start are dropped and the next request resolves them
 * to the server; the IM server's users sign in first.
 */
public final class TestServers {
    /** The chats' key servers, which im() starts beside the IM stand-in, and close() closes with it. */
    private static LocalKeyServer keys;

    private TestServers() {
    }

    public static LocalStoreServer store() throws IOException {
        LocalStoreServer server = new LocalStoreServer();
        ServerUrl.registerDefaultUrls();
        // A configuration request that an earlier test left in flight never answers in this one;
        // its waiters get the failure, so the next request is sent here.
        ConfigValuesManager.onResponse(new ResponseBean());
        return server;
    }

    /**
     * The IM stand-in and the chats' key servers, with a user of the id given signed in (an access token, the
     * country) and the account handed to the app's IM service, as a sign-in does; the service signs in once the app
     * needs it (and registers the device's public keys).
     */
    public static LocalImServer im(long userId) throws IOException {
        LocalImServer server = new LocalImServer();
        keys = new LocalKeyServer();
        TokenTools.cacheToken("at-" + userId);
        WeLinkUser user = new WeLinkUser();
        user.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(user);
        AccountManager.getInstance().setUserId(userId);
        ImManager.getInstance().loginIM(true);
        return server;
    }

    /**
     * Closes the IM stand-in; the app notices it gone a few seconds later, and the next test finds the IM service
     * signed out once it has, and the user that im() signed in gone.
     */
    public static void close(LocalImServer server) throws InterruptedException {
        // As a sign-out does: the SNS module's IM service signs out.
        ImManager.getInstance().getHandler().logout();
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        AccountManager.getInstance().clearAccountInfo();
        server.close();
        keys.close();
        for (int i = 0; i < 100 && IMManager.getInstance().isLogged(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
    }

    /**
     * The cloud drive stand-in with the files of the folder given (null: none), for a signed-in drive user of DE: the
     * drive's addresses and client that the app kept are dropped, so its next request goes to the stand-in.
     */
    public static LocalDriveServer drive(Path folder) throws IOException {
        LocalDriveServer server = new LocalDriveServer(folder);
        GrsRouting.init(RuntimeEnvironment.getApplication(), "DE");
        RegionManager.getInstance().setAuthInfo(new AuthInfo("union-1", "token-1", "DE"));
        DriveBuilderManager.getInstance().release();
        return server;
    }

    /** Closes the drive stand-in; the drive's addresses, account, client and root folder are the server's: dropped. */
    public static void close(LocalDriveServer server) {
        server.close();
        GrsRouting.clearCache();
        RegionManager.getInstance().setAuthInfo(new AuthInfo(null, null, null));
        DriveBuilderManager.getInstance().release();
        CloudQueryManager.getInstance().resetRootId();
    }

    /** The translation stand-in, for the app's ML kit registration (agconnect-services.json and its API key). */
    public static LocalTranslationServer translation() throws IOException {
        LocalTranslationServer server = new LocalTranslationServer();
        MLApplication application = MLApplication.initialize(RuntimeEnvironment.getApplication());
        application.setAppSetting(new MLApplicationSetting("10001", "com.huawei.welinknow", "fingerprint", "2.0",
                Collections.emptyList(), false));
        application.setApiKey("api-key");
        return server;
    }
}
