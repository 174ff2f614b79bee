/*
 * Keeps a process-wide set of logged-in sub-devices for the IM account and the "isShowMultiLogin"
 * preference, which is true when that set has two or more entries. syncLoginDevices replaces the
 * set from the IM service on a background task. onDeviceStatusNotify adjusts it one device at a
 * time from login and logout notices. Both paths finish on the main looper through
 * DeviceStatusHandler, which either calls back the sync caller or notifies registered IM
 * listeners. Logout, online lists and notices go to a controller chosen on each call by whether
 * the context is a pad.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.DeviceStatusHolder;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.sns.logic.im.ImListener;
import com.huawei.sns.logic.im.ImListenerRegistry;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.logic.multiplelogin.controller.DeviceController;
import com.huawei.sns.logic.multiplelogin.controller.PcDeviceController;
import com.huawei.sns.logic.multiplelogin.controller.PhoneController;
import com.huawei.sns.util.AppUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiLoginDevicesHelper {
    private static MultiLoginDevicesHelper instance;

    private ImListenerRegistry imHelper = new ImListenerRegistry();

    /**
     * Synchronized because the background sync and status notifications can both modify it;
     * iterating over it still needs locking on the set itself.
     */
    private Set<SubDeviceCategory> loginDevices = Collections.synchronizedSet(new HashSet<>());

    /**
     * Built with this instance, so its messages always reach this helper's listener registry.
     */
    private DeviceStatusHandler handler = new DeviceStatusHandler(this);

    private MultiLoginDevicesHelper() {
    }

    public void logoutDevice(Context context, SubDeviceCategory device,
        LoginStateCallback callback) {
        createController(context).logoutDevice(device, callback);
    }

    public interface DevicesCallback {
        void onDevices(ValueFlagHolder devices);
    }

    /**
     * Runs off the main thread; a null or empty result from the IM service yields an empty set,
     * not null. The cancellable is not consulted.
     */
    private static class LoginDevicesFetcher implements Transformer<Set<SubDeviceCategory>> {
        @Override
        public Set<SubDeviceCategory> transform(Cancellable cancellable) {
            HwsnsLogger.info("MulitLoginDevicesHelper", "getLoginDevice start");
            IMService im = ImManager.getInstance().getHandler();
            Set<SubDeviceCategory> loginDevices = new HashSet<SubDeviceCategory>();
            Set<SubDeviceCategory> subDevices = im.getSubDevices();
            if (subDevices != null && subDevices.size() > 0) {
                loginDevices.addAll(subDevices);
            }
            return loginDevices;
        }
    }

    static class DeviceStatusHandler extends Handler {
        MultiLoginDevicesHelper helper;

        public DeviceStatusHandler(MultiLoginDevicesHelper helper) {
            // Bound to the main looper, so listener and sync callbacks run on the UI thread
            // whatever thread sent the message.
            super(Looper.getMainLooper());
            this.helper = helper;
        }

        @Override
        public void handleMessage(Message msg) {
            // A what of 0 means a single device changed status and listeners are told. A what of 1
            // carries a finished sync's SyncCallback in obj. Other codes are ignored.
            switch (msg.what) {
                case 0:
                    this.helper.imHelper.notifyListeners();
                    break;
                case 1:
                    Object obj = msg.obj;
                    if (obj instanceof SyncCallback) {
                        ((SyncCallback) obj).onSynced();
                        break;
                    }
                    break;
            }
        }
    }

    public interface LoginStateCallback {
        void onResult(boolean state);
    }

    public void syncLoginDevices(final SyncCallback callback) {
        TaskDispatcher.getInstance()
            .submit(new LoginDevicesFetcher(), new TaskCallback<Set<SubDeviceCategory>>() {
                @Override
                public void onResult(TaskFuture<Set<SubDeviceCategory>> future) {
                    // The set replacement and flag update run on the dispatcher's callback thread;
                    // only the SyncCallback is deferred to the main thread. For example, two
                    // returned sub-devices give a count of 2, which sets isShowMultiLogin to true.
                    Set<SubDeviceCategory> devices = future.get();
                    MultiLoginDevicesHelper.this.replaceLoginDevices(devices);
                    int count = devices.size();
                    MultiLoginDevicesHelper.this.updateMultiLoginFlag(count);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = callback;
                    // A null callback is still posted and is then skipped by the instanceof check.
                    MultiLoginDevicesHelper.this.handler.sendMessage(msg);
                }
            });
    }

    private void replaceLoginDevices(Set<SubDeviceCategory> devices) {
        // Clear followed by addAll is not one atomic step, so a concurrent reader can briefly see
        // an empty set.
        this.loginDevices.clear();
        this.loginDevices.addAll(devices);
    }

    private void updateMultiLoginFlag(int deviceSize) {
        // The threshold is two: zero or one entry stores false.
        if (deviceSize >= 2) {
            UserPreferences.getInstance().putBoolean("isShowMultiLogin", true);
        } else {
            UserPreferences.getInstance().putBoolean("isShowMultiLogin", false);
        }
    }

    /**
     * Creates the single instance lazily under the class lock.
     */
    public static synchronized MultiLoginDevicesHelper getInstance() {
        if (instance == null) {
            instance = new MultiLoginDevicesHelper();
        }
        return instance;
    }

    /**
     * A new controller is built on every call and receives this helper.
     */
    private DeviceController createController(Context ctx) {
        if (AppUtils.isPadDevice(ctx)) {
            return new PcDeviceController(this);
        }
        return new PhoneController(this);
    }

    public List<SubDeviceCategory> getLoginDevices(Context ctx) {
        return createController(ctx).getOnlineDevices();
    }

    public Set<SubDeviceCategory> getOnlineDevices() {
        // Returns the live synchronized set itself, not a copy; handleDeviceStatus modifies it
        // through this getter.
        return this.loginDevices;
    }

    public void onDeviceStatusNotify(DeviceStatusHolder deviceStatus) {
        // Null notices are dropped without notifying listeners.
        if (deviceStatus == null) {
            HwsnsLogger.debug("MulitLoginDevicesHelper", "deviceStatusNotify data is null.");
            return;
        }
        handleDeviceStatus(deviceStatus);
        Message msg = Message.obtain();
        msg.what = 0;
        // Listeners are notified on the main thread after the set and the flag have already been
        // updated.
        this.handler.sendMessage(msg);
    }

    public void addImListener(ImListener listener) {
        this.imHelper.addListener(listener);
    }

    public void handleDeviceStatus(DeviceStatusHolder deviceStatus) {
        SubDeviceCategory subDeviceCategory = deviceStatus.getSubDeviceCategory();
        Set<SubDeviceCategory> onlineDevices = getOnlineDevices();
        // LOGIN adds and LOGOUT removes. Because this is a set, a repeated login does not raise
        // the count, and logging out an unknown device changes nothing. Other statuses only log,
        // but the flag is still recomputed.
        switch (deviceStatus.getDeviceStatus()) {
            case LOGIN:
                onlineDevices.add(subDeviceCategory);
                break;
            case LOGOUT:
                onlineDevices.remove(subDeviceCategory);
                break;
            default:
                HwsnsLogger.info("MulitLoginDevicesHelper", "pc login status not contains.");
                break;
        }
        updateMultiLoginFlag(onlineDevices.size());
    }

    public void removeImListener(ImListener listener) {
        this.imHelper.removeListener(listener);
    }

    public void fetchLoginDevices(Context context, DevicesCallback callback) {
        // The callback runs synchronously on the caller's thread with whatever the controller
        // returns.
        callback.onDevices(createController(context).getLoginNotice(context));
    }

    public interface SyncCallback {
        void onSynced();
    }
}
