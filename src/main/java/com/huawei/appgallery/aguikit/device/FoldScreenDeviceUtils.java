/*
 * Tracks whether the device is foldable and which fold display mode it is in, through one shared
 * instance. The first startMonitor call works out the foldable state, reads the current display
 * mode, and wraps the caller's listener in an adapter for one SDK, which it registers. stopMonitor
 * later unregisters that same stored adapter. Each platform call chooses between the hihonor and
 * com.huawei fold-screen classes by comparing the magic API level with 33, and failures inside
 * those calls are logged and swallowed, so callers get default values instead of exceptions.
 */
package com.huawei.appgallery.aguikit.device;

import android.os.Build;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.util.NoExtAPIException;
import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.FoldDisplayModeAdapter;
import com.huawei.appgallery.quicknotekit.FoldDisplayModeListenerImpl;
import com.huawei.appgallery.quicknotekit.FoldDisplayModeNotifier;

/**
 * 折叠屏设备状态信息类。
 */
public class FoldScreenDeviceUtils {
    /**
     * 缺省值-1，表示未查询。
     */
    private int foldableState = -1;
    /**
     * Only guards the lazy creation in getInstance; the instance fields below are read and written
     * without any lock.
     */
    private static final Object lock = new Object();
    private static final String TAG = "HwFoldScreenDeviceUtils";

    private static FoldScreenDeviceUtils instance;

    /**
     * Holds the adapter built by the last registration; unregistering must pass this same object,
     * and its runtime type decides which SDK's unregister call receives it.
     */
    private FoldDisplayModeNotifier foldListener;

    /**
     * 默认显示模式未经查询。
     */
    private int displayMode = 0;

    /**
     * Set after a registration attempt even if that attempt threw, since register errors are
     * swallowed; it stops a repeat startMonitor call on a known foldable device from registering a
     * second adapter.
     */
    private boolean monitoring = false;

