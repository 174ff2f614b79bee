/*
 * Drives the on-screen controls of a live video player: it inflates a bottom bar, a loading
 * indicator, a center start button and landscape and portrait control groups from a view stub,
 * then shows or hides them as the player reports state and view-mode changes. setupViews fills the
 * nullable view fields, so the show and hide helpers do nothing until it has run. Single taps
 * toggle the controls, which fade out 3000 ms after each showing through mFadeOut. In fullscreen,
 * hiding the controls also hides the system navigation bar. onPlayAllowed shows a network-change
 * dialog and passes the user's choice to a WlanDialogClickListener.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.huawei.appgallery.quicknotekit.CourseIdRes
import com.huawei.appgallery.quicknotekit.CourseLayoutRes
import com.huawei.appgallery.quicknotekit.IsFlagStore
import com.huawei.appgallery.quicknotekit.AppLogs
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus
import com.huawei.appgallery.videokit.impl.util.DisplayUtil
import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.appgallery.videokit.impl.util.NetworkUtil

class VideoLiveController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GestureVideoController(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Relays the network dialog's choices: cancel() runs last in onCancel and start() runs in
     * onContinue, after the start button is hidden.
     */
    interface WlanDialogClickListener {
        fun cancel()
        fun start()
    }

    companion object {
        private const val TAG = "WiseVideoLiveController"
    }

    private var fullscreenImage: RelativeLayout? = null
    private var landExitFullscreen: RelativeLayout? = null
    private var loading: LinearLayout? = null
    private var landControl: RelativeLayout? = null
    private var portControl: RelativeLayout? = null
    /**
     * Set only by saveSystemUi, so calling restoreSystemUi before any save leaves the window flags
     * unchanged.
     */
    private var uiVisibilityStored: Boolean = false
    /**
     * Copied from PlayerConfig.isFullscreen in setBaseInfo; while true, showControls and
     * showInitView never make mBottom visible.
     */
    private var live: Boolean = false
    private var savedSystemUiVisibility: Int = 0
    private var centerStart: ImageView? = null
    private var stubView: View? = null
    private var videoStub: ViewStub? = null
    private var wlanDialogListener: WlanDialogClickListener? = null

    override fun getLayoutId(): Int = CourseLayoutRes.course_video_live_controller

    /**
     * With no network this shows a toast and blocks playback before the base checks run; otherwise
     * the base class decides.
     */
    override fun checkPlayAllowed(): Boolean {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            showNoNetworkToast()
            return false
        }
        return super.checkPlayAllowed()
    }

    private fun handleCenterClick() {
        AppLogs.LOG.info(TAG, "centerClick")
        videoEventListener?.onStartClick()
    }

    private fun hideAllControls() {
        fullscreenImage?.visibility = View.GONE
        landControl?.visibility = View.GONE
        portControl?.visibility = View.GONE
    }

    private fun hideBufferingIndicator() {
        loading?.visibility = View.GONE
        centerStart?.visibility = View.GONE
    }

    private fun hidePausedLoading() {
        loading?.visibility = View.GONE
    }

    private fun showBufferingIndicator() {
        loading?.visibility = View.VISIBLE
        centerStart?.visibility = View.GONE
    }

    private fun showLandControl() {
        portControl?.visibility = View.INVISIBLE
        landControl?.visibility = View.VISIBLE
    }

    private fun showPortControl() {
        landControl?.visibility = View.INVISIBLE
        portControl?.visibility = View.VISIBLE
    }

    override fun onPlayAllowed() {
        // Passes wifiWLanStr to the dialog only when it is set; otherwise the dialog is built from
        // the context alone.
        val dialog = if (wifiWLanStr != null) {
            VideoNetChangeDialog(mContext, wifiWLanStr)
        } else {
            VideoNetChangeDialog(mContext)
        }
        dialog.setListener(object : VideoNetChangeDialog.PlayChoiceListener {
            override fun onCancel() {
                AppLogs.LOG.info(TAG, "LiveController doCancel")
                // Release is requested only when the controls are unlocked and in fullscreen; the
                // render-visibility call that follows runs in every case with 8, the value of
                // View.GONE.
                if (!mIsLocked && isFullscreenMode()) {
                    videoEventListener?.onReleaseClick()
                }
                videoEventListener?.onRenderVisibilityChanged(8)
                wlanDialogListener?.cancel()
            }

            override fun onContinue() {
                AppLogs.LOG.info(TAG, "LiveController doStart")
                // 8 is View.GONE, so the start button is hidden and, unless live is set, the
                // bottom bar is shown.
                showInitView(8)
                wlanDialogListener?.start()
                // The auto-play flag is written only when the video setting status is 0; other
                // values leave the store untouched.
                if (VideoSettingUtils.INSTANCE.getVideoSettingStatus(mContext) == 0) {
                    IsFlagStore.getInstance().putBoolean("video_is_auto_play", true)
                }
            }
        })
        dialog.show()
    }

    override fun onInflated() {
        super.onInflated()
        // Posting defers the navigation-bar update until after the current layout pass instead of
        // applying it during inflation.
        setupNavigationBar()
    }

    fun hideCenterStart() {
        centerStart?.visibility = View.GONE
    }

    override fun onHideControls() {
        // The mShowing guard makes repeated hides no-ops; the navigation bar is hidden only in
        // fullscreen.
        if (mShowing) {
            mBottom?.visibility = View.GONE
            mShowing = false
            if (isFullscreenMode()) {
                setNavigationBarVisibility(false)
            }
        }
    }

    override fun setupViews() {
        // Runs its body only while stubView is null, so a ViewStub is inflated once and later
        // calls keep the same views.
        if (stubView == null) {
            centerStart = mControllerView?.findViewById(CourseIdRes.center_start)
            centerStart?.setOnClickListener(this)
            if (videoStub == null) {
                videoStub = mControllerView?.findViewById(CourseIdRes.video_stub)
            }
            if (stubView == null) {
                stubView = videoStub?.inflate()
            }
            mBottom = stubView?.findViewById<View>(CourseIdRes.bottom) as RelativeLayout
            loading = stubView?.findViewById<View>(CourseIdRes.loading) as LinearLayout
            fullscreenImage = stubView?.findViewById<View>(CourseIdRes.fullscrren_image) as RelativeLayout
            landExitFullscreen = stubView?.findViewById<View>(CourseIdRes.land_exitfullscreen) as RelativeLayout
            landControl = stubView?.findViewById<View>(CourseIdRes.land_control) as RelativeLayout
            portControl = stubView?.findViewById<View>(CourseIdRes.port_control) as RelativeLayout
            fullscreenImage?.setOnClickListener(this)
            landExitFullscreen?.setOnClickListener(this)
            // All control groups start hidden until setViewState chooses landscape or portrait.
            hideAllControls()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // The fullscreen button and the landscape exit button both trigger the same exit
            // request.
            fullscreenImage, landExitFullscreen -> requestExitFullscreen()
            centerStart -> handleCenterClick()
        }
    }

    /**
     * Returning false leaves double taps unconsumed, so they cause no controller action.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // The top-bar margin event is posted on every single tap, before the controls are toggled.
        LiveDataEventBus.getChannel("video_set_top_bar_margin_top").postValue(true)
        if (mShowing) {
            onHideControls()
        } else {
            showControls()
        }
        return true
    }

    /**
     * Hides the controls through the normal path, then forces the bottom bar and loading indicator
     * off even if mShowing was already false.
     */
    private fun resetToIdle() {
        onHideControls()
        mBottom?.visibility = View.GONE
        loading?.visibility = View.GONE
    }

    /**
     * Scans only the direct children of the window's decor view for one whose resource entry name
     * is navigationBarBackground. Children with id -1 (View.NO_ID) are skipped because they have
     * no resource name to look up. A context that is not an Activity always yields false.
     */
    private fun hasNavigationBarView(context: Context?): Boolean {
        if (context is Activity) {
            val decorView = context.window.decorView as ViewGroup
            var i = 0
            val c = decorView.childCount
            while (i < c) {
                decorView.getChildAt(i).context.packageName
                if (decorView.getChildAt(i).id != -1) {
                    val resName = context.resources.getResourceEntryName(decorView.getChildAt(i).id)
                    if ("navigationBarBackground" == resName) {
                        return true
                    }
                }
                i++
            }
        }
        return false
    }

    /**
     * Clears the loading and start indicators, then shows the controls, which also restarts the
     * fade-out timer.
     */
    private fun onPlaying() {
        loading?.visibility = View.GONE
        centerStart?.visibility = View.GONE
        showControls()
    }

    private fun onPrepared() {
    }

    private fun showPreparing() {
        loading?.visibility = View.VISIBLE
    }

    /**
     * Writes back the whole flag value captured by saveSystemUi, replacing whatever
     * setNavigationBarVisibility set since then.
     */
    fun restoreSystemUi() {
        val context = mContext
        if (context is Activity && uiVisibilityStored) {
            context.window.decorView.systemUiVisibility = savedSystemUiVisibility
        }
    }

    /**
     * Captures the flags only when the context is an Activity; otherwise uiVisibilityStored stays
     * as it was.
     */
    fun saveSystemUi() {
        val context = mContext
        if (context is Activity) {
            savedSystemUiVisibility = context.window.decorView.systemUiVisibility
            uiVisibilityStored = true
        }
    }

    override fun setBaseInfo(baseInfo: PlayerConfig) {
        super.setBaseInfo(baseInfo)
        live = baseInfo.isFullscreen
    }

    override fun setPlayState(playerState: Int) {
        super.setPlayState(playerState)
        // The base class handles the state first. Here 0 resets, 1 shows loading, 3 shows the
        // controls, 4 hides loading, and 6 and 7 toggle buffering; 2 leaves the views unchanged,
        // and any other value, such as 5, is only logged.
        when (playerState) {
            0 -> {
                AppLogs.LOG.info(TAG, "STATE_IDLE")
                resetToIdle()
            }
            7 -> {
                AppLogs.LOG.info(TAG, "STATE_BUFFERED")
                hideBufferingIndicator()
            }
            6 -> {
                AppLogs.LOG.info(TAG, "STATE_BUFFERING")
                showBufferingIndicator()
            }
            4 -> {
                AppLogs.LOG.info(TAG, "STATE_PAUSED")
                hidePausedLoading()
            }
            3 -> {
                AppLogs.LOG.info(TAG, "STATE_PLAYING")
                onPlaying()
            }
            1 -> {
                AppLogs.LOG.info(TAG, "STATE_PREPARING")
                showPreparing()
            }
            2 -> {
                AppLogs.LOG.info(TAG, "STATE_PREPARED")
                onPrepared()
            }
            else -> AppLogs.LOG.info(TAG, "NO_STATE")
        }
    }

    override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        // The bottom margin is recalculated on every view-state change; only 11 and 10 swap
        // control groups, and other values leave them as they are.
        updateBottomMargin()
        when (viewState) {
            11 -> showLandControl()
            10 -> showPortControl()
        }
    }

    fun setWlanDialogClickListener(listener: WlanDialogClickListener) {
        wlanDialogListener = listener
    }

    fun showControls() {
        if (!mShowing) {
            if (!live) {
                mBottom?.visibility = View.VISIBLE
            }
            mShowing = true
            if (isFullscreenMode()) {
                setNavigationBarVisibility(true)
            }
        }
        // The fade-out is rescheduled even when the controls are already showing, so each call
        // gives them another 3000 ms.
        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, 3000L)
    }

    /**
     * centerStart takes the given visibility and the bottom bar takes the opposite: View.VISIBLE
     * hides the bar, while GONE or INVISIBLE shows it, unless live is set. Loading is always
     * hidden.
     */
    fun showInitView(visibility: Int) {
        AppLogs.LOG.info(TAG, "showInitView")
        if (!live) {
            mBottom?.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        loading?.visibility = View.GONE
        centerStart?.visibility = visibility
    }

    private fun setupNavigationBar() {
        post {
            setNavigationBarVisibility(true)
        }
    }

    /**
     * Both flag sets keep a stable layout drawn behind the system bars with sticky immersion;
     * hiding adds HIDE_NAVIGATION and FULLSCREEN. The assignment replaces the whole visibility
     * value, so flags set earlier by other code are dropped.
     */
    private fun setNavigationBarVisibility(visible: Boolean) {
        val context = mContext
        if (context is Activity) {
            val window = context.window
            val flags = if (!visible) {
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * The end margin matches the navigation bar height in fullscreen and is 0 otherwise, and it
     * changes only when a navigation bar background view exists. The params are edited in place
     * and take effect on the next layout.
     */
    private fun updateBottomMargin() {
        if (mBottom != null && hasNavigationBarView(mContext)) {
            val params = mBottom?.layoutParams as ViewGroup.MarginLayoutParams
            val endMargin = if (isFullscreenMode()) DisplayUtil.getNavigationBarHeight(resources) else 0
            params.setMarginEnd(endMargin)
        }
    }
}
