/*
 * Builds and shows a retained alert dialog fragment with up to three buttons, a title, a message
 * and an optional custom view, and forwards button clicks and cancels to registered callbacks.
 * Setters store button visibility, labels and the content view in fields, which buildDialog reads
 * when onCreateDialog runs, so they must be called before the dialog is shown. Button labels and
 * styles are applied again in onStart, once the AlertDialog's buttons exist. When no activity is
 * available, showDialog starts VirtualActivity, shows the dialog from it once it resumes, and
 * finishes that activity when the dialog is dismissed.
 */
package com.huawei.appgallery.videokit.impl.view.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.Fragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.huawei.appgallery.quicknotekit.VideoKitLog
import com.huawei.appgallery.quicknotekit.ResourceIds10
import com.huawei.appgallery.videokit.impl.util.ActivityStateChecker
import com.huawei.appgallery.videokit.impl.util.CutoutUtils
import com.huawei.appgallery.videokit.impl.util.DialogUtil
import com.huawei.appgallery.videokit.impl.view.VirtualActivity

class VideoBaseAlertDialogEx : DialogFragment() {

    private var callback: DialogClickListener? = null

    private var listener: ConfirmCancelCallback? = null

    /**
     * Only View.VISIBLE (0) adds a button in buildDialog; any other value leaves it out, so the
     * neutral button is absent unless it is set to VISIBLE.
     */
    private var positiveVisibility = View.VISIBLE
    private var negativeVisibility = View.VISIBLE
    private var neutralVisibility = View.GONE

    private var contentView: View? = null

    private var title: CharSequence? = null
    private var message: CharSequence? = null

    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var neutralText: CharSequence? = null

    private var cancelHandler: ViewCallback? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var keyListener: DialogInterface.OnKeyListener? = null

    /**
     * Set to true only on the VirtualActivity path, so that onDismiss finishes the host activity
     * that was started just to hold the dialog.
     */
    private var finishActivity = false

    private var cache: HashMap<*, *>? = null

    /**
     * Keyed by DialogInterface button constants; applyButtonStyles does nothing while this map is
     * empty.
     */
    private val buttonStyles = HashMap<Int, ButtonStyle?>()

    /**
     * The neutral button ends the flow through listener.onDismiss rather than performConfirm or
     * performCancel, then reports BUTTON_NEUTRAL to the click callback.
     */
    private fun handleNeutralClick(dialog: DialogInterface) {
        listener?.onDismiss()
        callback?.onItemClick(activity, dialog, DialogInterface.BUTTON_NEUTRAL)
    }