    /**
     * 返回本类的实例。
     *
     * @return 本类实例
     */
    public static FoldScreenDeviceUtils getInstance() {
        // Synchronizing the check and the creation means concurrent first calls still produce a
        // single instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new FoldScreenDeviceUtils();
            }
            return instance;
        }
    }

    /**
     * 注销折叠屏显示模式的监听。
     */
    private void unregisterFoldListener() {
        // A magic API level at or above TIRAMISU (33) selects the hihonor classes; anything lower
        // uses the com.huawei classes, the same split used by every platform call here.
        if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
            unregisterFoldListenerApi33();
        } else {
            unregisterFoldListenerLegacy();
        }
    }

    /**
     * Only acts when foldListener implements the hihonor listener interface; a null field fails
     * instanceof, so the method then does nothing and logs nothing.
     */
    private void unregisterFoldListenerApi33() {
        try {
            if (foldListener instanceof HwFoldScreenManagerEx.FoldDisplayModeListener) {
                HwFoldScreenManagerEx.unregisterFoldDisplayMode(
                        (HwFoldScreenManagerEx.FoldDisplayModeListener) foldListener);
            }
        } catch (SecurityException e) {
            AgUikitLogger.instance.error(TAG, "unregisterFoldDisplayMode SecurityException: " + e.toString());
        } catch (NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "unregisterFoldDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn(TAG, "unregisterFoldDisplayMode Exception: " + e.toString());
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(TAG, "unregisterFoldDisplayMode Throwable: " + e.toString());
        }
    }

    /**
     * Same as the API 33 variant, but it acts only when the stored adapter implements the
     * com.huawei listener interface.
     */
    private void unregisterFoldListenerLegacy() {
        try {
            if (foldListener instanceof com.huawei.android.fsm.HwFoldScreenManagerEx.FoldDisplayModeListener) {
                com.huawei.android.fsm.HwFoldScreenManagerEx.unregisterFoldDisplayMode(
                        (com.huawei.android.fsm.HwFoldScreenManagerEx.FoldDisplayModeListener) foldListener);
            }
        } catch (SecurityException e) {
            AgUikitLogger.instance.error(TAG, "unregisterFoldDisplayMode SecurityException: " + e.toString());
        } catch (com.huawei.android.util.NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "unregisterFoldDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn(TAG, "unregisterFoldDisplayMode Exception: " + e.toString());
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(TAG, "unregisterFoldDisplayMode Throwable: " + e.toString());
        }
    }

    /**
     * 获取设备折叠状态。
     *
     * @return 0表示不是折叠屏，1表示是折叠屏，-1表示未经查询
     */
    public int getFoldableState() {
        // The value stays -1 until startMonitor or setFoldableState writes it; isDeviceFoldable
        // never updates it.
        return foldableState;
    }

    /**
     * 设置设备折叠状态。
     *
     * @param foldableState 折叠屏状态
     */
    public void setFoldableState(int foldableState) {
        // No range check. Storing 1 before the first startMonitor call makes startMonitor skip
        // both the foldability query and the initial display-mode read.
        this.foldableState = foldableState;
    }

    /**
     * 判断设备是否为折叠屏。
     *
     * @return true表示是折叠屏，false表示不是折叠屏
     */
    public static boolean isDeviceFoldable() {
        // This false is what callers get when the platform call throws.
        boolean result = false;
        // Each call queries the platform again, with no caching. Each SDK branch can throw its own
        // NoExtAPIException type, so both types are caught.
        try {
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
                result = HwFoldScreenManagerEx.isFoldable();
            } else {
                result = com.huawei.android.fsm.HwFoldScreenManagerEx.isFoldable();
            }
        } catch (SecurityException e) {
            AgUikitLogger.instance.error(TAG, "isFoldable SecurityException: " + e.toString());
        } catch (com.huawei.android.util.NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "isFoldable NoExtAPIException: " + e.toString());
        } catch (NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "isFoldable NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn(TAG, "isFoldable Exception" + e.toString());
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(TAG, "isFoldable Throwable" + e.toString());
        }
        AgUikitLogger.instance.info(TAG, "isFoldable=" + result);
        return result;
    }

    /**
     * 开始监听折叠屏显示模式。
     *
     * @param listener 折叠屏显示模式的监听器
     */
    public void startMonitor(HwFoldDisplayModeListener listener) {
        // A null listener returns before any state changes, so foldableState can still be -1
        // afterwards.
        if (listener == null) {
            AgUikitLogger.instance.error(TAG, "startMonitorDisplayMode: this HwFoldDisplayModeListener.");
            return;
        }
        // Example: the first call on a foldable device sets foldableState to 1, reads displayMode,
        // registers the listener and sets monitoring. A second call does nothing. After
        // stopMonitor, a third call registers a new adapter but does not read displayMode again.
        if (foldableState == -1) {
            if (isDeviceFoldable()) {
                this.foldableState = 1;
                // This is the only place displayMode is read from the platform; other changes
                // reach the field only through setDisplayMode.
                displayMode = queryDisplayMode();
                registerFoldListener(listener);
                monitoring = true;
            } else {
                this.foldableState = 0;
                AgUikitLogger.instance.debug(TAG, "startMonitorDisplayMode: this device is not foldable.");
            }
        } else if (foldableState == 1) {
            if (!monitoring) {
                registerFoldListener(listener);
                monitoring = true;
            }
        } else {
            AgUikitLogger.instance.debug(TAG, "startMonitorDisplayMode: this device is not foldable.");
        }
    }

    /**
     * 注册折叠屏显示模式的监听。
     */
    private void registerFoldListener(HwFoldDisplayModeListener listener) {
        if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
            registerFoldListenerApi33(listener);
        } else {
            registerFoldListenerLegacy(listener);
        }
    }

    private void registerFoldListenerApi33(HwFoldDisplayModeListener listener) {
        try {
            // A new adapter replaces foldListener on every registration, so the earlier one is no
            // longer referenced here.
            foldListener = new FoldDisplayModeListenerImpl(listener);
            // The cast and the register call run only when the adapter implements that SDK's
            // listener interface.
            if (foldListener instanceof HwFoldScreenManagerEx.FoldDisplayModeListener) {
                HwFoldScreenManagerEx.registerFoldDisplayMode(
                        (HwFoldScreenManagerEx.FoldDisplayModeListener) foldListener);
            }
        } catch (SecurityException e) {
            AgUikitLogger.instance.error(TAG, "registerFoldDisplayMode SecurityException: " + e.toString());
        } catch (NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "registerFoldDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn(TAG, "registerFoldDisplayMode Exception: " + e.toString());
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(TAG, "registerFoldDisplayMode Throwable: " + e.toString());
        }
    }

    private void registerFoldListenerLegacy(HwFoldDisplayModeListener listener) {
        try {
            // The legacy path wraps the listener in a different adapter class, which the
            // instanceof check below tests against the com.huawei listener interface.
            foldListener = new FoldDisplayModeAdapter(listener);
            if (foldListener instanceof com.huawei.android.fsm.HwFoldScreenManagerEx.FoldDisplayModeListener) {
                com.huawei.android.fsm.HwFoldScreenManagerEx.registerFoldDisplayMode(
                        (com.huawei.android.fsm.HwFoldScreenManagerEx.FoldDisplayModeListener) foldListener);
            }
        } catch (SecurityException e) {
            AgUikitLogger.instance.error(TAG, "registerFoldDisplayMode SecurityException: " + e.toString());
        } catch (com.huawei.android.util.NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "registerFoldDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn(TAG, "registerFoldDisplayMode Exception: " + e.toString());
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(TAG, "registerFoldDisplayMode Throwable: " + e.toString());
        }
    }

    /**
     * 获取折叠屏显示模式。
     *
     * @return 屏幕显示模式
     */
    public int getDisplayMode() {
        // Returns 0 until startMonitor has run on a foldable device or setDisplayMode has stored a
        // value.
        return displayMode;
    }

    /**
     * 查询折叠屏显示模式。
     *
     * @return 屏幕显示模式，查询失败时为0
     */
    private static int queryDisplayMode() {
        // The result stays 0 when the query throws; the logged value is what is returned.
        int mode = 0;
        try {
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
                mode = HwFoldScreenManagerEx.getDisplayMode();
            } else {
                mode = com.huawei.android.fsm.HwFoldScreenManagerEx.getDisplayMode();
            }
        } catch (SecurityException e) {
            AgUikitLogger.instance.error(TAG, "getDisplayMode SecurityException: " + e.toString());
        } catch (com.huawei.android.util.NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "getDisplayMode NoExtAPIException: " + e.toString());
        } catch (NoExtAPIException e) {
            AgUikitLogger.instance.warn(TAG, "getDisplayMode NoExtAPIException: " + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn(TAG, "getDisplayMode Exception" + e.toString());
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(TAG, "getDisplayMode Throwable" + e.toString());
        }
        AgUikitLogger.instance.info(TAG, "getDisplayMode=" + mode);
        return mode;
    }

    /**
     * 设置折叠屏显示模式。
     *
     * @param displayMode 屏幕显示模式
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * 是否为折叠屏设备。
     *
     * @return true表示是折叠屏，false表示非折叠屏
     */
    public boolean isFoldable() {
        // The not-yet-queried state (-1) also reads as false, so the answer is only meaningful
        // after startMonitor or setFoldableState.
        return foldableState == 1;
    }

    /**
     * 停止监听折叠屏显示模式。
     */
    public void stopMonitor() {
        // Does nothing unless the device is known to be foldable and a listener is registered.
        // foldableState and foldListener are kept, so a later startMonitor registers again without
        // re-querying.
        if (foldableState == 1) {
            if (foldListener != null && monitoring) {
                unregisterFoldListener();
                monitoring = false;
            }
        }
    }
}
