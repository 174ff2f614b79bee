/*
 * Compound view that shows a nickname line, an icon and a sub-text line, inflated from layout zj
 * into this LinearLayout. Callers fill the nickname from a NameSupplier or a string resource and
 * can set its pixel size. setVisible shows or hides the icon and the sub-text together. Child
 * views are found once, at construction, and each constructor runs the same setup.
 */
package com.huawei.welinklite.service.usercenter.userinfo.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinklite.service.usercenter.userinfo.bean.NameSupplier;
import com.huawei.welinknow.R;

public class UserInfoTextView extends LinearLayout {

    /**
     * Holds whatever width a caller stores through setContentWidth so that getContentWidth can
     * return it; this class does not use it for layout.
     */
    private int contentWidth;

    private boolean visible = false;

    private HwTextView nickNameView;

    private ImageView iconView;

    private Context context;

    private HwTextView subTextView;

    public UserInfoTextView(Context context) {
        super(context);
        initViews(context);
    }

    public UserInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * If the system service is not a LayoutInflater, no layout is inflated and all three child
     * fields stay null, which is why the later setters check for null.
     */
    private void initViews(Context context) {
        this.context = context;
        Object service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (service instanceof LayoutInflater) {
            // Passing this as the root attaches the inflated children to this layout, so the
            // returned view is this object and findViewById finds the children below it.
            View view = ((LayoutInflater) service).inflate(R.layout.zj, this);
            nickNameView = view.findViewById(R.id.bqe);
            iconView = view.findViewById(R.id.bqd);
            subTextView = view.findViewById(R.id.bqc);
        }
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public HwTextView getUserNikeNameView() {
        return nickNameView;
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }


    public void setData(NameSupplier userInfo) {
        // A null supplier is ignored, so the nickname keeps its previous text.
        if (userInfo != null && nickNameView != null) {
            nickNameView.setText(userInfo.getName());
        }
    }

    public void setNickName(int resId) {
        if (nickNameView != null) {
            nickNameView.setText(resId);
        }
    }

    public void setNickNameTextSize(float textSize) {
        // The unit is raw pixels, not scaled sp, so 36f gives 36 device pixels whatever the user's
        // font scale.
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // The icon and the sub-text switch together; GONE also removes their space, so the
        // nickname can take up the freed width.
        if (visible) {
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
            if (subTextView == null) {
                return;
            }
            subTextView.setVisibility(View.VISIBLE);
        } else {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            if (subTextView == null) {
                return;
            }
            subTextView.setVisibility(View.GONE);
        }
    }
}
