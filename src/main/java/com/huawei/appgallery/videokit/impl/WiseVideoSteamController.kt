/*
 * A video controller overlay that turns integer play-state codes into visibility changes for a
 * center start button, a cover image and a delayed loading indicator. setupViews finds the views
 * and inflates the loading stub, setBaseInfo applies the cover and URL, and setPlayState then
 * dispatches each state to a private show method. Clicks on the overlay either ask the event
 * listener to start or toggle pause and resume. The loading indicator is shown through a runnable
 * posted with a delay on a lazily created Handler, and hideLoading cancels that runnable and drops
 * the handler.
 */
package com.huawei.appgallery.videokit.impl

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import com.huawei.appgallery.quicknotekit.LayoutIds
import com.huawei.appgallery.quicknotekit.StringIds
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.ViewIds
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.api.VideoEntireObserver
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog

class WiseVideoSteamController @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr), View.OnClickListener {
  private var loadingLayout: LinearLayout? = null
  private var handler: Handler? = null
  private var videoStub: ViewStub? = null
  private var stubInflated: View? = null
  private var coverUrl: String? = null
  private var bgImage: ImageView? = null
  private var centerStartView: ImageView? = null
  private var netChangeDialog: VideoNetChangeDialog? = null

  init {
    mContext = context
  }

  /**
   * The same runnable instance must be used for posting and removing, otherwise removeCallbacks in
   * hideLoading would not cancel a pending show.
   */
  private val showLoadingRunnable = Runnable { loadingLayout?.visibility = View.VISIBLE }

  override fun onClick(view: View) {
    // In idle or stopped state a click requests a fresh start through the listener; in any other
    // state it toggles pause and resume.
    if (isStateIdle() || isStateStopped()) {
      notifyVideoEventListener()
    } else {
      doPauseResume()
    }
  }

  override fun getLayoutId(): Int = LayoutIds.wisevideo_steam_controller

  override fun setupViews() {
    centerStartView = mControllerView?.findViewById(ViewIds.center_start)
    bgImage = mControllerView?.findViewById(ViewIds.image)

    // Only a null mUrl hides the button here, while showIdleState also hides it for an empty URL.
    if (mUrl == null) {
      centerStartView?.visibility = View.GONE
    } else {
      centerStartView?.visibility = View.VISIBLE
    }
    // A ViewStub can be inflated only once, so the inflated view is cached and both lookups run
    // only on the first call.
    if (videoStub == null) {
      videoStub = mControllerView?.findViewById<View>(ViewIds.video_stub) as ViewStub?
    }
    if (stubInflated == null) {
      stubInflated = videoStub?.inflate()
    }
    loadingLayout = stubInflated?.findViewById<View>(ViewIds.loading) as LinearLayout
    loadingLayout?.isClickable = false
    centerStartView?.contentDescription = context.resources.getString(StringIds.video_play_or_pause)
    mControllerView?.setOnClickListener(this)
  }

  override fun onPlayAllowed() {
    // The wifiWLanStr text is used only when no dialog exists yet; any later call builds a new
    // dialog with the default constructor.
    netChangeDialog = if (netChangeDialog == null && wifiWLanStr != null) {
      VideoNetChangeDialog(mContext, wifiWLanStr)
    } else {
      VideoNetChangeDialog(mContext)
    }

    netChangeDialog?.setListener(object : VideoNetChangeDialog.PlayChoiceListener {
      override fun onCancel() {
        // Cancelling reports a state through sendState unless the controller is unset or
        // buffering.
        if (!isUnset() && !isStateBuffering()) {
          sendState(4, 1)
        }
      }

      override fun onContinue() {
        centerStartView?.visibility = View.GONE
        if (videoEventListener != null) {
          videoEventListener?.onStartClick()
        }
      }
    })
    netChangeDialog?.show()
  }

  override fun setBaseInfo(baseInfo: PlayerConfig) {
    super.setBaseInfo(baseInfo)
    // The cover URL comes from baseInfo.url, and an empty or null value hides the background
    // image.
    coverUrl = baseInfo.url
    setVisibilityByText(bgImage, coverUrl)
    setVisibilityByText(centerStartView, mUrl)

    if (isStatePaused() || isStateIdle()) {
      centerStartView?.visibility = View.VISIBLE
    } else {
      centerStartView?.visibility = View.GONE
    }
    // This block runs last, so the final button visibility depends only on whether mUrl is null.
    // For example, paused with a null mUrl gives VISIBLE, then GONE.
    if (mUrl == null) {
      centerStartView?.visibility = View.GONE
    } else {
      centerStartView?.visibility = View.VISIBLE
    }
  }

