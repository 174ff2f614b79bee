/*
 * Collects a chat complaint: the user picks chat messages and up to nine evidence pictures, then
 * submits them. Complaint details arrive as intent extras and are copied into a
 * ComplainRequestBuilder on submit. Messages come from ChatHistoryActivity (request 1) and are
 * processed by SendMessagesTask through TaskExecutor2, which reports back through UploadHandler.
 * Pictures are added from AlbumPicBrowserActivity (request 257) and removed through
 * ComplainDeletePicActivity (request 258). The adapter's picture list and messageItems are the
 * shared state; refreshCounts derives both counts from them and enables upload only when at least
 * one message is selected.
 */
package com.huawei.sns.ui.complain;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.ChatMediaCache;
import com.huawei.sns.logic.complain.ComplainRequestBuilder;
import com.huawei.sns.logic.complain.ComplainUploadTask;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.ChatHistoryActivity;
import com.huawei.sns.ui.chat.photo.send.AlbumPicBrowserActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.widget.CountFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ComplainUploadActivity extends SNSBaseActivity implements View.OnClickListener {

    /**
     * Cap on evidence entries in the grid; the trailing ADD entry is not counted.
     */
    private static final int MAX_EVIDENCE_PIC_NUM = 9;

    /**
     * Messages beyond this count are dropped by SendMessagesTask.
     */
    private static final int MAX_MSG_NUM = 100;

    /**
     * Handler codes: the first two show limit toasts, the third ends message processing and
     * carries its result in arg1.
     */
    private static final int MESSAGE_OVER_PIC = 1;

    private static final int MESSAGE_OVER_MSG = 2;

    private static final int MESSAGE_UPLOAD_OVER = 3;

    /*
     *the complain user id
     */
    private long userId;

    private String userName;

    /**
     * record chat type
     */
    private int chatType;

    /**
     * Read from the intent and passed with chatType to the request builder.
     */
    private int chatCategory;

    /*
     * record user id
     */
    private long complainTarget;

    private String complainTargetInfo;

    /**
     * Set from messageItems.size() in refreshCounts; it stays 0 until messages are selected,
     * keeping the upload button disabled.
     */
    private int msgCount;

    /**
     * Evidence pictures in the grid, computed as list size minus the trailing ADD entry.
     */
    private int picCount;

    private GridView gridView;

    private RelativeLayout msgSelectorContainer;

    private TextView complainNumText;

    private TextView complainPicNumText;

    private Button uploadButton;

    private GridViewAdapter adapter;

    /**
     * The latest selection from the message picker; each new selection replaces the previous one,
     * and SendMessagesTask may replace it with a truncated copy.
     */
    private ArrayList<MessageItem> messageItems;

    /**
     * Created with the activity; it holds the activity only through a weak reference.
     */
    private Handler handler = new UploadHandler(this);

    private LoadingDialog progressDialog;

    /**
     * Clears the chat media cache through TaskExecutor2 instead of calling it inline.
     */
    private void initServices() {
        TaskExecutor2.getInstance().execute(new ClearCacheTask());
    }

    /**
     * Called for result -3 so the failed selection is dropped from both the cache and the list.
     */
    private void clearMessages() {
        ChatMediaCache.getInstance().clearCache();
        if (messageItems != null) {
            messageItems.clear();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    @Override
    public void onContentReady() {
        placeholderView = (LinearLayout) findViewById(ResourceIds27.content_layout);
    }

    @Override
    public void onDestroy() {
        // The chat media cache built for this complaint is cleared when the screen is destroyed.
        initServices();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds27.msg_selecter_container) {
            openMessageSelector();
        } else if (id == ResourceIds27.upload_btn) {
            submitComplain();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns selected messages, 257 returns picked pictures and 258 returns the IDs
        // deleted in the picture viewer; a cancelled viewer is routed to onUploadCancelled.
        if (resultCode == RESULT_OK && requestCode == 1) {
            onMessagesSelected(new SafeIntent(data));
        } else if (requestCode == 257 && resultCode == RESULT_OK) {
            onPicturesSelected(new SafeIntent(data));
        } else if (requestCode == 258 && resultCode == RESULT_OK) {
            handleDeletedPics(new SafeIntent(data));
        } else if (requestCode == 258 && resultCode == RESULT_CANCELED) {
            onUploadCancelled();
        }

    }

    private void onUploadCancelled() {
    }

    private void submitComplain() {
        ComplainRequestBuilder requestBuilder = new ComplainRequestBuilder();
        requestBuilder.setUserInfo(userId, userName);
        requestBuilder.setTarget(String.valueOf(complainTarget), complainTargetInfo);
        // Chat type 4 is sent as type 1; every other value is sent unchanged, for example 2 stays
        // 2.
        requestBuilder.setType(chatType == 4 ? 1 : chatType, chatCategory);
        // Passes the total message count, the count of content type 2 items, the picture count and
        // the evidence IDs.
        requestBuilder.setChatInfo(msgCount, countSelectedMessages(), picCount, adapter.getPicIds());
        // When the progress dialog's callback runs, the screen returns RESULT_OK with an empty
        // intent and finishes.
        ComplainUploadTask complainUploadTask = new ComplainUploadTask(this,
                new UploadProgressDialog(this, () -> {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }), requestBuilder);
        complainUploadTask.upload();
    }
    /**
     * Counts only messages whose content type is 2; a null list gives 0.
     */
    private int countSelectedMessages() {
        if (messageItems == null) {
            return 0;
        } else {
            int selectedCount = 0;
            for (MessageItem item : messageItems) {
                if (item.getContentType() == 2) {
                    ++selectedCount;
                }
            }

            return selectedCount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_complain_upload_activity);
        setContentInsetsListener();
        // Intent data is read first; the adapter must exist before initView binds it to the grid,
        // and refreshCounts runs last because it writes to views found in initView.
        getIntentData();
        initActionBar();
        initAdapter();
        initView();
        refreshCounts();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("user_id")) {
                userId = bundle.getLong("user_id");
            }
            if (bundle.containsKey("user_name")) {
                userName = bundle.getString("user_name");
            }
            if (bundle.containsKey("chat_type")) {
                chatType = bundle.getInt("chat_type");
            }

            if (bundle.containsKey("chat_category")) {
                chatCategory = bundle.getInt("chat_category");
            }

            if (bundle.containsKey("complain_target")) {
                complainTarget = bundle.getLong("complain_target");
            }
            if (bundle.containsKey("complain_target_info")) {
                complainTargetInfo = bundle.getString("complain_target_info");
            }
        }
    }

    /**
     * init actionbar
     */
    private void initActionBar() {

        final ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initAdapter() {
        adapter = new GridViewAdapter(this);
    }

    private void initView() {
        gridView = (GridView) findViewById(ResourceIds27.grid_pic_envidence);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PictureItemClickListener());
        msgSelectorContainer = (RelativeLayout) findViewById(ResourceIds27.msg_selecter_container);
        complainNumText = (TextView) findViewById(ResourceIds27.complain_num);
        complainPicNumText = (TextView) findViewById(ResourceIds27.complain_pic_num);
        uploadButton = (Button) findViewById(ResourceIds27.upload_btn);

        msgSelectorContainer.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    private void openMessageSelector() {
        Intent intent = new Intent(this, ChatHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", complainTarget);
        // The selector receives the complaint target, not the complaining user, under "user_id".
        bundle.putInt("complain_type", chatType);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivityForResultStatic(this, intent, 1);
    }

    private void openAlbumPicker() {
        Intent intent = new Intent();
        intent.setClass(this, AlbumPicBrowserActivity.class);
        intent.putExtra("isSingle", false);
        IntentUtils.safeStartActivityForResultStatic(this, intent, 257);
    }
    private void refreshCounts() {
        // With no selection yet, msgCount keeps its previous value.
        if (messageItems != null) {
            msgCount = messageItems.size();
        }
        adapter.notifyDataSetChanged();
        // Example: three evidence pictures plus the ADD entry give size 4, so picCount is 3.
        picCount = adapter.getPicList().size() - 1;
        // Upload needs at least one message; pictures alone do not enable it.
        uploadButton.setEnabled(msgCount > 0);
        complainNumText.setText(getResources().getQuantityString(SnsStringResIds.sns_complain_upload_msg_num, msgCount,
                msgCount));
        complainPicNumText.setText(getResources().getQuantityString(SnsStringResIds.sns_complain_upload_pic_num, picCount,
                picCount));
    }

    private void showOverMsgToast() {
        // The limit picks the plural form, and the formatted number fills it in.
        String over100 = CountFormatter.format(MAX_MSG_NUM);
        ToastUtils2.showActivityToast(this,
                getResources().getQuantityString(SnsStringResIds.sns_over_msg_toast, MAX_MSG_NUM, over100));
    }

    private void showOverPicToast() {
        String over9 = CountFormatter.format(MAX_EVIDENCE_PIC_NUM);
        ToastUtils2.showActivityToast(this,
                getResources().getQuantityString(SnsStringResIds.sns_over_pic_toast, MAX_EVIDENCE_PIC_NUM, over9));
    }

    private void showNotEnoughSpace() {
        ToastUtils2.showActivityToast(this, getString(SnsResource.sns_not_enough_space));
    }

    /**
     * Lets the worker task hand results to the handler instead of updating views itself.
     */
    private void sendMessageWithArg(int what, int arg1) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        handler.sendMessage(message);
    }

    private class PictureItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridViewAdapter.PictureEvidence pictureEvidence = adapter.getItem(position);
            if (pictureEvidence != null) {
                onPictureClicked(position, pictureEvidence);
            }
        }
    }

    private void onPictureClicked(int position, GridViewAdapter.PictureEvidence pictureEvidence) {
        // The ADD entry opens the album picker; evidence entries open the full-screen viewer at
        // that position.
        if (pictureEvidence.getItemType() == GridViewAdapter.PictureEvidence.ItemType.ADD) {
            openAlbumPicker();
        } else if (pictureEvidence.getItemType() == GridViewAdapter.PictureEvidence.ItemType.EVIDENCE) {
            openPicDetail(position);
        }
    }

    private void openPicDetail(int position) {
        Intent intent = new Intent();
        intent.setClass(this, ComplainDeletePicActivity.class);
        ArrayList<Integer> idList;
        idList = adapter.getPicIds();
        // Sends every evidence ID plus the tapped position; the viewer replies with request 258.
        intent.putIntegerArrayListExtra("totalList", idList);
        intent.putExtra("position", position);
        IntentUtils.safeStartActivityForResultStatic(this, intent, 258);
    }

    private void handleDeletedPics(SafeIntent data) {
        // The returned list holds the deleted IDs, not the remaining ones; null or empty means
        // nothing was deleted and the grid is left as is.
        ArrayList<Integer> deletedList = data.getIntegerArrayListExtra("totalList");
        if (deletedList != null && !deletedList.isEmpty()) {
            ArrayList<GridViewAdapter.PictureEvidence> picList = adapter.getPicList();
            for (Integer id : deletedList) {
                for (int i = 0; picList.size() > i; i++) {
                    // Evidence entries whose picture ID matches a deleted ID are removed from the
                    // adapter's list.
                    if (id == picList.get(i).getPicId()) {
                        picList.remove(i);
                    }
                }
            }
            adapter.setPicList(picList);
            refreshCounts();
        }
    }

    private void onMessagesSelected(SafeIntent data) {
        // Replaces any earlier selection; the progress dialog stays up until MESSAGE_UPLOAD_OVER
        // dismisses it.
        messageItems = data.getParcelableArrayListExtra("bundle_data");
        showProgressDialog();
        TaskExecutor2.getInstance().execute(new SendMessagesTask());
    }

    private void onPicturesSelected(SafeIntent data) {
        if (data == null) {
            return;
        }
        ArrayList<Integer> picIds = data.getIntegerArrayListExtra("selectedList");
        if (picIds != null && picIds.size() > 0) {
            addSelectedPics(picIds);
        }
    }

    /**
     * The trailing ADD entry is taken off first, IDs already in the grid are skipped, new IDs fill
     * up to nine entries, and ADD is appended again.
     */
    private void addSelectedPics(ArrayList<Integer> picIds) {
        ArrayList<GridViewAdapter.PictureEvidence> pictureEvidenceArrayList = adapter.getPicList();
        pictureEvidenceArrayList.remove(pictureEvidenceArrayList.size() - 1);
        for (int i = 0; pictureEvidenceArrayList.size() > i; i++) {
            if (picIds.contains(pictureEvidenceArrayList.get(i).getPicId())) {
                // indexOf returns an int, so remove(int) drops the first matching ID by position.
                picIds.remove(picIds.indexOf(pictureEvidenceArrayList.get(i).getPicId()));
            }
        }
        for (Integer id : picIds) {
            // Example: with 7 pictures and 4 new IDs, 2 are added, then MESSAGE_OVER_PIC is posted
            // and the rest are skipped.
            if (pictureEvidenceArrayList.size() < MAX_EVIDENCE_PIC_NUM) {
                pictureEvidenceArrayList.add(new GridViewAdapter.PictureEvidence(GridViewAdapter.PictureEvidence.ItemType.EVIDENCE, id));
            } else {
                handler.sendEmptyMessage(MESSAGE_OVER_PIC);
                break;
            }
        }
        pictureEvidenceArrayList.add(new GridViewAdapter.PictureEvidence(GridViewAdapter.PictureEvidence.ItemType.ADD, 0));
        adapter.setPicList(pictureEvidenceArrayList);
        refreshCounts();
    }

    private void handleUploadResult(int result) {
        // -3 is the result that leads to the not-enough-space toast; other results leave the
        // selection in place.
        if (result == -3) {
            clearMessages();
            showNotEnoughSpace();
        }
    }

    private void showProgressDialog() {
        // Created once and reused for later selections.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(SnsResource.sns_waiting), false);
        }
        progressDialog.show();
    }

    private class SendMessagesTask implements Transformer<Boolean> {

        @Override
        public Boolean transform(Cancellable arg) {
            int result = 0;

            // Starts from an empty cache so only this selection's media is saved.
            ChatMediaCache.getInstance().clearCache();
            if (messageItems.size() == 0) {
                sendMessageWithArg(MESSAGE_UPLOAD_OVER, result);
                return false;
            }

            // The over-limit toast is posted before truncating, for example 150 messages keep the
            // first 100.
            if (messageItems.size() > MAX_MSG_NUM) {
                sendMessageWithArg(MESSAGE_OVER_MSG, result);
                messageItems = truncateMessages(messageItems);
            }

            ChatMediaCache.getInstance().fillUserNames(messageItems);
            // Saves pictures from the messages; -3 stops processing before the record is written.
            result = ChatMediaCache.getInstance().saveChatPics(messageItems);
            if (result == -3) {
                sendMessageWithArg(MESSAGE_UPLOAD_OVER, result);
                return false;
            }

            // Checked again because the list may have changed after the cache calls above.
            if (messageItems.size() == 0) {
                sendMessageWithArg(MESSAGE_UPLOAD_OVER, result);
                return false;
            }

            // The messages are turned into JSON and saved as the chat record; its save result is
            // reported to the handler.
            String chatRecords = buildPayload(messageItems);
            result = ChatMediaCache.getInstance().saveChatRecord(chatRecords);
            sendMessageWithArg(MESSAGE_UPLOAD_OVER, result);
            return true;
        }

        private ArrayList<MessageItem> truncateMessages(ArrayList<MessageItem> messageItems) {
            ArrayList<MessageItem> limitedItems = new ArrayList<>();
            // Takes the smaller of the list size and MAX_MSG_NUM, so shorter lists are copied
            // whole.
            int realSize = messageItems.size() > MAX_MSG_NUM ? MAX_MSG_NUM : messageItems.size();

            for (int i = 0; realSize > i; i++) {
                limitedItems.add(messageItems.get(i));
            }

            return limitedItems;
        }

        private String buildPayload(ArrayList<MessageItem> messageItems) {
            return ChatMediaCache.getInstance().messagesToJson(messageItems);
        }
    }

    private static class ClearCacheTask implements Transformer<Boolean> {

        @Override
        public Boolean transform(Cancellable arg) {
            ChatMediaCache.getInstance().clearCache();
            return true;
        }
    }

    /**
     * Messages are ignored once the activity has been collected or is finishing, so no toast or
     * view update reaches a closing screen.
     */
    private static class UploadHandler extends Handler {
        private final WeakReference<ComplainUploadActivity> activityRef;

        public UploadHandler(ComplainUploadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ComplainUploadActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_OVER_PIC:
                    activity.showOverPicToast();
                    break;

                case MESSAGE_OVER_MSG:
                    activity.showOverMsgToast();
                    break;

                case MESSAGE_UPLOAD_OVER:
                    // After the result is handled, the counts are refreshed from messageItems and
                    // the progress dialog is hidden.
                    activity.handleUploadResult(msg.arg1);
                    activity.refreshCounts();
                    activity.dismissProgressDialog();
                    break;

                default:
                    break;
            }
        }
    }
}
