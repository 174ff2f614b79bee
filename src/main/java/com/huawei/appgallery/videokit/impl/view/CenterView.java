/*
 * Centered overlay that shows feedback while a setting is being changed by a gesture. It has two
 * panels, one for position and one for brightness or volume, and setSeekType shows one and hides
 * the other. setProgress and setTextView then write to whichever panel the stored mode selects, so
 * setSeekType should be called before them. The view starts hidden, and callers must make it
 * visible.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ViewIds7;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class CenterView extends LinearLayout {
    private VideoRoundCornerLayout positionRoundLayout;

    private HwTextView positionText;

    private HwProgressBar positionProgress;

    private VideoRoundCornerLayout brightnessVolumeRoundLayout;

    private ImageView brightnessVolumeImage;

    private VideoCircleProgressBar brightnessVolumeProgress;

    private HwTextView brightnessVolumeText;

    /**
     * 0 selects the position panel and any other value selects the brightness/volume panel; it
     * starts at 0.
     */
    private int seekType;

    public CenterView(Context context) {
        super(context);
        initViews();
        // Starts GONE, so nothing shows until a caller changes this view's visibility.
        setVisibility(View.GONE);
    }
    private void initViews(){
        setGravity(Gravity.CENTER);
        // Without a context nothing is inflated and every child field stays null, which is why
        // each setter checks for null first.
        if (getContext() == null) {
            return;
        }
        // Inflates the layout as children of this view, then looks up the children of both panels.
        View inflate = LayoutInflater.from(getContext()).inflate(LayoutIds.wisevideo_center_window, this);
        positionRoundLayout = inflate.findViewById(ViewIds7.change_position_round);
        positionText = inflate.findViewById(ViewIds7.change_position_text);
        positionProgress = inflate.findViewById(ViewIds7.change_position_progress);
        brightnessVolumeRoundLayout = inflate.findViewById(ViewIds7.change_brightness_volume_round);
        brightnessVolumeImage = inflate.findViewById(ViewIds7.change_brightness_volume_image);
        brightnessVolumeProgress = inflate.findViewById(ViewIds7.change_brightness_volume_progress);
        brightnessVolumeText = inflate.findViewById(ViewIds7.change_brightness_volume_text);
    }

    /**
     * Only the brightness/volume panel has an icon; with no inflated image the call does nothing.
     */
    public final void setIcon(int iconId) {
        if (brightnessVolumeImage != null) {
            brightnessVolumeImage.setImageResource(iconId);
        }
    }
    /**
     * Routes the value by the current seekType; for example, after setSeekType(1), setProgress(40)
     * moves the circular bar and leaves the position bar unchanged.
     */
    public final void setProgress(int progress) {
        if (seekType == 0) {
            HwProgressBar progressBar = positionProgress;
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        } else {
            VideoCircleProgressBar proBar = brightnessVolumeProgress;
            if (proBar != null) {
                proBar.setProgress(progress);
            }
        }
    }

    /**
     * Stores the mode, then shows one panel and hides the other; the early returns only skip the
     * hide step when that panel is missing.
     */
    public final void setSeekType(int typeValue) {
        seekType = typeValue;
        if (typeValue == 0) {
            RelativeLayout relativeLayout = positionRoundLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(VISIBLE);
            }
            RelativeLayout roundLayout = brightnessVolumeRoundLayout;
            if (roundLayout == null) {
                return;
            }
            roundLayout.setVisibility(GONE);
        } else {
            RelativeLayout roundLayout = brightnessVolumeRoundLayout;
            if (roundLayout != null) {
                roundLayout.setVisibility(VISIBLE);
            }
            RelativeLayout relativeLayout = positionRoundLayout;
            if (relativeLayout == null) {
                return;
            }
            relativeLayout.setVisibility(GONE);
        }
    }

    /**
     * Sets the text on the panel that seekType picks; if that text view is missing, the call does
     * nothing.
     */
    public final void setTextView(String text) {
        TextView textView;
        if (seekType == 0) {
            textView = positionText;
            if (textView == null) {
                return;
            }
        } else {
            textView = brightnessVolumeText;
            if (textView == null) {
                return;
            }
        }
        textView.setText(text);
    }

}
