/*
 * A list footer that shows either a loading bar with prompt text, a clickable retry prompt, or a
 * shrunk end state, and tells a listener when it is shown or hidden. State is an int:
 * showRetryPrompt and showLoading leave it at 0, setEndState sets 3, and restoreContent moves 3
 * back to 0. setState rewrites the prompt to the loading text, while showRetryPrompt replaces it
 * with a message and hides the bar. Height changes go through setFooterHeight, which posts a
 * delayed relayout.
 */
package com.huawei.appgallery.applistfragment.ui.widget.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.ViewIds4;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class FooterView extends LinearLayout {
    private View contentView = null;
    private TextView promptText = null;
    private View loadingBar = null;
    private View loadingLayout = null;
    private View blankView = null;
    private int minHeight;
    private int defaultHeight;
    private FooterEventListener footListener;
    /**
     * 0 after loading or retry and 3 after setEndState; other values come only from callers of
     * setState.
     */
    private int state = 0;
    /**
     * True while the retry prompt shows. It forces the next setState to run even when the state
     * number is unchanged.
     */
    public boolean retryEnabled = false;

    public FooterView(Context context) {
        super(context);
        init(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getCurrentState() {
        return this.state;
    }

    public View getmLoadingLayout() {
        return this.loadingLayout;
    }

    public void setmLoadingLayout(View mLoadingLayout) {
        this.loadingLayout = mLoadingLayout;
    }

    private void init(Context context) {
        // The content is added with these LinearLayout params, which lets setFooterHeight cast its
        // layout params back to that type and change the height.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;

        this.contentView = LayoutInflater.from(context).inflate(LayoutRes.applistfrg_listitem_footer, null);
        this.loadingLayout = this.contentView.findViewById(ViewIds4.loading_layout);
        this.promptText = ((TextView) this.contentView.findViewById(ViewIds4.prompt));
        this.blankView = this.contentView.findViewById(ViewIds4.blank_view);
        this.loadingBar = this.contentView.findViewById(ViewIds4.loadingBar);
        TextView textView = (HwTextView) this.contentView.findViewById(ViewIds4.list_footer_more_tip);
        // minHeight is used by the end state, and defaultHeight is used when restoreContent brings
        // the loading layout back from gone.
        this.minHeight = context.getResources().getDimensionPixelSize(DimenRes.applistfrg_footer_view_min_height);
        this.defaultHeight = context.getResources().getDimensionPixelSize(DimenRes.applistfrg_footer_view_height);
        context.getResources().getDimensionPixelSize(DimenRes.applistfrg_footer_blank_view_height);
        addView(this.contentView, lp);
    }

    public void setBlankHeight(int h) {
    }

    /**
     * Hides the blank and loading views, shrinks to minHeight, marks state 3 and reports the
     * footer as hidden.
     */
    public void setEndState() {
        setViewVisibility(this.blankView, View.GONE);
        setViewVisibility(this.loadingLayout, View.GONE);
        setFooterHeight(this.minHeight);
        this.state = 3;
        if (this.footListener != null) {
            this.footListener.onFooterHidden();
        }
    }

    public void setFooterHeight(int height) {
        // Negative heights clamp to 0. The params are rewritten only when the height differs, and
        // a relayout is posted 10 ms later; for example, setEndState then restoreContent goes to
        // minHeight and then defaultHeight, each with its own posted relayout.
        if (height <= 0) {
            height = 0;
        }

        LayoutParams lp = (LayoutParams) this.contentView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            this.contentView.setLayoutParams(lp);
            postDelayed(new RequestLayoutTask(this), 10L);
        }
    }

    public void setFootViewListener(FooterEventListener listener) {
        this.footListener = listener;
    }

    /**
     * Only changes the height used by the next restoreContent from gone; the current height is
     * left as it is.
     */
    public void setFooterViewHeight(int height) {
        this.defaultHeight = height;
    }

    /**
     * Does nothing when the state is unchanged and no retry prompt shows. Otherwise it restores the
     * loading text and bar and cancels any retry prompt.
     */
    public void setState(int targetState) {
        // Example: with state 3 and no retry, setState(3) returns at once; after showRetryPrompt,
        // setState(0) still runs even though the state is already 0.
        if (this.state == targetState && !this.retryEnabled) {
            return;
        }

        this.promptText.setText(getResources().getString(StringRes.applistfrg_loading_prompt));
        this.promptText.setClickable(false);

        setViewVisibility(this.loadingBar, View.VISIBLE);
        this.retryEnabled = false;
        this.state = targetState;
    }

    public void showRetryPrompt(String message, View.OnClickListener listener) {
        // Does nothing when the content view is missing. The state goes to 0, so a later
        // showLoading only passes because retryEnabled is set. A null listener keeps any click
        // listener set earlier.
        if (this.contentView != null) {
            this.retryEnabled = true;
            this.promptText.setText(message);
            this.promptText.setClickable(true);

            setViewVisibility(this.loadingBar, View.GONE);
            this.state = 0;
            if (listener != null) {
                this.promptText.setOnClickListener(listener);
            }

        }
    }

    public void showLoading() {
        setState(0);
    }

    public void restoreContent() {
        setViewVisibility(this.blankView, View.GONE);
        // An invisible loading layout is only made visible. A gone one, as setEndState leaves it,
        // also gets defaultHeight back. A visible one is left unchanged.
        if (this.loadingLayout != null) {
            if (this.loadingLayout.getVisibility() == View.INVISIBLE) {
                setViewVisibility(this.loadingLayout, View.VISIBLE);
            } else if (this.loadingLayout.getVisibility() == View.GONE) {
                setViewVisibility(this.loadingLayout, View.VISIBLE);
                setFooterHeight(this.defaultHeight);
            }
        }

        // Only the end state resets to 0, and loading or retry states keep their value; the shown
        // callback fires on every call.
        if (this.state == 3) {
            this.state = 0;
        }

        if (this.footListener != null) {
            this.footListener.onFooterShown();
        }

    }

    private void setViewVisibility(View pView, int visibility) {
        // Skips null views and any view whose visibility already matches, so no redundant change
        // is made.
        if (pView != null && pView.getVisibility() != visibility) {
            pView.setVisibility(visibility);
        }
    }

    /**
     * Holds the footer weakly and does nothing once the footer has been collected.
     */
    static class RequestLayoutTask implements Runnable {
        private WeakReference<FooterView> viewRef;

        public RequestLayoutTask(FooterView pView) {
            this.viewRef = new WeakReference<FooterView>(pView);
        }

        @Override
        public void run() {
            FooterView pView = this.viewRef.get();
            if (pView != null) {
                pView.requestLayout();
            }
        }
    }
}
