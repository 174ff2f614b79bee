/*
 * Keeps one process-wide manager that routes audio among speaker (0), earpiece (1), wired headset
 * (2) and Bluetooth headset (3); these are the numbers used by getCurrentRouteState and
 * setDefaultSpeakerMode. Device events arrive through a broadcast receiver for headset and
 * Bluetooth intents and through an AudioDeviceCallback for USB devices. For each event the code
 * records the device in RouterChangeHelper, asks AudioDirector which output to use, and applies
 * that output with the current scenario. Listeners then hear about the new output under
 * mRouterChangeLock, and currentAudioMode suppresses repeats. init must run first, because it
 * creates the helper, the director and the AudioManager that every other method uses.
 * setInCall(true) registers the phone-state receiver and starts the background handler that the
 * delayed notifications need.
 */
package com.huawei.allplatform.audiorouter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.allplatform.HRTCEnums;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 此类为音频输出设备管理类，主要管理耳机、蓝牙、听筒、扬声器四种输出设备
 * 功能：
 * 1、通过init()初始化设备
 * 2、如需对耳机插入拔出、蓝牙连接断开做出相应的业务处理，则需调用addRouterChangeListener添加AudioRouterChangeReceiver监听
 * 3、注册耳机插入拔出监听，注册蓝牙的连接状态监听
 * 4、通话中监听系统通话状态，通话状态变为空闲后，调用AudioDirector的getAudioRouter方法得到输出设备，重置AudioManager状态
 * 5、调用相应接口，发起输出设备切换
 * 6、插入耳机时，如果有蓝牙存在，会主动断开蓝牙
 */

public class HWAudioManager {
    /**
     * Intent action that carries the Bluetooth headset's current active device. onReceive acts on
     * it only on API 28 and above, where it takes over from the connection-state action.
     */
    private static final String ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
    private static final String AUDIO_STATE_CHANGED = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";
    private static final String TAG = "HWAudioManager";
    /**
     * Decides which output to use from plug events, user clicks and initial status; a result of -1
     * means no route to apply. It is created in innerInit, so it is null until init runs.
     */
    public AudioDirector audioDirector;
    public AudioManager audioManager;
    // 音频路由变化监听者列表
    public List<AudioRouterChangeReceiver> routerChangeListeners = new ArrayList<>();
    /**
     * Lazily created by getInstance and never replaced afterwards.
     */
    private static HWAudioManager mHWAudioManager;
    /**
     * Set before innerInit runs, so only the first init call has any effect. Nothing in this class
     * sets it back to false, so a later init with another context or mode is ignored.
     */
    private boolean hasInit = false;
    /**
     * Written only by setInCall. It decides whether unplugging a headset may route to Bluetooth,
     * and whether idle phone-state events restore the route or only refresh it.
     */
    private boolean isInCall = false;

    /**
     * Applies routes with audioRouteChangeWithMode and holds the wired and Bluetooth connected
     * flags that the rest of the class reads.
     */
    private RouterChangeHelper mRouterChangeHelper;
    private Context mContext;
    /**
     * Main-looper handler that BlueToothThread uses to run its delayed Bluetooth setup on the main
     * thread.
     */
    private Handler mHandler;
    /**
     * Non-null only between setInCall(true) and setInCall(false). The changeAudioRouter variants
     * check it before posting their 800 ms delayed listener notifications.
     */
    private Handler mBackHandler;
    private HandlerThread mBackgroundThread;
    // AudioRouterChangeReceiver 监听锁
    private final Object mRouterChangeLock = new Object();
    // 当前音频场景
    private int curScenario = 0;
    /**
     * Last output reported to listeners; -1 means nothing has been reported yet. Every notify path
     * except setInCall skips the listeners when the new output equals this value. Example: two
     * headset-plug events that both yield 2 produce only one callback.
     */
    private int currentAudioMode = -1;
    // 耳机连接状况
    private boolean mIsPluggedIn = false;

    // 耳机、蓝牙状态变化广播接收器
    private BroadcastReceiver headsetAndBluetoothReceiver = new BroadcastReceiver() {

        // Runs on the main thread because registerReceiver is given a null scheduler. Each branch
        // updates the helper's flags, gets an output from AudioDirector and applies it. Only
        // branches that got an output other than -1 set needPostNotify.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e(TAG, "intent is null return ");
                return;
            }

