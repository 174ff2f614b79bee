/*
 * Tracks which audio device carries output and input, and moves AudioManager into a matching
 * state. Adding the first listener registers a device callback on the main looper. Each device add
 * or remove event rebuilds ranked output and input lists and picks the top device. The chosen
 * output goes through onRouteChanged, which sets speakerphone, Bluetooth SCO and audio mode and
 * then notifies every listener. The headset, speaker and speakerphone-switch methods read the
 * recorded audioRouteOut rather than querying the system, and removing the last listener
 * unregisters the callback.
 */
package com.huawei.cloudservice.mediasdk.common.api;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.quicknotekit.AudioRouteCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 音频路由管理
 */
public class AudioRouter {
    private static final String TAG = "AudioRouter";

    /**
     * Guarded by the instance lock: only synchronized methods touch it, and notifications iterate
     * a copy taken by snapshotListeners.
     */
    private final List<AudioRouteListener> listeners = new ArrayList<>();

    /**
     * AudioDeviceInfo type of the last chosen output route. It stays 0 until the first route
     * event, so isHeadsetConnected and isSpeakerOn both report false before then. Volatile, so a
     * value written by the callback is visible to getters on other threads.
     */
    private volatile int audioRouteOut;

    private volatile int audioRouteIn;

    /**
     * Touched only by registerDeviceCallback and unregisterDeviceCallback, which run under the
     * lock held by addListener and removeListener. This keeps the callback registered at most
     * once.
     */
    private boolean callbackRegistered;

    private AudioManager audioManager;

    /**
     * When false (the default), a speaker that ranks first is replaced by the earpiece if one is
     * listed; see applyOutputRoute.
     */
    private boolean headsetAllowed;

    private AudioRouter() {
    }

    /**
     * 构造函数
     * @param context 系统上下文
     */
    public AudioRouter(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Receives device events and holds the routing logic. The add or remove handler sets
     * routeType, which tells the apply methods where to get the device list.
     */
    private final AudioRouteCallback audioDeviceCallback = new AudioRouteCallback() {

        // Holds only the devices from the latest add event, not the full set; remove events leave
        // it unchanged.
        private AudioDeviceInfo[] devices;

        @Override
        public void onRouteChanged(int route) {
            Logger.i(TAG, "notifyAudioRouteOutChanged:" + route);
            // Recorded before AudioManager is adjusted, so getters see the new type even while the
            // switch below runs.
            audioRouteOut = route;
            switch (audioRouteOut) {
                // Wired and USB outputs turn off speakerphone and any SCO link, so audio stays on
                // the plugged-in device.
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_DEVICE:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                    if (audioManager.isBluetoothScoOn()) {
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                    }
                    break;
                // Bluetooth outputs, including A2DP, are routed through SCO in communication mode.
                // Speakerphone is turned off first so it does not take the audio.
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.startBluetoothSco();
                    if (!audioManager.isBluetoothScoOn()) {
                        audioManager.setBluetoothScoOn(true);
                    }
                    break;
                // Speaker turns speakerphone on, stops SCO and returns the mode to normal.
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    if (!audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(true);
                    }
                    if (audioManager.isBluetoothScoOn()) {
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                    }
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    break;
                // Earpiece only needs speakerphone off; the audio mode is left as it was.
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                    break;
                default:
                    break;
            }
            // Iterates a copy, so a listener can add or remove listeners inside its callback
            // without breaking the loop.
            for (AudioRouteListener listener : snapshotListeners()) {
                listener.onAudioRouteOutChanged(audioRouteOut);
            }
        }

        public void dispatchInputRouteChanged(int route) {
            Logger.i(TAG, "notifyAudioRouteInChanged:" + route);
            AudioRouter.this.audioRouteIn = route;
            for (AudioRouteListener listener : snapshotListeners()) {
                listener.onAudioRouteInChanged(audioRouteIn);
            }
        }

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            super.onAudioDevicesAdded(addedDevices);
            // On add, only the newly added devices are ranked, so the chosen route is the best
            // among them even if a higher-ranked device was already connected.
            devices = addedDevices;
            // 1: 设备新增
            routeType = 1;
            refreshRoutes();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            super.onAudioDevicesRemoved(removedDevices);
            // 2: 设备移除
            routeType = 2;
            // A remove event lists only the removed devices, so routeType 2 makes the apply
            // methods query the devices still present.
            refreshRoutes();
        }

        private void refreshRoutes() {
            applyOutputRoute();
            applyInputRoute();
        }

        // Keeps sinks, drops telephony and dock, and sorts by type constant in descending order,
        // so index 0 is the highest type. For example, earpiece (1), speaker (2) and wired headset
        // (3) sort to headset, speaker, earpiece.
        private List<AudioDeviceInfo> buildOutputList(AudioDeviceInfo[] audioDeviceInfos) {
            List<AudioDeviceInfo> outputList = new ArrayList<>();
            // Streams need API 24; older versions do the same filter and descending sort with
            // loops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputList = Arrays.stream(audioDeviceInfos)
                    .filter(AudioDeviceInfo::isSink)
                    .filter(type -> type.getType() != 18) // 18 TYPE_TELEPHONY
                    .filter(type -> type.getType() != 13) // 13 TYPE_DOCK
                    .sorted(Comparator.comparing(AudioDeviceInfo::getType).reversed())
                    .collect(Collectors.toList());
            } else {
                List<AudioDeviceInfo> filterList = new ArrayList<>();
                for (AudioDeviceInfo info : audioDeviceInfos) {
                    if (info.isSink()) {
                        filterList.add(info);
                    }
                }
                for (AudioDeviceInfo info : filterList) {
                    if (info.getType() != 18 && info.getType() != 13) {
                        outputList.add(info);
                    }
                }
                // o2 minus o1 gives descending order, matching the reversed comparator; type
                // constants are small, so the subtraction cannot overflow.
                Collections.sort(outputList, (o1, o2) -> o2.getType() - o1.getType());
            }
            return outputList;
        }