    private fun handleNegativeClick(dialog: DialogInterface) {
        listener?.let { listener ->
            listener.performCancel()
        }

        callback?.let { callback ->
            callback.onItemClick(activity, dialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }

    private fun handlePositiveClick(dialog: DialogInterface) {
        listener?.let { listener ->
            listener.performConfirm()
        }

        callback?.let { callback ->
            callback.onItemClick(activity, dialog, DialogInterface.BUTTON_POSITIVE)
        }
    }

    /**
     * Runs from onStart, after the buttons exist. getButton returns null for a button that was
     * never added, and an empty label keeps the builder's default, so buildDialog's fixed confirm
     * and cancel labels are replaced only when a text was set.
     */
    private fun applyButtonTexts(dialog: Dialog) {
        if (dialog !is AlertDialog) {
            return
        }
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val positiveText = this.positiveText
        if (button != null && !TextUtils.isEmpty(positiveText)) {
            button.text = positiveText
            DialogUtil.highlightMatchingButton(dialog.context, button, positiveText.toString())
        }
        val button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        val negativeText = this.negativeText
        if (button2 != null && !TextUtils.isEmpty(negativeText)) {
            button2.text = negativeText
            DialogUtil.highlightMatchingButton(dialog.context, button2, negativeText.toString())
        }
        val button3 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        val neutralText = this.neutralText
        if (button3 != null && !TextUtils.isEmpty(neutralText)) {
            button3.text = neutralText
            DialogUtil.highlightMatchingButton(dialog.context, button3, neutralText.toString())
        }
    }

    /**
     * A zero text color or background resource counts as unset and leaves the button's current
     * value unchanged.
     */
    private fun applyButtonStyles(dialog: Dialog?) {
        if (buttonStyles.size <= 0) {
            return
        }
        val builder = dialog as? AlertDialog ?: return
        for (entry in buttonStyles) {
            val button = builder.getButton(entry.key)
            val buttonStyle = entry.value
            if (button != null && buttonStyle != null) {
                if (buttonStyle.getTextColor() != 0) {
                    button.setTextColor(buttonStyle.getTextColor())
                }
                if (buttonStyle.getBackgroundRes() != 0) {
                    button.setBackgroundResource(buttonStyle.getBackgroundRes())
                }
            }
        }
    }

    /**
     * Title and message come from the arguments that createInstance writes under the same keys;
     * without arguments, the fields keep their earlier values.
     */
    protected fun buildDialog(context: Context): AlertDialog.Builder? {
        val bundle = arguments
        if (bundle != null) {
            this.title = bundle.getCharSequence("tileContent")
            this.message = bundle.getCharSequence("content")
        }
        val builder = DialogUtil.createAlertDialogBuilder(context)
        builder?.setTitle(this.title)

        // An empty message is passed as null so the dialog shows no message area instead of an
        // empty one.
        if (TextUtils.isEmpty(message)) {
            builder?.setMessage(null)
        } else {
            builder?.setMessage(message)
        }

        if (this.positiveVisibility == 0 && builder != null) {
            builder.setPositiveButton(ResourceIds10.video_exit_confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // Clicks that arrive after the host activity is no longer usable are
                        // ignored: no callback runs and the dialog is not dismissed here.
                        if (ActivityStateChecker.isInvalid(activity)) {
                            return
                        }

                        this@VideoBaseAlertDialogEx.handlePositiveClick(dialog)
                        // dismissAllowingStateLoss can still throw IllegalStateException when the
                        // fragment is detached; it is logged so the click does not crash.
                        try {
                            this@VideoBaseAlertDialogEx.dismissAllowingStateLoss()
                        } catch (e1: IllegalStateException) {
                            VideoKitLog.error(TAG, "initDialogBuilder IllegalStateException")
                        }
                    }
                })
        }
        if (negativeVisibility == 0 && builder != null) {
            builder.setNegativeButton(ResourceIds10.video_exit_cancel,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        if (ActivityStateChecker.isInvalid(activity)) {
                            return
                        }

                        handleNegativeClick(dialog)
                        try {
                            dismissAllowingStateLoss()
                        } catch (e1: IllegalStateException) {
                            VideoKitLog.error(TAG, "initDialogBuilder IllegalStateException")
                        }
                    }
                })
        }
        if (neutralVisibility == 0 && builder != null) {
            // Unlike the other two buttons, the neutral label comes from neutralText at build
            // time, so setButtonText for BUTTON_NEUTRAL has to come before the dialog is created.
            builder.setNeutralButton(neutralText,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        if (ActivityStateChecker.isInvalid(activity)) {
                            return
                        }

                        handleNeutralClick(dialog)
                        try {
                            dismissAllowingStateLoss()
                        } catch (e1: IllegalStateException) {
                            VideoKitLog.error(TAG, "initDialogBuilder IllegalStateException")
                        }
                    }
                })
        }
        val view = this.contentView
        if (view != null && builder != null) {
            builder.setView(view)
        }
        return builder
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Any value of which other than the three DialogInterface button constants is ignored.
     */
    fun setButtonVisibility(which: Int, visibility: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> this.positiveVisibility = visibility
            DialogInterface.BUTTON_NEGATIVE -> this.negativeVisibility = visibility
            DialogInterface.BUTTON_NEUTRAL -> this.neutralVisibility = visibility
        }
    }

    fun setButtonText(which: Int, text: CharSequence) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> this.positiveText = text
            DialogInterface.BUTTON_NEGATIVE -> this.negativeText = text
            DialogInterface.BUTTON_NEUTRAL -> this.neutralText = text
        }
    }

    fun setDismissListener(mDismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = mDismissListener
    }

    fun setKeyListener(mOnKeyListener: DialogInterface.OnKeyListener) {
        this.keyListener = mOnKeyListener
    }

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    fun setListener(listener: ConfirmCancelCallback) {
        this.listener = listener
    }

    /**
     * An earlier fragment with the same tag that is not added is removed in the same transaction
     * before show commits it. Returns false when the activity is invalid or when committing throws
     * IllegalStateException, for example after the activity's state has been saved.
     */
    fun showInActivity(activity: Activity?, tag: String): Boolean {
        if (ActivityStateChecker.isInvalid(activity)) {
            return false
        }
        val beginTransaction = activity?.fragmentManager?.beginTransaction()
        val dialogFragment = activity?.fragmentManager?.findFragmentByTag(tag)
        if (dialogFragment != null && !dialogFragment.isAdded && beginTransaction != null) {
            beginTransaction.remove(dialogFragment)
        }
        beginTransaction?.addToBackStack(null)
        return try {
            show(beginTransaction, tag)
            true
        } catch (e1: IllegalStateException) {
            VideoKitLog.error(TAG, "show dialog error IllegalStateException")
            false
        }
    }

    fun showDialog(context: Context?, tag: String): Boolean {
        // Example: an Activity context with this fragment already added falls to the else branch,
        // skips the VirtualActivity launch because the context is an Activity, logs, and returns
        // false.
        if (context != null && context is Activity && !isAdded) {
            finishActivity = false
            return showInActivity(context, tag)
        } else {
            if (context != null && context !is Activity) {
                // No usable host activity: start VirtualActivity and show the dialog from it once it is ready.
                val intent = Intent(context, VirtualActivity::class.java)
                // The fragment's hashCode is both the extra and the registration key, which ties
                // this lifecycle callback to the VirtualActivity instance being launched.
                intent.putExtra(VirtualActivity.getLifecycleKey(), hashCode().toString())
                VirtualActivity.register(hashCode().toString(), object : VirtualActivity.LifeCycle() {
                    override fun onResume() {
                        // onResume can run more than once; the isAdded check keeps a resume after
                        // the dialog is already showing from adding it twice.
                        this@VideoBaseAlertDialogEx.finishActivity = true
                        if (!this@VideoBaseAlertDialogEx.isAdded) {
                            this@VideoBaseAlertDialogEx.showInActivity(getActivity(), tag)
                        }
                    }
                })
                // Needed because a non-Activity context cannot start an activity outside a task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // True means the launch was requested; the dialog appears later, in onResume.
                return true
            }
            VideoKitLog.error(TAG, "instance:$context,isAdded: $isAdded")
            return false
        }
    }

    /**
     * Cancel, through back or touching outside, runs the cancel handler, then the cancel listener,
     * then the click callback's onButtonClick, and only then the framework's cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        val callback = this.cancelHandler
        if (callback != null) {
            callback.execute()
        }
        val onCancelListener = this.cancelListener
        onCancelListener?.onCancel(dialog)
        val dialogClickListener = this.callback
        if (dialogClickListener != null) {
            dialogClickListener.onButtonClick(activity, dialog)
        }
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its listener fields across configuration changes instead of
        // re-creating the fragment from its arguments.
        this.retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        // Returns no dialog while the fragment is not attached to an activity, since the builder
        // needs one as its context.
        val activity = activity ?: return null
        val builder = buildDialog(activity)
        val create = builder?.create()
        CutoutUtils.INSTANCE.applyCutoutFlag(create?.window)
        return create
    }

    override fun onDestroyView() {
        val dialog = dialog
        // With a retained instance, clearing the dismiss message stops the view teardown during a
        // configuration change from being delivered as a dismiss of this fragment.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
        val view = this.contentView
        // A View can have only one parent, so the content view is detached here so that the next
        // buildDialog can attach it to a new dialog.
        if (view != null) {
            val parent = view.parent as? ViewGroup
            parent?.removeView(view)
        }
        clearCache()
    }

    /**
     * Any exception from super, finishing the activity or the dismiss listener is logged, and the
     * dismiss listener is skipped if an earlier step throws.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
            if (finishActivity) {
                activity?.finish()
            }
            dismissListener?.onDismiss(dialog)
        } catch (e: Exception) {
            VideoKitLog.error(TAG, "onDismiss error Exception")
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Labels, styles and the cutout flag are applied on every start, so changes made through
        // the setters show the next time the dialog starts.
        DialogUtil.applyAllCapsToButtons(dialog)
        CutoutUtils.INSTANCE.applyCutoutFlag(dialog?.window)
        this.applyButtonTexts(dialog)
        this.applyButtonStyles(dialog)
        val keyListener = this.keyListener
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }
    }

    class ButtonStyle {
        private val backgroundRes = 0
        private val textColor = 0

        fun getBackgroundRes(): Int = backgroundRes

        fun getTextColor(): Int = textColor
    }

    companion object {

        private var TAG = "BaseAlertDialogEx"

        /**
         * type needs a public no-arg constructor for newInstance. If reflection fails, a plain
         * VideoBaseAlertDialogEx without arguments is returned, so that dialog has no title or
         * message.
         */
        fun <T : VideoBaseAlertDialogEx> createInstance(context: Context?, type: Class<T>, title: CharSequence?, content: CharSequence?): VideoBaseAlertDialogEx {
            return try {
                val dialog: VideoBaseAlertDialogEx = type.newInstance()
                val fragmentArguments = Bundle().apply {
                    putCharSequence("tileContent", title)
                    putCharSequence("content", content)
                }
                dialog.arguments = fragmentArguments
                dialog
            } catch (e: Fragment.InstantiationException) {
                VideoBaseAlertDialogEx()
            } catch (e: java.lang.InstantiationException) {
                VideoBaseAlertDialogEx()
            } catch (e: IllegalAccessException) {
                VideoBaseAlertDialogEx()
            }
        }

        fun dismissDialog(activity: Context?, tag: String) {
            try {
                // Only an Activity context can hold the fragment. A null context, a missing tag or
                // a fragment of another type leaves the call with nothing to dismiss.
                val dialogFragmentEx: VideoBaseAlertDialogEx? = (activity as? Activity)?.fragmentManager?.findFragmentByTag(tag) as? VideoBaseAlertDialogEx
                dialogFragmentEx?.let { dialogFragment ->
                    try {
                        dialogFragment.dismissAllowingStateLoss()
                    } catch (e1: IllegalStateException) {
                        VideoKitLog.error(TAG, e1.toString())
                    }

                }
            } catch (e: Exception) {
                VideoKitLog.error(TAG, "BaseAlertDialogEx dismiss Exception:", e)
            }
        }
    }
}
