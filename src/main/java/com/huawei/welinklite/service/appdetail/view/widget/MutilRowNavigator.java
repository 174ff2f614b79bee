/*
 * Shows a tab strip in which one TextView tab at a time is highlighted, following both taps and
 * pager page changes. onClick highlights the tapped view and, when its tag is a
 * StartupResponse.TabInfo, passes that tab's index to the OnTabClickListener. onPageSelected
 * highlights the child at the page position inside the first child LinearLayout. mSelectedTv
 * remembers the current tab, so a change restyles only the old and the new tab.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;
import com.huawei.welinknow.R;

public class MutilRowNavigator extends LinearLayout implements View.OnClickListener, HwViewPager.OnPageChangeListener {
    private Context mContext;
    private int mNormalColor = 0;
    private int mSelectedColor = 0;
    private TextView mSelectedTv;
    private OnTabClickListener mTabClickListener;

    public MutilRowNavigator(Context context) {
        super(context);
        init(context);
    }

    public MutilRowNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Colors are resolved once at construction and reused by every later restyle.
        this.mSelectedColor = this.mContext.getResources().getColor(R.color.emui_white);
        this.mNormalColor = this.mContext.getResources().getColor(R.color.emui_black);
    }

    /**
     * A selected tab gets emui_white on background kw, and an unselected tab gets emui_black on
     * kx.
     */
    private void setTvSelected(TextView tv, boolean isSelect) {
        int backgroundResId;
        if (isSelect) {
            tv.setTextColor(this.mSelectedColor);
            backgroundResId = R.drawable.kw;
        } else {
            tv.setTextColor(this.mNormalColor);
            backgroundResId = R.drawable.kx;
        }
        tv.setBackgroundResource(backgroundResId);
    }

    private void setSelected(View tabView) {
        // A null view is logged. A view that is not a TextView is ignored and leaves the current
        // highlight in place.
        if (tabView == null) {
            AppLogger2.error("MutilRowNavigator", "setSelected error:view is null");
            return;
        }
        if (tabView instanceof TextView) {
            TextView tv = (TextView) tabView;
            // Selecting the tab that is already highlighted does nothing.
            if (tv != this.mSelectedTv) {
                TextView textView = this.mSelectedTv;
                if (textView != null && textView != tv) {
                    setTvSelected(textView, false);
                }
                setTvSelected(tv, true);
                this.mSelectedTv = tv;
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View tabView) {
        setSelected(tabView);
        if (tabView != null) {
            Object tag = tabView.getTag();
            // A tab without a TabInfo tag is still highlighted but sends no callback, and the
            // callback index comes from the tag, not the child position.
            if (this.mTabClickListener != null && (tag instanceof StartupResponse.TabInfo)) {
                this.mTabClickListener.onTabSelected(((StartupResponse.TabInfo) tag).getIndex());
            }
        }
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // Expects the tabs to be direct children of the first child LinearLayout, in page order. A
        // position past the last child gives a null view, which setSelected logs.
        View childView = getChildAt(0);
        if (childView != null && (childView instanceof LinearLayout)) {
            LinearLayout linearLayout = (LinearLayout) childView;
            setSelected(linearLayout.getChildAt(position));
        }
    }

    public void setMuiltRowNavigatorClickListener(OnTabClickListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops tab callbacks.
        this.mTabClickListener = listener;
    }
}
