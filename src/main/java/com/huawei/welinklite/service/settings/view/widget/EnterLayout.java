/*
 * Builds a vertical settings entry row from an inflated layout with a title, a memo line, an
 * optional icon and an arrow. The attribute constructor reads compactMode first, because initView
 * uses it to choose the row's horizontal padding. The public setters then adjust text, visibility
 * and the minimum height of the title area after inflation. setIcon, setMaxLines, setTitle,
 * setMemo and setArrowRightMargin assume initView found its views.
 */
package com.huawei.welinklite.service.settings.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.linknow.LinkNowAttrs;
import com.huawei.welinknow.R;

public class EnterLayout extends LinearLayout {
    private TextView titleView;
    private TextView memoView;
    private ImageView iconView;
    private RelativeLayout titleLayout;
    private ImageView arrowView;
    /**
     * True selects the column margins in initView, false the maximum padding. It stays false for
     * the one-argument constructor or when reading attributes fails.
     */
    private boolean compactMode;

    public EnterLayout(Context context) {
        super(context);
        initView(context);
    }

    public EnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, which reads compactMode while setting padding.
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    LinkNowAttrs.enterlayout_column_system_widget);
            try {
                // Index 0 of the styleable array is the compact flag, defaulting to false. On a
                // RuntimeException the flag keeps false, and the TypedArray is still recycled in
                // finally.
                compactMode = typedArray.getBoolean(0, false);
            } catch (RuntimeException e) {
                AppStoreLogger.warn("EnterLayout", "init(AttributeSet attrs) RuntimeException");
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * A String is shown as is, an Integer is treated as a string resource id, and null or any
     * other type leaves the text unchanged.
     */
    private void setTextValue(TextView view, Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            view.setText((String) obj);
        }

        if (obj instanceof Integer) {
            view.setText(((Integer) obj).intValue());
        }
    }

    private void initView(Context context) {
        int start;
        int top;
        int end;
        setOrientation(LinearLayout.VERTICAL);
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService instanceof LayoutInflater) {
            View rootView =
                    ((LayoutInflater) systemService).inflate(R.layout.a33, this);
            // Only the start and end padding change; the top and bottom padding from the inflated
            // layout are kept.
            if (compactMode) {
                start = ScreenUiHelper.getColumnStartMargin(context);
                top = rootView.getPaddingTop();
                end = ScreenUiHelper.getColumnEndMargin(context);
            } else {
                start = ScreenUiHelper.getMaxPaddingStart(context);
                top = rootView.getPaddingTop();
                end = ScreenUiHelper.getMaxPaddingEnd(context);
            }
            rootView.setPaddingRelative(start, top, end, rootView.getPaddingBottom());
            titleLayout = rootView.findViewById(R.id.axm);
            titleView = titleLayout.findViewById(R.id.c2d);
            memoView = titleLayout.findViewById(R.id.c2c);
            arrowView = rootView.findViewById(R.id.g9);
            iconView = rootView.findViewById(R.id.cxd);
            rootView.findViewById(R.id.a3a);
        }
    }

    public void setArrorVisibility(int visible) {
        if (arrowView != null) {
            arrowView.setVisibility(visible);
        }
    }

    public void setArrowRightMargin(int rightMargin) {
        ViewGroup.LayoutParams layoutParams = arrowView.getLayoutParams();
        // The end margin applies only when the arrow sits in a RelativeLayout; other parents are
        // ignored.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.setMarginEnd(rightMargin);
        }
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
        iconView.setVisibility(VISIBLE);
        // An icon needs a taller title area, so its minimum height is raised to dimen e3.
        titleLayout
                .setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.e3));
    }

    public void setMaxLines(int maxLines) {
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        memoView.setMaxLines(maxLines);
        memoView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMemo(Object memo) {
        setTextValue(memoView, memo);
    }

    public void setMemoVisibility(int visible) {
        if (memoView != null) {
            memoView.setVisibility(visible);
            // Hiding the memo shrinks the title area: to dimen dy when the icon is GONE, to dz
            // when it is VISIBLE, and not at all when it is INVISIBLE. Showing the memo leaves the
            // height as it was.
            if (visible == GONE) {
                if (GONE == iconView.getVisibility()) {
                    titleLayout.setMinimumHeight(
                            getContext().getResources().getDimensionPixelSize(R.dimen.dy));
                } else if (iconView.getVisibility() == VISIBLE) {
                    titleLayout.setMinimumHeight(
                            getContext().getResources().getDimensionPixelSize(R.dimen.dz));
                } else {
                    AppStoreLogger.debug("EnterLayout", "not match");
                }
            }
        }
    }

    public void setTitle(Object title) {
        setTextValue(titleView, title);
    }
}
