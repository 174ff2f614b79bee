/*
 * Anchor-side virtual background picker that, while it is shown, hides the anchor fragment's
 * barrage button and bullet-screen list plus the more and link-manage controls found in the given
 * container, and brings them back when it closes.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.appgallery.liveservice.ui.view.VirtualBackgroundView;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;

class AnchorBackgroundView extends VirtualBackgroundView {

    final FrameLayout container;

    final AnchorFragment anchorFragment;

    AnchorBackgroundView(AnchorFragment anchorFragment, Context context, FrameLayout container) {
        super(context);
        this.anchorFragment = anchorFragment;
        this.container = container;
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        // Visibility is inverted: true (picker shown) makes each of these controls GONE, false
        // makes them VISIBLE again.
        anchorFragment.barrageButton.setVisibility(visible ? GONE : VISIBLE);
        container.findViewById(ViewIdConstants.anchor_more).setVisibility(visible ? GONE : VISIBLE);
        container.findViewById(ViewIdConstants.anchor_link_manage_cl).setVisibility(visible ? GONE : VISIBLE);
        anchorFragment.bulletScreenList.setVisibility(visible ? GONE : VISIBLE);
    }
}
