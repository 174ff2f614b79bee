/*
 * Shows a login-check screen inside the startup flow. Creation inflates the layout, sets a white
 * window background and hooks one view's clicks to this fragment, which swaps the window
 * background and forwards the click to an externally set listener. A layout listener on the
 * activity's content view keeps the content's bottom padding in step with the navigation bar and
 * is removed when the view is destroyed.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import com.huawei.appgallery.quicknotekit.NavigationBarUtils;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.welinknow.R;

public class LoginCheckFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Set from outside; while it is null, clicks are ignored and the window background stays
     * unchanged.
     */
    private View.OnClickListener clickListener;

    private LinearLayout contentLayout;

    private View.OnLayoutChangeListener layoutChangeListener;

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * The window background is replaced before the click is forwarded, so the listener sees the
     * new background already in place.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            getActivity().getWindow().getDecorView().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bfl));
            clickListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not used as parent, so the root's own layout parameters are not
        // resolved against it.
        View root = inflater.inflate(R.layout.ya, null);
        root.findViewById(R.id.rs).setOnClickListener(this);
        contentLayout = root.findViewById(R.id.bdi);
        applyWhiteBackground();
        // The listener goes on the activity's content view rather than on this fragment's root, so
        // it would outlive the fragment's view unless onDestroyView removes it.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // Bottom padding follows the navigation bar height while the fragment is attached
                if (getContext() != null && getActivity() != null
                        && NavigationBarUtils.isNavigationBarHidden(AppStateUtils.getAppContext())) {
                    // Once the fragment is detached from its context or activity, the else branch
                    // sets the padding back to zero.
                    contentLayout.setPadding(0, 0, 0,
                            UiHelper.getNavigationBarHeight(getResources()));
                } else {
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        };
        getActivity().findViewById(android.R.id.content).addOnLayoutChangeListener(layoutChangeListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field afterwards makes a repeated call skip removal.
        if (layoutChangeListener != null && getActivity() != null) {
            getActivity().findViewById(android.R.id.content).removeOnLayoutChangeListener(layoutChangeListener);
        }
        layoutChangeListener = null;
        super.onDestroyView();
    }

    private void applyWhiteBackground() {
        getActivity().getWindow().getDecorView()
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.emui_white));
    }
}
