/*
 * Shows the conversation list in a ListView that is filled by an asynchronous content query.
 * onCreate builds a ThreadListQueryHandler on the activity's ContentResolver. onCreateView wires
 * the list to a ConversationAdapter that starts with no cursor. onStart issues the query, and
 * onQueryComplete hands the result to the adapter and toggles the empty-state layout. onStop
 * cancels any pending query and detaches the cursor, so each start runs a fresh query. Tapping a
 * row tagged with a ConversationItem opens that chat, and flinging the list hides the keyboard.
 */
package com.huawei.sns.ui.search;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.storage.db.ConversationColumns;
import com.huawei.sns.ui.conversation.ConversationAdapter;
import com.huawei.sns.ui.util.KeyboardUtils;

public class ConversationDisplayFragment extends Fragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    protected ConversationAdapter adapter;

    protected ListView listView;

    /**
     * Created in onCreate; queryConversations, onStop and the inner handler all rely on it being
     * set before onStart runs.
     */
    protected ThreadListQueryHandler queryHandler = null;

    private Activity activity = null;

    private LinearLayout noDataLayout;

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity);
    }

    private void setupAdapter() {
        // The adapter starts with no cursor, so rows appear only after onQueryComplete swaps in
        // the query result.
        adapter = new ConversationAdapter(activity, null, false);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initViews(final View rootView) {
        listView = rootView.findViewById(ResourceIds27.hwmessagegroup_alllistview);
        noDataLayout = rootView.findViewById(ResourceIds27.no_data_layout);
        UiUtil.adjustLayoutTopMargin(getActivity(), noDataLayout, 0.4F);
    }

    /**
     * Cancels any still-pending query with the same token before posting a new one, so two quick
     * starts can't both deliver cursors. The start is posted onto the handler's own thread rather
     * than run inline. Rows are ordered by top_time first, then by last_message_date, both newest
     * first.
     */
    protected void queryConversations() {
        queryHandler.cancelOperation(1701);
        queryHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    queryHandler.startQuery(1701, null,
                            ConversationColumns.conversationDetailUri, ConversationItem.getQueryColumns(), null, null,
                            "top_time desc,last_message_date desc");
                } catch (SQLiteException e) {
                    // A failure to start the query is only logged; the adapter keeps its current
                    // cursor and the no-data layout is left unchanged.
                    HwsnsLogger.warn("ConversationDisplayFragment", "startAsyncQuery SQLiteException");
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the same 0.4F factor used in initViews, so the empty-state layout's top
        // margin is recomputed for the new configuration.
        UiUtil.adjustLayoutTopMargin(getActivity(), noDataLayout, 0.4F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Requires the fragment to be attached at this point, because getActivity() supplies the
        // ContentResolver.
        queryHandler = new ThreadListQueryHandler(activity.getContentResolver());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(SnsLayoutRes.sns_conversation, container, false);
        rootView.setBackgroundColor(getResources().getColor(ColorRes3.sns_background));
        initViews(rootView);
        setupAdapter();
        bindListeners();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int arg2, long arg3) {
        // The keyboard is hidden on every tap, even when the row turns out not to be a
        // conversation.
        KeyboardUtils.hideKeyboard(getActivity());
        Object tag = view.getTag();
        // Only rows whose tag is a ConversationItem open a chat; the instanceof test on its own
        // already rejects a null tag.
        if (tag != null && tag instanceof ConversationItem) {
            ConversationClickHandler clickHandler = new ConversationClickHandler();
            clickHandler.jumpToChat(activity, view);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Only a fling hides the keyboard; the idle and touch-scroll states do nothing.
        switch (i) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                hideKeyboard();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        queryConversations();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling first stops a late result from reaching a stopped fragment. Swapping in a
        // null cursor then detaches the adapter from the old result, and onStart queries again.
        queryHandler.cancelOperation(1701);
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * Receives the result of the token-1701 conversation query and pushes it into the fragment's
     * adapter and empty-state layout.
     */
    final protected class ThreadListQueryHandler extends AsyncQueryHandler {
        public ThreadListQueryHandler(ContentResolver contentResolver) {
            super(contentResolver);
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The count stays 0 for a null cursor or when getCount throws, and a 0 count shows the
            // no-data layout. Example: a cursor with 3 rows hides it; an empty cursor shows it.
            int sqliteNum = 0;
            switch (token) {
                case 1701:
                    // The adapter receives the cursor before its count is read, even when the
                    // cursor is null.
                    adapter.changeCursor(cursor);
                    try {
                        if (cursor != null) {
                            sqliteNum = cursor.getCount();
                        }
                    } catch (net.sqlcipher.database.SQLiteException ex) {
                        HwsnsLogger.warn("ConversationDisplayFragment", "onQueryComplete SQLiteException.");
                    }
                    if (sqliteNum > 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    HwsnsLogger.error("ConversationDisplayFragment", "onQueryComplete called with unknown token");
                    break;
            }
        }
    }
}
