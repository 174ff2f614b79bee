/*
 * Runs a document search over the cloud file list. Each change in the search text is submitted as
 * a background search, scoped to a parent folder id taken from the launching intent. Results show
 * as a list with a count line, a spinner or an empty message. refreshSearchList copies a result
 * list into the shared models list and the adapter. openDocumentPicker then reads the adapter's
 * count to choose between the list, the count and the empty text, so it only reflects results
 * after the list is loaded. FileListManager's current state decides the layout: states 11, 2 and 1
 * show the action bar and hide the search box, and other states show the search box.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.UiUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.BackgroundTaskManager;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.SearchHandler;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;

public class SearchFragment extends CloudDiskFragment implements View.OnClickListener,
    SearchView.OnQueryTextListener, SupportChecker, View.OnFocusChangeListener {

    private static final String TAG = "SearchFragment";

    /**
     * Root view of the search layout
     */
    private View searchRootView;

    private ImageView backButton;

    private HwSearchView searchView;

    private XListView searchListView;

    private HwScrollbarView scrollbarView;

    private HwProgressBar progressBar;

    private TextView loadingText;

    private TextView resultText;

    private TextView emptyText;

    private RelativeLayout bottomLayout;

    private LinearLayout searchLayout;

    private ActionBar actionBar;

    /**
     * Last query submitted, kept exactly as typed, untrimmed; empty means no active query. It is
     * used to skip repeated submissions, and refreshFileList() submits it again.
     */
    private String queryString = "";

    /**
     * Handed to every BackgroundTaskManager.submit call as the target for the search, built around
     * this fragment.
     */
    private Handler searchHandler = new SearchHandler(this);

    /**
     * Read from the "isMarkDown" extra, false when absent. It picks the search hint and filters
     * results to supported files, and showCreateDialog returns it.
     */
    private boolean markDown;

    /**
     * Read from the "parentId" extra and sent with every query, both from typing and from
     * refreshFileList().
     */
    private String searchParentId;

    /**
     * Set by moveSelected before the cloud activity opens, so onResume can refresh the results
     * when the user returns. Only resetMultiMode clears it.
     */
    private boolean searchPending = false;

    /**
     * Given to the adapter when it is created. refreshSearchList clears and refills this same list
     * instead of replacing it.
     */
    private ArrayList<FileModel> models = new ArrayList<>();

    /**
     * Starts as the same list object as models. In markdown mode refreshSearchList points it at
     * the filtered list, so a clicked row index looks up the same item the adapter shows.
     */
    private ArrayList<FileModel> visibleModels = models;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in. attachToRoot is
        // false because the framework adds the returned view.
        searchRootView = LayoutInflater.from(getActivity()).inflate(FragmentLayouts.docskit_doc_search_fragment,
            container, false);
        // Order matters here. Extras are read first because initSearchView uses markDown for the
        // hint. initTitleView creates the titleView that initActionBar installs. setListVisibility
        // needs actionBar, and onRefreshData needs searchListView.
        readIntentExtras();
        initViews();
        initTitleView();
        initActionBar();
        setListVisibility(false);
        onRefreshData();
        return searchRootView;
    }

    /**
     * true switches to selection mode: the action bar shows with a cancel up icon, and the search
     * box and count line hide. false hides the action bar and shows the search box and count line
     * again. It does nothing without an attached activity or a root view.
     */
    private void setListVisibility(boolean visibility) {
        if (getActivity() == null || searchRootView == null) {
            AppLog.error(TAG, "isShowActionBar activity or mView is null ");
            return;
        }
        if (visibility) {
            actionBar.show();
            int currState = FileListManager.getInstance().getCurrState();
            // The search icon shows only in state 11 and hides in states 2 and 1. In any other
            // state it keeps its current visibility.
            if (currState == 11) {
                searchIcon.setVisibility(View.VISIBLE);
            } else if (currState == 2
                || currState == 1) {
                searchIcon.setVisibility(View.GONE);
            }
            upButton.setImageResource(DrawableIds.ic_public_cancel);
            searchLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        } else {
            actionBar.hide();
            searchLayout.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The search box's own back button ends the activity with RESULT_OK. Every other click
        // goes to the base class handler.
        if (view.getId() == ViewIds.back) {
            finishWithResult();
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void refreshTitleBar() {
        super.refreshTitleBar();
        // States 11, 2 and 1 use the action bar layout, and every other state returns to the
        // search box layout.
        int mCurrentState = FileListManager.getInstance().getCurrState();
        if (mCurrentState == 11
            || mCurrentState == 2
            || mCurrentState == 1) {
            setListVisibility(true);
        } else {
            setListVisibility(false);
        }
    }

    @Override
    public void moveSelected() {
        // Set before the limit check, so it stays true even when checkSelectionLimit fails and no
        // activity starts.
        searchPending = true;
        if (checkSelectionLimit()) {
            if (getActivity() == null) {
                return;
            }
            CommonUtil.startCloudActivity(getActivity(), 5021);
        }
    }

    @Override
    protected void resetMultiMode() {
        // Removes the blank footer that onItemLongClick added, before the base class leaves
        // multi-select mode.
        removeFooterBlankView(searchListView);
        super.resetMultiMode();
        if (searchPending) {
            searchPending = false;
        }
        setListVisibility(false);
        // restore search view focus
        onFocusChange(searchView, true);
    }

    @Override
    protected void enterMultiSelectMode() {
        // Shows the action bar before the base class enters multi-select. Keyboard mode then
        // switches to pan while the search box is hidden.
        setListVisibility(true);
        super.enterMultiSelectMode();
        onFocusChange(searchView, false);
    }

    @Override
    protected void removeUnusedMenuItems(Menu menu) {
        super.removeUnusedMenuItems(menu);
    }

    @Override
    public void resetSelection() {
        super.resetSelection();
    }

    /**
     * With focus, the window resizes for the soft keyboard so the results area shrinks above it.
     * Without focus it pans instead. A missing activity or window only logs.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (getActivity() == null) {
            AppLog.info(TAG, "onFocusChange activity is null");
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null) {
            AppLog.info(TAG, "onFocusChange window is null");
            return;
        }
        if (hasFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public boolean onQueryTextChange(String queryString) {
        // Text that is empty or only whitespace hides the results footer and count line. Otherwise
        // the footer shows, and the count and empty texts stay hidden until results arrive.
        if (TextUtils.isEmpty(queryString.trim())) {
            bottomLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // A blank query clears the stored query and cancels the running background task, without
        // starting a new one.
        if (TextUtils.isEmpty(queryString.trim())) {
            this.queryString = "";
            BackgroundTaskManager.getInstance().cancelTask();
            return false;
        }
        // The comparison uses the untrimmed text. For example, "doc" followed by "doc " counts as
        // a new query and is searched again.
        if (queryString.equals(this.queryString)) {
            return false;
        }
        this.queryString = queryString;
        if (normalAdapter != null) {
            normalAdapter.setTextHighLighter(this.queryString);
        }

        // The list and scrollbar stay hidden behind the spinner and "searching" text until
        // openDocumentPicker decides what to show.
        searchListView.setVisibility(View.GONE);
        scrollbarView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(getString(DocsKitResources.docskit_searching_text));
        BackgroundTaskManager.getInstance().submit(searchHandler, this.queryString, searchParentId);
        return false;
    }

    /**
     * Searching already runs on every text change, so a submit adds nothing. Returning false
     * leaves the default submit handling to the SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public boolean supports(int currState) {
        // Ignores the currState argument and reads FileListManager instead. State 11, or state 2
        // or 1 with pullEnabled, only clears the selection. Any other state finishes the activity.
        // It returns true in every case.
        int mCurrentState = FileListManager.getInstance().getCurrState();
        if (mCurrentState == 11 || (
            (mCurrentState == 2
                || mCurrentState == 1) && pullEnabled)) {
            resetSelection();
        } else {
            finishWithResult();
        }
        return true;
    }

    public boolean showCreateDialog() {
        if (markDown) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onRefreshData() {
        // The adapter is created once, over models. Later calls only attach it again and reset the
        // click listeners.
        if (normalAdapter == null) {
            normalAdapter = new DirectoryAdapter(appContext, models, toaster, searchListView, false);
        }
        searchListView.setAdapter(normalAdapter);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // realPos corrects the position for list headers. In multi-select mode or state 11 a tap
        // toggles the row's check, and otherwise it opens the item.
        int realPos = getPositionWithHeader(adapterView, position);
        if (inMultiMode || FileListManager.getInstance().getCurrState() == 11) {
            toggleItemChecked(view, realPos);
        } else {
            refreshFileList(realPos);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Adds a blank footer before long-press selection starts. resetMultiMode removes it.
        addFooterBlankView(searchListView);
        return super.onItemLongClick(parent, view, position, id);
    }

    private void refreshFileList(int index) {
        // The index comes from visibleModels, so in markdown mode it points into the filtered list
        // the adapter shows.
        FileModel fileModel = visibleModels.get(index);
        if (fileModel == null) {
            return;
        }
        // A folder opens in CloudDriveActivity, which receives the origin code 5023 and the
        // folder's model as extras. A file goes to the base class opener.
        if (fileModel.isCloudDirectory()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, CloudDriveActivity.class);
            SafeIntent safeIntent = new SafeIntent(intent);
            safeIntent.putExtra("open_cloud_from", 5023);
            safeIntent.putExtra("open_parent_fm", fileModel);
            IntentUtils.safeStartActivity(activity, safeIntent);
        } else {
            openSelectedFile(fileModel, index);
        }
    }

    /**
     * Only scrolls the result list back to the top, if the list exists.
     */
    public void selectLocalFileForUpload() {
        if (searchListView != null) {
            HiDiskCommonUtil.scrollToTop(searchListView);
        }
    }

    private void finishWithResult() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The result code is OK, and no data intent is returned.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void readIntentExtras() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(activity.getIntent());

        searchParentId = intent.getStringExtra("parentId");

        markDown = intent.getBooleanExtra("isMarkDown", false);
    }

    private void initViews() {
        if (searchRootView == null) {
            return;
        }
        initSearchView();

        resultText = (TextView) ViewFinder.findView(searchRootView, ViewIds.search_result);
        // The medium Chinese font family is chosen by UI version. It applies only to the result
        // count line.
        String family = HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium";
        Typeface typeface = Typeface.create(family, Typeface.NORMAL);
        if (typeface != null) {
            resultText.setTypeface(typeface);
        }
        bottomLayout = (RelativeLayout) ViewFinder.findView(searchRootView, ViewIds.search_bottom);

        searchListView = (XListView) ViewFinder.findView(searchRootView, ViewIds.search_recyclerview);
        scrollbarView = (HwScrollbarView) ViewFinder.findView(searchRootView, ViewIds.search_scrollbar);
        // Binds the fast scrollbar to the list, so the two are shown and hidden together
        // elsewhere.
        HwScrollbarHelper.bindListView(searchListView, scrollbarView);
        progressBar = (HwProgressBar) ViewFinder.findView(searchRootView, ViewIds.search_progress);
        loadingText = (TextView) ViewFinder.findView(searchRootView, ViewIds.loading_progress_text);

        emptyText = (TextView) ViewFinder.findView(searchRootView, ViewIds.search_empty);
    }

    private void initActionBar() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom view is the inherited title view that initTitleView inflated, not
        // searchRootView. The bar stays hidden until setListVisibility(true).
        actionBar.setCustomView(titleView);
        actionBar.hide();
    }

    private void initSearchView() {
        backButton = (ImageView) ViewFinder.findView(searchRootView, ViewIds.back);
        backButton.setImageResource(DrawableIds.back);
        backButton.setOnClickListener(this);
        searchLayout = (LinearLayout) ViewFinder.findView(searchRootView, ViewIds.search_layout);
        searchView = (HwSearchView) ViewFinder.findView(searchRootView, ViewIds.search_view_template);
        // This branch is why readIntentExtras must run before initViews. Until then markDown is
        // still false.
        if (markDown) {
            searchView.setQueryHint(getActivity().getResources()
                .getString(DocsKitResources.docskit_search_markdown));
        } else {
            searchView.setQueryHint(getActivity().getResources()
                .getString(DocsKitResources.docskit_search_document));
        }
        searchView.setOnQueryTextListener(this);
        searchView.setOnFocusChangeListener(this);
        UiUtil.setHorizontalPadding(getContext(), searchView);
        if (searchView != null) {
            searchView.setFocusable(true);
            searchView.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the move screen, state 0 means the selection ended. The selection
        // is then cleared and the current query searched again. Separately, state 11 always clears
        // the selection on resume.
        if (searchPending) {
            int mCurrentState = FileListManager.getInstance().getCurrState();
            if (mCurrentState == 0) {
                resetSelection();
                refreshFileList();
            }
        }
        if (FileListManager.getInstance().getCurrState() == 11) {
            resetSelection();
        }
    }

    @Override
    public void refreshFileList() {
        super.refreshFileList();
        // Submits the stored query again with the same parent id. If the query is empty, the empty
        // string is submitted.
        BackgroundTaskManager.getInstance().submit(searchHandler, queryString, searchParentId);
    }

    @Override
    protected void openSelectedFile(FileModel fileModel, int position) {
        super.openSelectedFile(fileModel, position);
    }

    public void refreshSearchList(ArrayList<FileModel> fileModels) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            AppLog.info(TAG, "refreshSearchList fragment is not attach");
            return;
        }

        // An empty result list hides the count line at once, before the adapter is updated.
        if (fileModels.size() == 0) {
            resultText.setVisibility(View.GONE);
        }
        models.clear();
        models.addAll(fileModels);
        AppLog.info(TAG, "refreshSearchList mdatas size is :" + models.size());
        if (normalAdapter != null) {
            // In markdown mode the adapter gets a new filtered list and visibleModels follows it.
            // Otherwise the adapter gets models itself.
            if (markDown) {
                ArrayList<FileModel> filteredFiles = CloudFileHelper.filterSupportedFiles(models);
                this.normalAdapter.setArrayList(filteredFiles);
                visibleModels = filteredFiles;
            } else {
                normalAdapter.setArrayList(models);
            }
            normalAdapter.notifyDataSetChanged();
        }
    }

    public void openDocumentPicker() {
        if (!isAdded()) {
            AppLog.info(TAG, "setBackground fragment is not attach");
            return;
        }
        if (normalAdapter != null) {
            // The count comes from the adapter, so in markdown mode it is the filtered count, not
            // the raw result count.
            int length = normalAdapter.getCount();

            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);

            if (length > 0) {
                resultText.setVisibility(View.VISIBLE);
                Resources resources = getResources();
                if (resources != null) {
                    // The count picks the plural form and also fills the placeholder. For example,
                    // 3 results uses the form for 3 with 3 inserted.
                    String resultTip = resources.getQuantityString(PluralResIds.docskit_search_result_new, length,
                        length);
                    resultText.setText(resultTip);
                }

                searchListView.setVisibility(View.VISIBLE);
                scrollbarView.setVisibility(View.VISIBLE);

                emptyText.setVisibility(View.GONE);
            } else {
                resultText.setVisibility(View.GONE);

                searchListView.setVisibility(View.GONE);
                scrollbarView.setVisibility(View.GONE);

                emptyText.setVisibility(View.VISIBLE);
            }
            // A query cleared while the search ran hides the count line even when results are
            // listed.
            if (TextUtils.isEmpty(queryString)) {
                AppLog.error(TAG, "mQueryString is null mSearchResult Gone");
                resultText.setVisibility(View.GONE);
            }
        } else {
            AppLog.info(TAG, "setBackground adapter is null");
        }
    }
}
