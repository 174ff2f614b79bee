/*
 * A pull-down list header with a loading text and a progress bar; the caller sets its visible
 * height, content alpha and bar size. On creation it inflates its layout, reads the bar's maximum
 * width and height from a progress bar style, and registers a one-shot global layout listener that
 * notifies a LayoutEndListener after the first layout pass. setVisibleHeight drives the header
 * layout height, which getVisibleHeight reads back.
 */
package com.huawei.appgallery.applistfragment.ui.widget.listview;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppListFragmentType;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds4;
import com.huawei.uikit.hwprogressbar.R;

public class HeaderView extends LinearLayout {
    /**
     * Base bar size in pixels taken from the style, defaulting to 120 when an attribute is
     * missing; setProgressBarSize scales these values.
     */
    private int maxWidth;
    private int maxHeight;
    private LinearLayout headerLayout;
    private LinearLayout headerContent;
    private TextView loadingText;
    private ProgressBar progressBar;
    private LayoutEndListener layoutEndListener;

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.applistfrg_pulluplistview_header, null);
        headerContent = (LinearLayout) headerLayout.findViewById(ViewIds4.header_content);
        loadingText = (TextView) headerLayout.findViewById(ViewIds4.header_loading_tips);
        progressBar = (ProgressBar) headerLayout.findViewById(ViewIds4.header_loadingbar);
        ScreenUiHelper.applyMaxPadding(loadingText);
        addView(headerLayout, lp);
        loadMaxHeightAndWidthFromCfg();
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first callback, so the listener is told only once; a
                    // listener set after that first layout is never called.
                    ViewTreeObserver observer = HeaderView.this.getViewTreeObserver();
                    if (observer != null) {
                        observer.removeOnGlobalLayoutListener(this);
                    }

                    if (layoutEndListener != null) {
                        layoutEndListener.onLayoutEnd();
                    }

                }
            });
        }

    }

    private void loadMaxHeightAndWidthFromCfg() {
        Theme theme = this.getContext().getTheme();
        // The order in attrArray matches the getDimensionPixelSize indexes, with 0 for maxWidth
        // and 1 for maxHeight; the typed array is recycled after reading.
        int[] attrArray = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight};
        TypedArray typedArray = theme.obtainStyledAttributes(R.style.Widget_Emui_HwProgressBar, attrArray);
        this.maxWidth = typedArray.getDimensionPixelSize(0, 120);
        this.maxHeight = typedArray.getDimensionPixelSize(1, 120);
        AppListFragmentType.INSTANCE.debug("HeaderView", "mMaxHeight is:" + this.maxHeight + ",maxWidth is:" + this.maxWidth);
        typedArray.recycle();
    }

    public void setProgressBarSize(float scaleWidth, float scaleHeight) {
        LayoutParams lp = (LayoutParams) this.progressBar.getLayoutParams();
        // Example: maxWidth 120 and scaleWidth 0.5 give a 60 pixel wide bar, and the int cast
        // drops any fraction.
        lp.width = (int) ((float) this.maxWidth * scaleWidth);
        lp.height = (int) ((float) this.maxHeight * scaleHeight);
        this.progressBar.setLayoutParams(lp);
    }

    public TextView getLoadingText() {
        return this.loadingText;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public int getVisibleHeight() {
        // Returns the header layout's params height, which is the value last set by
        // setVisibleHeight rather than a measured height; before any call it is the WRAP_CONTENT
        // value from init.
        return this.headerLayout.getLayoutParams().height;
    }

    public void setAlphaOfHeaderContent(float alpha) {
        // Accepts values from 0 to 1 inclusive; any value outside that range is logged and the
        // current alpha is kept.
        if (!(alpha < 0.0F) && !(alpha > 1.0F)) {
            this.headerContent.setAlpha(alpha);
        } else {
            AppListFragmentType.INSTANCE.error("HeaderView", "invalid alpha value");
        }

    }

    public void setILayoutEndListener(LayoutEndListener listener) {
        this.layoutEndListener = listener;
    }

    public void setLoadingTips(String tips) {
        // Empty or null tips leave the current text in place.
        if (!TextUtils.isEmpty(tips) && this.loadingText != null) {
            this.loadingText.setText(tips);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        // Applies the same visibility to the inner content before the header itself.
        this.headerContent.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    public void setVisibleHeight(int height) {
        // A negative height is logged and replaced by 1, not 0; for example, -30 gives a 1 pixel
        // header.
        if (height < 0) {
            AppListFragmentType.INSTANCE.warn("HeaderView", "setVisibleHeight, height = " + height);
            height = 1;
        }

        LayoutParams lp = (LayoutParams) this.headerLayout.getLayoutParams();
        lp.height = height;
        this.headerLayout.setLayoutParams(lp);
    }

    public interface LayoutEndListener {
        void onLayoutEnd();
    }
}
