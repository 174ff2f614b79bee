/*
 * Sets up the conference and media service in two stages. The constructor runs initAwaitContext,
 * which registers an API provider. Once a context exists, it initializes the media service and, in
 * the main process only, creates the user provider. onInitialize later wires the UI manager and
 * the joiner with handlers, builds the service info from the saved camera and mic switches, and
 * creates the conference service. It also registers an account listener that clears caches on one
 * result code and re-runs initConference on another. Both stages share the user provider field,
 * which stays null outside the main process.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfUserProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.FloatWindowLifecycle;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceRequester;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.Iterator;
import java.util.List;

public class ConferenceInitializer extends ServiceModule
{
    private static final String TAG;
    /**
     * Assigned only in initAwaitContext, and only in the main process. Until then it is null, and
     * initConference hands that null to the UI manager, the joiner and the factory.
     */
    private WeLinkUserInfoProvider localUserProvider;
    /**
     * Written by each initConference run and read inside the token listener, so every token change
     * uses the id from the latest run. volatile makes the latest write visible to other threads.
     */
    private volatile String authServiceId;
    /**
     * Holds the result of addTokenListener. If that returns false, the next initConference run
     * tries to add the listener again.
     */
    private boolean tokenListenerAdded;
    
    static {
        TAG = "au0";
    }
    
    /**
     * getContext comes from ServiceModule. If it is still null here, initAwaitContext keeps
     * rescheduling itself on the main thread until it is not.
     */
    public ConferenceInitializer() {
        this.initAwaitContext(this.getContext());
    }
    
    private void initConference(final Application application) {
        // The access app id as a string serves as the service id, the UI manager's session token
        // and the id the token listener later passes on.
        final String serviceId = String.valueOf(AppUtils2.getAccessAppId());
        ConfUserProvider.getInstance().init(application);
        ConferenceJoiner.getInstance().setConferenceCallback(ConfUserProvider.getInstance());
        final ConferenceUiManager uiManager = ConferenceUiManager.getInstance();
        uiManager.withContext(application);
        uiManager.withActivityHandler(new ContactPickerHelper());
        uiManager.withConferenceEventHandler(new ConferenceEventHandler());
        uiManager.withRoomShareHandler(new ConferenceShareCallback());
        uiManager.withConferenceCallback(RemindCardConfListManager.getInstance());
        uiManager.withMediaCallback(this.localUserProvider);
        uiManager.withSessionToken(serviceId);
        uiManager.setRoomHandler(new BarcodeConferenceHandler());
        final ConferenceJoiner joiner = ConferenceJoiner.getInstance();
        joiner.setRoomListener(new ConferenceRequester() {
            @Override
            public void requestConference(final ConferenceInfo conferenceInfo, final ConferenceRequester.ConferenceCallback conferenceCallback) {
                new InviteCodeGenerator().requestConference(conferenceInfo, conferenceCallback);
            }
        });
        joiner.setRoomSelectListener(new ConferenceShareCallback());
        joiner.setMediaCallback(this.localUserProvider);
        // Both switches default to false when they have never been stored.
        final boolean cameraSwitch = IsFlagStore.getInstance().getBoolean("isCameraSwitch", false);
        final boolean micSwitch = IsFlagStore.getInstance().getBoolean("isMicroPhoneSwitch", false);
        final ServiceInfo serviceInfo = new ServiceInfo.Builder().serviceId(serviceId).serviceName("conferenceDefine created").encryptProvider(new EncryptAdapter()).setGlobalCameraState(cameraSwitch).setGlobalMicState(micSwitch).checkBundle(true).build();
        MediaServiceFactory.getInstance().setUserInfoProvider(this.localUserProvider);
        // The provider is set on the factory again right before the service is created. Outside
        // the main process this passes null.
        MediaServiceFactory.getInstance().newConfService(this.getContext(), serviceId, AppUtils2.getDeviceId(this.getContext()), serviceInfo);
        // On every token change the media service's auth info is refreshed with the latest service id.
        // The listener is added once; a later run only updates the service id it reads.
        this.authServiceId = serviceId;
        if (!this.tokenListenerAdded) {
            this.tokenListenerAdded = TokenManager.getInstance().addTokenListener(tokenSnapshot -> MediaServiceFactory.getInstance().updateAuthInfo(this.authServiceId));
        }
        // Runs at the end of every initConference call, so a re-run from the account listener also
        // clears the user info the provider holds.
        final WeLinkUserInfoProvider localUserProvider = this.localUserProvider;
        if (localUserProvider != null) {
            localUserProvider.clearUserInfo();
        }
    }
    
    private void initAwaitContext(final Context context) {
        Logger.d(ConferenceInitializer.TAG, "initAwaitContext");
        // The API provider is set on every attempt, including those where the context is still
        // null.
        MediaServiceFactory.getInstance().setApiProvider(new ForegroundNotifier());
        if (context == null) {
            // No context yet: try again in 200 ms.
            MainThreadDispatcher.postDelayed(() -> this.initAwaitContext(this.getContext()), 200L);
            return;
        }
        Logger.d(ConferenceInitializer.TAG, "initAwaitContext 2");
        // The log file path depends on whether the app is a debug build.
        MediaServiceFactory.getInstance().resetLogFile(Logger.getLogFilePath(AppUtils2.isDebug(), context));
        MediaServiceFactory.getInstance().init(context);
        ConferenceDataManager.getInstance().setContext(context);
        // Only the main process gets a user provider. Other processes leave the field null.
        if (isMainProcess(context)) {
            Logger.d(ConferenceInitializer.TAG, "initAwaitContext , new localUserProvider");
            (this.localUserProvider = new WeLinkUserInfoProvider("CONFERENCE")).scheduleFirstToken(5);
            // The provider is handed to the factory as soon as it exists and is handed again
            // during initConference.
            MediaServiceFactory.getInstance().setUserInfoProvider(this.localUserProvider);
        }
    }
    
    /**
     * Finds this process's name by matching its pid in the running-process list, then compares it
     * with the package name, ignoring case. If the list is null or has no entry for this pid, it
     * logs and returns true, so the process is treated as main. A process named after the package
     * with a suffix such as ":remote" returns false.
     */
    public static boolean isMainProcess(final Context context) {
        final int pid = android.os.Process.myPid();
        String processName = null;
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            final Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            while (iterator.hasNext()) {
                final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo.pid != pid) {
                    continue;
                }
                processName = runningAppProcessInfo.processName;
                break;
            }
        }
        if (processName == null) {
            Logger.w(ConferenceInitializer.TAG, "canot get processname, current processid:" + pid);
            return true;
        }
        if (!processName.equalsIgnoreCase(context.getPackageName())) {
            Logger.w(ConferenceInitializer.TAG, "Unknow ProcName:" + processName);
            return false;
        }
        return true;
    }
    
    @Override
    protected void onInitialize() {
        Logger.i(ConferenceInitializer.TAG, "initialize, Start to init conference module.");
        // The context must be the Application itself, or this cast throws ClassCastException.
        final Application app = (Application)this.getContext();
        AppHolder.getInstance().setApplication(app);
        this.initConference(app);
        // The listener is registered under TAG as its key. Result codes other than 103 and 102 are
        // only logged.
        AccountBusinessNotifier.getInstance().registerListener(ConferenceInitializer.TAG, (AccountResultListener)(result -> {
            Logger.i(ConferenceInitializer.TAG, "onAccountBusinessResult resultCode:" + result.resultCode);
            final int resultCode = result.resultCode;
            // On 103 it reports a click event, clears the cache through QuickNoteCacheCleaner and
            // releases RestManager.
            if (103 == resultCode) {
                ClickReporter.report(48, Boolean.valueOf(true), Boolean.valueOf(false));
                QuickNoteCacheCleaner.clearCache(AppHolder.getInstance().getApplication());
                RestManager.release();
            }
            else if (102 == resultCode) {
                // Rebuilds the whole setup with the same Application. If the token listener was
                // added on an earlier run, it is not added again, and only authServiceId changes.
                this.initConference(app);
            }
        }));
        // Registers the float window lifecycle with AppFrontBackHelper for the Application.
        AppFrontBackHelper.getInstance().register(app, new FloatWindowLifecycle());
    }
}
