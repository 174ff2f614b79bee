/*
 * Runs the message search screen: a MessageSearchFragment fills message_search_list_container, and
 * a search box in a custom action bar drives it. onCreate sets the layout and fragment first, then
 * reads the "queryContent" extra, then builds the action bar. That order matters because
 * initSearchView copies queryContent into the box. Text changes and submits reach the fragment's
 * searchQuery through searchIfNotNull and showFragmentAndSearch. The back arrow finishes the
 * activity.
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
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.SearchFaceTextWatcher;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

public class MessageSearchActivity extends SNSBaseActivity
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Created anew on every onCreate by applyDisplaySideMode, so it is set before any query
     * callback arrives.
     */
    private MessageSearchFragment searchFragment;

    /**
     * Starts null, so the first showFragmentAndSearch commits a show for searchFragment and later
     * calls skip the transaction.
     */
    private Fragment currentFragment;

    private HwSearchView searchView = null;

    private InputMethodManager inputMethodManager;

    private String queryText = "";

    /**
     * Null unless the intent has a "queryContent" extra, in which case it becomes the box's
     * starting text.
     */
    private String queryContent;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * The new fragment replaces one restored after recreation.
     */
    private void applyDisplaySideMode() {
        // Sets the layout that holds message_search_list_container before the fragment is placed
        // into it.
        setContentView(SnsLayoutRes.sns_activity_message_search);
        searchFragment = MessageSearchFragment.newInstance();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(
                ResourceIds27.message_search_list_container, searchFragment);
        fragmentTransaction.show(searchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initServices() {
        Intent currentIntent = this.getIntent();
        if (null == currentIntent) {
            return;
        }
        Bundle bundle = currentIntent.getExtras();
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey("queryTitle")) {
            bundle.getString("queryTitle");
        }
        // Without this key, queryContent stays null and the box starts empty.
        if (bundle.containsKey("queryContent")) {
            queryContent = bundle.getString("queryContent");
        }
    }

    private void initSearchView(View searchViewLay) {
        searchView = (HwSearchView) searchViewLay.findViewById(ResourceIds27.search_view);
        // Kept expanded and non-iconified, so the box shows as an editable field at once.
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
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
            // Places the cursor after the preset text so typing continues at its end.
            queryEdit.setSelection(queryEdit.getText().length());
        }
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // While TimeFormatUtils.isThrottled(800L) is true, the editor action returns false
                // and is left unconsumed. Otherwise the keyboard is hidden and the action counts
                // as handled.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return false;
                }
                KeyboardUtils.hideKeyboard(MessageSearchActivity.this);
                return true;
            }
        });
        queryEdit.addTextChangedListener(new SearchFaceTextWatcher(searchView, this));
        final View selectPopView =
                getLayoutInflater().inflate(SnsLayoutRes.sns_activity_look_more_search, null, false);
        // Once setup ends, focus is cleared and the input method is asked to hide, before any user
        // touch.
        searchView.clearFocus();
        inputMethodManager = (InputMethodManager) this.getSystemService(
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
        ActionBar actionBar = this.getActionBar();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(SnsLayoutRes.sns_message_search_layout, null, false);
        UiUtil.setActionBarBackground(actionBar,
                new ColorDrawable(this.getResources().getColor(ColorRes3.sns_bg_color)));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(view);
        ImageView back = (ImageView) view.findViewById(ResourceIds27.sns_message_search_back);
        back.setOnClickListener(backClickListener);
        initSearchView(view);
        setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
    }

    private void showFragmentAndSearch(String query) {
        if (currentFragment != searchFragment) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(searchFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = searchFragment;
        }
        if (searchFragment != null) {
            // The text arrives untrimmed unless it came through onQueryTextSubmit.
            searchFragment.searchQuery(query);
        }
    }

    private void searchIfNotNull(String query) {
        if (query != null) {
            showFragmentAndSearch(query);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only submits are trimmed and stored in queryText; for example, "  hi " is searched as
        // "hi".
        queryText = query;
        queryText = queryText.trim();
        searchIfNotNull(queryText);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each edit is passed on exactly as typed; the fragment's searchQuery handles blank text
        // itself.
        searchIfNotNull(query);
        return true;
    }

    @Override
    public boolean onClose() {
        // Null makes searchIfNotNull do nothing. Returning true marks the close as handled, so the
        // SearchView skips its default clearing and collapsing.
        searchIfNotNull(null);
        return true;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setActionBarColor(getActionBar(), ColorRes3.emui_color_subbg);
        // The layout and fragment come first, so the fragment exists before the search box is
        // wired to this activity's listeners.
        applyDisplaySideMode();
        setContentInsetsListener();
        // Reads queryContent before initActionBar, which places it in the search box.
        initServices();
        initActionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the query box's focus while the activity is paused.
        searchView.clearFocus();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Asks the fragment to redo its title after the activity title changes.
        if (null != searchFragment) {
            searchFragment.refreshTitle();
        }
    }
}
