/*
 * Base fragment for list screens. onCreateView inflates a layout with a search box, a recycler
 * tied to a scrollbar, and no-result and network-error panels. It then asks the subclass for a
 * holder factory and a data provider, calls load on the provider, and binds a FunctionAdapter that
 * reports row events back to this fragment. The item callbacks are empty, so subclasses override
 * only those they need. onDestroyView drops the adapter, so each new view gets a new provider,
 * factory and adapter.
 */
package com.huawei.sns.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStrings;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

/**
 * function fragment
 */

public abstract class FunctionFragment extends Fragment implements FunctionEventInterface {
    /**
     * Null until initViews inflates it; the search setup and every findViewById lookup read from
     * it.
     */
    protected View rootView = null;
    protected FrameLayout searchContainer;
    protected FrameLayout noSearchResultLayout;
    protected FrameLayout noResultLayout;
    protected NoNetworkLayout networkErrorLayout;
    public HwScrollbarView scrollbarView;
    protected LinearLayout toolbarLayout;
    protected HwSearchView searchView;
    protected HwRecyclerView recyclerView;
    protected FunctionAdapter adapter;
    protected FunctionViewHolderFactory cardFactory;
    protected FunctionDataProvider dataProvider;
    protected View placeholderView = null;

    /**
     * Uses a vertical linear layout; subclasses can override this. It runs last in initViews,
     * after all views are found.
     */
    protected void setupRecyclerView(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(SnsResource.sns_function_fragment, container, false);
        searchContainer = (FrameLayout) rootView.findViewById(ResourceIds.search_container);
        // initSearchView reads rootView, so it must come after the inflate.
        initSearchView();
        recyclerView = (HwRecyclerView) rootView.findViewById(ResourceIds.common_recycleview);
        scrollbarView = (HwScrollbarView) rootView.findViewById(ResourceIds.sns_scrollbar);
        // Links the scrollbar to the recycler so the scrollbar tracks scrolling.
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        noSearchResultLayout = (FrameLayout) rootView.findViewById(ResourceIds.no_search_result_layout);
        noResultLayout = (FrameLayout) rootView.findViewById(ResourceIds.no_result_layout);
        networkErrorLayout = (NoNetworkLayout) rootView.findViewById(ResourceIds.network_error_layout);
        setupRecyclerView(this.getContext(), recyclerView);
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder viewHolder) {

    }

    @Override
    public void onItemClick(FunctionViewHolder viewHolder) {

    }

    protected void initSearchView() {
        View listLayout = rootView.findViewById(ResourceIds.search_layout);
        searchView = (HwSearchView) rootView.findViewById(ResourceIds.search_view);
        // The box is expanded and not iconified so it shows as an open field. Focus is then
        // cleared and the soft keyboard hidden, so the keyboard does not pop up when the screen
        // opens.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsStrings.sns_search_hint));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listLayout.getWindowToken(), 0);
    }

    @Override
    public void onItemLongClick(FunctionViewHolder viewHolder) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
       // Order matters: views come first so that bindAdapter finds recyclerView, and load runs
       // before binding so that cards added synchronously in load are present when the adapter
       // first counts.
       initViews(inflater, container);

        // all subclasses must override these
        cardFactory = createViewHolderFactory();
        dataProvider = createDataProvider();
        // A subclass may return null here; bindAdapter then returns early and the list gets no
        // adapter.
        if (dataProvider != null) {
            dataProvider.load();
        }
        bindAdapter();
        return rootView;
    }

    /**
     * Creates the adapter once per view. Later calls for the same view just reattach this fragment
     * as event listener and set the adapter on the recycler view.
     */
    protected void bindAdapter() {
        if (dataProvider == null || cardFactory == null) {
            return;
        }

        // Kept across calls while the view lives. It is built with rootView's context, so rootView
        // must already be inflated.
        if (adapter == null) {
            adapter = new FunctionAdapter(rootView.getContext(), dataProvider, cardFactory);
        }
        adapter.setEventListener(this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView makes a new provider and factory, so a new adapter is needed.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Null when onCreateView never ran.
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    //
    // abstract methods
    //

    protected abstract FunctionViewHolderFactory createViewHolderFactory();
    /**
     * Called once per onCreateView, after createViewHolderFactory; load is called on the result
     * straight away.
     */
    protected abstract FunctionDataProvider createDataProvider();
}
