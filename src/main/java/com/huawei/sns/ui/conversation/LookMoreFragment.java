/*
 * Shows the results of one search category below LookMoreActivity's search box. onCreate reads the
 * query, title and category from the activity's intent, and the category is handed to the
 * ConversationLookMorePresenter when createDataProvider builds it. Each search replaces any
 * unfinished SearchTask with a new one. searchInBackground asks the presenter for results for
 * queryContent, and onSearchResult hands the returned data back to it. Visibility changes arrive
 * through setSelected, which posts a message to SearchHandler, and the handler switches between
 * the result list and the no-result layout.
 */
package com.huawei.sns.ui.conversation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.search.SearchCallback;
import com.huawei.sns.ui.search.SearchTask;
import com.huawei.sns.ui.util.GlobalLayoutHelper;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.lang.ref.WeakReference;

public class LookMoreFragment extends ConversationSearchFragment
        implements SearchCallback, ConversationSelectionCallback {
    /**
     * Created in createDataProvider and null until then; in that state searchInBackground returns
     * null and onSearchResult does nothing.
     */
    private ConversationLookMorePresenter resultProvider;

    /**
     * The last non-blank query exactly as typed, without trimming; the presenter searches with
     * this value.
     */
    private String queryContent;

    private String title;

    /**
     * Stays 0 unless the intent carries "look_more_type".
     */
    private int lookMoreType;

    protected SearchTask searchTask2 = null;

    /**
     * Created with the fragment; a Handler built without a Looper argument is bound to the
     * creating thread's looper.
     */
    protected Handler handler4 = new SearchHandler(this);

    // Message codes are the hash codes of the state names
    private static class SearchHandler extends Handler {
        /**
         * A weak reference, so messages still queued do not keep a destroyed fragment alive; once
         * the reference is cleared, handleMessage drops them.
         */
        private WeakReference<LookMoreFragment> fragmentRef;

        public SearchHandler(LookMoreFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LookMoreFragment fragment = this.fragmentRef.get();
            if (null == fragment) {
                return;
            }
            // Messages that arrive after the activity is gone or finishing are ignored.
            Activity activity = fragment.getActivity();
            if (null != activity && !activity.isFinishing()) {
                // When LookMoreActivity's query box is empty, the list stays hidden even though
                // results were reported.
                if (msg.what == "search_result_list".hashCode()) {
                    if ((activity instanceof LookMoreActivity)
                            && TextUtils.isEmpty(((LookMoreActivity) activity).applyDisplaySideMode())) {
                        return;
                    }
                    fragment.showResultList2();
                } else if (msg.what == "search_no_result".hashCode()) {
                    fragment.showNoResultLayout();
                }
            }
        }
    }

    private void readArguments() {
        Intent currentIntent = getActivity().getIntent();
        if (null == currentIntent) {
            return;
        }
        Bundle bundle = currentIntent.getExtras();
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey("userId")) {
            bundle.getLong("userId");
        }
        if (bundle.containsKey("queryContent")) {
            queryContent = bundle.getString("queryContent");
        }
        if (bundle.containsKey("queryTitle")) {
            title = bundle.getString("queryTitle");
        }
        if (bundle.containsKey("look_more_type")) {
            lookMoreType = bundle.getInt("look_more_type");
        }
    }

    /**
     * Hides both the list and the no-result layout. searchQuery uses this for an empty query and
     * showNoResultLayout for a blank one.
     */
    private void hideResults2() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * A task that is running or pending is cancelled first. A fresh SearchTask is made each time
     * because an AsyncTask instance may be executed only once.
     */
    private void startSearch() {
        if (searchTask2 != null && searchTask2.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask2.cancel(true);
        }
        searchTask2 = new SearchTask(this);
        searchTask2.execute();
    }

    private void showNoResultLayout() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    private void showResultList2() {
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void updateTitle() {
        ActionBar actionBar = getActivity().getActionBar();
        // A missing or empty "queryTitle" leaves the current action bar title.
        if (!TextUtils.isEmpty(title) && actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // Takes lookMoreType as read so far, so the category applies only if readArguments ran in
        // onCreate before this call.
        resultProvider =
                new ConversationLookMorePresenter(getActivity(), this, lookMoreType);
        return resultProvider;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup viewGroup) {
        // Fills the inherited view fields from the search fragment layout and binds the scrollbar
        // to the list before the list is set up.
        rootView = inflater.inflate(SnsLayoutRes.sns_function_search_fragment, viewGroup,
                false);
        searchContainer = (FrameLayout) rootView.findViewById(ResourceIds27.search_container);
        initSearchView();
        recyclerView = (HwRecyclerView) rootView.findViewById(ResourceIds27.common_recycleview);
        scrollbarView = (HwScrollbarView) rootView.findViewById(ResourceIds27.sns_scrollbar);
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        noSearchResultLayout = (FrameLayout) rootView.findViewById(ResourceIds27.no_search_result_layout);
        noResultLayout = (FrameLayout) rootView.findViewById(ResourceIds27.no_result_layout);
        networkErrorLayout = (NoNetworkLayout) rootView.findViewById(ResourceIds27.network_error_layout);
        setupRecyclerView(getContext(), recyclerView);
    }

    @Override
    public void onItemEvent(View paramView, FunctionViewHolder paramViewHolder) {
        super.onItemEvent(paramView, paramViewHolder);
    }

    @Override
    public void onSearchResult(Object data) {
        Activity activity = getActivity();
        // Results that arrive after the activity finishes, or before the presenter exists, are
        // dropped.
        if (resultProvider != null && null != activity && !activity.isFinishing()) {
            resultProvider.onSearchComplete(data);
        }
    }

    /**
     * Null or "" hides everything and runs no search, and whitespace only, such as "   ", shows
     * the no-result layout. Anything else replaces the task and stores the untrimmed text; for
     * example, " ab " becomes queryContent.
     */
    public void searchQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            hideResults2();
            return;
        }
        String trimmedQuery = query.trim();
        if (TextUtils.isEmpty(trimmedQuery)) {
            showNoResultLayout();
            return;
        }
        if (searchTask2 != null && searchTask2.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask2.cancel(true);
        }
        searchTask2 = new SearchTask(this);
        // queryContent is set after the new task is created but before execute, so the new search
        // reads this query.
        queryContent = query;
        searchTask2.execute();
    }

    @Override
    public void setSelected(boolean selected) {
        if (handler4 != null) {
            Message msg = handler4.obtainMessage();
            // true posts search_no_result and false posts search_result_list. The views change
            // when the handler runs the message, not during this call.
            String target = selected ? "search_no_result" : "search_result_list";
            msg.what = target.hashCode();
            handler4.sendMessage(msg);
        }
    }

    public void refreshTitle() {
        updateTitle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the search for the current queryContent after a configuration change.
        startSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView and noResultLayout must be set by the time super returns, because the lines
        // below use them.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        updateTitle();
        // The first search uses the queryContent read from the intent, which may be null.
        startSearch();
        noResultLayout.setVisibility(View.GONE);
        // This local variable shadows the noResultLayout field. The inflated layout is added as a
        // child of the field's FrameLayout, and the no_data_layout inside it is kept in
        // toolbarLayout.
        LinearLayout noResultLayout = (LinearLayout) inflater.inflate(
                SnsLayoutRes.sns_search_no_result_layout,
                (LinearLayout) rootView, false);
        toolbarLayout = (LinearLayout) noResultLayout.findViewById(ResourceIds27.no_data_layout);
        toolbarLayout.setVisibility(View.VISIBLE);
        this.noResultLayout.addView(noResultLayout);
        new GlobalLayoutHelper().setupLayoutListener(
                getContext(), toolbarLayout);
        return rootView;
    }

    @Override
    public Object searchInBackground() {
        // Returns the presenter's results for queryContent, or null before createDataProvider has
        // run.
        if (resultProvider != null) {
            return resultProvider.searchResults(queryContent);
        }
        return null;
    }
}
