/*
 * Applies an audio route through an AudioManager. audioRouteChangeWithMode sends mode 3 to
 * Bluetooth, 0 to speaker, 2 to wired headset and 1 to earpiece, and ignores other values. It
 * keeps wired and Bluetooth headset flags that are read once at construction and afterwards change
 * only through the setters. Speaker and earpiece changes are skipped while Bluetooth SCO or A2DP
 * is on and the adapter is enabled.
 */
package com.huawei.allplatform.audiorouter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;
import android.util.Log;

public class RouterChangeHelper {
    private static final String TAG = "RouterChangeHelper";

    private AudioManager audioManager;

    private boolean isWireHeadSetConnected = false;

    private boolean isBluetoothHeadSetConnected = false;

    public RouterChangeHelper(AudioManager audioManager) {
        this.audioManager = audioManager;
        // Any failure, such as no default adapter, sets both flags false, including a wired flag
        // that was already read.
        try {
            isWireHeadSetConnected = audioManager.isWiredHeadsetOn();
            // Any profile state other than 0 (disconnected), including connecting, counts as
            // connected.
            isBluetoothHeadSetConnected = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) != 0;
        } catch (Exception e) {
            Log.e(TAG, "getProfileConnectionState error: " + e.getMessage());
            isBluetoothHeadSetConnected = false;
            isWireHeadSetConnected = false;
        }
        Log.i(TAG, "WireHeadSetConnected: " + isWireHeadSetConnected + ", BluetoothHeadSetConnected: " + isBluetoothHeadSetConnected);
    }

    /**
     * routerMode 0 starts SCO through enableBluetooth; any other value stops SCO and routes
     * through setRouting.
     */
    private void changeToBlueTooth(int routerMode) {
        Log.i(TAG, "changeToBlueTooth scenario:" + routerMode);
        if (routerMode == 0) {
            enableBluetooth(true);
        } else {
            setBluetoothA2dpOn();
        }
    }

    private void changeToEarpieceMode() {
        Log.i(TAG, "changeToEarpieceMode isBluetoothConnected: " + isBluetoothConnected());
        if(!isBluetoothConnected()){
            audioManager.setSpeakerphoneOn(false);
            Log.i(TAG, "changeToEarpieceMode setSpeakerphoneOn done ");
        }
    }

    private void changeToSpeakerMode() {
        Log.i(TAG, "changeToSpeakerMode isBluetoothConnected: " + isBluetoothConnected());
        if(!isBluetoothConnected()) {
            audioManager.setSpeakerphoneOn(true);
            Log.i(TAG, "changeToSpeakerMode setSpeakerphoneOn done ");
        }
    }

    /**
     * The wired headset takes precedence: returns 1 if wired, else 2 if Bluetooth, else 0.
     */
    private int isHeadSetOrBluetoothConnect() {
        return isWireHeadSetConnected ? 1 : (isBluetoothHeadSetConnected ? 2 : 0);
    }

    public void audioRouteChangeWithMode(int audioMode, int routerMode) {
        switch (audioMode) {
        case 3:
            changeToBlueTooth(routerMode);
            break;
        case 0:
            changeToSpeakerMode();
            break;
        case 2:
            changeToHeadsetMode();
            break;
        case 1:
            changeToEarpieceMode();
            break;
        default:
            break;
        }
    }

    /**
     * Unlike the speaker and earpiece paths, this runs without checking Bluetooth first: it stops
     * SCO and then turns the speakerphone off.
     */
    public void changeToHeadsetMode() {
        Log.i(TAG, "changeToHeadsetMode create ");
        enableBluetooth(false);
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToHeadsetMode setSpeakerphoneOff done ");
    }

    public int enableBluetooth(boolean enable) {
        int ret;
        Log.i(TAG, "====>enableBluetooth is enable: " + enable);
        ret = setBluetoothScoService(enable);
        return ret;
    }

    /**
     * Only 0 and 1 have an effect; other values are ignored.
     */
    public void enableBluetoothSco(int paramInt) {
        switch (paramInt) {
        case 0:
            this.audioManager.setBluetoothScoOn(false);
            break;
        case 1:
            this.audioManager.setBluetoothScoOn(true);
            break;
        }
    }

    /**
     * Queries the AudioManager and adapter live instead of the cached flags. It needs SCO or A2DP
     * on and the adapter enabled.
     */
    public boolean isBluetoothConnected() {
        if ((audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn())
                && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return true;
        }
        return false;
    }

    public boolean isBluetoothHeadSetConnected() {
        return isBluetoothHeadSetConnected;
    }

    public boolean isWireHeadSetConnected() {
        return isWireHeadSetConnected;
    }

    /**
     * The 500 ms sleep blocks the calling thread between stopping SCO and setRouting. An interrupt
     * is logged and setRouting is skipped.
     */
    public void setBluetoothA2dpOn() {
        Log.i(TAG, "setBluetoothA2dpOn ");
        try {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            Log.i(TAG, "setBluetoothA2dpOn isBluetoothScoOn = " + audioManager.isBluetoothScoOn());
            Thread.sleep(500);
            audioManager.setRouting(0, 16, 4);
        } catch (InterruptedException e) {
            Log.e(TAG, "exception ", e);
        }
    }

    public void setBluetoothHeadSetConnected(boolean bluetoothHeadSetConnected) {
        this.isBluetoothHeadSetConnected = bluetoothHeadSetConnected;
    }

    /**
     * Starts SCO only when enabling while HWAudioManager.getInstance().getInCall() is true.
     * Disabling always stops SCO, and enabling outside a call does nothing. Every path returns 0.
     */
    public int setBluetoothScoService(boolean startOrStop) {
        if (startOrStop && HWAudioManager.getInstance().getInCall()) {
            audioManager.startBluetoothSco();
            Log.i(TAG, "setBluetoothScoService 启动蓝牙 ");
            return 0;
        }
        if(!startOrStop) {
            audioManager.stopBluetoothSco();
            Log.i(TAG, "setBluetoothScoService 关闭蓝牙 ");
            return 0;
        }
        return 0;
    }

    public void setWireHeadSetConnected(boolean wireHeadSetConnected) {
        this.isWireHeadSetConnected = wireHeadSetConnected;
    }
}
