/*
 * Drives the keyword search screen. It runs a background search for each keyword, feeds the result
 * to its SearchDataProvider and switches between the result list and a no-result layout. doSearch
 * checks the keyword, passes it to the provider, cancels any unfinished SearchTask and starts a
 * new one. The task calls searchInBackground off the main thread and then onSearchResult on it.
 * SearchHandler receives messages sent through the handler given to the provider and decides which
 * layout to show. dataProvider3 exists only after createDataProvider has run.
 */
package com.huawei.sns.ui.search;

import android.app.Activity;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.ui.chat.MessageSecondLevelSearchActivity;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.conversation.LookMoreActivity;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.lang.ref.WeakReference;

/**
 * 搜索界面
 *
 */
public class SearchFragment extends FunctionFragment implements SearchCallback {
    /**
     * search keyword
     */
    protected String keyword = null;

    /**
     * The latest task started by doSearch, kept so the next call can cancel it while it is still
     * pending or running.
     */
    protected SearchTask searchTask = null;

    /**
     * Created together with the fragment and handed to the data provider in createDataProvider.
     */
    protected Handler handler = new SearchHandler(this);

    protected SearchDataProvider dataProvider3 = null;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<SearchFragment> fragmentRef;

        public SearchHandler(SearchFragment fragment) {
            this.fragmentRef = new WeakReference<SearchFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchFragment fr = fragmentRef.get();
            if (fr == null) {
                return;
            }
            // Messages that arrive after the fragment is collected or detached, or while its
            // activity is finishing, are dropped.
            if (fr.getActivity() == null || fr.getActivity().isFinishing()) {
                return;
            }
            Activity context = fr.getActivity();
            // The message codes are the hash codes of two string keys; any other what value is
            // ignored.
            if (msg.what == "search_result_list".hashCode()) {
                // In MessageSecondLevelSearchActivity the list is shown only when initServices
                // returns a non-empty keyword.
                if (context instanceof MessageSecondLevelSearchActivity) {
                    String keyword =
                            ((MessageSecondLevelSearchActivity) context).initServices();
                    if (TextUtils.isEmpty(keyword)) {
                        return;
                    }
                }
                fr.showResultList();
            } else if (msg.what == "search_no_result".hashCode()) {
                // Only LookMoreActivity shows the no-result layout; other hosts keep the list
                // visible even when there are no results.
                if (context instanceof LookMoreActivity) {
                    fr.showNoResult();
                } else {
                    fr.showResultList();
                }
            }
        }
    }

    /**
     * Hide all result layouts
     */
    private void hideResults() {
        // Used for an empty keyword, so that neither the list nor the no-result layout is visible.
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * Show "no result" layout
     */
    private void showNoResult() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show search result list
     */
    private void showResultList() {
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // Stored in dataProvider3 so that searches, filters and tab changes all reach the same
        // provider. Giving it the handler routes its messages to SearchHandler.
        dataProvider3 = new SearchDataProvider(getActivity());
        dataProvider3.setHandler(handler);
        return dataProvider3;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(SnsLayoutRes.sns_function_search_fragment, container, false);

        searchContainer = (FrameLayout) rootView.findViewById(ResourceIds27.search_container);
        initSearchView();

        recyclerView = (HwRecyclerView) rootView.findViewById(ResourceIds27.common_recycleview);

        scrollbarView = (HwScrollbarView) rootView.findViewById(ResourceIds27.sns_scrollbar);
        // Binds the custom scrollbar view to the list so the two scroll together.
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);

        noSearchResultLayout = (FrameLayout) rootView
                .findViewById(ResourceIds27.no_search_result_layout);

        // This is the container that the show and hide methods toggle; onCreateView adds the
        // no-result view to it.
        noResultLayout = (FrameLayout) rootView
                .findViewById(ResourceIds27.no_result_layout);

        // No network layout
        networkErrorLayout = (NoNetworkLayout) rootView
                .findViewById(ResourceIds27.network_error_layout);

        setupRecyclerView(getContext(), recyclerView);
    }

    /**
     * Replaces the adapter whose item count hasScrolledBeyondScreen checks.
     */
    public void setDataAdapter(FunctionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Background search result callback
     *
     * @param result result
     */
    @Override
    public void onSearchResult(Object result) {
        // Called by SearchTask on the main thread after searchInBackground. The result is dropped
        // when there is no provider or the activity is gone or finishing.
        Activity context = getActivity();
        if (dataProvider3 == null || context == null ||
                context.isFinishing()) {
            return;
        }
        dataProvider3.onSearchComplete(result);
        // Moves the list back to the top so a new result set is seen from its first item.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * 根据ID过滤
     *
     * @param id id
     */
    public void filterById(long id) {
        // Has no effect before createDataProvider has run.
        if (dataProvider3 != null) {
            dataProvider3.setExcludeId(id);
        }
    }

    /**
     * Start a new search task
     *
     * @param keyword keyword
     */
    public void doSearch(String keyword) {
        // 严格判断是否为空，用于隐藏搜索结果列表
        if (TextUtils.isEmpty(keyword)) {
            // A null or empty keyword hides both layouts. A keyword of only whitespace, such as "
            // ", trims to empty and shows the no-result layout instead. Neither case starts a
            // search.
            hideResults();
            return;
        }

        // 过滤掉空白字符，用于判断是否为“无结果”
        if (TextUtils.isEmpty(keyword.trim())) {
            // Show "no result" layout
            showNoResult();
            return;
        }

        // The provider gets the keyword untrimmed.
        if (dataProvider3 != null) {
            dataProvider3.setKeyword(keyword);
        }

        // Cancel ongoing search task
        if (searchTask != null
                && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the running search. A cancelled AsyncTask does not run
            // onPostExecute, so its stale result never reaches onSearchResult.
            searchTask.cancel(true);
        }

        searchTask = new SearchTask(this);
        // The keyword must be set before execute, because searchInBackground reads this field on
        // the worker thread.
        this.keyword = keyword;
        searchTask.execute();
    }

    /**
     * Check whether has been scrolled beyond screen size
     *
     * @return true if scrolled beyond screen
     */
    public boolean hasScrolledBeyondScreen() {
        // An empty adapter, a missing or zero-height first child, or a missing layout manager all
        // count as not scrolled.
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }

        View view = recyclerView.getChildAt(0);
        if (view == null || view.getHeight() == 0) {
            return false;
        }

        // Counts how many first-row heights fit in the list, e.g. 1200 px / 100 px = 12. The
        // method returns true once the first visible position exceeds that count, such as 13.
        int maskByHead = (recyclerView.getHeight() / view.getHeight());
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return false;
        }

        return linearLayoutManager.findFirstVisibleItemPosition() > maskByHead ? true : false;
    }

    /**
     * Scroll connversation list to specified position
     *
     * @param position item position
     */
    public void scrollToPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager it falls back to a smooth scroll; otherwise it jumps straight
        // to the position.
        if (layoutManager == null) {
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        layoutManager.scrollToPosition(position);
    }

    /**
     * The selected tab position becomes the provider's search type.
     */
    protected void onTabSelected(int position) {
        if (dataProvider3 != null) {
            dataProvider3.setSearchType(position);
        }
    }

    /**
     * 屏幕旋转
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reruns the search for the current keyword after rotation; a null keyword only hides the
        // results.
        super.onConfigurationChanged(newConfig);

        // 重新搜索
        doSearch(keyword);
    }

    /**
     * onCreateView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The no-result container starts hidden and receives the inflated no-result view. rootView
        // must be a LinearLayout for the cast that supplies the layout parameters.
        noResultLayout.setVisibility(View.GONE);
        LinearLayout noResultView = (LinearLayout) inflater
                .inflate(SnsLayoutRes.sns_search_no_result_layout,
                        (LinearLayout) rootView, false);
        noResultLayout.addView(noResultView);
        return rootView;
    }

    /**
     * Search method to run in background
     *
     * @return search result
     */
    @Override
    public Object searchInBackground() {
        // Runs on the SearchTask worker thread. A keyword in which FaceManager finds a face
        // returns null without searching. null is also returned before the provider exists.
        if (FaceManager.getInstance().indexOfFace((CharSequence) keyword) != -1) {
            return null;
        }

        if (dataProvider3 != null) {
            return dataProvider3.searchAll(keyword, true);
        }

        return null;
    }
}
