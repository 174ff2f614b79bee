package com.huawei.appgallery.videokit.impl.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.huawei.appgallery.quicknotekit.LayoutResourceIds
import com.huawei.appgallery.quicknotekit.ResourceIds
import com.huawei.appgallery.quicknotekit.StringResourceIds
import com.huawei.appgallery.quicknotekit.StyleResourceIds
import com.huawei.appgallery.videokit.impl.util.DisplayUtil
import com.huawei.uikit.hwtextview.widget.HwTextView

/**
 * A null context throws here, before the dialog is built.
 */
class PlaybackSpeedDialog internal constructor(
    context: Context?,
    private var anchorView: RelativeLayout?
) : Dialog(context!!, StyleResourceIds.VideoSettingChangeClarity) {
    private var selectedIndex = 0

    interface DismissListener {
        /**
         * The dialog has disappeared
         */
        fun onDismiss()

        /**
         * Return button is clicked
         */
        fun onBackPressed()
    }

    interface SpeedSelectListener {
        /**
         * Selected speed event callback
         *
         * @param oldSpeedIndex previous speed index
         * @param newSpeedIndex new speed index
         */
        fun onSpeedSelected(oldSpeedIndex: Int, newSpeedIndex: Int)

        /**
         * The CLICKED speed is the same as the current speed
         */
        fun onSameSpeedSelected()

        /**
         * Dialog box disappears
         */
        fun onDismiss()
    }

    private var container: LinearLayout? = null
    private var dismissListener: DismissListener? = null
    private var speedListener: SpeedSelectListener? = null

    companion object {
        private val speedLabels: MutableList<String> =
            arrayListOf("0.75X", "1.0X", "1.25X", "1.5X", "2.0X")
        /**
         * Index-aligned with speedLabels. Index 1 is 1.0X at 1.0f. Callers pass and receive
         * positions in these lists.
         */
        private val speedValues: MutableList<Float> = arrayListOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

        /**
         * Return speed levels
         *
         * @return return speed level List
         */
        fun getSpeedValues(): List<Float> {
            return speedValues
        }

        /**
         * Returns all speed level text
         *
         * @return text for all speed levels
         */
        fun getSpeedLabels(): List<String> {
            return speedLabels
        }
    }

    init {
        initView()
    }

    /**
     * Add a single selected "automatic" item that only closes the dialog
     *
     * @param speedIndex speedIndex
     */
    fun addAutoItem(speedIndex: Int) {
        // The auto item's click only dismisses, so this index is never reported to a speed
        // listener.
        this.selectedIndex = speedIndex
        val autoItem =
            LayoutInflater.from(context).inflate(
                LayoutResourceIds.wisevideo_fullscreen_item_change, container, false
            ) as HwTextView
        autoItem.tag = speedIndex
        autoItem.isSelected = true
        autoItem.text = context.getString(StringResourceIds.video_automatic)
        autoItem.setOnClickListener { dismiss() }
        container?.addView(autoItem)
    }

    /**
     * Add a listener
     *
     * @param listener Add a dismiss listener
     */
    fun setDismissListener(listener: DismissListener) {
        this.dismissListener = listener
    }

    /**
     * Switch click event listener callback
     *
     * @param listener speedListener
     */
    fun setSpeedListener(listener: SpeedSelectListener) {
        this.speedListener = listener
    }

    /**
     * Show all speed options for users to choose
     *
     * @param speedIndex speedIndex
     */
    fun populateSpeedItems(speedIndex: Int) {
        selectedIndex = speedIndex
        // Fixed to the five entries of speedLabels and speedValues, so the bound must change with
        // them.
        for (i in 0..4) {
            val speedItem =
                LayoutInflater.from(context).inflate(
                    LayoutResourceIds.wisevideo_fullscreen_item_change, container, false
                ) as HwTextView

            speedItem.tag = i
            speedItem.setOnClickListener { view: View ->
                speedListener?.let {
                    val targetIndex = view.tag as Int
                    if (targetIndex != selectedIndex) {
                        // Highlights by child position, assuming children 0..4 are the speed items
                        // in tag order.
                        for (childIndex in 0..4) {
                            val childView = container?.getChildAt(childIndex)
                            childView?.isSelected = targetIndex == childIndex
                        }
                        // Reports the old index before selectedIndex is overwritten.
                        speedListener?.onSpeedSelected(selectedIndex, targetIndex)
                        selectedIndex = targetIndex
                    } else {
                        speedListener?.onSameSpeedSelected()
                    }
                }
                // Every item click closes the dialog, whether or not the speed changed.
                dismiss()
            }
            speedItem.text =
                speedLabels[i]
            speedItem.isSelected = (i == speedIndex)
            container?.addView(speedItem)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Both listeners hear every dismissal, including the one after an item click. So
        // onSpeedSelected is followed by onDismiss.
        dismissListener?.onDismiss()
        speedListener?.onDismiss()
    }

    override fun onBackPressed() {
        // The default back handling cancels the dialog, which also runs dismiss. Back therefore
        // yields onBackPressed and then the dismiss callbacks.
        dismissListener?.onBackPressed()
        super.onBackPressed()
    }

    override fun show() {
        super.show()
        // The anchor is hidden while the panel is shown.
        anchorView?.visibility = View.INVISIBLE
    }

    private fun initView() {
        container = LinearLayout(context)
        container?.gravity = Gravity.CENTER_VERTICAL
        container?.orientation = LinearLayout.VERTICAL
        container?.setBackgroundColor(
            context.resources.getColor(ResourceIds.videokit_settingbg_color)
        )
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        container?.let { setContentView(it, layoutParams) }
        val window = window
        val windowParams = window?.attributes
        // Docks the panel at the end edge at 90% window opacity.
        windowParams?.gravity = Gravity.END
        windowParams?.alpha = 0.9f
        // 256 dp converted to pixels, e.g. 768 px at a density of 3.
        DisplayUtil.dpToPx(context, 256)?.let { windowParams?.width = it }

        if (DisplayUtil.isLandscape(context)) {
            windowParams?.height = DisplayUtil.getScreenHeight(context)
        } else {
            windowParams?.height = DisplayUtil.getScreenWidth(context)
        }

        window?.attributes = windowParams
    }
}
