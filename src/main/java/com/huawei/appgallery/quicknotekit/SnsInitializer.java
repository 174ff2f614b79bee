package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.chat.ChatServiceCfgManager;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

/**
 * Sns onetime init class
 *
 */
public final class SnsInitializer {
    private static final String TAG_NAME = "SNSInit";
    private static SnsInitializer instance = null;
    /**
     * True once runAsyncInit has completed; reset() clears it so that initOnce runs the deferred
     * work again.
     */
    private volatile boolean mInit;

    /**
     * True while a deferred init is scheduled or running; guarded by this instance.
     */
    private boolean mInitRunning;

    private SnsInitializer() {
        mInit = false;
    }

    private Transformer<Void> createSyncCallback(final Context context) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable result) {
                // A null context skips all deferred work and leaves mInit false, so a later
                // initOnce retries.
                try {
                    if (context != null) {
                        runAsyncInit();
                    }
                } finally {
                    synchronized (SnsInitializer.this) {
                        mInitRunning = false;
                    }
                }
                return null;
            }
        };
    }


    private Runnable createInitRunnable(final Context context) {
        return new Runnable() {
            @Override
            public void run() {
                // A RuntimeException is logged and swallowed; anything else reaches the
                // SnsExceptionHandler set on the thread.
                try {
                    initSnsSdk(context);
                } catch (RuntimeException e){
                    HwsnsLogger.error(TAG_NAME, "oneShotInit, initRunnable RuntimeException");
                }
            }
        };
    }

    /**
     * Runs the deferred initialization work
     */
    private void runAsyncInit() {
        ChatServiceCfgManager.getInstance().getConfigs("-1");
        ChatServiceCfgManager.getInstance().getConfigs("0");
        GlobalServiceConfigManager.getInstance().getItems("1");
        ChatManager.getInstance().hasUpdates();
        JidUtils.initImDomain();
        SettingManager.getInstance().loadUser();
        FriendGroupInitializer.getInstance().init();
        ImageDirectoryManager.getInstance().clearComplainDir();
        ImageDirectoryManager.getInstance().clearTempDir();
        HwsnsLogger.info(TAG_NAME, "asyncInit");
        // Set last, so if any earlier step throws, mInit stays false and the next initOnce
        // retries.
        mInit = true;
    }




    /**
     * get SNSInit instance
     */
    public static synchronized SnsInitializer getInstance() {
        if (instance == null) {
            instance = new SnsInitializer();
        }
        return instance;
    }

    private void initSnsSdk(Context context) {
        ParamManager manager = ParamManager.getInstance();
        manager.init(context);
        manager.adjustForLowMemory();

        CachePreferences cachePreferences = new CachePreferences();

        manager.setLimit(cachePreferences.getMsgMaxLength());
    }

    /**
     * Runs the deferred init once, if the account is logged in
     */
    public synchronized void initOnce() {
        // Returns at once after a completed init or while one is pending. When logged out,
        // nothing is scheduled, so this must be called again after login.
        if (mInit || mInitRunning) {
            return;
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            mInitRunning = true;
            TaskExecutor2.getInstance()
                    .execute(createSyncCallback(AppContext2.getAppContext()));
        } else {
            mInit = false;
        }
    }

    /**
     * start background sns init task, can do some heavy init work
     */
    public void startOneShotInit(Context context) {
        // Each call starts a new thread; repeated calls are not guarded.
        Thread initThread = new Thread(createInitRunnable(context));
        initThread.setUncaughtExceptionHandler(new SnsExceptionHandler());
        initThread.setName("Sns-OneShotInit");
        initThread.start();
    }

    public void reset() {
        mInit = false;
    }
}