        private void applyOutputRoute() {
            List<AudioDeviceInfo> devicesList;
            switch (routeType) {
                case 1:
                    devicesList = buildOutputList(devices);
                    break;
                case 2:
                    devicesList = buildOutputList(getDevices(AudioManager.GET_DEVICES_OUTPUTS));
                break;
                default:
                    return;
            }
            // An empty list leaves audioRouteOut as it was and sends no notification.
            if (devicesList.size() > 0) {
                AudioDeviceInfo device = devicesList.get(0);
                // With headsetAllowed false, a list of speaker (2) and earpiece (1) routes to the
                // earpiece even though the speaker ranks first. With no earpiece listed, the
                // speaker is kept.
                if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER && !headsetAllowed) {
                    for (AudioDeviceInfo info : devicesList) {
                        if (info.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                            onRouteChanged(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
                            return;
                        }
                    }
                }
                onRouteChanged(device.getType());
            }
        }

        // Same ranking as for outputs, but it keeps sources and also drops the FM tuner.
        private List<AudioDeviceInfo> buildInputList(AudioDeviceInfo[] audioDeviceInfos) {
            List<AudioDeviceInfo> inputList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputList = Arrays.stream(audioDeviceInfos)
                    .filter(AudioDeviceInfo::isSource)
                    .filter(type -> type.getType() != 18) // 18 TYPE_TELEPHONY
                    .filter(type -> type.getType() != 13) // 13 TYPE_DOCK
                    .filter(type -> type.getType() != 16) // 16 TYPE_FM_TUNER
                    .sorted(Comparator.comparing(AudioDeviceInfo::getType).reversed())
                    .collect(Collectors.toList());
            } else {
                List<AudioDeviceInfo> filterList = new ArrayList<>();
                for (AudioDeviceInfo info : audioDeviceInfos) {
                    if (info.isSource()) {
                        filterList.add(info);
                    }
                }
                for (AudioDeviceInfo info : filterList) {
                    if (info.getType() != 18 && info.getType() != 13 && info.getType() != 16) {
                        inputList.add(info);
                    }
                }
                Collections.sort(inputList, (o1, o2) -> o2.getType() - o1.getType());
            }
            return inputList;
        }

        private void applyInputRoute() {
            List<AudioDeviceInfo> devicesList;
            switch (routeType) {
                case 1:
                    devicesList = buildInputList(devices);
                    break;
                case 2:
                    devicesList = buildInputList(getDevices(AudioManager.GET_DEVICES_INPUTS));
                    break;
                default:
                    return;
            }
            // Input takes the top-ranked source, with no speaker or earpiece preference; an empty
            // list sends nothing.
            if (devicesList.size() > 0) {
                AudioDeviceInfo device = devicesList.get(0);
                dispatchInputRouteChanged(device.getType());
            }
        }
    };

    /**
     * 切换扬声器
     * @param speaker 是否要开启扬声器
     * @return 是否切换成功
     */
    private int switchSpeakerphone(boolean speaker) {
        // The call is skipped only when both the speakerphone flag and the recorded route already
        // match the request. If either differs, the route is applied again.
        if (speaker) {
            if (audioManager.isSpeakerphoneOn() && getAudioRouteOut() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                Logger.w(TAG, "SPEAKER is already on");
                return 0;
            }
        } else {
            if (!audioManager.isSpeakerphoneOn() && getAudioRouteOut() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                Logger.w(TAG, "SPEAKER is already off");
                return 0;
            }
        }
        // Goes through onRouteChanged, so AudioManager state, audioRouteOut and listeners update
        // together. 0 is returned whether or not a switch happened.
        audioDeviceCallback.onRouteChanged(speaker ? AudioDeviceInfo.TYPE_BUILTIN_SPEAKER : AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
        return 0;
    }

    private void registerDeviceCallback() {
        // Device callbacks need API 23. Below that no events arrive, and the route changes only
        // through setEnableSpeakerphone.
        if (!callbackRegistered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The Handler delivers device events on the main thread, whatever thread called
            // addListener.
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, new Handler(Looper.getMainLooper()));
            callbackRegistered = true;
        }
    }

    private void unregisterDeviceCallback() {
        if (callbackRegistered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            callbackRegistered = false;
        }
    }

    public int getAudioRouteOut() {
        return audioRouteOut;
    }

    /**
     * The copy is taken under the lock, so iteration happens outside it.
     */
    private synchronized List<AudioRouteListener> snapshotListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * 添加AudioRouter变化Listener
     * @param listener 音频变化Listener
     */
    public synchronized void addListener(AudioRouteListener listener) {
        // A listener that is already present is ignored, so adding it twice never doubles its
        // notifications.
        if (listeners.contains(listener)) {
            return;
        }
        // Registration is guarded by callbackRegistered, so only the first listener added actually
        // registers the callback.
        registerDeviceCallback();
        listeners.add(listener);
    }

    public void setHeadsetAllowed(boolean headsetAllowed) {
        this.headsetAllowed = headsetAllowed;
    }

    /**
     * Takes AudioManager.GET_DEVICES_OUTPUTS or GET_DEVICES_INPUTS; the remove path uses it to
     * list what is still connected.
     */
    public AudioDeviceInfo[] getDevices(int i) {
        return audioManager.getDevices(i);
    }

    /**
     * 设置扬声器开关
     * @param speaker spearker control
     * @return 是否设置成功
     */
    public int setEnableSpeakerphone(boolean speaker) {
        Logger.i(TAG, "setEnableSpeakerphone:" + speaker);
        // Returns -1 without touching routing while the recorded output route is wired, USB or
        // Bluetooth; otherwise returns the switch result.
        if (isHeadsetConnected()) {
            Logger.i(TAG, "setEnableSpeakerphone failed as has headset");
            return -1;
        } else {
            return switchSpeakerphone(speaker);
        }
    }

    public synchronized void removeListener(AudioRouteListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            // Unregistering here resets callbackRegistered, so a later addListener registers the
            // callback again.
            if (listeners.isEmpty()) {
                unregisterDeviceCallback();
            }
        }
    }

    public boolean isHeadsetConnected() {
        // Judged only from the recorded route, so Bluetooth counts as a headset, and the answer is
        // false until the first route event.
        switch (getAudioRouteOut()) {
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_USB_DEVICE:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return true;
        }
        return false;
    }

    public boolean isSpeakerOn() {
        // Reads only the recorded route, not AudioManager.isSpeakerphoneOn.
        return getAudioRouteOut() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
    }
}
