/*
 * Builds a tool bar button as a linear layout holding one text view that carries both the label
 * and a compound icon. Construction fixes size, padding, background and text appearance, then,
 * when inflated from XML, reads a button type attribute and passes the text view to the shared
 * ToolBarIconStyle styler. setDisable later puts the view and the layout into a grayed, disabled
 * state.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.widget.TextTypefaceUtil;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.linknow.LinkNowAttrs;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

/**
 * 工具条按钮。
 *
 */
public class ToolBarIcon extends LinearLayout {

    private TextView textView;

    public ToolBarIcon(Context context) {
        super(context);
        initView(context, null);
    }

    public ToolBarIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ToolBarIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr) {
        int px = getContext().getResources().getDimensionPixelSize(R.dimen.b1m);

        setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dt));
        setPadding(px, 0, px, 0);
        
        // The inner text view gets the same attribute set as the layout, so attributes in the XML
        // tag reach both.
        TextView textView = new HwTextView(context, attr);
        textView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.ex));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // This runs after the view is built from attributes, so the style's text values take
        // precedence over those given in XML.
        textView.setTextAppearance(getContext(), R.style.cu);
        
        addView(textView);
        
        setBackgroundResource(R.drawable.a51);
        
        if (attr != null) {
            // Only the first attribute of the ToolBarIcon styleable array is handled. Its value is
            // read as a ButtonType id and styled once. An id with no match throws from fromId
            // during construction.
            TypedArray typedArray = context.obtainStyledAttributes(attr, LinkNowAttrs.ToolBarIcon);
            int cnt = typedArray.getIndexCount();
            for (int i = 0; i < cnt; ++i) {
                int attrIdx = typedArray.getIndex(i);
                if (attrIdx == 0) {
                    ToolBarIconStyle.ButtonType buttonType = ToolBarIconStyle.ButtonType
                            .fromId(typedArray.getInt(0, 0));
                    ToolBarIconStyle.buttonStyler.applyStyle(textView, buttonType);
                    break;
                }
            }
            typedArray.recycle();
        }
        
        this.textView = textView;
        
        // 设置字体
        TextTypefaceUtil.setSubTextType(textView);
    }

    public TextView getTextView() {
        return textView;
    }
    
    /**
     * A null drawable makes this a no-op. setCompoundDrawables draws with the bounds the drawable
     * already has, so the icon is first sized to a square of UiHelper.dpToPx(context, 24) pixels.
     * It is then placed above the text, clearing the other compound drawables, and both the text
     * view and this layout are disabled.
     */
    public void setDisable(Drawable drawable) {
        if (drawable == null || textView == null) {
            return;
        }
        Context context = ApplicationWrapper.getInstance().getContext();
        int px = UiHelper.dpToPx(context, 24);
        drawable.setBounds(0, 0, px, px);
        
        int color = getResources().getColor(R.color.emui_color_gray_5);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setEnabled(false);
        textView.setTextColor(color);
        
        setEnabled(false);
    }
       
    /**
     * 工具条动作样式接口
     */
    public interface ButtonStyler {

        /**
         * Receives the inner text view and the type read from XML; ToolBarIcon calls it once while
         * constructing.
         */
        public void applyStyle(TextView textView,
                ToolBarIconStyle.ButtonType type);

    }

}
