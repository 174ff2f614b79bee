/*
 * Runs a search screen whose query box sits in a custom action bar and whose results come from a
 * LookMoreFragment in look_more_list_container. onCreate reads the "queryContent" extra first,
 * because initSearchView copies it into the query box, then builds the action bar, and only
 * afterwards attaches the fragment. Query changes and submits flow through searchIfNotNull and
 * showFragmentAndSearch into the fragment's searchQuery. The fragment reads the box back through
 * applyDisplaySideMode. The back arrow finishes the activity.
 */
package com.huawei.sns.ui.conversation;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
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
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.SearchFaceTextWatcher;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

public class LookMoreActivity extends SNSBaseActivity
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    private static final String TAG = LookMoreActivity.class.getSimpleName();

    /**
     * Set in initServices, which runs after the action bar is built, so query callbacks that
     * arrive before then find it null and run no search.
     */
    private LookMoreFragment lookMoreFragment = null;

    /**
     * Tracks which fragment is shown, so showFragmentAndSearch commits a show transaction only
     * when that changes.
     */
    private Fragment currentFragment;

    private HwSearchView searchView = null;

    private InputMethodManager inputMethodManager;

    /**
     * Holds the last submitted query after trimming; text changes do not update it.
     */
    private String queryText = "";

    private String queryContent;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private void initServices() {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager may already hold the fragment under this tag, so
        // it is reused rather than added a second time.
        Fragment cachedFragment = fragmentManager.findFragmentByTag("lookMoreSearchFragmentTag");
        if (cachedFragment instanceof LookMoreFragment) {
            lookMoreFragment = (LookMoreFragment) cachedFragment;
        } else {
            lookMoreFragment = new LookMoreFragment();
        }
        if (!lookMoreFragment.isAdded()) {
            fragmentTransaction.add(ResourceIds27.look_more_list_container, lookMoreFragment,
                    "lookMoreSearchFragmentTag");
        }
        fragmentTransaction.show(lookMoreFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved; the trade-off is that the change can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = lookMoreFragment;
    }

    private void readIntentExtras() {
        Intent currentIntent = getIntent();
        if (null == currentIntent) {
            return;
        }
        Bundle bundle = currentIntent.getExtras();
        if (null == bundle) {
            return;
        }
        // Without this key, queryContent stays null and the query box starts empty.
        if (bundle.containsKey("queryContent")) {
            HwsnsLogger.info(TAG, "containsKey");
            queryContent = bundle.getString("queryContent");
        }
    }

    private void initSearchView(View searchViewLay) {
        searchView = (HwSearchView) searchViewLay.findViewById(ResourceIds27.search_view);
        // Expanding the action view and turning off iconified mode keep the box open as a text
        // field rather than a search icon.
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Each time the query field gains focus, the soft keyboard is requested for the
                // focused child.
                if (hasFocus) {
                    showKeyboard(view.findFocus());
                }
            }
        });
        EditText queryEdit = (EditText) searchView.findViewById(ResourceIds27.search_src_text);
        if (LocaleTextUtil.isDefaultLocale(this)) {
            queryEdit.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        if (queryContent != null) {
            queryEdit.setText(queryContent);
            // The cursor jumps to the text end
            queryEdit.setSelection(queryEdit.getText().length());
        }
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // While TimeFormatUtils.isThrottled(800L) reports true, the action returns false
                // and is not consumed. Otherwise the keyboard is hidden and the action counts as
                // handled.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return false;
                }
                KeyboardUtils.hideKeyboard(LookMoreActivity.this);
                return true;
            }
        });
        queryEdit.addTextChangedListener(new SearchFaceTextWatcher(searchView, this));
        View selectPopView =
                getLayoutInflater().inflate(SnsLayoutRes.sns_activity_look_more_search, null, false);
        // Once setup ends, focus is cleared and the input method is asked to hide, so the screen
        // does not start with the keyboard up.
        searchView.clearFocus();
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(selectPopView.getWindowToken(), 0);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(SnsLayoutRes.sns_message_search_layout, null, false);
        UiUtil.setActionBarBackground(actionBar,
                new ColorDrawable(getResources().getColor(ColorRes3.sns_bg_color)));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(view);
        ImageView back = (ImageView) view.findViewById(ResourceIds27.sns_message_search_back);
        back.setOnClickListener(backClickListener);
        initSearchView(view);
        setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
    }

    private void showFragmentAndSearch(String query) {
        if (currentFragment != lookMoreFragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(lookMoreFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = lookMoreFragment;
        }
        if (lookMoreFragment != null) {
            lookMoreFragment.searchQuery(query);
        }
    }

    private void searchIfNotNull(String query) {
        if (query != null) {
            showFragmentAndSearch(query);
        }
    }

    /**
     * Returns the search box's current text, or "" when the view is not built or has no query.
     * LookMoreFragment's handler treats an empty result as the signal to keep its result list
     * hidden.
     */
    public String applyDisplaySideMode() {
        if (searchView == null) {
            return "";
        }
        if (searchView.getQuery() == null) {
            return "";
        }
        return searchView.getQuery().toString();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitted text is trimmed before the search. A whitespace-only submit becomes "", and
        // the fragment then hides its results.
        queryText = query;
        queryText = queryText.trim();
        searchIfNotNull(queryText);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Raw text goes straight through; the fragment's searchQuery does its own empty and trim
        // checks.
        searchIfNotNull(query);
        return true;
    }

    @Override
    public boolean onClose() {
        // Passing null makes searchIfNotNull do nothing. Returning true tells the SearchView the
        // close was handled, so it skips its default clearing and collapsing.
        searchIfNotNull(null);
        return true;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(SnsLayoutRes.sns_activity_look_more);
        readIntentExtras();

        // The home-as-up flag is set only when VersionInfo.isHoneycomb accepts the platform and an
        // action bar exists.
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Runs after readIntentExtras so the query box can show queryContent.
        initActionBar();
        initServices();
        setContentInsetsListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops focus from the query box while the screen is paused.
        searchView.clearFocus();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Lets the fragment reapply its own title from the "queryTitle" extra after the activity
        // title changes.
        if (null != lookMoreFragment) {
            lookMoreFragment.refreshTitle();
        }
    }
}
