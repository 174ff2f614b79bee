/*
 * Android service that gives native audio code the Java class it works with and keeps a static
 * reference to the running instance. onCreate registers the class name through the native method
 * and publishes itself. Binding is refused, so the service runs only when started.
 */
package com.huawei.sparkmedia.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AudioDeviceAndroidService extends Service {
    /**
     * Built by the static initializer rather than by the system, so getInstance returns this
     * unstarted object until onCreate replaces it.
     */
    private static AudioDeviceAndroidService instance = new AudioDeviceAndroidService();
    private static Service mServie;
    private static AudioDeviceAndroid Boradcast = new AudioDeviceAndroid();

    public static AudioDeviceAndroidService getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("VoipService", "AudioDeviceAndroidService onCreate in");
        // The class name uses slash separators, the form JNI uses to look up classes.
        setAndroidObjects("com/huawei/sparkmedia/audio/AudioDeviceAndroid");
        mServie = this;
        instance = this;
        Log.i("VoipService", "AudioDeviceAndroidService onCreate out");
    }

    @Override
    public void onDestroy() {
        Log.i("VoipService", "AudioDeviceAndroidService onDestroy in");
        Log.i("VoipService", "AudioDeviceAndroidService onDestroy out");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("VoipService", "AudioDeviceAndroidService onStartCommand");
        // After killing the service, the system does not restart it until
        // it is started again.
        return START_NOT_STICKY;
    }

    private native void setAndroidObjects(String className);
}
