/*
 * Hosts a search view above one container that holds two child fragments, the friend list and the
 * conversation search, and shows one while hiding the other. Query text drives the switch:
 * applyQuery shows search results for non-empty text and returns to the friend list otherwise.
 * currentFragment records which child is visible, so repeated calls skip redundant transactions.
 * onCreateView inflates the layout and calls initSearchView, which configures the search view and
 * then creates or reattaches the children in initChildFragments.
 */
package com.huawei.sns.ui.user;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.conversation.ConversationSearchFragment;
import com.huawei.sns.util.AppUtils;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

/**
 * Main Fragment for Friend List.
 *
 */
public class FriendMainFragment extends Fragment
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, OnColumnSelectListener {
    /**
     * Current Fragment for search view.
     */
    protected Fragment currentFragment;

    /**
     * InputMethodManager for show soft input method.
     */
    protected InputMethodManager inputMethodManager;

    private View rootView = null;

    private HwSearchView searchView = null;

    private boolean searchActive = false;

    private CharSequence pendingQuery;

    private FriendListFragment friendListFragment;

    /**
     * Found by tag or created in initChildFragments; null until then.
     */
    private ConversationSearchFragment conversationSearchFragment = null;

    private FunctionAdapter searchCallback;

    @Override
    public void onColumnSelected(int index) {

    }

    @Override
    public void onColumnReselected() {

    }

    @Override
    public void onColumnUnselected() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the search layout visibility, which on pads depends on the current screen.
        updateSearchVisibility();
    }

    @Override
    public boolean onClose() {
        // Returning true tells SearchView the listener handled the close, so its default clearing
        // and collapsing is skipped; the friend list is shown again.
        applyQuery(null);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so SearchView takes no default action.
        applyQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        applyQuery(newText);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(SnsLayoutRes.sns_user_fragment, container, false);
        initSearchView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears focus so the focus listener does not reopen the keyboard, and resets the query if
        // a search is marked active.
        if (searchView != null) {
            searchView.clearFocus();
        }
        if (searchActive) {
            clearSearchQuery();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void clearSearchQuery() {
        if (searchView != null) {
            // Empties the text without submitting it and collapses the view to its icon.
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchActive = false;
        }
    }

    private void updateSearchVisibility() {
        FragmentActivity activity = getActivity();
        // Only pads adjust the search layout; on other devices its visibility stays as inflated.
        if (AppUtils.isPadDevice(activity)) {
            View searchLayout = rootView.findViewById(ResourceIds27.search_layout);
            int visibility = (ScreenUtils.shouldHideSearchLayout(activity)) ? View.GONE : View.VISIBLE;
            searchLayout.setVisibility(visibility);
        }
    }

    /**
     * After recreation the child manager may already hold both children, so each is looked up by
     * tag and reused. Only children not yet added are added to the shared container. The friend
     * list starts visible and the search fragment hidden, in one commit.
     */
    protected void initChildFragments() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();

        String friendListFragmentTag = "friendListFragmentTag";
        Fragment friendListFragmentObj = childFragmentManager.findFragmentByTag(friendListFragmentTag);
        if (friendListFragmentObj != null && friendListFragmentObj instanceof FriendListFragment) {
            friendListFragment = (FriendListFragment) friendListFragmentObj;
        } else {
            friendListFragment = new FriendListFragment();
        }
        if (!friendListFragment.isAdded()) {
            fragmentTransaction.add(ResourceIds27.friend_list_container, friendListFragment, friendListFragmentTag);
        }

        String conversationSearchFragmentTag = "ConversationSearchFragmentTag";
        Fragment conversationSearchFragmentObj = childFragmentManager.findFragmentByTag(conversationSearchFragmentTag);
        if (conversationSearchFragmentObj != null && conversationSearchFragmentObj instanceof ConversationSearchFragment) {
            conversationSearchFragment = (ConversationSearchFragment) conversationSearchFragmentObj;
        } else {
            conversationSearchFragment = new ConversationSearchFragment();
        }
        if (!conversationSearchFragment.isAdded()) {
            fragmentTransaction.add(ResourceIds27.friend_list_container, conversationSearchFragment, conversationSearchFragmentTag);
        }

        fragmentTransaction.show(friendListFragment);
        fragmentTransaction.hide(conversationSearchFragment);
        fragmentTransaction.commit();
        currentFragment = friendListFragment;
        if (searchCallback != null) {
            conversationSearchFragment.setDataAdapter(searchCallback);
            showSearchResults(null);
        }
    }

    private void showFriendList() {
        // Switches back only if search results are visible, so clearing an already empty box twice
        // runs no transaction.
        if (currentFragment != friendListFragment) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.show(friendListFragment);
            fragmentTransaction.hide(conversationSearchFragment);
            fragmentTransaction.commit();
            currentFragment = friendListFragment;

            // Reset the conversationSearchFragment state
            if (conversationSearchFragment != null) {
                conversationSearchFragment.doSearch("");
            }
        }
    }

    /**
     * Shows the search fragment if needed, then searches only for non-empty text. A null argument,
     * as passed from initChildFragments, just switches without searching.
     */
    private void showSearchResults(String newText) {
        if (currentFragment != conversationSearchFragment) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.show(conversationSearchFragment);
            fragmentTransaction.hide(friendListFragment);
            fragmentTransaction.commit();
            currentFragment = conversationSearchFragment;
        }
        if (!TextUtils.isEmpty(newText)) {
            if (conversationSearchFragment != null) {
                conversationSearchFragment.doSearch(newText);
            }
        }
    }

    private void applyQuery(String newText) {
        // Null and empty both mean no query. For example, typing "ab" shows results for "ab", and
        // deleting back to "" returns to the friend list.
        if (newText != null && !TextUtils.isEmpty(newText)) {
            showSearchResults(newText);
        } else {
            showFriendList();
        }
    }

    /**
     * InitSearchView.
     *
     * @param view The search view to operate.
     */
    protected void initSearchView(View view) {
        // The view starts expanded and not iconified, with submit disabled, because each keystroke
        // already searches through onQueryTextChange.
        searchView = (HwSearchView) view.findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsResource.sns_local_search));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(view.findFocus());
                } else {
                    // inputMethodManager is assigned later in this method, so a focus loss before
                    // that hides nothing.
                    if (inputMethodManager != null && !inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
                        HwsnsLogger.debug("FriendMainFragment", "Failed to hide soft input method.");
                    }
                }
            }
        });
        // Focus is cleared and the keyboard hidden so the expanded view does not open the keyboard
        // when the screen first shows.
        searchView.setFocusable(false);
        searchView.clearFocus();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        if (pendingQuery != null) {
            searchView.setQuery(pendingQuery, false);
        }

        // Pad visibility is applied before the child fragments are set up.
        updateSearchVisibility();
        initChildFragments();
    }

    /**
     * Displays the keyboard when gets focus.
     *
     * @param view The view need to get focus for keyboard display.
     */
    private void showKeyboard(View view) {
        // Looks the service up again instead of using the field; a false return from showSoftInput
        // is only logged.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && !inputMethodManager.showSoftInput(view, 0)) {
            HwsnsLogger.debug("FriendMainFragment", "Failed to show soft input method.");
        }
    }
}
