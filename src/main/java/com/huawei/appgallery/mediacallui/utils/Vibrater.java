/*
 * Wraps the system Vibrator to start a repeating vibration pattern and to cancel it. A null
 * context leaves the vibrator null, and both methods then only log an error.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.huawei.appgallery.mediacallui.MediaCallLogger;

/**
 * vibrate utils class
 */
public class Vibrater {
    private static final String TAG = Vibrater.class.getSimpleName();
    private Vibrator vibrator;

    public Vibrater(Context context) {
        if (context == null) {
            MediaCallLogger.INSTANCE.error(TAG, "context should not be null");
            return;
        }
        // "vibrator" is the service name passed to getSystemService, and the result is cast to
        // Vibrator.
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
    }

    public void cancelVibration() {
        Vibrator currentVibrator = this.vibrator;
        if (currentVibrator == null) {
            Log.e(TAG, "vibrator should not be null");
        } else {
            currentVibrator.cancel();
        }
    }

    public void vibrate() {
        Vibrator currentVibrator = this.vibrator;
        if (currentVibrator == null) {
            MediaCallLogger.INSTANCE.error(TAG, "vibrator should not be null");
            return;
        }
        // The values alternate off and on in milliseconds, starting with an 800 ms wait. Repeat
        // index 1 restarts the pattern from the first 1000 ms entry, so the vibration continues
        // until cancelVibration is called.
        long[] pattern = {800, 1000, 800, 1000, 800, 1000};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.vibrator.vibrate(pattern, 1, new AudioAttributes.Builder().setContentType(4).setUsage(4).build());
        } else {
            currentVibrator.vibrate(pattern, 1);
        }
    }
}
