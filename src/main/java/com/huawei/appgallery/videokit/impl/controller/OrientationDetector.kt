/*
 * Reports the device's rotation from accelerometer readings as an angle from 0 to 359, or -1 when
 * the device lies too flat to tell. enable registers the sensor listener and starts a timer that
 * lets one reading through every 500 ms, so readings are handled at most about twice a second
 * whatever the sensor delay. disable cancels the timer and unregisters the listener. Subclasses
 * decide through isAutoRotateAllowed whether readings are used, and receive onOrientationChanged
 * only when the value differs from the last one reported.
 */
package com.huawei.appgallery.videokit.impl.controller

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.huawei.appgallery.quicknotekit.VideoKitLog
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import java.util.Timer
import java.util.TimerTask

abstract class OrientationDetector(context: Context, private val sensorDelay: Int) {

    companion object {
        private const val TAG = "OrientationEvent"
    }

    private val sensorManager: SensorManager =
        context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Null on devices without an accelerometer. In that case no listener is made, and enable and
     * disable only log.
     */
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private var sensorListener: SensorEventListener? = null

    private var enabled = false

    /**
     * Set from the Timer thread and read in the sensor callback; each reading that passes clears
     * it.
     */
    private var sampleReady = false
    private var timer: Timer? = null

    /**
     * Starts at -1, so a first flat reading is not reported but the first tilted one is.
     */
    private var lastOrientation = -1

    init {
        if (accelerometer != null) {
            sensorListener = SensorListener()
        }
    }

    fun disable() {
        // The timer is cancelled even when the sensor is missing or the detector is already
        // disabled.
        timer?.cancel()
        if (accelerometer == null) {
            VideoKitLog.info(TAG, "Cannot detect sensors. Invalid disable")
            return
        }
        if (enabled) {
            sensorManager.unregisterListener(sensorListener)
            enabled = false
        }
    }

    fun enable() {
        if (accelerometer == null) {
            VideoKitLog.info(TAG, "Cannot detect sensors. Not enabled")
            return
        }
        if (!enabled) {
            try {
                VideoKitConfig.INSTANCE.debug(TAG, "OrientationEventListener enabled")
                sensorManager.registerListener(sensorListener, accelerometer, sensorDelay)
                // A cancelled Timer cannot be scheduled again, so each enable creates a new one.
                timer = Timer()
                timer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        sampleReady = true
                    }
                }, 0, 500)
                enabled = true
            } catch (e: IllegalStateException) {
                VideoKitConfig.INSTANCE.info(TAG, "enable IllegalStateException")
            }
        }
    }

    inner class SensorListener : SensorEventListener {
        private val axisX = 0
        private val axisY = 1
        private val axisZ = 2

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            if (!sampleReady) {
                return
            }
            sampleReady = false
            // The sample slot is used up before this check, so readings skipped while rotation is
            // not allowed still consume their turn.
            if (!isAutoRotateAllowed) {
                return
            }
            var newOrientation = -1
            val x = -event.values[axisX]
            val y = -event.values[axisY]
            val z = -event.values[axisZ]
            // Squared length of the in-plane part, compared with z² to avoid a square root. The
            // test passes when that length is at least half of |z|.
            val magnitude = x * x + y * y
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z * z) {
                val oneEightyOverPi = 57.29577957855f
                val angle = Math.atan2((-y).toDouble(), x.toDouble()).toFloat() * oneEightyOverPi
                // Shifted so that upright reads 0. When the device is held upright, raw y of about
                // 9.8 becomes -9.8, atan2(9.8, 0) is 90°, and 90 - 90 gives 0.
                newOrientation = 90 - Math.round(angle)
                // normalize to 0 - 359 range
                while (newOrientation >= 360) {
                    newOrientation -= 360
                }
                while (newOrientation < 0) {
                    newOrientation += 360
                }
            }
            if (newOrientation != lastOrientation) {
                lastOrientation = newOrientation
                onOrientationChanged(lastOrientation)
            }
        }
    }

    abstract val isAutoRotateAllowed: Boolean
    abstract fun onOrientationChanged(orientation: Int)
}
