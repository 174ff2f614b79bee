/*
 * Dialog that shows a QR code, either for a group or for the user. The group form adds a head
 * image and an expiry warning and uses a different layout. The layout is inflated at construction
 * but attached and bound only in onCreate. Setters such as setNickName or showLargeQrCode
 * therefore work only after show() has run. A tap on the scroll view that moves ten pixels or less
 * vertically dismisses the dialog and tells the owner through DismissCallback.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.qrcode.QrCodeGenerator;
import com.huawei.sns.ui.util.TimeFormatUtils;

public class TwoDimCodeDialog extends AlertDialog {

    private LinearLayout contentView;

    /**
     * Bound only for group dialogs and null otherwise, so showGroupHead and the group branch of
     * adjustLayout suit group dialogs only.
     */
    private ImageView headImage;

    /**
     * Like headImage, bound only for group dialogs; updateInfoText and setExpireTime touch it only
     * in that case.
     */
    protected TextView warningInfo;

    private TextView nameText;

    private ImageView qrImage;

    protected TextView infoText;

    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a scroll.
     */
    private float touchStartY;

    private DismissCallback callback = null;

    private Activity activity = null;

    private boolean isGroup;

    public TwoDimCodeDialog(Activity activity, boolean isGroup_, DismissCallback callback_) {
        super(activity);
        this.activity = activity;
        this.isGroup = isGroup_;
        this.callback = callback_;
        inflateLayout();
    }

    private void bindViews(View view) {
        if (isGroup){
            headImage = view.findViewById(ResourceIds27.image_head);
            warningInfo = view.findViewById(ResourceIds27.text_warning_info);
        }
        nameText = view.findViewById(ResourceIds27.text_name);
        qrImage = view.findViewById(ResourceIds27.image_two_dimcode);
        infoText = view.findViewById(ResourceIds27.text_info);
        setupScrollView(view);
    }

    /**
     * Dismisses first, then calls the owner's callback, which must be non-null since it is called
     * without a check.
     */
    private void onCloseClicked() {
        this.dismiss();
        callback.onDismiss();
    }

    private void setupScrollView(View view) {
        ScrollView scrollView = (ScrollView) view.findViewById(ResourceIds27.scroll_view);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A touch that ends close to where it started closes the dialog.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The distance is truncated to int before the comparison. Down at 100.0
                        // and up at 110.9 gives 10, a tap that closes the dialog, while up at
                        // 111.0 gives 11 and counts as a scroll.
                        boolean scrolled = (int) Math.abs(event.getY() - touchStartY)
                                <= 10 ? false : true;
                        if (!scrolled) {
                           onCloseClicked();
                        }
                        break;
                }
                // Returning false lets the ScrollView still handle the same gesture, so scrolling
                // keeps working.
                return false;
            }
        });
    }

    private void inflateLayout() {
        // Runs from both the constructor and onCreate; the null check keeps the second call from
        // replacing the inflated view. Group and non-group dialogs inflate different layouts.
        if (contentView == null) {
            contentView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(!isGroup ? SnsLayoutRes.sns_self_two_dimcode_for_emuiten :
                            SnsLayoutRes.sns_self_two_dimcode, null);
        }
    }

    private void updateInfoText() {
        if (isGroup){
            infoText.setText(SnsResource.sns_group_towdimcode_info);
            // Hidden but still taking space until setExpireTime has a date to show.
            warningInfo.setVisibility(View.INVISIBLE);
        }else{
            infoText.setText(SnsResource.sns_sweep_and_add_friend);
        }
    }

    public void adjustLayout() {
        // Orientation is read on every call, so calling again after a configuration change applies
        // the matching margins.
        boolean isLandScape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? true : false;
        if (isGroup) {
            LinearLayout.LayoutParams headImageParams = (LinearLayout.LayoutParams) headImage.getLayoutParams();
            headImageParams.width = activity.getResources().getDimensionPixelSize(DimenRes.sns_head_image_size);
            headImageParams.height = activity.getResources().getDimensionPixelSize(DimenRes.sns_head_image_size);
            // In landscape, the head image's top margin and the info text's bottom margin both use
            // the shared offset dimension instead of their portrait values.
            headImageParams.topMargin = activity.getResources().getDimensionPixelSize(
                    isLandScape ? DimenRes.sns_qrcode_offset
                            : DimenRes.sns_head_image_margin_top);
            headImage.setLayoutParams(headImageParams);

            LinearLayout.LayoutParams qrImageParams = (LinearLayout.LayoutParams) qrImage.getLayoutParams();
            qrImageParams.width = activity.getResources().getDimensionPixelSize(DimenRes.sns_qrcode_size);
            qrImageParams.height = activity.getResources().getDimensionPixelSize(DimenRes.sns_qrcode_size);
            qrImageParams.topMargin = activity.getResources().getDimensionPixelSize(DimenRes.sns_qrcode_margin_top);
            qrImage.setLayoutParams(qrImageParams);

            LinearLayout.LayoutParams infoTextParams = (LinearLayout.LayoutParams) infoText.getLayoutParams();
            infoTextParams.topMargin = activity.getResources().getDimensionPixelSize(DimenRes.sns_text_info_margin_top);
            infoTextParams.bottomMargin = activity.getResources().getDimensionPixelSize(
                    isLandScape ? DimenRes.sns_qrcode_offset
                            : DimenRes.sns_text_info_margin_bottom);
            infoText.setLayoutParams(infoTextParams);

            contentView.requestLayout();
        } else {
            // The non-group layout only resizes the code image and leaves its margins as the
            // layout defines them.
            LinearLayout.LayoutParams qrImageParams = (LinearLayout.LayoutParams) qrImage.getLayoutParams();
            qrImageParams.width = activity.getResources().getDimensionPixelSize(DimenRes.sns_qrcode_size_for_ten);
            qrImageParams.height = activity.getResources().getDimensionPixelSize(DimenRes.sns_qrcode_size_for_ten);
            qrImage.setLayoutParams(qrImageParams);
        }
    }

    public void showGroupHead(Group groupInfo) {
        GroupImageLoader.loadGroupImageDefault(headImage, groupInfo.getGroupId());
    }

    public void setExpireTime(String expireTime) {
        if (isGroup) {
            if (!TextUtils.isEmpty(expireTime)) {
                // An empty expiry string leaves the warning hidden. Otherwise the parsed time is
                // formatted as a date without year and placed into the expiry message.
                String expireTimeText = DateUtils.formatDateTime(
                        activity, TimeFormatUtils.parseTime(expireTime),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                if (!TextUtils.isEmpty(expireTimeText)) {
                    warningInfo.setVisibility(View.VISIBLE);
                    warningInfo.setText(activity.getString(SnsResource.sns_qr_expire_time,
                            expireTimeText));
                }
            }
        }
    }

    public void showQrCode(String qrCode, int sourceType) {
        QrCodeGenerator.generateQrCode(activity, qrCode, 300,
                300, qrImage, null, sourceType);
    }

    /**
     * Renders at 400 by 400, larger than the 300 by 300 of showQrCode. The current region code is
     * passed as the source type, so it must parse as an int or parseInt throws
     * NumberFormatException.
     */
    public void showLargeQrCode(String qrCode, String userHeadPath) {
        QrCodeGenerator.generateQrCode(activity, qrCode, 400,
                400, qrImage, null,
                Integer.parseInt(RegionUtils.getCurrentRegionCode()));
    }

    public void setNickName(String name) {
        nameText.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView has to precede super.onCreate, since AlertDialog installs the custom view while
        // creating. Views are bound here so they exist before updateInfoText sets their text.
        inflateLayout();

        setView(contentView);

        bindViews(contentView);

        updateInfoText();

        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);
    }

    public interface DismissCallback {

        public void onDismiss();
    }
}
