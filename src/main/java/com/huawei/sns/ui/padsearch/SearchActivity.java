/*
 * Hosts a local search screen in which an action-bar search view swaps a search-results fragment
 * in and out over a default fragment, which is either a conversation list or a friend list.
 * onCreate reads the DefaultFragment extra first, so applyDisplaySideMode knows which default
 * fragment to attach, reuse by tag and show while the search fragment stays hidden. Every query
 * change goes through onQueryChanged: non-empty text shows the search fragment and runs its
 * search, while empty text or closing the view brings back the default fragment. The activity also
 * listens for IM status changes and, on logout with offline info cached, posts a message that
 * reloads the friend list.
 */
package com.huawei.sns.ui.padsearch;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.ImStatusCallback;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.conversation.ConversationSearchFragment;
import com.huawei.sns.ui.search.ConversationDisplayFragment;
import com.huawei.sns.ui.user.FriendListFragment;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;

/**
 * Acts as its own close listener and query-text listener for the search view, and as an IM status
 * callback that is registered in onCreate and removed in onDestroy.
 */
public class SearchActivity extends SNSBaseActivity implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener, ImStatusCallback {
    /**
     * Created or found by tag only when defaultFragment is 0; otherwise it stays null.
     */
    private ConversationDisplayFragment conversationListFragment;

    /**
     * Set only when defaultFragment is non-zero; refreshFriendList skips the reload while it is
     * null.
     */
    private FriendListFragment friendListFragment;

    /**
     * Attached on every run of applyDisplaySideMode and kept hidden until a non-empty query
     * arrives.
     */
    private ConversationSearchFragment conversationSearchFragment;

    protected HwSearchView searchView;

    /**
     * The fragment now visible; it is compared by reference to skip show/hide transactions that
     * would change nothing.
     */
    protected Fragment currentFragment;

    /**
     * The default fragment chosen in applyDisplaySideMode; it is shown again whenever the query
     * becomes empty.
     */
    private Fragment toShowFragment;

    /**
     * Holds the activity only through a WeakReference, so a pending message does not hold a strong
     * reference to the activity.
     */
    private Handler handler = new SearchHandler(this);

    /**
     * Read from the DefaultFragment extra. 0, which is also the value when the extra is missing,
     * selects the conversation list; any other value selects the friend list.
     */
    private int defaultFragment;

    /**
     * Turns IM status events into handler messages and drops them once the activity is gone or
     * finishing.
     */
    private static class SearchHandler extends Handler {

        private WeakReference<SearchActivity> searchActivityRef;

