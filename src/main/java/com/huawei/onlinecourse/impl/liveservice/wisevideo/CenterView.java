/*
 * Shows a centered overlay that holds either a playback-position panel or a volume/brightness
 * panel, and the view starts hidden. setSeekType picks the panel and stores the choice in
 * seekType. setProgress and setTextView then send their values to that panel's widgets, so call
 * setSeekType before them. Until setSeekType is called, seekType is 0, which selects the position
 * panel. Every setter checks its widget for null, so calls do nothing if the layout was never
 * inflated.
 */
package com.huawei.onlinecourse.impl.liveservice.wisevideo;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.videokit.impl.view.VideoCircleProgressBar;
import com.huawei.appgallery.videokit.impl.view.VideoRoundCornerLayout;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class CenterView extends LinearLayout {
    private VideoRoundCornerLayout positionLayout;

    private HwTextView positionText;

    private VideoRoundCornerLayout volumeBrightnessLayout;

    private HwProgressBar positionProgress;

    private ImageView volumeBrightnessIcon;

    private HwTextView volumeBrightnessText;

    private VideoCircleProgressBar volumeBrightnessProgress;

    /**
     * A value of 0 selects the position widgets. Any other value, such as 1 or -1, selects the
     * volume/brightness widgets.
     */
    private int seekType;


    public CenterView(Context context) {
        super(context);
        initViews();
        // The view stays hidden after construction, so the caller must make it visible.
        setVisibility(GONE);
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        // With no context nothing is inflated and every child field stays null, so each setter
        // below does nothing.
        if (getContext() == null) {
            return;
        }
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search that attached tree.
        View center = LayoutInflater.from(getContext()).inflate(CourseLayoutRes.wisevideo_center_window, this);
        positionLayout = center.findViewById(CourseIdRes.change_position_round);
        positionText = center.findViewById(CourseIdRes.change_position_text);
        positionProgress = center.findViewById(CourseIdRes.change_position_progress);
        volumeBrightnessLayout = center.findViewById(CourseIdRes.change_brightness_volume_round);
        volumeBrightnessIcon = center.findViewById(CourseIdRes.change_brightness_volume_image);
        volumeBrightnessProgress = center.findViewById(CourseIdRes.change_brightness_volume_progress);
        volumeBrightnessText = center.findViewById(CourseIdRes.change_brightness_volume_text);
    }

    public void setSeekType(int seekType) {
        this.seekType = seekType;
        // For example, setSeekType(0) shows the position panel and hides the other one, and
        // setSeekType(2) does the reverse.
        if (seekType == 0) {
            if (positionLayout != null) {
                positionLayout.setVisibility(View.VISIBLE);
            }
            if (volumeBrightnessLayout == null) {
                // This return skips only the hiding step, because seekType has already been
                // stored.
                return;
            }
            volumeBrightnessLayout.setVisibility(View.GONE);
        } else {
            if (volumeBrightnessLayout != null) {
                volumeBrightnessLayout.setVisibility(View.VISIBLE);
            }
            if (positionLayout == null) {
                return;
            }
            positionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The icon always goes to the volume/brightness panel, whatever seekType is.
     */
    public void setIcon(int drawable) {
        if (volumeBrightnessIcon != null) {
            volumeBrightnessIcon.setImageResource(drawable);
        }
    }

    public void setProgress(int progress) {
        // For example, with seekType 2, setProgress(40) updates only the circular progress bar.
        if (seekType == 0) {
            if (positionProgress != null) {
                positionProgress.setProgress(progress);
            }
        } else {
            if (volumeBrightnessProgress != null) {
                volumeBrightnessProgress.setProgress(progress);
            }
        }
    }

    public void setTextView(String text) {
        if (seekType == 0) {
            if (positionText == null) {
                return;
            }
            positionText.setText(text);
        } else {
            if (volumeBrightnessText == null) {
                return;
            }
            volumeBrightnessText.setText(text);
        }
    }
}