  override fun setPlayState(playState: Int) {
    VideoKitConfig.INSTANCE.info(TAG, playState.toString())
    super.setPlayState(playState)
    // Both 0 and 8 map to the idle view, -1 reuses it, and 2 does nothing. Codes not listed change
    // only the base class state.
    when (playState) {
      -1 -> showErrorState()
      0, 8 -> showIdleState()
      1 -> showPreparingState()
      2 -> onPlaceholderState()
      3 -> showPlayingState()
      4 -> showPausedState()
      5 -> showCompletedState()
      6 -> showBufferingState()
      7 -> hideLoadingState()
    }
  }

  private fun showErrorState() {
    showIdleState()
  }

  private fun showCompletedState() {
    hideLoading()
    removeCallbacks(mShowProgress)
    centerStartView?.visibility = View.GONE
  }

  private fun showPlayingState() {
    post(mShowProgress)
    setBgImageVisibility(View.GONE)
    hideLoading()
    centerStartView?.visibility = View.GONE
    onStart()
  }

  private fun showPausedState() {
    removeCallbacks(mShowProgress)
    hideLoading()
    centerStartView?.visibility = View.VISIBLE
  }

  private fun showBufferingState() {
    showLoadingState()
    centerStartView?.visibility = View.GONE
  }

  private fun showIdleState() {
    hideLoading()
    updateBgImage()
    if (TextUtils.isEmpty(mUrl)) {
      centerStartView?.visibility = View.GONE
    } else {
      centerStartView?.visibility = View.VISIBLE
    }
    removeCallbacks(mShowProgress)
  }

  private fun showPreparingState() {
    showLoadingState()
    centerStartView?.visibility = View.GONE
  }

  private fun hideLoadingState() {
    hideLoading()
  }

  private fun onPlaceholderState() {}

  override fun currentPosition(): Int? {
    // Returns 0 with no player or while mCurrentPlayState is below 3. For example, state 1 yields
    // 0 and publishes nothing to the observer.
    if (mediaPlayer == null) {
      return 0
    } else if (mCurrentPlayState < 3) {
      return 0
    }
    val position = mediaPlayer?.getCurrentPosition()?.toInt()
    // Each real position read also records timestamp and duration for videoKey in the shared
    // observer.
    VideoEntireObserver.instance.setTimestamp(videoKey, mediaPlayer?.getCurrentPosition())
    VideoEntireObserver.instance.setDuration(videoKey, mediaPlayer?.getDuration())
    return if (position != null) position else 0
  }

  private fun setBgImageVisibility(visibility: Int) {
    bgImage?.visibility = visibility
  }

  override fun getBackImage(): ImageView? {
    return bgImage
  }

  private fun updateBgImage() {
    // Without a media player the background image keeps its current visibility.
    if (mediaPlayer == null) return
    val backImgVisibility = if (TextUtils.isEmpty(coverUrl)) View.GONE else View.VISIBLE
    setBgImageVisibility(backImgVisibility)
  }

  private fun notifyVideoEventListener() {
    videoEventListener?.onStartClick()
  }

  /**
   * Only network connectivity is checked.
   */
  fun canPlay(): Boolean {
    if (!NetworkUtil.isNetworkConnected(mContext)) {
      return false
    }
    return true
  }

  // Shows the loading indicator only if it is still needed after a short delay.
  private fun showLoadingState() {
    // Each call restarts the 1000 ms timer. If playing follows buffering after 400 ms, hideLoading
    // cancels the runnable and the indicator never appears.
    if (loadingLayout != null && loadingLayout?.visibility == View.VISIBLE) return
    if (handler == null) {
      handler = Handler()
    }
    handler?.removeCallbacks(showLoadingRunnable)
    handler?.postDelayed(showLoadingRunnable, 1000L)
  }

  private fun hideLoading() {
    if (handler != null) {
      handler?.removeCallbacks(showLoadingRunnable)
    }
    // The handler is discarded, so the next showLoadingState creates a new one.
    handler = null
    if (loadingLayout != null) {
      loadingLayout?.visibility = View.GONE
    }
  }

  private fun setVisibilityByText(view: ImageView?, text: String?) {
    // A null or empty text hides the view, and any other text shows it.
    if (TextUtils.isEmpty(text)) {
      view?.visibility = View.GONE
    } else {
      view?.visibility = View.VISIBLE
    }
  }

  companion object {
    /**
     * Used as the log tag for each play-state change.
     */
    private const val TAG = "WiseVideoSteamController"
  }
}
