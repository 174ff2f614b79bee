/*
 * Builds an introductory card view that stays invisible until its main text fits in three lines or
 * fewer. A global-layout listener on that text calls adjustText after each layout pass, and each
 * call lowers the text size by 1sp, starting from 16sp and stopping at 9sp. At 9sp the line count
 * is capped instead, and the view is shown. The details link opens an in-app web page whose URL
 * joins the GRS base address and a path from UiSupportManager. The close area hides the view and
 * dispatches an action whose result is only logged. In dark theme on a pad, the picture is chosen
 * by the ScreenUiHelper.isLandscape result.
 */
package com.huawei.welinklite.service.module.uisupport.impl.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.WebViewLauncher;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinklite.service.appconfig.grs.GrsSupport;
import com.huawei.welinklite.service.module.uisupport.impl.UiSupportManager;
import com.huawei.welinknow.R;

public class LearnAboutLinkNowInnerFragment extends Fragment {
    private static final String TAG = "LearnAboutLinkNowFragement";
    /**
     * Target line count: any layout pass that reports this many lines or fewer ends the shrinking.
     */
    private static final int MAX_LINES = 3;
    /**
     * Lower bound in sp for shrinking; at this size adjustText caps the lines instead of shrinking
     * again.
     */
    private static final float EMUI_MIN_TEXT_SIZE = 9.0f;
    /**
     * Action dispatched through JumpDispatcher when the card is closed.
     */
    private static final String REFRESH_TIP_FRAG_ACTION = "api://ModuleSNS/IRefreshTipFrag/onClosed";

    /**
     * Current text size in sp, mutated by adjustText. From 16, seven decrements reach 9, so a pass
     * always finishes within eight adjustments.
     */
    private float textSize = 16.0f;
    private View mRootView;
    private TextView mTvLinkNow;
    private TextView mClickViewDetails;
    private ImageView mKnowingImage;
    private LinearLayout mCloseLayout;

    private static class OpenLearnMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Plain string concatenation, so any separator between the base address and the path
            // must already be part of one of the two parts.
            String url = GrsSupport.getWeLinkNowUrl() + UiSupportManager.getInstance().getLearnAboutLinkNowUrl();
            WebViewLauncher.launch(ApplicationWrapper.getInstance().getContext(), "internal_webview", url);
        }
    }

    // Shrinks the text step by step until it fits in MAX_LINES, then shows the view
    private void adjustText(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A count of 0 means the text has not been laid out yet; returning keeps the listener
        // attached so the next pass retries.
        int lines = mTvLinkNow.getLineCount();
        if (lines == 0) {
            return;
        }
        // The text fits, so show the card and detach the listener to stop further adjustment.
        if (lines <= MAX_LINES) {
            mRootView.setVisibility(View.VISIBLE);
            ViewTreeObserver obs = mTvLinkNow.getViewTreeObserver();
            obs.removeOnGlobalLayoutListener(listener);
            return;
        }
        if (textSize > EMUI_MIN_TEXT_SIZE) {
            // Changing the size triggers another layout, which calls this method again with the
            // new line count.
            textSize--;
            mTvLinkNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } else {
            // At the minimum size, the text is limited to three lines and the card is shown
            // anyway.
            mTvLinkNow.setMaxLines(MAX_LINES);
            mTvLinkNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, EMUI_MIN_TEXT_SIZE);
            mRootView.setVisibility(View.VISIBLE);
            ViewTreeObserver obs = mTvLinkNow.getViewTreeObserver();
            obs.removeOnGlobalLayoutListener(listener);
        }
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent; onCreateView returns this root and the fragment host attaches
        // it.
        mRootView = inflater.inflate(R.layout.xr, null, false);
        // INVISIBLE rather than GONE so the text still takes part in layout and reports a line
        // count while hidden.
        mRootView.setVisibility(View.INVISIBLE);
        mClickViewDetails = mRootView.findViewById(R.id.ru);
        mTvLinkNow = mRootView.findViewById(R.id.b8v);
        ViewTreeObserver viewTreeObserver = mTvLinkNow.getViewTreeObserver();
        // The anonymous listener passes itself as this, so adjustText can remove exactly this
        // listener.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustText(this);
            }
        });

        OpenLearnMoreClickListener clickListener = new OpenLearnMoreClickListener();
        SingleClickProxy clickProxy = new SingleClickProxy(clickListener);
        mClickViewDetails.setOnClickListener(clickProxy);
        mKnowingImage = mRootView.findViewById(R.id.b8w);
        // The image is replaced only in dark theme on a pad; every other case keeps the picture
        // from the layout.
        if (DeviceInfo2.isDarkThemeActive()) {
            boolean isPad = WorkKeyManager2.getInstance().isPad();
            if (isPad) {
                boolean isPortrait = ScreenUiHelper.isLandscape(getActivity());
                if (isPortrait) {
                    mKnowingImage.setImageResource(R.drawable.aw4);
                } else {
                    mKnowingImage.setImageResource(R.drawable.aw5);
                }
            }
        }

        mCloseLayout = (LinearLayout) mRootView.findViewById(R.id.rt);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger2.info(TAG, "close learn about Link Now.");
                // GONE also frees the card's layout space, and the dispatch result below only
                // affects logging.
                mRootView.setVisibility(View.GONE);
                boolean isSuccess = JumpDispatcher.getInstance()
                        .dispatch(REFRESH_TIP_FRAG_ACTION).isSuccess();
                if (isSuccess) {
                    AppLogger2.info(TAG, "DInvoke IRefreshTipFrag onClosed success");
                } else {
                    AppLogger2.warning(TAG, "DInvoke IRefreshTipFrag onClosed fail");
                }
            }
        };
        mCloseLayout.setOnClickListener(closeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Every onCreateView inflates a fresh root and rebinds all view fields, and also resets
        // nothing else such as textSize.
        initView(inflater);
        return mRootView;
    }
}
