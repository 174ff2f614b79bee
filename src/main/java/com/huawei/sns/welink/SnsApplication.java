/*
 * Brings up the SNS module when the host calls onInitialize: stores the application context,
 * starts logging, runs the one-shot SnsKit init and sets the push text provider. It then hands
 * account, IM, block list and login observer setup to a background thread. Shared handlers are
 * registered on CallbackRegistry and a logging dispatcher is installed afterwards. The thread is
 * started before the callbacks are registered, so its work can overlap with that registration.
 */
package com.huawei.sns.welink;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActionInvocation;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.ServiceModule;
import com.huawei.appgallery.quicknotekit.DataCallback;
import com.huawei.appgallery.quicknotekit.FunctionBlocklistManager2;
import com.huawei.appgallery.quicknotekit.LoginStateObservable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.PushCallback;
import com.huawei.appgallery.quicknotekit.SnsInitializer;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.im.DefaultImStatusCheck;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.ui.common.AssistMessageCallback;
import com.huawei.sns.ui.common.FunctionImageCallback;
import com.huawei.sns.ui.common.XmlMessageCallback;
import com.huawei.sns.ui.dialog.AddFriendDialogManager;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.notification.ChatNotifyCallback;
import com.huawei.sns.ui.util.UiStringManager;
import com.huawei.sns.util.OrganizationManager;
import com.huawei.sns.util.UserUtils;

import java.io.File;
import java.lang.reflect.Field;

/**
 * application entry of SNS
 */
public class SnsApplication extends ServiceModule {
    /**
     * Work run on the Sns-Init-Thread. A failure while registering the token listener or reading
     * the user id is reported and logged, and the remaining steps still run.
     */
    private static class InitTask implements Runnable {
        @Override
        public void run() {
            try {
                // token listener
                TokenTools.registerTokenListener();
                // get user id from session
                String userId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    // A non-numeric id makes parseLong throw NumberFormatException, which is
                    // caught below, so setUserId is skipped.
                    long id = Long.parseLong(userId);
                    AccountManager.getInstance().setUserId(id);
                }
            } catch (Exception e) {
                OperationBiReporter.getInstance().reportEvent(
                    "671400001", "SNSDefine_init",
                    "get user id form session format error");
                HwsnsLogger.warn("hwsns", "get user id form session format error.");
            }

            // init im
            ImManager.getInstance().setLoginChecker(new DefaultImStatusCheck());

            // These steps are outside the try block, so an exception here ends the thread and
            // reaches the handler set in startInitThread.
            FunctionBlocklistManager2.getInstance().loadBlockList();
            LoginStateObservable.getInstance().initObservers();
        }
    }

    /**
     * Installed as the dispatcher at the end of onInitialize; writes each ActionInvocation to the
     * debug log.
     */
    private static class LogCallback implements DataCallback {
        @Override
        public void onData(ActionInvocation actionInvocation) {
            HwsnsLogger.debug("SNSDefine", actionInvocation.toString());
        }
    }

    /**
     * Gives the Log folder under the app's external files directory. Returns null when that
     * directory is unavailable, since getExternalFilesDir returns null then.
     */
    private String getLogDirPath() {
        File f = getContext().getExternalFilesDir(null);
        if (f != null)
        {
            return f.getAbsolutePath() + File.separator + "Log";
        } else {
            return null;
        }
    }

    private void startInitThread() {

        InitTask task = new InitTask();

        Thread initThread = new Thread(task);
        initThread.setName("Sns-Init-Thread");
        initThread.setUncaughtExceptionHandler(UserUtils.createUncaughtExceptionHandler());
        initThread.start();
    }

    /**
     * Reads FLAVOR_env and BUILD_TYPE from the host app's BuildConfig by reflection. Returns true
     * for the beta flavor or the debug build type, and false when the class or a field is missing
     * or inaccessible.
     */
    private boolean isDebugBuild() {
        try {
            Class<?> buildConfig = Class.forName("com.huawei.linknow.BuildConfig");
            Field flavorEnv = buildConfig.getDeclaredField("FLAVOR_env");
            Field buildType = buildConfig.getDeclaredField("BUILD_TYPE");


            String flavor = (String) flavorEnv.get(null);
            String debugType = (String) buildType.get(null);
            return flavor.equals("beta") || debugType.equals("debug");

        } catch (ClassNotFoundException e1) {
            HwsnsLogger.debug("SNSDefine", "reflect exception");
        } catch (NoSuchFieldException e) {
            HwsnsLogger.debug("SNSDefine", "reflect exception");
        } catch (IllegalAccessException e) {
            HwsnsLogger.debug("SNSDefine", "reflect exception");
        }
        return false;
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        Context context = getContext();
        AppContext2.setAppContext(context);

        String logDirPath;
        // The log path is computed only for debug builds; a null or empty path falls back to
        // HwsnsLogger.init.
        if (isDebugBuild() && !TextUtils.isEmpty((logDirPath = getLogDirPath()))) {
            HwsnsLogger.initLogger(context, "welinksns", logDirPath);
        } else {
            HwsnsLogger.init(context, "welinksns");
        }
        // init SnsKit
        SnsInitializer.getInstance().startOneShotInit(context);
        // init pushManager
        PushManager.getInstance().setPushTextProvider(new PushCallback());
        // create a thread to init other data
        startInitThread();

        // Created here but installed only by setDispatcher at the end.
        LogCallback action = new LogCallback();

        FaceManager.getInstance().registerCallback();

        AudioPlayManager.getInstance().registerListener();

        CallbackRegistry.getInstance().setImageCallback(new FunctionImageCallback());

        CallbackRegistry.getInstance().setAppCallback(new XmlMessageCallback());

        CallbackRegistry.getInstance().setHostCallback(new ChatNotifyCallback());


        CallbackRegistry.getInstance().setFileCallback(new AssistMessageCallback());

        CallbackRegistry.getInstance().setTaskCallback(new AddFriendDialogManager());

        // SNSHttpCode captures this string callback when it first loads, so that class must not be
        // touched before this line.
        CallbackRegistry.getInstance().setStringCallback(new UiStringManager());

        CallbackRegistry.getInstance().setUserCallback(new OrganizationManager());
        setDispatcher(action);
    }
}
