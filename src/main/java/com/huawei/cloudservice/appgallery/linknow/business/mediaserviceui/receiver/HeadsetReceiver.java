/*
 * Tracks headset connections and tells a HeadsetListener which audio output (speaker, wired or
 * Bluetooth) should become active. After register, onReceiveMsg sends each broadcast by its action
 * to one of four handlers: adapter state change, ACL connect, ACL disconnect or headset plug. Each
 * handler picks a callback, often by asking the static checks isWiredHeadsetConnected or
 * isBluetoothHeadsetConnected about the other route. These static helpers read AudioManager and
 * BluetoothAdapter directly, so callers such as getAudioRoute can use them without an instance.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class HeadsetReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "HeadsetReceiver";

    /**
     * Receives the route callbacks. It is set by register and cleared by unregister, and every
     * handler checks it for null, so broadcasts that arrive without a listener are only logged.
     */
    private HeadsetListener listener;

    /**
     * Bluetooth headset flag that the handlers clear or refresh from isBluetoothHeadsetConnected;
     * when it is read at all, it is read only within the handler that just wrote it.
     */
    private boolean bluetoothConnected = false;

    /**
     * Wired headset flag that the handlers re-read from isWiredHeadsetConnected and then use,
     * within the same handler, to choose between the wired and speaker callbacks.
     */
    private boolean wiredConnected = false;

    /**
     * Picks a route code by priority: a Bluetooth headset gives 3, otherwise a wired headset gives
     * 2, otherwise the result is 0 when hasSpeakerEnvoy is true and 1 when it is false. With both
     * headsets connected Bluetooth wins, so the result is 3 whatever the flag says.
     */
    public static int getAudioRoute(Context context, boolean hasSpeakerEnvoy) {

        boolean isWiredHeadsetOn = isWiredHeadsetConnected(context);
        boolean isBluetoothHeadsetConnected = isBluetoothHeadsetConnected(context);

        int route = 1;
        if (isBluetoothHeadsetConnected) {
            route = 3;
        } else if (isWiredHeadsetOn) {
            route = 2;
        } else if (hasSpeakerEnvoy) {
            route = 0;
        }
        return route;
    }

    /**
     * Handles an ACL connect. A missing device or device class is treated as audio and reports
     * Bluetooth as active. Otherwise only devices whose class falls in the audio/video range
     * report it, and wearables or other devices are just logged.
     */
    private void onBluetoothConnected(Context context, Intent intent) {
        Logger.i(TAG, "Bluetooth earpeice connect ");
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null || device.getBluetoothClass() == null) {
            if (listener != null) {
                listener.onBluetoothAudioActive();
            }
            return;
        }

        BluetoothClass bluetoothClass = device.getBluetoothClass();
        int type = device.getType();

        int deviceClass = bluetoothClass.getDeviceClass();
        Logger.i(TAG, type + "  connect major" + bluetoothClass.getMajorDeviceClass() + " device " + deviceClass);
        // The range from AUDIO_VIDEO_UNCATEGORIZED to AUDIO_VIDEO_VIDEO_GAMING_TOY spans the
        // audio/video device constants of BluetoothClass.Device.
        if (deviceClass >= BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED && deviceClass <=
            BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY) {
            if (listener != null) {
                listener.onBluetoothAudioActive();
            }
        } else {
            Logger.i(TAG, deviceClass >= BluetoothClass.Device.WEARABLE_UNCATEGORIZED && deviceClass
                <= BluetoothClass.Device.WEARABLE_GLASSES ? "WEARABLE device connect" : "other device connect");
        }
    }

    /**
     * Handles an ACL disconnect. The Bluetooth flag is cleared and the wired state is re-read
     * first, so both a missing device and an audio/video device fall back to the same choice:
     * wired when a cable headset is present, speaker otherwise. Wearables and other classes
     * trigger no callback.
     */
    private void onBluetoothDisconnected(Context context, Intent intent) {
        // 蓝牙耳机断开
        Logger.i(TAG, "Bluetooth earpeice disconnect");
        bluetoothConnected = false;
        wiredConnected = isWiredHeadsetConnected(context);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (device == null || device.getBluetoothClass() == null) {
            if (listener != null) {
                if (!wiredConnected) {
                    // 没有找到有线耳机和蓝牙，则开启扬声器
                    listener.onSpeakerAudioActive();
                } else {
                    listener.onWiredAudioActive();
                }
            }
            return;
        }

        BluetoothClass bluetoothClass = device.getBluetoothClass();
        int type = device.getType();
        int deviceClass = bluetoothClass.getDeviceClass();
        Logger.i(TAG, type + "  disconnect major" + bluetoothClass.getMajorDeviceClass() + " device " + deviceClass);

        if (deviceClass >= BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED &&
            deviceClass <= BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY) {
            if (listener != null) {
                if (!wiredConnected) {
                    listener.onSpeakerAudioActive();
                } else {
                    listener.onWiredAudioActive();
                }
            }
        } else if (deviceClass >= BluetoothClass.Device.WEARABLE_UNCATEGORIZED && deviceClass
            <= BluetoothClass.Device.WEARABLE_GLASSES) {
            Logger.i(TAG, "WEARABLE device disconnect");
        }
    }

    /**
     * 是否有蓝牙耳机
     *
     * @param context context
     * @return true 蓝牙耳机连接成功 false 无连接
     */
    public static boolean isBluetoothHeadsetConnected(Context context) {
        // The default adapter is null on a device without Bluetooth, and that case counts as no
        // headset.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            return false;
        }

        // Only the HEADSET profile in STATE_CONNECTED counts. Connecting and disconnecting states
        // give false, as do audio devices linked only through other profiles such as A2DP.
        return (BluetoothProfile.STATE_CONNECTED == defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
    }

    /**
     * Acts only when the adapter is fully off, which falls back to wired or speaker just as a
     * disconnect does; the transitional states and STATE_ON are only logged.
     */
    private void onBluetoothStateChanged(Context context, Intent intent) {
        // A missing extra defaults to 0, which matches none of the STATE_ constants and so lands
        // in default.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                Logger.i(TAG, "bluetooth STATE_OFF");
                bluetoothConnected = false;
                wiredConnected = isWiredHeadsetConnected(context);
                if (listener != null) {
                    if (!wiredConnected) {
                        listener.onSpeakerAudioActive();
                    } else {
                        listener.onWiredAudioActive();
                    }
                }
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                Logger.i(TAG, "bluetooth STATE_TURNING_OFF");
                break;
            case BluetoothAdapter.STATE_ON:
                Logger.i(TAG, "bluetooth STATE_ON");
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                Logger.i(TAG, "bluetooth STATE_TURNING_ON");
                break;
            default:
                break;
        }
    }

    /**
     * Scans the output devices and returns true as soon as one is TYPE_BUILTIN_EARPIECE. A null
     * context or a null audio service gives false.
     */
    public static boolean hasBuiltInEarpiece(Context context) {
        if (context == null) {
            return false;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }

        AudioDeviceInfo[] audioDeviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (int i = 0; i < audioDeviceInfos.length; i++) {
            if (audioDeviceInfos[i].getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles ACTION_HEADSET_PLUG through its "state" extra. A value of 0 means unplugged and
     * falls back to Bluetooth if a headset profile is connected, or to the speaker if not. A value
     * of 1 reports wired as active. Other values and a missing extra do nothing.
     */
    private void onHeadsetPlugged(Context context, Intent intent) {
        if (intent.hasExtra("state")) {
            int state = intent.getIntExtra("state", 0);
            if (state == 0) {
                // 有线耳机断开
                Logger.i(TAG, "earpeice disconnect");
                if (listener != null) {
                    // The Bluetooth flag is refreshed only when a listener exists, because it
                    // serves only to choose which callback to make.
                    bluetoothConnected = isBluetoothHeadsetConnected(context);
                    if (!bluetoothConnected) {
                        listener.onSpeakerAudioActive();
                    } else {
                        listener.onBluetoothAudioActive();
                    }
                }
            } else if (state == 1) {
                // 有线耳机连接
                Logger.i(TAG, "earpeice connect");
                if (listener != null) {
                    listener.onWiredAudioActive();
                }
            }
        }
    }

    /**
     * 是否有有线耳机
     *
     * @param context context
     * @return true 有线耳机连接成功 false 无连接
     */
    public static boolean isWiredHeadsetConnected(Context context) {
        if (context == null) {
            return false;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // AudioManager.getDevices needs API 23, so older releases use the isWiredHeadsetOn query
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        }

        android.media.AudioDeviceInfo[] audioDeviceInfos =
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        // Both TYPE_WIRED_HEADPHONES and TYPE_WIRED_HEADSET outputs count; USB and line outputs do
        // not.
        for (int i = 0; i < audioDeviceInfos.length; i++) {
            android.media.AudioDeviceInfo device = audioDeviceInfos[i];
            if (device.getType() == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }

        return false;
    }

    /**
     * Listens for the Bluetooth and wired headset broadcasts that onReceiveMsg handles.
     */
    public void register(Context context, HeadsetListener listener) {
        // The listener is stored before the receiver is registered, so the first broadcast
        // delivered already finds it.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        // The platform throws if this receiver is not registered with the context, so each call
        // must be paired with an earlier register.
        context.unregisterReceiver(this);
        listener = null;
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        // Actions are compared in order, and any action not listed here is ignored without a log
        // line.
        if (intent == null) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
            onBluetoothStateChanged(context, intent);
        } else if (TextUtils.equals(intent.getAction(), BluetoothDevice.ACTION_ACL_CONNECTED)) {
            onBluetoothConnected(context, intent);
        } else if (TextUtils.equals(intent.getAction(), BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            onBluetoothDisconnected(context, intent);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_HEADSET_PLUG)) {
            onHeadsetPlugged(context, intent);
        }
    }

    /**
     * Callbacks that name the output route to use from now on; each handler makes at most one of
     * them per broadcast.
     */
    public interface HeadsetListener {
        void onSpeakerAudioActive();

        void onWiredAudioActive();

        void onBluetoothAudioActive();
    }
}
