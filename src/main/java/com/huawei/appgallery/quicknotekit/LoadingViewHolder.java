/*
 * View holder for a stream's loading row: it stores its position in the inherited field and shows
 * the row only in the LOADING state, hiding it with GONE otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.appgallery.teamservice.stream.viewmodel.ViewState;

public final class LoadingViewHolder extends StreamItemViewHolder {
    public LoadingViewHolder(View view, int position) {
        super(view);
        this.position = position;
    }

    /**
     * A null state throws NullPointerException at the switch.
     */
    public void updateLoadingVisibility(ViewState viewState) {
        switch (viewState) {
            case LOADING:
                this.itemView.setVisibility(View.VISIBLE);
                break;
            default:
                this.itemView.setVisibility(View.GONE);
        }
    }
}
