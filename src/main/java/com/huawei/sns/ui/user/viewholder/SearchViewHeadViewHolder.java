/*
 * Header row holding a search box that serves as a tap target and is not a typing field. bindData
 * shows the HwSearchView expanded, with no submit button, no input type and no focus, and hides
 * the whole header when SettingManager reports a minor account. setEventListener sends taps on
 * either the container or the search view to the listener's onItemClick with this holder. Both
 * methods return early if initView did not find both views.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionBaseViewHolder;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

/**
 * 搜索框头部视图
 */
public class SearchViewHeadViewHolder extends FunctionBaseViewHolder {
    protected HwSearchView searchView;

    private View searchContainer;

    public SearchViewHeadViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initView(View view) {
        SearchView searchView = null;
        // The view behind search_view must be an HwSearchView, or this cast throws.
        searchView = (HwSearchView) view.findViewById(ResourceIds.search_view);
        this.searchView = (HwSearchView) searchView;
        View searchContainer = view.findViewById(ResourceIds.sns_search_view);
        this.searchContainer = searchContainer;
    }

    @Override
    public void bindData(FunctionBaseCardBean content) {
        if (searchView == null || searchContainer == null) {
            HwsnsLogger.info("SearchViewHeadViewHolder", "view is null");
            return;
        }
        // The view is expanded and de-iconified so the full box shows. Input type 0 and the
        // removal of focus keep it from taking text, which leaves taps to the click listeners.
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setInputType(0);
        searchView.setFocusable(false);
        searchView.clearFocus();

        // Both the search view and its container are hidden or shown together, so a minor account
        // sees no header content.
        if (SettingManager.getInstance().isMinor()) {
            HwsnsLogger.info("SearchViewHeadViewHolder", "current account is minor child");
            searchView.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        } else {
            HwsnsLogger.info("SearchViewHeadViewHolder", "current account is adult");
            searchView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEventListener(FunctionEventInterface listener) {
        // The base class receives the listener even when the views are missing; the early return
        // only skips wiring the clicks.
        super.setEventListener(listener);
        if (searchView == null || searchContainer == null) {
            HwsnsLogger.info("SearchViewHeadViewHolder", "view is null");
            return;
        }
        eventListener = listener;
        if (listener != null && itemView != null) {
            // The inner text field is kept out of accessibility, leaving the clickable container
            // and search view as the targets.
            EditText supportCompatEditText = (EditText) searchView.findViewById(ResourceIds.search_src_text);
            supportCompatEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Both the container and the search view forward to the same onItemClick, so a tap on
            // either gives the same result.
            searchContainer.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    listener.onItemClick(SearchViewHeadViewHolder.this);
                }

            });
            searchView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    listener.onItemClick(SearchViewHeadViewHolder.this);
                }

            });
        }
    }
}
