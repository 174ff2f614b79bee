/*
 * Shows the user's assistants in a ListView and opens a chat screen for the one tapped. onCreate
 * inflates the layout, builds the adapter and starts a fetch: applyDisplaySideMode runs the
 * initServices transformer on TaskExecutor2, and its callback posts MSG_SHOW_LIST with the list
 * under "assistant_list" to ActivityHandler. The handler puts the list into the adapter on the
 * handler's thread. A MessageChangeObserver is registered on UserTable.contentUri with the same
 * handler, whose MSG_RELOAD_DATA case runs the fetch again. The observer is unregistered in
 * onDestroy.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.base.SNSBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shows the list of assistants. Tapping an item opens the corresponding
 * {@link AssistantChatActivity}.
 */
public class AssistantListActivity extends SNSBaseActivity {

    /**
     * Created in setupAdapter during initView, so it exists before any handler message can reach
     * it; MSG_SHOW_LIST replaces its list.
     */
    private AssistantListAdapter adapter;

    /**
     * Stays null until registerDataObserver runs at the end of onCreate, which is why
     * unregisterDataObserver checks for null.
     */
    private MessageChangeObserver dataObserver;

    private ListView listView;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * activity, so messages sent from the task callback are handled there and not on the executor
     * thread.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * View holder for a single assistant row in the list.
     */
    public static final class ViewHolder {
        public View divider;
        public TextView titleView;
        public ImageView imageView;
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * once it has been collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private static final int MSG_SHOW_LIST = 1;

        /**
         * Asks for a fresh fetch through applyDisplaySideMode.
         */
        private static final int MSG_RELOAD_DATA = 21;

        private WeakReference<AssistantListActivity> activityRef;

        public ActivityHandler(AssistantListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AssistantListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_LIST:
                    Bundle bundle = msg.getData();
                    ArrayList<User> data = new ArrayList<>();
                    // With no bundle the adapter gets an empty list. If the key is missing, the
                    // adapter's getCount and getItem treat a null list as empty, so the empty view
                    // shows.
                    if (bundle != null) {
                        data = new SafeBundle(bundle).getParcelableArrayList("assistant_list");
                    }
                    activity.adapter.setData(data);
                    // setData only swaps the reference, so this call is what redraws the rows.
                    activity.adapter.notifyDataSetChanged();
                    break;
                case MSG_RELOAD_DATA:
                    activity.applyDisplaySideMode();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetch the assistant list from the repository and push the result back
     * to the activity handler.
     */
    private void applyDisplaySideMode() {
        TaskExecutor2.getInstance().execute(initServices(), new TaskCallback<ArrayList<User>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<User>> future) {
                // Sent even when the result is null. The message then carries no list and the
                // adapter ends up empty.
                Message msg = handler.obtainMessage();
                msg.what = ActivityHandler.MSG_SHOW_LIST;
                ArrayList<User> result = future.get();
                if (result != null) {
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("assistant_list", result);
                    msg.setData(data);
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * transform ignores the Cancellable and reads the assistants from UserManager2 on the executor
     * thread; the callback in applyDisplaySideMode receives the list it returns.
     */
    private static Transformer<ArrayList<User>> initServices() {
        return new Transformer<ArrayList<User>>() {
            @Override
            public ArrayList<User> transform(Cancellable cancellable) {
                return UserManager2.getInstance().getAssistants();
            }
        };
    }

    private void setupAdapter() {
        adapter = new AssistantListAdapter();
        listView.setAdapter(adapter);
    }

    private void registerDataObserver() {
        dataObserver = new MessageChangeObserver(handler);
        // notifyForDescendants is true, so changes to URIs under UserTable.contentUri also fire
        // the observer.
        getContentResolver().registerContentObserver(UserTable.contentUri, true, dataObserver);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = (User) adapter.getItem(position);
                // getItem returns null only when the adapter's list is null; in that case the tap
                // does nothing.
                if (user != null) {
                    Intent intent = new Intent(AssistantListActivity.this, AssistantChatActivity.class);
                    Bundle bundle = new Bundle();
                    // The chat screen receives the assistant's id and a fromList flag set to true.
                    bundle.putLong("userId", user.getUserId());
                    bundle.putBoolean("fromList", true);
                    intent.putExtras(bundle);
                    IntentUtils.safeStartActivity(AssistantListActivity.this, intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the resolver stops calling into an observer tied
        // to this activity.
        unregisterDataObserver();
        super.onDestroy();
    }

    private void unregisterDataObserver() {
        if (dataObserver != null) {
            getContentResolver().unregisterContentObserver(dataObserver);
        }
    }

    private void initView() {
        listView = (ListView) findViewById(ResourceIds27.sns_assistant_list);
        rootLayout = (LinearLayout) findViewById(ResourceIds27.no_data_layout);
        UiUtil.setTopMarginOffset(rootLayout, this);
        // The ListView shows no_data_layout whenever the adapter count is 0, including before the
        // first fetch returns.
        listView.setEmptyView(rootLayout);
        setupAdapter();
    }

    @Override
    protected void onContentReady() {
        placeholderView = (RelativeLayout) findViewById(ResourceIds27.content_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        // The layout must be set before initView, because initView looks up views in it.
        setContentView(SnsLayoutRes.sns_activity_assistant_list);
        setContentInsetsListener();
        initView();
        // Runs after initView so the adapter exists when MSG_SHOW_LIST arrives.
        applyDisplaySideMode();
        initListeners();
        registerDataObserver();
    }

    private class AssistantListAdapter extends BaseAdapter {
        private ArrayList<User> assistantList;

        public AssistantListAdapter() {
            assistantList = new ArrayList<User>();
        }

        @Override
        public int getCount() {
            return assistantList != null ? assistantList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return assistantList != null ? assistantList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // Views are looked up once per inflated row and kept in the tag; recycled rows reuse
            // the holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(AssistantListActivity.this).inflate(
                        SnsLayoutRes.sns_assistant_list_item, null);
                viewHolder.imageView = (ImageView) view.findViewById(ResourceIds27.image_head);
                viewHolder.titleView = (TextView) view.findViewById(ResourceIds27.text_title);
                viewHolder.divider = view.findViewById(ResourceIds27.sns_list_divider);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            User item = (User) getItem(position);
            if (item != null) {
                TextView titleView = viewHolder.titleView;
                if (titleView != null) {
                    titleView.setText(item.getDisplayName());
                }
                ImageView imageView = viewHolder.imageView;
                if (imageView != null) {
                    HeadImageManager.displayHeadImageWithLoad(item.getUserId(), imageView,
                            item.getThumbUrl(), item.getAvatarUrl(), item.getPhone());
                }
            }
            if (viewHolder.divider != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so only the last row hides its divider.
                // With 3 items, rows 0 and 1 show it and row 2 does not.
                int visibility = (getCount() - 1 != position) ? 0 : 8;
                viewHolder.divider.setVisibility(visibility);
            }
            return view;
        }

        /**
         * Keeps the given list without copying it. The caller must call notifyDataSetChanged
         * afterwards, as the handler does.
         */
        public void setData(ArrayList<User> arrayList) {
            assistantList = arrayList;
        }
    }
}
