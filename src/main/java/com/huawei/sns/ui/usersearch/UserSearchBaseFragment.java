/*
 * Base for a user search screen: a search view is placed at the top of the root layout, typed
 * digit strings start a contact search and a submitted query starts an account lookup, and both
 * are handed msgHandler. UserSearchHandler delivers the outcomes back into updateSearchResults,
 * onUserFound, showErrorMessage and hideProgress. Results reach the list through dataProvider5,
 * which subclasses must assign, and clearing the query or closing the view empties it.
 * onCreateView calls initMessageHandler while msgHandler is still null, before it builds the
 * search view, because both query listeners only log and return while msgHandler is null.
 */
package com.huawei.sns.ui.usersearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.AssistantSearchHelper;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.logic.contact.PermissionResultListener;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.List;

public abstract class UserSearchBaseFragment extends FunctionFragment
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, PermissionResultListener {
    private static final Object TAG = "UserSearchBaseFragment";
    /**
     * Left null here; while it stays null, both query listeners ignore input.
     */
    public Handler msgHandler = null;
    /**
     * Replaced by a new helper on every non-blank submit.
     */
    public AssistantSearchHelper searchTask = null;
    /**
     * Receives search results; while it is null, result updates and onClose do nothing.
     */
    public UserSearchBaseDataProvider dataProvider5 = null;

    private View searchLayout;

    public LoadingDialog progressDialog;

    /**
     * When false, typed text no longer starts searches or clears results, but submits still run.
     */
    private boolean queryTextEnabled = true;

    /**
     * Needs rootView to be the LinearLayout from super.onCreateView, because the search layout is
     * inserted at index 0 so that it sits above the list.
     */
    private void initSearchView(LayoutInflater inflater) {
        searchLayout = inflateSearchLayout(inflater);
        searchView = (HwSearchView) searchLayout.findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsResource.sns_add_friend_search));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        showSoftInput(view.findFocus());
                    }
                }
            });
        ((LinearLayout) rootView).addView(searchLayout, 0);
        // Adds left padding only on versions that EmuiHelper reports as known and older than 11.
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui11OrLater()) {
            int padding = getResources().getDimensionPixelSize(DimenResources.sns_search_view_padding);
            searchView.setPadding(padding, 0, 0, 0);
        }
        // The screen starts with the keyboard hidden even though the view was expanded and
        // de-iconified; the keyboard comes back through the focus listener when the field gains
        // focus.
        hideSoftInput();
        // Created here but only shown by onQueryTextSubmit.
        progressDialog = new LoadingDialog(getActivity(), getString(SnsResource.sns_loading), true);
    }

    private void showSoftInput(View focusView) {
        InputMethodManager inputMethodManager =
            (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && !inputMethodManager.showSoftInput(focusView, 0)) {
            HwsnsLogger.debug((String) TAG, "Failed to show soft input method.");
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    /**
     * Inflated without attaching, so initSearchView decides where it goes; a subclass may supply
     * another layout as long as it contains the search_view id.
     */
    protected View inflateSearchLayout(LayoutInflater inflater) {
        return inflater
                .inflate(
                        SnsLayoutRes.sns_add_friend_search_layout,
                        (LinearLayout) rootView,
                        false);
    }

    /**
     * Called by UserSearchHandler when a found user arrives in a message bundle.
     */
    public abstract void onUserFound(User user);

    public void updateSearchResults(List<User> usersResults, String searchString) {
        if (dataProvider5 != null) {
            dataProvider5.updateSearchResults(usersResults, searchString);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Input is trimmed first. An empty query, or one that StringUtil2.isDigits rejects, clears the
     * results through onClose, while an accepted one starts a contact search. Returning false
     * leaves the default handling to the search view.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (null != msgHandler && queryTextEnabled) {
            String content = newText.trim();
            if (TextUtils.isEmpty(content)) {
                HwsnsLogger.info((String) TAG, "onQueryTextChange content is null");
                onClose();
                return false;
            }
            if (StringUtil2.isDigits(content)) {
                AssistantSearchHelper.searchContacts(content, msgHandler);
            } else {
                onClose();
            }
            return false;
        } else {
            HwsnsLogger.info((String) TAG, "onQueryTextChange msgHandler is null ? " + (msgHandler == null));
            return false;
        }
    }

    /**
     * Also called from initSearchView, so searchView must already be assigned.
     */
    protected void hideSoftInput() {
        searchView.clearFocus();
        InputMethodManager inputMethodManager =
            (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * A blank query does nothing. Otherwise a fresh AssistantSearchHelper is created, the loading
     * dialog is shown if it is not already showing, and the lookup reports to msgHandler. The
     * dialog is hidden again through hideProgress, showErrorMessage or
     * UserSearchDisplay.displayUserInfo.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        HwsnsLogger.info((String) TAG, "onQueryTextSubmit");
        if (msgHandler == null) {
            HwsnsLogger.info((String) TAG, "onQueryTextSubmit msgHandler is null");
            return false;
        }
        String content = query.trim();
        if (!TextUtils.isEmpty(content)) {
            searchTask = new AssistantSearchHelper(content);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            searchTask.loginAndFindUser(msgHandler);
        }
        return false;
    }

    /**
     * Invoked from onCreateView only while msgHandler is null.
     */
    public abstract void initMessageHandler();

    /**
     * Only affects onQueryTextChange.
     */
    public void setQueryTextEnabled(boolean queryTextEnabled) {
        this.queryTextEnabled = queryTextEnabled;
    }

    /**
     * Hides the progress dialog before showing the error that UserSearchDisplay.showSearchError
     * picks for errCode.
     */
    public void showErrorMessage(int errCode) {
        UserSearchDisplay.showSearchError(getActivity(), progressDialog, errCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps an existing handler, for example when the view is recreated for the same fragment
        // instance.
        if (msgHandler == null) {
            initMessageHandler();
        }
        initSearchView(inflater);
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * A loading dialog that is still showing is hidden and released before the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (searchView != null) {
            searchView.clearFocus();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Passing nulls empties the results list, and returning false lets the search view run its own
     * close handling.
     */
    @Override
    public boolean onClose() {
        if (dataProvider5 != null) {
            dataProvider5.updateSearchResults(null, null);
        }
        return false;
    }
}
