package com.huawei.appgallery.videokit.impl.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.huawei.appgallery.quicknotekit.ResourceIds
import com.huawei.appgallery.quicknotekit.VideoKitConfig

/**
 * 虚拟Activity，用于控制Activity生命周期等，该Activity不具有外观和界面，只用来处理生命周期问题
 */
class VirtualActivity : FragmentActivity() {
    /**
     * Stays null when the intent has no key or no lifecycle is registered under it; every
     * forwarding call is then a no-op.
     */
    private var lifeCycle: LifeCycle? = null
    private var lifeCycleKey: String? = null

    open class LifeCycle {
        private var activity: VirtualActivity? = null

        /**
         * Create the lifecycle
         */
        open fun onCreate(savedInstanceState: Bundle?) {}

        /**
         * Resume
         */
        open fun onResume() {}

        /**
         * Start
         */
        open fun onStart() {}

        /**
         * Pause
         */
        open fun onPause() {}

        /**
         * Stop
         */
        open fun onStop() {}

        /**
         * Destroy the lifecycle
         */
        open fun onDestroy() {}

        /**
         * Get the activity
         *
         * @return Return the activity
         */
        open fun getActivity(): VirtualActivity? {
            return activity
        }

        /**
         * Attach to current activity
         *
         * @param currentActivity The activity
         */
        open fun attach(currentActivity: VirtualActivity) {
            this.activity = currentActivity
        }

        /**
         * This hook is called whenever an activity you launched exits,
         * giving you the requestCode you started it with, the resultCode it returned,
         * and any additional data from it. The resultCode will be RESULT_CANCELED
         * if the activity explicitly returned that, didn't return any result, or
         * crashed during its operation.
         *
         *
         * You will receive this call immediately before'onResume' when your
         * activity is re-starting.
         *
         * @param requestCode
         * To identify who this result came from.
         * @param resultCode
         * The integer result code returned by the child activity
         * through its setResult().
         * @param data
         * An Intent, which can return result data to the caller
         * (various data can be attached to Intent "extras").
         */
        open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：全屏显示，状态栏不会被隐藏覆盖，状态栏依然可见。
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // A transparent window background leaves this activity with no visible surface of its own.
        window.setBackgroundDrawableResource(ResourceIds.videokit_transparent)
        try {
            // The lifecycle is taken out of the pending map once. A recreated activity with the
            // same intent finds nothing and runs without one.
            lifeCycleKey = intent.getStringExtra(lifecycleKey)
            lifeCycleKey?.let {
                lifeCycle = pendingLifeCycles[it]
                pendingLifeCycles.remove(it)
            }
            // Attached before onCreate so getActivity already returns this activity inside that
            // callback.
            lifeCycle?.attach(this)
        } catch (exception: Exception) {
            VideoKitConfig.INSTANCE.error(LOG_TAG, "invalid intent params!")
        }

        // Teardown-side callbacks (create, pause, stop, destroy) run before the framework call.
        // Start, resume and result callbacks run after it.
        lifeCycle?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        lifeCycle?.onDestroy()
        // Drops this activity's reference so the lifecycle is not reached after destruction.
        lifeCycle = null
        super.onDestroy()
    }

    override fun onPause() {
        lifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifeCycle?.onResume()
    }

    override fun onStart() {
        super.onStart()
        lifeCycle?.onStart()
    }

    override fun onStop() {
        lifeCycle?.onStop()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifeCycle?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private var LOG_TAG = "VirtualActivity"
        private var lifecycleKey = "lifecycle.key"
        /**
         * Shared by all instances. An entry registered but never picked up by an activity stays
         * here.
         */
        private val pendingLifeCycles = HashMap<String, LifeCycle>()
        /**
         * Returns the parameter key of the cycle
         *
         * @return Returns the key of the parameter
         */
        fun getLifecycleKey(): String {
            return lifecycleKey
        }

        /**
         * Register a lifecycle, after which the cycle is dropped or interface retracted does not mean that the lifecycle is over
         * The lifecycle ends only when the activity is destroyed
         *
         * @param key key passed to the activity in its intent
         * @param lifeCycle lifecycle to attach to the activity
         */
        fun register(key: String, lifeCycle: LifeCycle) {
            // Must be called before the activity is started with this key. Registering the same
            // key again replaces the earlier lifecycle.
            pendingLifeCycles[key] = lifeCycle
        }
    }
}