        public SearchHandler(SearchActivity activity) {
            searchActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SearchActivity activity = searchActivityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Only code 3376, posted from onStatusChanged, has an action; all other codes are
            // ignored.
            switch (msg.what) {
                case 3376:
                    activity.refreshFriendList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Leaves defaultFragment at 0 when there is no intent, no extras or no DefaultFragment key; it
     * must run before applyDisplaySideMode reads that value.
     */
    private void initServices() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundler = new SafeIntent(intent).getExtras();
        if (bundler == null) {
            return;
        }
        SafeBundle extras = new SafeBundle(bundler);
        if (extras.containsKey("DefaultFragment")) {
            defaultFragment = extras.getInt("DefaultFragment");
        }
    }

    private void refreshFriendList() {
        if (friendListFragment != null) {
            friendListFragment.reloadFriendData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Invalidates the options panel so the menu is rebuilt for the new configuration.
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initServices runs first because applyDisplaySideMode below branches on defaultFragment.
        initServices();

        // set action bar
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // initActionBar must come before applyDisplaySideMode, because initSearchView in that
        // method configures the searchView field that initActionBar assigns.
        initActionBar();
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        applyDisplaySideMode();
        setContentInsetsListener();
        // Paired with removeEventListener in onDestroy.
        IMManager.getInstance().addEventListener(this);
    }

    /**
     * Sets the layout and the search view, then adds the search fragment and the default fragment.
     */
    private void applyDisplaySideMode() {
        setContentView(SnsLayoutRes.sns_activity_search);
        initSearchView();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Looking up each fragment by tag lets a fragment already held by the FragmentManager be
        // reused instead of being added a second time.
        Fragment searchFragment = manager.findFragmentByTag("conversationSearchFragmentTag");
        attachConversationSearch(transaction, searchFragment);

        // With defaultFragment 0 the conversation list becomes the default; an extra of 1, for
        // example, selects the friend list instead.
        if (defaultFragment == 0) {
            Fragment fragment = manager.findFragmentByTag("conversationListFragmentTag");
            attachConversationList(transaction, fragment);
            toShowFragment = conversationListFragment;
        } else {
            Fragment friendFragment = manager.findFragmentByTag("friendListFragmentTag");
            attachFriendList(transaction, friendFragment);
            toShowFragment = friendListFragment;
        }

        // The adds, the show and the hide go into one transaction, so the search fragment starts
        // hidden behind the default fragment.
        transaction.show(toShowFragment);
        transaction.hide(conversationSearchFragment);

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, though the change is then not part of that saved state.
        transaction.commitAllowingStateLoss();
        // currentFragment is set as soon as the commit is queued, so later query handling compares
        // against the intended visible fragment.
        currentFragment = toShowFragment;
    }

    @Override
    public void onStatusChanged(IMConnectionStatus.IMStatus imStatus, IMStatusListener.LoginCode loginCode) {
        // Only a Logout status acts, and only when the cached offline info is not empty; the
        // reload is posted through the handler instead of being run inline.
        if (imStatus == IMConnectionStatus.IMStatus.Logout) {
            CachePreferences cache = new CachePreferences();
            boolean isEmpty = cache.isOfflineInfoEmpty();
            if (!isEmpty) {
                handler.sendEmptyMessage(3376);
            }
        }
    }

    @Override
    protected void onContentReady() {
        placeholderView = (LinearLayout) findViewById(ResourceIds27.content_layout);
    }

    @Override
    protected void onDestroy() {
        // The search view loses focus before the listener is removed and the activity is torn
        // down.
        if (searchView != null) {
            searchView.clearFocus();
        }
        IMManager.getInstance().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline info is cached and the default is the conversation list, the screen closes
        // itself on each resume; friend-list mode stays open.
        CachePreferences cache = new CachePreferences();
        boolean isEmpty = cache.isOfflineInfoEmpty();
        if (!isEmpty && defaultFragment == 0) {
            finish();
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Typing and submitting take the same path, so results update on every keystroke.
        onQueryChanged(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryChanged(query);
        return true;
    }

    @Override
    public boolean onClose() {
        // Closing the search view counts as an empty query, which brings back the default
        // fragment.
        onQueryChanged(null);
        return true;
    }

    private void initActionBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so it can be set as the action bar's custom title view.
        RelativeLayout searchView = (RelativeLayout) inflater.inflate(
                SnsLayoutRes.sns_search_actionbar, null, false);
        ActionBarUtils.setCustomTitleView(getActionBar(), searchView);
        // The HwSearchView inside that custom view becomes the searchView field used by
        // initSearchView and onDestroy.
        this.searchView = (HwSearchView) searchView.findViewById(ResourceIds27.search_view);
    }

    private void attachConversationSearch(FragmentTransaction transaction,
            Fragment fragment) {
        // only add one instance
        if (fragment == null || !(fragment instanceof ConversationSearchFragment)) {
            conversationSearchFragment = new ConversationSearchFragment();
        } else {
            conversationSearchFragment = (ConversationSearchFragment) fragment;
        }
        if (!conversationSearchFragment.isAdded()) {
            transaction.add(ResourceIds27.conversation_list_container, conversationSearchFragment,
                    "conversationSearchFragmentTag");
        }
    }

    private void attachFriendList(FragmentTransaction transaction, Fragment fragment) {
        // Follows the same reuse rule as attachConversationSearch, under the friendListFragmentTag
        // tag.
        if (fragment == null || !(fragment instanceof FriendListFragment)) {
            friendListFragment = new FriendListFragment();
        } else {
            friendListFragment = (FriendListFragment) fragment;
        }
        if (!friendListFragment.isAdded()) {
            transaction.add(ResourceIds27.conversation_list_container, friendListFragment,
                    "friendListFragmentTag");
        }
    }

    private void attachConversationList(FragmentTransaction transaction,
            Fragment fragment) {
        // A tagged fragment that is not a ConversationDisplayFragment is neither replaced nor
        // assigned here, so the field keeps its previous value.
        if (fragment == null) {
            conversationListFragment = new ConversationDisplayFragment();
        } else if (fragment instanceof ConversationDisplayFragment) {
            conversationListFragment = (ConversationDisplayFragment) fragment;
        }
        if (!conversationListFragment.isAdded()) {
            transaction.add(ResourceIds27.conversation_list_container, conversationListFragment,
                    "conversationListFragmentTag");
        }
    }

    private void onQueryChanged(String newText) {
        // Null and empty text both count as no query; deleting the last character, for example,
        // passes an empty string and returns to the default fragment.
        if (newText == null || TextUtils.isEmpty(newText)) {
            showDefaultFragment();
            return;
        }

        showSearchResults(newText);
    }

    private void showDefaultFragment() {
        // Does nothing when the default fragment is already shown, so repeated empty queries start
        // no transaction.
        if (currentFragment != toShowFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(toShowFragment);
            transaction.hide(conversationSearchFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = toShowFragment;
            // Passes an empty query to the now hidden search fragment each time the default
            // fragment comes back.
            conversationSearchFragment.doSearch("");
        }
    }

    private void showSearchResults(String newText) {
        // The fragments are swapped only on the first non-empty query; later characters just rerun
        // doSearch on the already visible search fragment.
        if (currentFragment != conversationSearchFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(conversationSearchFragment);
            transaction.hide(toShowFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = conversationSearchFragment;
        }
        conversationSearchFragment.doSearch(newText);
    }

    private void initSearchView() {
        // Expands the view and, together with setIconified(false), shows the query field open
        // rather than as a search icon.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsResource.sns_local_search));
        // close submit button, we set it by updating results every time query changed
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Soft input is requested only when the query field gains focus; losing focus does
                // nothing.
                if (hasFocus) {
                    showSoftInput(view.findFocus());
                }
            }
        });
        // Focus is cleared at the end, so the listener's keyboard request waits until the field
        // actually gains focus.
        searchView.setFocusable(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
    }

    private void showSoftInput(View searchView) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // show soft input
        if (inputMethodManager != null) {
            // Flag 0 requests input with no extra show flags; a false result is only logged.
            boolean showInput = inputMethodManager.showSoftInput(searchView, 0);
            if (!showInput) {
                HwsnsLogger.debug("SearchActivity", "Failed to show soft input method.");
            }
        }
    }
}