            String action = intent.getAction();
            Log.i(TAG, "headsetAndBluetoothReceiver action: " + action);
            if (TextUtils.isEmpty(action)) {
                Log.e(TAG, "action is null or 0-length return ");
                return;
            }
            // Registered actions that no branch handles, such as the SCO audio-state action, leave
            // these defaults, so they only reach the logs.
            int output = -1;
            boolean needPostNotify = false;
            // 蓝牙开关状态改变的监听
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the default, so a missing extra falls into the default case and does
                // nothing.
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (bluetoothState) {
                    // 表示此时手机蓝牙处于关闭状态
                    case BluetoothAdapter.STATE_OFF:
                        // The flag is cleared before the director is asked, and SCO is turned off
                        // before the new route is applied. Example: the director returns 1, so the
                        // earpiece is applied with curScenario and listeners hear 1 unless 1 was
                        // the last reported value.
                        mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                        output = audioDirector.devicePlugForChange(3, 0);
                        Log.i(TAG, "audioLog: 蓝牙关闭 devicePlugForChange, output = " + output);
                        mRouterChangeHelper.enableBluetooth(false);
                        if (output != -1) {
                            mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                            needPostNotify = true;
                        }
                        Log.i(TAG, "debug info 蓝牙关闭");
                        break;
                    // 表示此时手机蓝牙处于开启状态
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "debug info 蓝牙打開");
                        break;
                    default:
                        break;
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED state = " + state);

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (state == BluetoothProfile.STATE_DISCONNECTED) { // 蓝牙断开
                    // Below API 28 the connection state drives routing. From API 28 on,
                    // ACTION_ACTIVE_DEVICE_CHANGED does it, so this disconnect is only logged
                    // there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                        output = audioDirector.devicePlugForChange(3, 0);
                        Log.i(TAG, "audioLog: 蓝牙耳机断开 devicePlugForChange output = " + output);
                        mRouterChangeHelper.enableBluetooth(false);
                        if (output != -1) {
                            mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                            needPostNotify = true;
                        }
                    }
                    // The device extra changes only the log text; it is not used for routing.
                    String logAndroid9 = device == null ? "ACTION_CONNECTION_STATE_CHANGED 蓝牙耳机断开 !" : "ACTION_CONNECTION_STATE_CHANGED 蓝牙耳机断开";
                    Log.i(TAG, logAndroid9);
                } else if (state == BluetoothProfile.STATE_CONNECTED) {    // 蓝牙连接
                    Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED 蓝牙耳机连接,Android 版本是否小于9？ = " + (Build.VERSION.SDK_INT < Build.VERSION_CODES.P));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        mRouterChangeHelper.setBluetoothHeadSetConnected(true);
                        // The thread sleeps for 2 s, so the plug handling and SCO setup run off
                        // the main thread that delivers this broadcast.
                        new BlueToothThread().start();
                    }
                }

            } else if (action.equals(ACTION_ACTIVE_DEVICE_CHANGED)) {   // 蓝牙断开和连接,android9及以上版本需要
                // Returns before the notify step; nothing changes below API 28.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Log.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED Android 9 以下版本，不需要关注");
                    return;
                }
                BluetoothDevice blueDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A null device means no headset is active any more, and it is handled as removal.
                // Unlike the adapter-off branch, SCO is turned off here after the new route is
                // applied.
                if (blueDevice == null) {
                    mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                    output = audioDirector.devicePlugForChange(3, 0);
                    Log.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED 摘除蓝牙耳机 devicePlugForChange output = " + output);
                    if (output != -1) {
                        mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                        needPostNotify = true;
                    }
                    mRouterChangeHelper.enableBluetooth(false);
                } else {
                    // Any non-null active device counts as connected; BlueToothThread then takes
                    // over routing and notification.
                    mRouterChangeHelper.setBluetoothHeadSetConnected(true);
                    new BlueToothThread().start();
                    Log.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED 带上蓝牙耳机");
                }
            } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) { // 耳机拔出和插入
                // The "state" extra is 0 for unplugged and 1 for plugged. A missing extra gives
                // -1, which hits the default case.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0: // 耳机为拔出状态
                        mRouterChangeHelper.setWireHeadSetConnected(false);

                        // Example: with a Bluetooth headset still connected the director may
                        // return 3. Outside a call the early return below then skips both applying
                        // the route and notifying.
                        output = audioDirector.devicePlugForChange(2, 0);
                        if (output != -1) {
                            // The early return leaves the wired flag already cleared but
                            // currentAudioMode unchanged, so listeners still hold the headset
                            // route.
                            if (output == 3 && !isInCall) {    // 会议中才需要打开sco通道
                                Log.i(TAG, "拔出耳机,但是并不再会议中，不需要打开sco通道，直接返回, output = " + output + ", isInCall = " + isInCall);
                                return;
                            }
                            mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                            needPostNotify = true;
                        }
                        Log.i(TAG, "audioLog: 拔出耳机 devicePlugForChange = " + output);
                        break;
                    case 1: // 耳机为插入状态
                        mRouterChangeHelper.setWireHeadSetConnected(true);
                        // SCO is turned off before the director picks the wired headset, but the
                        // Bluetooth connected flag stays true.
                        if (mRouterChangeHelper.isBluetoothHeadSetConnected()) {
                            // 连上耳机的时候，如果有蓝牙存在，需要断开蓝牙
                            Log.i(TAG, "debug info 连上耳机，如果有蓝牙存在，需要断开蓝牙");
                            mRouterChangeHelper.enableBluetooth(false);
                        }
                        output = audioDirector.devicePlugForChange(2, 1);
                        Log.i(TAG, "audioLog: 插入耳机devicePlugForChange" + output);
                        if (output != -1) {
                            mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                            needPostNotify = true;
                        }
                        Log.i(TAG, "debug info 插入耳机");
                        break;
                    default:
                        break;
                }
            }
            // Listeners are called on this receiver's thread while holding mRouterChangeLock, so
            // add or remove calls from other threads wait until every callback returns.
            if (needPostNotify) {
                Log.i(TAG, "Notify to business, output ===  " + output);
                synchronized (mRouterChangeLock) {
                    Log.i(TAG, "headsetAndBluetoothReceiver : output === " + output + ", currentAudioMode = " + currentAudioMode);
                    if (currentAudioMode != output) {
                        for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                            routerChangeReceiver.onAudioRouterChanged(output);
                        }
                        currentAudioMode = output;
                    }
                }
            }
        }
    };

    /**
     * @see #setInCall
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        // Only the idle state does any work. Outgoing-call, ringing and off-hook states are just
        // logged.
        @Override
        public void onReceive(final Context context, Intent intent) {
            Log.i(TAG, "on phone state receive");

            if (TextUtils.equals(intent.getAction(), Intent.ACTION_NEW_OUTGOING_CALL)) {
                Log.i(TAG, "on call outgoing");

            } else {

                // The call state is read from TelephonyManager, not from the intent's extras.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                switch (tm.getCallState()) {

                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.i(TAG, "CallState -> CALL_STATE_RINGING");
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.i(TAG, "CallState -> CALL_STATE_OFFHOOK");
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.i(TAG, "CallState -> CALL_STATE_IDLE");
                        // Here a phone call has ended during a meeting, so the meeting's route is
                        // restored from a fresh director reading.
                        if (isInCall) {
                            final int output = audioDirector.getAudioRouter(false);
                            Log.d(TAG, "CALL_STATE_IDLE output : " + output);
                            if (output == 3) {
                                // A one-shot timer whose task cancels the timer itself, so the
                                // timer thread ends after this single run.
                                final Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        // Scenario 0 uses communication mode with the SCO link;
                                        // any other scenario uses normal mode with A2DP.
                                        // BlueToothThread makes the same split.
                                        if (curScenario == 0) {
                                            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                            mRouterChangeHelper.enableBluetooth(true);
                                        } else {
                                            audioManager.setMode(AudioManager.MODE_NORMAL);
                                            mRouterChangeHelper.setBluetoothA2dpOn();
                                        }
                                        Log.i(TAG, "CallState -> CALL_STATE_IDLE，enableBluetooth output == " + output);
                                        synchronized (mRouterChangeLock) {
                                            Log.i(TAG, "phoneStateReceiver 0: output === " + output + ", currentAudioMode = " + currentAudioMode);
                                            if (currentAudioMode != output) {
                                                for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                                                    routerChangeReceiver.onAudioRouterChanged(output);
                                                }
                                                currentAudioMode = output;
                                            }
                                        }
                                    }
                                };
                                // Bluetooth setup waits 1 s after idle. The other outputs below
                                // wait 2 s.
                                timer.schedule(task, 1000);
                            } else if (output == -1) {
                                // -1 means the director has no route, so nothing is scheduled and
                                // listeners are not told.
                                return;
                            } else {
                                // The route is applied only if the director still reports the same
                                // output after 2 s. A route change that happened during the wait
                                // is therefore not overwritten by the older value.
                                final Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        int newOutput = audioDirector.getAudioRouter(false);
                                        Log.d(TAG, "CALL_STATE_IDLE newOutput : " + newOutput + " , output : " + output);
                                        if (newOutput == output) {
                                            mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                                            Log.i(TAG, "CallState -> CALL_STATE_IDLE，audioRouteChangeWithMode output == " + output);
                                            synchronized (mRouterChangeLock) {
                                                Log.i(TAG, "phoneStateReceiver 1: output === " + output + ", currentAudioMode = " + currentAudioMode);
                                                if (currentAudioMode != output) {
                                                    for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                                                        routerChangeReceiver.onAudioRouterChanged(output);
                                                    }
                                                    currentAudioMode = output;
                                                }
                                            }
                                        }
                                    }
                                };
                                timer.schedule(task, 2000);
                            }
                        } else {
                            setInCall(0, false);
                            // 挂断后手动更新一下路由
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An interrupted sleep is only logged; the route refresh
                                        // below still runs.
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        Log.e(TAG, "exception ", e);
                                    }
                                    int output = audioDirector.getAudioRouter(false);
                                    Log.i(TAG, "CALL_STATE_IDLE, getAudioRouter() output == " + output);
                                    // Outside a meeting the Bluetooth result (3) is not applied,
                                    // so no SCO link is opened; -1 is skipped as well. No listener
                                    // is notified on this path.
                                    if (output != -1 && output != 3) {
                                        mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                                    }
                                }
                            }).start();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private HWAudioManager() {

    }

    // 获取当前音频路由状态
    private int getCurrentRouteState() {
        // Priority is Bluetooth, then wired, then speaker, then earpiece. A headset wins only when
        // its flag is set and the director also reports it. Example: wired is connected, the
        // director reports 1 and the speakerphone is off, so the result is 1.
        int state;
        if (this.isBluetoothHeadSetConnected() && audioDirector.getAudioRouter(true) == 3) {
            state = 3;
        } else if (this.isWireHeadSetConnected() && audioDirector.getAudioRouter(true) == 2) {
            state = 2;
        } else if (audioManager.isSpeakerphoneOn()) {
            state = 0;
        } else {
            state = 1;
        }
        return state;
    }

    /**
     * The class-level lock makes concurrent first calls create one instance. The field is read
     * again after the lock is released.
     */
    public static HWAudioManager getInstance() {
        synchronized (HWAudioManager.class) {
            if (mHWAudioManager == null) {
                mHWAudioManager = new HWAudioManager();
            }
        }
        return mHWAudioManager;
    }

    /**
     * The helper and director must exist before setRouter or initRouter, which both use them. With
     * a Bluetooth flag set on API 28+, initRouter finishes asynchronously, so the initial route
     * may be applied after this method returns. The receivers and device callback are registered
     * only after the initial route is chosen.
     */
    private void innerInit(Context context, int loudSpeakMode) {
        mContext = context;
        audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mRouterChangeHelper = new RouterChangeHelper(audioManager);
        audioDirector = new AudioDirector();
        // 使用主线程创建handler
        mHandler = new Handler(Looper.getMainLooper());

        // 若已连上蓝牙耳机，则先获取蓝牙真实连接状态再初始化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && mRouterChangeHelper.isBluetoothHeadSetConnected()) {
            initRouter(loudSpeakMode);
        } else {
            setRouter(loudSpeakMode);
        }

        // 注册设备状态变化监听
        registerOutputDevicesChangeObserver();

        // 注册usb耳机插入监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.registerAudioDeviceCallback(new WiredHeadsetCallback(), null);
        }
    }

    /**
     * Returns true as soon as any device from GET_DEVICES_ALL has type USB_DEVICE. Devices on the
     * headset jack are not checked here; they arrive through ACTION_HEADSET_PLUG.
     */
    private boolean isWiredHeadsetPluggedIn() {
        AudioDeviceInfo[] deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        boolean output = false;
        for (AudioDeviceInfo deviceInfo : deviceInfos) {
            Log.i(TAG, "isWiredHeadsetPluggedIn: " + deviceInfo.getType());
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_DEVICE) {
                output = true;
            }
            if (output) {
                break;
            }
        }
        Log.i(TAG, "isWiredHeadsetPluggedIn2: " + output);
        return output;
    }

    // usb耳机插拔状态变化处理
    private void onHeadsetPluggedInChanged(boolean isPluggedIn) {
        // Acts only on an edge of mIsPluggedIn. Example: two callbacks that both report true
        // handle the insertion once, and the second does nothing.
        Log.i(TAG, "isPluggedIn:" + isPluggedIn + " mIsPluggedIn: " + mIsPluggedIn);

        int output = -1;
        boolean needPostNotify = false;
        if (isPluggedIn && !mIsPluggedIn) {
            mIsPluggedIn = true;
            // 首先设置为普通模式
            audioManager.setMode(AudioManager.MODE_NORMAL);
            mRouterChangeHelper.setWireHeadSetConnected(true);
            if (mRouterChangeHelper.isBluetoothHeadSetConnected()) {
                // 连上耳机的时候，如果有蓝牙存在，需要断开蓝牙
                Log.i(TAG, "debug info 连上耳机，如果有蓝牙存在，需要断开蓝牙");
                mRouterChangeHelper.enableBluetooth(false);
            }

            output = audioDirector.devicePlugForChange(2, 1);
            Log.i(TAG, "audioLog: 插入耳机 devicePlugForChange: " + output);

            if (output != -1) {
                mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                needPostNotify = true;
            }
            Log.i(TAG, "debug info 插入耳机 needPostNotify:" + needPostNotify);

        } else if (!isPluggedIn && mIsPluggedIn) {
            mIsPluggedIn = false;
            mRouterChangeHelper.setWireHeadSetConnected(false);
            output = audioDirector.devicePlugForChange(2, 0);
            if (output != -1) {
                // Same rule as the jack unplug: outside a call a Bluetooth result is neither
                // applied nor reported, although mIsPluggedIn has already been cleared.
                if (output == 3 && !isInCall) {    // 会议中才需要打开sco通道
                    Log.i(TAG, "拔出耳机,但是并不再会议中，不需要打开sco通道，直接返回, output = " + output + ", isInCall = " + isInCall);
                    return;
                }
                mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                needPostNotify = true;
            }
            Log.i(TAG, "audioLog: 拔出耳机 devicePlugForChange = " + output);
        }

        // Same deduplicated notification as the broadcast receiver, but run on the callback's
        // thread.
        if (needPostNotify) {
            Log.i(TAG, "onHeadsetPluggedInChanged Notify to business, output ===  " + output);
            synchronized (mRouterChangeLock) {
                Log.i(TAG, "headsetAndBluetoothReceiver : output === " + output + ", currentAudioMode = " + currentAudioMode);
                if (currentAudioMode != output) {
                    for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                        routerChangeReceiver.onAudioRouterChanged(output);
                    }
                    currentAudioMode = output;
                }
            }
        }
    }

    // Headset change listen receive
    private void registerOutputDevicesChangeObserver() {
        // Receivers must hold the BLUETOOTH permission to deliver to this receiver. The null
        // scheduler makes onReceive run on the main thread.
        Log.i(TAG, "registerOutputDevicesChangeObserver");
        IntentFilter headsetAndBlueLocalBroadcastReceiver = new IntentFilter();
        headsetAndBlueLocalBroadcastReceiver.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        headsetAndBlueLocalBroadcastReceiver.addAction("android.bluetooth.headset.action.STATE_CHANGED");
        headsetAndBlueLocalBroadcastReceiver.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetAndBlueLocalBroadcastReceiver.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        headsetAndBlueLocalBroadcastReceiver.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        headsetAndBlueLocalBroadcastReceiver.addAction(ACTION_ACTIVE_DEVICE_CHANGED);
        headsetAndBlueLocalBroadcastReceiver.addAction(AUDIO_STATE_CHANGED);
        mContext.getApplicationContext().registerReceiver(headsetAndBluetoothReceiver, headsetAndBlueLocalBroadcastReceiver, android.Manifest.permission.BLUETOOTH, null);
    }

    /**
     * 注册通话状态变化的监听
     * 注册并实现相应的通话状态变化的监听方法
     * register listening of phone status change.
     */
    private void registerPhoneStateReceiver() {
        // Called only when setInCall switches to true, and paired with
        // unregisterPhoneStateReceiver on the switch back, so it is registered at most once at a
        // time.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction("android.intent.action.PHONE_STATE");
        mContext.getApplicationContext().registerReceiver(phoneStateReceiver, filter);
    }

    /**
     * 初始化设备输出状态
     * 在入会之前判断设备是否接入了耳机和蓝牙等输出设备，若有则输出到对应输出设备，
     * 若没有则根据接口调用者的输入决定是输出到扬声器还是听筒
     */
    private void setRouter(int loudSpeakMode) {
        // Builds the candidate list: first the speaker/earpiece preference, then 2 and 3 if those
        // headsets are connected. AudioDirector.init chooses from it. Example: loudSpeakMode -1,
        // speakerphone on and wired connected give [0, 2]. Only a result of 0 or 1 is applied
        // here; headset results are left to the system route.
        boolean isHeadsetConnected = mRouterChangeHelper.isWireHeadSetConnected();
        boolean isBlueToothConnected;

        isBlueToothConnected = mRouterChangeHelper.isBluetoothHeadSetConnected();

        // 收集当前可用的输出设备
        ArrayList<Integer> status = new ArrayList<>();
        // A negative mode means: keep whatever speakerphone state the system already has.
        if (loudSpeakMode <= -1) {
            boolean isSpeakerOn = audioManager.isSpeakerphoneOn();
            Log.i(TAG, "init : isSpeakerphoneOn == " + isSpeakerOn);
            loudSpeakMode = isSpeakerOn ? 0 : 1;
        }
        // Every value other than 1 counts as speaker. Example: 5 adds 0.
        status.add(loudSpeakMode == 1 ? 1 : 0);
        if (isHeadsetConnected) {
            status.add(2);
        }
        if (isBlueToothConnected) {
            status.add(3);
        }

        int output = audioDirector.init(status);
        Log.i(TAG, "init : output == " + output + " ,loudSpeakMode == " + loudSpeakMode);
        // 设置输出设备
        if (output == 0 || output == 1) {
            Log.i(TAG, "init : audioRouteChangeWithMode ");
            mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
        }
    }

    /**
     * Gives mBackHandler its own looper for the delayed notifications made while in a call.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("background");
        mBackgroundThread.start();
        mBackHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * Looper quit drops queued messages without running them, so pending 800 ms notifications are
     * lost. join blocks the caller until the thread has ended.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            mBackgroundThread.quit();
            // 等待线程退出
            try {
                mBackgroundThread.join();
            } catch (InterruptedException e) {
                Log.i(TAG, "mHandlerThread quit, exception: " + e.getMessage());
            }
            Log.i(TAG, "mHandlerThread quit, alive: " + mBackgroundThread.isAlive());
            mBackgroundThread = null;
        }
        if (mBackHandler != null) {
            mBackHandler = null;
        }
    }


    /**
     * 取消广播通话状态
     * unRegister Phone State Receiver
     */
    private void unregisterPhoneStateReceiver() {
        // Only reached when isInCall goes from true to false, so the receiver was registered by
        // the earlier switch to true.
        Context applicationContext = mContext.getApplicationContext();
        applicationContext.unregisterReceiver(phoneStateReceiver);
    }

    /**
     * 添加音频设备变化监听器
     */
    public void addRouterChangeListener(AudioRouterChangeReceiver routerChangeListener) {
        // Null is ignored. ArrayList allows duplicates, so a listener added twice is called twice
        // per notification.
        if (routerChangeListener == null) {
            return;
        }
        synchronized (mRouterChangeLock) {
            Log.i(TAG, "addRouterChangeListener :" + routerChangeListeners.add(routerChangeListener) + " now number is : " + routerChangeListeners.size());
        }
    }

    /**
     * 校准当前输出路由，路由状态与用户的操作无关
     */
    public int calibration() {
        // Reapplies whatever route the director reports and returns it, -1 included. No listener
        // is notified.
        int output = audioDirector.getAudioRouter(false);
        Log.i(TAG, "calibration : output === " + output);

        mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
        return output;
    }

    /**
     * 直接切换到下一个输出设备，延迟通知业务路由变化
     */
    public int changeAudioRouter() {
        // Moves to the director's next device and applies it at once. Outside a call there is no
        // background handler, so 0 is returned with no notification. In a call, listeners hear the
        // change 800 ms later, subject to the currentAudioMode check.
        int output = audioDirector.userClickForChange();
        Log.i(TAG, "changeAudioRouter : output === " + output);
        if (output == -1) {
            return 90000053;
        }
        mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
        // 后台线程只在通话中存在
        if (mBackHandler == null) {
            Log.d(TAG, "mHandler not init yet!");
            return 0;
        }
        mBackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (mRouterChangeLock) {
                    Log.i(TAG, "changeAudioRouter0 : output === " + output + ", currentAudioMode = " + currentAudioMode);
                    if (currentAudioMode != output) {
                        for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                            routerChangeReceiver.onAudioRouterChanged(output);
                        }
                        currentAudioMode = output;
                    }
                }
            }
        }, 800);
        return 0;
    }

    /**
     * 根据入参切换声音外放内放状态：
     * true: 切换到外放
     * false: 切换为内放
     * 1.若不存在有线或无线耳机，走changeAudioRouter()
     * 2.若存在有线或无线耳机，直接提示无法切换
     */
    public int changeAudioRouter(boolean switchToSpeaker) {
        // Unlike the no-argument variant, this one refuses to run outside a call.
        if (null == mBackHandler) {
            Log.d(TAG, "mHandler not init yet!");
            return 90000006;
        }
        // Calibrating first makes output reflect the route that is really active before deciding.
        int output = calibration();
        Log.i(TAG, "changeAudioRouter : output === " + output + ", isSpeaker = " + switchToSpeaker);
        // 当存在有线或无线耳机时，不允许切换路由
        if (isBluetoothHeadSetConnected() || isWireHeadSetConnected()) {
            Log.d(TAG, "BluetoothHeadSet or headSet is connected!");
            return 90000052;
        }

        // If the speaker is already active, it is reapplied and reported after 800 ms, and a
        // repeated 0 is still filtered by currentAudioMode. Any other valid output goes through
        // the cycling changeAudioRouter().
        if (switchToSpeaker) {
            // 当前已是外放，只通知业务
            if (output == 0) {
                mRouterChangeHelper.audioRouteChangeWithMode(output, curScenario);
                mBackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mRouterChangeLock) {
                            Log.i(TAG, "changeAudioRouter 1: output === " + output + ", currentAudioMode = " + currentAudioMode);
                            if (currentAudioMode != output) {
                                for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                                    routerChangeReceiver.onAudioRouterChanged(output);
                                }
                                currentAudioMode = output;
                            }
                        }
                    }
                }, 800);
                return 0;
            } else if (output != -1) {
                return changeAudioRouter();
            }
        } else {
            // Asking for the earpiece while the speaker is not active returns 90000053. Asking
            // while on speaker cycles the route. An output of -1 falls through to 90000054 in
            // either branch.
            if (output != 0 && output != -1) {
                // 当前非外放状态，无需切换
                Log.i(TAG, "当前非外放状态，无需切换！！ ");
                return 90000053;
            } else if (output == 0) {
                return changeAudioRouter();
            }
        }
        Log.i(TAG, "changeAudioRouter : output === " + output + ", 逻辑异常");
        return 90000054;
    }

    // 主动检测usb有线耳机是否插入
    public void checkUsbWiredHeadsetPluggedIn() {
        // Handles insertion only. When no USB device is found nothing happens, so a removal is
        // noticed only by WiredHeadsetCallback.
        boolean isPluggedIn = isWiredHeadsetPluggedIn();
        if (isPluggedIn) {
            onHeadsetPluggedInChanged(isPluggedIn);
        }
    }

    public int getCurrentScenario() {
        return curScenario;
    }

    /**
     * 返回当前是否在通话中
     */
    public boolean getInCall() {
        return isInCall;
    }

    /**
     * Init HWAudioManager after the singleton instance was created.
     *
     * @param context       application context.
     * @param loudSpeakMode audio router mode, contain ear phone mode, loud speaker mode.
     */
    public void init(Context context, int loudSpeakMode) {
        // The first call wins; later calls only log.
        Log.i(TAG, "init : loudSpeakMode == " + loudSpeakMode);
        if (hasInit) {
            Log.i(TAG, "init : hasInit == true, loudSpeakMode == " + loudSpeakMode);
            return;
        }
        hasInit = true;
        innerInit(context, loudSpeakMode);
    }

    /**
     * 初始化音频路由决策者，通过获取蓝牙连接真实状态来初始化耳机信息
     */
    public void initRouter(final int loudSpeakMode) {
        Log.i(TAG, "initRouter start");
        // The proxy connects asynchronously, and setRouter runs only inside onServiceConnected. If
        // the reflective lookup or call fails, the error is logged and setRouter still runs.
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                Log.i(TAG, "getProfileProxy, onServiceConnected ");
                // For any proxy that is not a BluetoothHeadset, neither the flag update nor
                // setRouter runs.
                if (proxy instanceof BluetoothHeadset) {
                    BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                    try {
                        // getActiveDevice is found and called by reflection on the proxy.
                        Method getCurrentDeviceMethod = Class.forName("android.bluetooth.BluetoothHeadset").getMethod("getActiveDevice");
                        Log.i(TAG, "getActiveDevice: ");
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) getCurrentDeviceMethod.invoke(bluetoothHeadset);
                        // The active device found here overrides the connected flag the helper
                        // held before setRouter builds its candidate list.
                        if (bluetoothDevice != null) {
                            mRouterChangeHelper.setBluetoothHeadSetConnected(true);
                            Log.i(TAG, "active device name: " + bluetoothDevice.getName());
                        } else {
                            mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                            Log.i(TAG, "active device == null ");
                        }
                        // 设置默认输出状态
                        setRouter(loudSpeakMode);
                    } catch (Exception e) {
                        Log.e(TAG, "initRouter error: ", e);
                        setRouter(loudSpeakMode);
                    }
                    // The proxy is closed on both the success and the exception path.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                Log.i(TAG, "getProfileProxy, onServiceDisconnected ");
            }
        }, BluetoothProfile.HEADSET);
    }

    /**
     * Reports the helper's flag, which is set by broadcasts and initRouter and not read live from
     * the adapter.
     */
    public boolean isBluetoothHeadSetConnected() {
        return mRouterChangeHelper.isBluetoothHeadSetConnected();
    }

    // 当前路由为扬声器时返回1
    public int isSpeakerphoneEnabled() {
        // Gives 1 only when getCurrentRouteState returns 0; any headset or the earpiece gives 0.
        int state = getCurrentRouteState();
        return state == 0 ? 1 : 0;
    }

    public boolean isWireHeadSetConnected() {
        return mRouterChangeHelper.isWireHeadSetConnected();
    }

    /**
     * 去除音频设备变化监听器
     */
    public void removeRouterChangeListener(AudioRouterChangeReceiver routerChangeListener) {
        if (routerChangeListener == null) {
            return;
        }
        synchronized (mRouterChangeLock) {
            Log.i(TAG, "removeRouterChangeListener :" + routerChangeListeners.remove(routerChangeListener) + " now number is : " + routerChangeListeners.size());
        }
    }

    public void setAudioMode(final int mode, final boolean inCall) {
        // Communication mode needs all three: mode 0, in a call, and no tracked USB headset.
        // Example: mode 0, inCall true, mIsPluggedIn true gives MODE_NORMAL.
        Log.i(TAG, "setAudioMode : mode === " + mode + ", inCall = " + inCall +", mIsPluggedIn" + mIsPluggedIn);
        if (mode == 0 && inCall && !mIsPluggedIn) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Changes only later route applications and the SCO-versus-A2DP choice; the current route is
     * not reapplied.
     */
    public void setCurrentScenario(int scenario) {
        this.curScenario = scenario;
    }

    /**
     * 设置默认的耳机状态，1为听筒，0为扬声器
     */
    public int setDefaultSpeakerMode(HRTCEnums.HRTCSpeakerModel hrtcSpeakerModel) {
        // Every model other than the earpiece maps to 0, the speaker.
        int loudSpeakMode = hrtcSpeakerModel == HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_EARPIECE
            ? 1
            : 0;
        // 设置默认输出设备
        audioDirector.setDefaultAudioMode(loudSpeakMode);
        Log.i(TAG, "setDefaultSpeakerMode : audioRouteChangeWithMode loudSpeakMode : " + loudSpeakMode);
        // Applied at once with no listener notification, so currentAudioMode keeps its earlier
        // value.
        mRouterChangeHelper.audioRouteChangeWithMode(loudSpeakMode, curScenario);
        return 0;
    }

    /**
     * 开始或者结束一场通话，需要引导者告知当前入会信息，做一些额外的设置
     *
     * @param mode    入会模式
     * @param inCall  当前是否在会议中
     */

    public void setInCall(int mode, boolean inCall) {
        // A repeated value returns at once, so the receiver and the background thread are started
        // or stopped exactly once per change. The audio mode is set on a new thread and may finish
        // after this method returns. With Bluetooth as the route, mode 0 in a call opens SCO;
        // every other case, leaving a call included, uses A2DP. Entering a call notifies every
        // listener with the current route even when it equals currentAudioMode.
        Log.i(TAG, "current setInCall status is : " + isInCall + ", now input setInCall status is : " + inCall + ", input setInCall mode :" + mode);
        // 当前状态和输入状态相同时不做处理，直接返回
        if (isInCall == inCall) {
            Log.i(TAG, "setInCall current setInCall status is same as input, so return!");
            return;
        }

        // 开启或关闭本地线程，与会议状态绑定在一起
        isInCall = inCall;
        if (isInCall) {
            // 入会时注册通话状态监听并启动后台线程
            registerPhoneStateReceiver();
            startBackgroundThread();
        } else {
            // 会议结束时取消监听并停止后台线程
            unregisterPhoneStateReceiver();
            stopBackgroundThread();
        }

        // 在子线程中设置音频模式
        new Thread(new Runnable() {
            @Override
            public void run() {
                setAudioMode(mode, inCall);
            }
        }).start();

        // 如果当前状态是蓝牙通道，那么在需要的时候，打开SCO通道
        if (this.isBluetoothHeadSetConnected() && audioDirector.getAudioRouter(true) == 3) {
            if (inCall && mode == 0) {
                mRouterChangeHelper.enableBluetooth(true);
            } else {
                mRouterChangeHelper.setBluetoothA2dpOn();
            }
        } else if (this.isWireHeadSetConnected() && audioDirector.getAudioRouter(true) == 2 && inCall) {
            mRouterChangeHelper.changeToHeadsetMode();
        }
        // 入会时通知业务当前路由
        if (inCall) {
            int routerState = getCurrentRouteState();
            synchronized (mRouterChangeLock) {
                Log.i(TAG, "setInCall : output === " + routerState + ", currentAudioMode = " + currentAudioMode);
                for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                    routerChangeReceiver.onAudioRouterChanged(routerState);
                }
                currentAudioMode = routerState;
            }
        }
    }

    /**
     * 蓝牙耳机连接后更新路由，等待2s后根据通话状态设置蓝牙通道
     */
    private class BlueToothThread extends Thread {
        /**
         * Plugs Bluetooth into the director and notifies listeners, then waits 2 s. In a call it
         * posts to the main thread and opens SCO or A2DP only if the director still reports the
         * same output. Outside a call it turns off the speaker, sets normal mode and A2DP directly
         * on this thread, whatever output was. An interrupted sleep skips all mode setup.
         */
        @Override
        public void run() {
            int output = audioDirector.devicePlugForChange(3, 1);
            Log.i(TAG, "BlueToothThread output = " + output);
            if (output != -1) {
                synchronized (mRouterChangeLock) {
                    Log.i(TAG, "BlueToothThread notify to business, output = " + output + " , routerChangeListeners size = " + routerChangeListeners.size());
                    Log.i(TAG, "BlueToothThread : output === " + output + ", currentAudioMode = " + currentAudioMode);
                    if (currentAudioMode != output) {
                        for (AudioRouterChangeReceiver routerChangeReceiver : routerChangeListeners) {
                            routerChangeReceiver.onAudioRouterChanged(output);
                        }
                        currentAudioMode = output;
                    }
                }
            }
            try {
                sleep(2000);
                Log.i(TAG, "BlueToothThread isInCall = " + isInCall);
                if (isInCall) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int newOutput = audioDirector.getAudioRouter(false);
                            Log.d(TAG, "BlueToothThread newOutput : " + newOutput + " , output : " + output);
                            if (newOutput == output) {
                                Log.i(TAG, "BlueToothThread enableBluetooth true");
                                // 在蓝牙路由出现后手动设置当前是非扬声器状态
                                audioManager.setSpeakerphoneOn(false);
                                if (curScenario == 0) {
                                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    mRouterChangeHelper.enableBluetooth(true);
                                } else {
                                    audioManager.setMode(AudioManager.MODE_NORMAL);
                                    mRouterChangeHelper.setBluetoothA2dpOn();
                                }
                            }
                        }
                    });
                } else {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    mRouterChangeHelper.setBluetoothA2dpOn();
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "exception ", e);
            }
        }
    }

    /**
     * 监听音频设备的增加和移除，检测usb有线耳机插拔
     */
    private class WiredHeadsetCallback extends AudioDeviceCallback {

        /**
         * Rescans every device instead of reading the added or removed arrays.
         * onHeadsetPluggedInChanged ignores results that match mIsPluggedIn, so unrelated device
         * changes do nothing.
         */
        private void updateHeadsetStatus() {
            boolean isPluggedIn = isWiredHeadsetPluggedIn();
            Log.i(TAG, "updateHeadsetStatus isPluggedIn: " + isPluggedIn);
            onHeadsetPluggedInChanged(isPluggedIn);
        }

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            Log.i(TAG, "onAudioDevicesAdded");
            // The added devices are only logged; the plug decision comes from the full rescan.
            for (AudioDeviceInfo audioDeviceInfo : addedDevices) {
                Log.i(TAG, "onAudioDevicesAdded: " + audioDeviceInfo.getType());
            }
            updateHeadsetStatus();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            Log.i(TAG, "onAudioDevicesRemoved");
            // The removed devices are only logged; the full rescan in updateHeadsetStatus reports
            // the removal.
            for (AudioDeviceInfo audioDeviceInfo : removedDevices) {
                Log.i(TAG, "onAudioDevicesRemoved: " + audioDeviceInfo.getType());
            }

            updateHeadsetStatus();
        }
    }
}
