/*
 * Offers a bottom sheet for picking a video (0) or voice (1) meeting type. The sheet shown is the
 * HwDialog built in showDialog, while this object keeps the selection, the radio buttons and the
 * listener. Taps on either radio button or its row update selectedType and the checked states. OK
 * then passes the current selectedType to the listener, and dismiss closes both dialogs.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * meeting type dialog.
 */
public class MeetingTypeDialog extends AlertDialog implements View.OnClickListener {
    public static final String TAG = MeetingTypeDialog.class.getSimpleName();

    /**
     * Used as the context for building each HwDialog.
     */
    private final Activity activity;

    /**
     * The current sheet, replaced on each showDialog call.
     */
    private HwDialog dialog;

    /**
     * 0 means video and any other value means voice. It is held before the sheet exists so
     * showDialog can apply it.
     */
    private int selectedType;

    private RadioButton videoTypeButton;

    private RadioButton audioTypeButton;

    private OnTypeSelectedListener listener;

    public MeetingTypeDialog(Activity activity, int selectedType) {
        super(activity, StyleResources3.conf_shape_dialog);
        this.activity = activity;
        this.selectedType = selectedType;
    }

    /**
     * This may be called before showDialog. Until the buttons exist only the value is stored, and
     * showDialog applies it later.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        if (videoTypeButton != null && audioTypeButton != null) {
            // 0 is video, anything else is voice
            if (this.selectedType == 0) {
                videoTypeButton.setChecked(true);
                audioTypeButton.setChecked(false);
            } else {
                videoTypeButton.setChecked(false);
                audioTypeButton.setChecked(true);
            }
        }
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog(String title) {
        // Any earlier sheet is closed so repeated calls do not stack sheets.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new HwDialog.Builder(activity)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleResources3.main_menu_animStyle)
            .setTitle(title)
            .setCustomLayout(LayoutRes3.conference_dialog_meeting_type)
            .setNegativeButton(ConfStringRes.media_common_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (listener != null) {
                        dialog.dismiss();
                    }
                }
            })
            .setPositiveButton(ConfStringRes.media_common_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (listener != null) {
                        // Reports the type selected at the moment of the tap, then closes the
                        // sheet.
                        listener.onTypeSelected(selectedType);
                        dialog.dismiss();
                    }
                }
            })
            .create();
        View contentView = dialog.getContentView();

        // The custom layout must contain both radio buttons and both row ids, since the lookups
        // are used without checks.
        videoTypeButton = contentView.findViewById(QuickNoteViewIds.rb_video_type);
        audioTypeButton = contentView.findViewById(QuickNoteViewIds.rb_audio_type);
        // Applies the stored type to the newly inflated buttons.
        setSelectedType(this.selectedType);
        videoTypeButton.setOnClickListener(this);
        audioTypeButton.setOnClickListener(this);
        contentView.findViewById(QuickNoteViewIds.rl_video_container).setOnClickListener(this);
        contentView.findViewById(QuickNoteViewIds.rl_voice_container).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Closes the inner sheet as well, because that is the window the user sees.
        super.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A row and its radio button map to the same value: the video row or button gives 0, and
        // the voice row or button gives 1.
        if (id == QuickNoteViewIds.rl_video_container) {
            setSelectedType(0);
        } else if (id == QuickNoteViewIds.rl_voice_container) {
            setSelectedType(1);
        } else if (id == QuickNoteViewIds.rb_video_type) {
            setSelectedType(0);
            if (audioTypeButton != null) {
                audioTypeButton.setChecked(false);
            } else {
                Logger.e(TAG, "rbAudioType is null");
            }
        } else if (id == QuickNoteViewIds.rb_audio_type) {
            setSelectedType(1);
            if (videoTypeButton != null) {
                videoTypeButton.setChecked(false);
            } else {
                Logger.e(TAG, "rbVideoType is null");
            }
        }
    }

    /**
     * on type selected listener.
     */
    public interface OnTypeSelectedListener {
        /**
         * conferenceType is 0 or 1 when it comes from the sheet's taps, or whatever value
         * setSelectedType last received.
         */
        void onTypeSelected(int conferenceType);
    }
}
