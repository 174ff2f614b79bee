/*
 * Presents an assistant search screen with a search box at the top, a grid of recommended
 * assistants under it, and the inherited result list and no-result layout. Submitting a query
 * builds an AssistantSearchHelper and asks for the first 100 results. Scrolling to the end while
 * the list is idle asks for the next 100, at offset pageIndex times 100. Every reply arrives as a
 * message on searchHandler, which closes the loading dialog and routes each code to a method here.
 * The allowRecommend flag links the two panels: the grid can only show when no search is active
 * and every recommended image has loaded.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AssistantSearchHelper;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.sns.util.AppUtils;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RecommendAssistantTask;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.assistant.AssistantSearchBean;
import com.huawei.sns.ui.chat.AssistantDetailActivity;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.util.protocol.snskit.bean.AssistHttpCode;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.List;

public class AssistantSearchFragment extends FunctionFragment
    implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * handler
     */
    private static class SearchResultHandler extends Handler {
        /**
         * Held weakly so that a message still queued after the fragment is gone does not keep it
         * alive; a cleared reference drops the message.
         */
        private WeakReference<AssistantSearchFragment> fragmentRef;

        public SearchResultHandler(AssistantSearchFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AssistantSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            // Messages that arrive after the activity is gone or finishing are dropped before any
            // view is touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Runs for every accepted message, including codes not listed below, so any reply
            // closes the loading dialog.
            fragment.dismissProgress();
            switch (msg.what) {
                // 10001 carries the first page of a new search and 10002 a following page;
                // handleSearchResult tells them apart again by msg.what.
                case 10001:
                case 10002:
                    fragment.handleSearchResult(msg);
                    break;
                case 770:
                    fragment.showNoResult();
                    break;
                case 771:
                case 772:
                    // arg1 and arg2 are passed on as the error type and code that choose the toast
                    // text.
                    fragment.handleAssistError(msg.arg1, msg.arg2);
                    break;
                case 768:
                    fragment.handleRecommendResult(msg);
                    break;
                case 1003:
                    fragment.refreshRecommendOrShow();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * search box
     */
    private HwSearchView searchView3;
    /**
     * Created lazily by getProgressDialog and set back to null by dismissProgress, so each search
     * shows a freshly built dialog.
     */
    private LoadingDialog progressDialog;
    private View localSearchView;

    /**
     * search page no
     */
    private int pageIndex = 0;

    /**
     * assistant search helper
     */
    private AssistantSearchHelper searchRequest;

    /**
     * total can search
     */
    private int totalNum;

    /**
     * keyboard manager
     */
    private InputMethodManager inputMethodManager;

    /**
     * Passed to every request, to the recommendation task and to the data provider, and registered
     * in HandlerRegistry under 11 while the fragment lives.
     */
    private Handler searchHandler = new SearchResultHandler(this);

    /**
     * recommend layout
     */
    private View recommendView;
    private RecommendAssistantAdapter recommendAdapter;
    /**
     * True while no search is active; showRecommendIfReady only reveals the grid when it is true.
     */
    private boolean allowRecommend = true;
    private GridView gridView;
    /**
     * -1 means no cached count, so getNumColumns computes the count on each call.
     */
    private int cachedColumns = -1;

    /**
     * search
     */
    private AssistantSearchDataProvider dataProvider8;

    private void initRecommendView(LayoutInflater inflater) {
        // Inflated against rootView to get layout parameters, then attached at index 1, directly
        // under the search box that initSearchView placed at index 0.
        recommendView = inflater.inflate(SnsLayoutRes.sns_recomment_assist_layout,
                (LinearLayout) rootView, false);
        ((LinearLayout) rootView).addView(recommendView, 1);
        recommendView.setFocusable(true);
        recommendView.setFocusableInTouchMode(true);
        gridView = (GridView) recommendView.findViewById(ResourceIds27.assistant_gridview);
        recommendAdapter = new RecommendAssistantAdapter(getActivity());
        gridView.setAdapter(recommendAdapter);
        // Setting the number of columns based on the pad device
        updateGridColumns();
        // The reply arrives on searchHandler and is applied by handleRecommendResult.
        requestRecommend();
    }

    private void updateGridColumns() {
        if (gridView == null) {
            return;
        }
        // Setting the number of columns based on the pad device
        int columns = AppUtils.isPadDevice(getActivity()) ? getNumColumns() : 3;
        gridView.setNumColumns(columns);
    }

    private void handleAssistError(int errType, int errCode) {
        // Undoes the increment from loadNextPage so that a later scroll asks for the same offset
        // again; a failed first page leaves pageIndex at 0.
        if (pageIndex != 0) {
            pageIndex--;
        }
        ToastUtils2.showToastRes(getActivity(), AssistHttpCode.getAssistErrResId(errType, errCode));
    }

    private void handleRecommendResult(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        List recommendAssistantList = safeBundle
            .getParcelableArrayList("key_recommend_assistant");
        // A missing or empty list leaves the adapter's earlier data in place.
        if (recommendAssistantList == null || recommendAssistantList.isEmpty()) {
            return;
        }
        recommendAdapter.setData(recommendAssistantList);
        recommendAdapter.notifyDataSetChanged();
    }

    private void initSearchView(LayoutInflater inflater) {
        localSearchView = inflater.inflate(SnsLayoutRes.sns_local_search_layout, (LinearLayout) rootView, false);
        searchView3 = (HwSearchView) localSearchView.findViewById(ResourceIds27.search_view);
        // Expanded and not iconified so the query field is open at once, with no submit button
        // shown.
        searchView3.onActionViewExpanded();
        searchView3.setSubmitButtonEnabled(false);
        searchView3.setIconified(false);
        searchView3.setOnCloseListener(AssistantSearchFragment.this);
        searchView3.setOnQueryTextListener(AssistantSearchFragment.this);
        searchView3.setQueryHint(getString(SnsResource.sns_add_assistant_search));
        ((LinearLayout) rootView).addView(localSearchView, 0);
        // The extra left padding is applied only before EMUI 11.
        if (!EmuiHelper.isEmui11OrLater()) {
            int padding = getResources().getDimensionPixelSize(DimenRes.sns_search_view_padding);
            searchView3.setPadding(padding, 0, 0, 0);
        }
        // Focus is cleared and the soft keyboard hidden so the keyboard is not up when the page
        // opens.
        searchView3.clearFocus();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    private void requestRecommend() {
        RecommendAssistantTask task = new RecommendAssistantTask(searchHandler);
        task.execute();
    }

    private int getNumColumns() {
        return cachedColumns == -1 ? calculateColumnCount() : cachedColumns;
    }

    private int calculateColumnCount() {
        // Usable width is the screen width minus margin_l on both sides.
        int availableWidth = DensityUtil.getScreenWidth(getActivity())
                - getResources().getDimensionPixelSize(DimenRes.margin_l) * 2;
        int itemWidth = DensityUtil.dp2px(getActivity(), 118.0f);
        // One item fits first, then each further item needs its width plus one gap; with integer
        // division, 1080 px usable, 354 px items and 36 px gaps give (1080 - 354) / (354 + 36) + 1
        // = 726 / 390 + 1 = 2 columns.
        int columns = (availableWidth - itemWidth) / (itemWidth + getResources().
                getDimensionPixelSize(DimenRes.sns_recomend_assistant_grid_horizontalSpace)) + 1;
        return columns;
    }

    private void refreshRecommendOrShow() {
        // Reached through message 1003: the grid is hidden until every recommended image has
        // loaded, then shown only if no search is active.
        if (recommendAdapter.isAllImageLoaded()) {
            showRecommendIfReady();
        } else {
            hideRecommendView();
        }
    }

    private void clearRecommendLoadedStates() {
        if (recommendAdapter != null) {
            recommendAdapter.clearLoadedStates();
        }
    }

    private void hideRecommendView() {
        recommendView.setVisibility(View.GONE);
    }

    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (adapter == null) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int totalItemCount = adapter.getItemCount();
                        // Example: with totalNum 250 and 100 loaded items, the next page is
                        // requested once the last visible position reaches 99; paging stops once
                        // totalItemCount - 1 is no longer below totalNum.
                        if (totalNum > totalItemCount - 1 && totalItemCount - 1
                            <= getLastVisibleItemPosition(AssistantSearchFragment.this.recyclerView)) {
                            loadNextPage();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Any drag or fling hides the keyboard so that it does not cover the
                        // results.
                        hideKeyboard();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        dataProvider8 = new AssistantSearchDataProvider(getActivity());
        return dataProvider8;
    }

    public static AssistantSearchFragment newInstance() {
        return new AssistantSearchFragment();
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        // Only cards of view type 52 that are AssistantSearchBean instances open the detail page;
        // any other card is ignored.
        if (bean.getViewType() != 52
            || !(bean instanceof AssistantSearchBean)) {
            return;
        }
        AssistantSearchBean assistantSearchBean = (AssistantSearchBean) bean;
        AssistantDetailActivity.openDetail(getActivity(), assistantSearchBean.getCardId());
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), getString(SnsResource.sns_loading), false);
        }
        return progressDialog;
    }

    private void dismissProgress() {
        // Hides the dialog and drops the reference, so the next getProgressDialog call builds a
        // new one.
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog = null;
        }
    }

    public void hideKeyboard() {
        // Uses whichever view has focus now; with no focused view or no window token there is
        // nothing to hide.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only space characters are removed, so "a b" becomes "ab" and "   " becomes empty.
        String search = newText.replace(" ", "");
        if (TextUtils.isEmpty(search)) {
            // Clearing the query, or typing only spaces, acts like closing the search: results are
            // cleared and the recommendations may return.
            onClose();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    private int getLastVisibleItemPosition(RecyclerView recyclerView) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager, 0 is returned, so the load-more test only passes when the list
        // holds at most one item.
        if (manager == null) {
            return 0;
        }
        return manager.findLastVisibleItemPosition();
    }

    protected void loadNextPage() {
        if (searchRequest == null) {
            return;
        }
        // Increments before requesting, so the first call after a submit asks for offset 100, the
        // second page.
        pageIndex++;
        searchRequest.loginAndFindAssistant(10002, pageIndex * 100, 100,
                searchHandler);
    }

    private void handleSearchResult(Message msg) {
        if (dataProvider8 == null) {
            return;
        }
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        Bundle bundle = msg.getData();
        SafeBundle safeBundle = new SafeBundle(bundle);
        List<AssistantSearchBean> assistantSearchList =
                safeBundle.getParcelableArrayList("keyFindAssistantList");
        // Falls back to the previous total when the bundle carries no count.
        totalNum = safeBundle.getInt("keyAssistantTotalNum", totalNum);
        // A first page replaces the provider's data and total, and a later page is appended.
        if (msg.what == 10001) {
            dataProvider8.setData(assistantSearchList, totalNum, searchHandler);
        } else if (msg.what == 10002) {
            dataProvider8.appendItems(assistantSearchList, searchHandler);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Paging is reset even for an empty query; in that case no request is sent and the shown
        // results stay.
        pageIndex = 0;
        totalNum = 0;
        // Spaces are removed before sending, so "foo bar" is searched as "foobar".
        String search = query.replace(" ", "");
        if (!TextUtils.isEmpty(search)) {
            // Keeps the recommendation grid from reappearing over the results until onClose sets
            // the flag back.
            allowRecommend = false;
            if (dataProvider8 != null) {
                dataProvider8.clearData();
            }
            searchRequest = new AssistantSearchHelper(search);
            // First page: code 10001, offset 0, 100 items.
            searchRequest.loginAndFindAssistant(10001, 0, 100, searchHandler);
            hideRecommendView();
            showProgress();
        }
        // Focus is cleared in every case, so the keyboard closes after a submit.
        searchView3.clearFocus();
        return false;
    }

    private void showNoResult() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width can change with the configuration, so the loaded-image tracking is
        // reset and the column count recomputed.
        clearRecommendLoadedStates();
        updateGridColumns();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, the result list and the no-result container, and
        // every step below relies on them.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        noResultLayout.setVisibility(View.GONE);
        LinearLayout noResultView = (LinearLayout) inflater.inflate(SnsLayoutRes.sns_search_no_result_layout,
                (LinearLayout) rootView, false);
        // toolbarLayout is set to the inner no_data_layout of the newly inflated no-result view.
        toolbarLayout = (LinearLayout) noResultView.findViewById(ResourceIds27.no_data_layout);
        noResultLayout.addView(noResultView);
        // Paired with the unregister call in onDestroy.
        HandlerRegistry.register(11, searchHandler);
        // Must run before initRecommendView, because the recommendation panel is inserted at index
        // 1 after the search box at index 0.
        initSearchView(inflater);
        initRecommendView(inflater);
        setupScrollListener();
        return rootView;
    }

    private void resetSearchResults() {
        if (noResultLayout != null) {
            noResultLayout.setVisibility(View.GONE);
        }
        if (dataProvider8 != null) {
            dataProvider8.clearData();
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        getProgressDialog().show();
    }

    @Override
    public void onDestroy() {
        HandlerRegistry.unregister(11, searchHandler);
        if (searchView3 != null) {
            searchView3.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    public boolean onClose() {
        // Reverses the flag set by onQueryTextSubmit before trying to show the grid.
        allowRecommend = true;
        resetSearchResults();
        showRecommendIfReady();
        // Returning false lets the SearchView run its default close handling.
        return false;
    }

    private void showRecommendIfReady() {
        // Both conditions must hold: all images loaded and no active search; otherwise the grid's
        // visibility is left unchanged.
        if (recommendAdapter.isAllImageLoaded() && allowRecommend) {
            recommendView.setVisibility(View.VISIBLE);
            recommendAdapter.notifyDataSetChanged();
        }
    }

}
