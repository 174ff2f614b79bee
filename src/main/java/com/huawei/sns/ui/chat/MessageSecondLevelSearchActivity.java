/*
 * Runs a message search screen. A HwSearchView in a custom action bar sends each query change, and
 * each trimmed submit, to a ConversationSearchFragment, whose doSearch performs the search.
 * onCreate sets the layout holding the fragment container, then builds the action bar and search
 * view, then attaches or reuses the fragment by tag. Closing the search view sends a null query,
 * which is ignored. The keyboard opens whenever the field gains focus, and onResume requests that
 * focus each time the screen returns.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.conversation.ConversationSearchFragment;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

/**
 * 消息二级搜索页面.
 */
public class MessageSecondLevelSearchActivity extends SNSBaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Set in applyDisplaySideMode, either found by tag or newly created; null before that.
     */
    private ConversationSearchFragment conversationSearchFragment = null;

    private HwSearchView searchView = null;

    private String searchQuery = "";

    private InputMethodManager inputMethodManager;

    /**
     * Compared in showSearchFragment to skip a show transaction when the fragment is already
     * current.
     */
    private Fragment currentFragment;

    /**
     * When true, the next onResume clears and collapses the search view, then resets this flag so
     * the reset runs only once.
     */
    private boolean clearOnResume = false;

    private void resetSearch() {
        searchView.setQuery("", false);
        searchView.setIconified(true);
        clearOnResume = false;
    }

    private void initSearchView(View customNav) {
        searchView = customNav.findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        // Fires whenever the field gains focus, including through requestFocus in onResume, and
        // shows the soft keyboard for the focused child.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSoftInput(v.findFocus());
                }
            }
        });

        EditText editText = searchView.findViewById(ResourceIds27.search_src_text);
        if (LocaleTextUtil.isDefaultLocale(this)) {
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // While isThrottled(800L) is true, the action is left unconsumed for default
                // handling; otherwise the keyboard is hidden and the action consumed.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return false;
                }
                KeyboardUtils.hideKeyboard(MessageSecondLevelSearchActivity.this);
                return true;
            }
        });
        editText.addTextChangedListener(new SearchFaceTextWatcher(searchView, this));

        View decorView = getLayoutInflater().inflate(SnsLayoutRes.sns_activity_message_second_level_search,
                null, false);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }

    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Replaces the title with a custom view holding a back button and the search view.
     * initSearchView must run after this inflation because it looks up its views inside
     * customeNav.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        View customeNav = LayoutInflater.from(this).inflate(SnsLayoutRes.sns_message_search_layout, null, false);

        UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().getColor(ColorRes3.sns_bg_color)));
        // Setting only DISPLAY_SHOW_CUSTOM turns off the title, home and logo, leaving just the
        // custom view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customeNav);

        ImageView imageView = customeNav.findViewById(ResourceIds27.sns_message_search_back);
        imageView.setOnClickListener(backClickListener);
        initSearchView(customeNav);

        setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
    }

    private void initView() {
        initActionBar();
        applyDisplaySideMode();
    }

    /**
     * Issues a show transaction only when the fragment is not already current.
     * commitAllowingStateLoss avoids the exception a normal commit throws after state is saved.
     * The query is passed on in every case where the fragment exists.
     */
    private void showSearchFragment(String querySrcStr) {
        if (currentFragment != conversationSearchFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(conversationSearchFragment);
            ft.commitAllowingStateLoss();
            currentFragment = conversationSearchFragment;
        }

        if (conversationSearchFragment != null) {
            conversationSearchFragment.doSearch(querySrcStr);
        }
    }

    /**
     * A null query, sent by onClose, leaves the current results as they are; an empty string is
     * still searched.
     */
    private void applyQuery(String query) {
        if (query != null) {
            showSearchFragment(query);
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MessageSecondLevelSearchActivity.this.finish();
        }
    };

    /**
     * Reuses a fragment already registered under the tag, as after recreation, so a second copy is
     * never added to the container. It then shows the fragment and records it as current.
     */
    protected void applyDisplaySideMode() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("messageConversationSearchFragmentTag");
        conversationSearchFragment = (fragment != null && fragment instanceof ConversationSearchFragment) ?
                (ConversationSearchFragment) fragment : new ConversationSearchFragment();
        if (!conversationSearchFragment.isAdded()) {
            transaction.add(ResourceIds27.message_conversation_list_container,
                    conversationSearchFragment, "messageConversationSearchFragmentTag");
        }
        transaction.show(conversationSearchFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = conversationSearchFragment;
    }

    /**
     * Returns the current query text, or an empty string when the search view isn't built yet or
     * has no query.
     */
    public String initServices() {
        String numOrContentArrStr = "";

        if ((searchView != null) && (searchView.getQuery() != null)) {
            numOrContentArrStr = searchView.getQuery().toString();
        }

        return numOrContentArrStr;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitted text is trimmed before searching; for example, " abc " is stored and searched
        // as "abc".
        searchQuery = query;
        searchQuery = searchQuery.trim();
        applyQuery(searchQuery);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change searches with the raw untrimmed text, unlike submit.
        applyQuery(newText);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateNavigationBarColor();
        // The layout must be set before initView, whose fragment transaction adds into a container
        // inside it.
        setContentView(SnsLayoutRes.sns_activity_message_second_level_search);
        setContentInsetsListener();
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        if (null != searchView) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchView.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        // This triggers the focus listener set in initSearchView, which opens the keyboard.
        searchView.requestFocus();

        if (clearOnResume) {
            resetSearch();
        }
    }

    @Override
    public boolean onClose() {
        applyQuery(null);
        return true;
    }
}
