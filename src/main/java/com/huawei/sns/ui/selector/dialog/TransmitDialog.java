/*
 * A confirmation dialog for sending content to a chat. It shows the target's avatar and name, a
 * member count for groups, a preview panel chosen from the item types, a length-limited message
 * field, and send and cancel buttons. The constructor builds the layout, and the fluent setters
 * then fill it; setItems must come before setInputText, because the panel it creates is what
 * receives the text. Send passes the typed message, cut to the configured limit, to the caller's
 * callback, and cancel notifies the callback as well. Avatar and member-count loading finish
 * asynchronously and write into the views afterwards.
 */
package com.huawei.sns.ui.selector.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageWorker;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class TransmitDialog extends AlertDialog {

    private Context context;
    private TextView nameView;
    private TextView numberView;
    private EditText messageEdit;
    private Button cancelButton;
    private Button sendButton;
    private LinearLayout contentLayout;
    private TransmitContentView contentView;
    private ImageView imageHead;

    public TransmitDialog(Context context) {
        // The theme argument is 0 when the helper reports a known version, and the dialog's own
        // style otherwise.
        super(context, EmuiHelper.isEmuiVersionKnown() ? 0 : StyleResources.sns_transmit_dialog_style);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Window attributes are adjusted before the view is set. On a known version, the window
        // keeps its defaults.
        adjustWindow();
        View contentView = getLayoutInflater().inflate(SnsLayoutRes.sns_transmit_dialog, null);
        if (EmuiHelper.isEmuiVersionKnown()) {
            // On a known version, the conversation row gets an 8dp top margin, converted to pixels
            // for the current density.
            DensityUtil.setMargins2(contentView.findViewById(ResourceIds27.layout_conversation),
                    0, DensityUtil.dp2px(this.context, 8.0f), 0, 0);
        }
        this.imageHead = (ImageView) contentView.findViewById(ResourceIds27.img_head);
        this.nameView = (TextView) contentView.findViewById(ResourceIds27.txt_name);
        this.numberView = (TextView) contentView.findViewById(ResourceIds27.txt_number);
        this.contentLayout = (LinearLayout) contentView.findViewById(ResourceIds27.layout_content);
        this.messageEdit = (EditText) contentView.findViewById(ResourceIds27.sns_transmit_message);
        // The field's filter uses the same limit that TextLimiter applies on send, so typing past
        // it is truncated and a toast is shown.
        this.messageEdit.setFilters(new InputFilter[]{new MaxLengthFilter(ParamManager.getInstance().getLimit())});
        this.cancelButton = (Button) contentView.findViewById(ResourceIds27.button2);
        this.sendButton = (Button) contentView.findViewById(ResourceIds27.button1);
        setView(contentView);
        setDialogTitle();
    }

    private void setDialogTitle() {
        setTitle(SnsResource.sns_transmit_dialog_title);
    }

    private void adjustWindow() {
        if (EmuiHelper.isEmuiVersionKnown()) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height get fixed layout constants and the gravity constant places the window.
        // The attributes are applied again after the gravity is set.
        params.width = -2;
        params.height = -2;
        window.setAttributes(params);
        window.setGravity(80);
        window.setAttributes(params);
    }

    /**
     * Needs initViews to have run, because the buttons and the name view are used directly.
     */
    public TransmitDialog setChatInfo(ConversationItem item) {
        setNameText((CharSequence) item.getName());
        this.cancelButton.setText(this.context.getString(SnsResource.sns_cancel));
        this.sendButton.setText(this.context.getString(SnsResource.sns_button_send));
        // Chatting with the signed-in user loads that user's record and shows a local image keyed
        // by phone number. Otherwise, chat type 1 loads a head image by id and URLs, and any other
        // type treats the id as a group id.
        if (item.getUserId() == AccountManager.getInstance().getUserId()) {
            SettingManager.getInstance().fetchUser(new SettingManager.UserCallback() {
                @Override
                public void onResult(User user) {
                    HeadImageManager.displayLocalImage(TransmitDialog.this.imageHead, user.getPhone());
                }
            });
        } else {
            long id = item.getUserId();
            if (1 == item.getChatType()) {
                HeadImageManager.displayHeadImageWithLoad(id, this.imageHead, item.getOldImageUrl(),
                        item.getImageUrl(), item.getImageURLDownload());
            } else {
                loadGroupInfo(id);
            }
        }
        return this;
    }

    /**
     * Counts members off the UI thread on the shared image executor. It then sets the group avatar
     * and the member count on the UI thread in onPostExecute.
     */
    private void loadGroupInfo(final long groupId) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return Integer.valueOf(GroupMemberManager.getInstance().getNormalMembersWithoutBots(groupId).size());
            }

            @Override
            protected void onPostExecute(Integer integer) {
                int memberCount = integer.intValue();
                GroupImageLoader.loadGroupImageDefault(TransmitDialog.this.imageHead, groupId);
                TransmitDialog.this.numberView.setVisibility(View.VISIBLE);
                String formatCount = CountFormatter.format(memberCount);
                // The count line is made visible even when formatting yields empty text, in which
                // case it keeps its previous text.
                if (!TextUtils.isEmpty(formatCount)) {
                    TransmitDialog.this.numberView.setText(TransmitDialog.this.context.getResources()
                            .getQuantityString(SnsStringResIds.sns_group_member_counts, memberCount, formatCount));
                }
            }
        }.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR, new Void[0]);
    }

    public TransmitDialog setNameText(final CharSequence name) {
        if (this.nameView != null && !TextUtils.isEmpty(name)) {
            this.nameView.setText(name);
            // The name view's width is known only after layout, so the listener waits for it. It
            // then caps the name at that width, ellipsizes the end, and unregisters itself so it
            // runs once.
            this.nameView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int textMaxWidth = TransmitDialog.this.nameView.getMeasuredWidth();
                            TransmitDialog.this.nameView.setMaxWidth(textMaxWidth);
                            UserUtils.setEllipsizedText(TransmitDialog.this.nameView, name, textMaxWidth,
                                    TextUtils.TruncateAt.END);
                            // The removal method has a different name from API 16 on, so older
                            // devices use the older method.
                            if (Build.VERSION.SDK_INT >= 16) {
                                TransmitDialog.this.nameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                TransmitDialog.this.nameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
        }
        return this;
    }

    /**
     * A null or empty list leaves the dialog without a panel. The panel is created before binding,
     * because bindItems works on views that createView sets up.
     */
    public TransmitDialog setItems(ArrayList<TransmitItem> items) {
        if (items != null && items.size() != 0) {
            if (items.size() == 1) {
                showItemContent(items.get(0));
            } else {
                showContentForItems(items);
            }
            bindContentItems(items);
        }
        return this;
    }

    private void showContentForItems(ArrayList<TransmitItem> items) {
        int contentType;
        List<Integer> types = new ArrayList<>();
        for (TransmitItem item : items) {
            types.add(Integer.valueOf(item.getType()));
        }
        // Type 999 wins over 998, and any other mix falls back to panel 1. So a list holding types
        // 998 and 999 uses panel 2.
        if (types.contains(Integer.valueOf(999))) {
            contentType = 2;
        } else if (types.contains(Integer.valueOf(998))) {
            contentType = 5;
        } else {
            contentType = 1;
        }
        showContentView(contentType);
    }

    private void bindContentItems(ArrayList<TransmitItem> items) {
        if (this.contentView != null && items != null) {
            this.contentView.bindItems(items);
        }
    }

    private void showItemContent(TransmitItem item) {
        int contentType;
        int itemMimeType = item.getType();
        // Types 2 and 999 share panel 2, types 6 and 8 share panel 3, and unknown types get panel
        // 1.
        if (itemMimeType == 2) {
            contentType = 2;
        } else if (itemMimeType == 6 || itemMimeType == 8) {
            contentType = 3;
        } else if (itemMimeType == 15) {
            contentType = 4;
        } else if (itemMimeType == 998) {
            contentType = 5;
        } else if (itemMimeType == 999) {
            contentType = 2;
        } else {
            contentType = 1;
        }
        showContentView(contentType);
    }

    public TransmitDialog setInputText(String text) {
        fillContentText(text);
        return this;
    }

    private void fillContentText(String text) {
        // Only a panel that is a text panel accepts the text. Empty text or a missing panel is
        // ignored.
        if (this.contentView != null && !TextUtils.isEmpty(text)) {
            if (this.contentView instanceof TransmitTextPanel) {
                ((TransmitTextPanel) this.contentView).setText(text);
            }
        }
    }

    public TransmitDialog setButtonListener(DialogCallback listener) {
        // A null listener leaves both buttons without click handlers.
        if (listener == null) {
            return this;
        }
        this.cancelButton.setOnClickListener(new CancelClickListener(listener));
        this.sendButton.setOnClickListener(new SendClickListener(listener, this.messageEdit));
        return this;
    }

    private void showContentView(int contentType) {
        if (this.contentLayout != null) {
            // Each call replaces the panel field with a new panel and inflates it into the content
            // layout. The panels in this package inflate with attach true, so a second call adds
            // another set of views instead of replacing the first.
            this.contentView = DialogFactory.createPanel(contentType);
            this.contentView.createView(this.context, this.contentLayout);
        }
    }

    @Override
    public void show() {
        // Shows for any non-Activity context, and for an Activity only while it is not finishing.
        if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            super.show();
        }
    }

    private static class CancelClickListener implements View.OnClickListener {
        private DialogCallback callback;

        CancelClickListener(DialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            this.callback.performCancel();
        }
    }

    private static class SendClickListener implements View.OnClickListener {
        private DialogCallback callback;
        private EditText messageEdit;

        SendClickListener(DialogCallback callback, EditText messageEdit) {
            this.callback = callback;
            this.messageEdit = messageEdit;
        }

        @Override
        public void onClick(View view) {
            EditText edit = this.messageEdit;
            // A null edit field sends nothing.
            if (edit == null) {
                return;
            }
            // The message is cut to the configured limit before the callback receives it, so the
            // callback never sees text longer than that limit.
            String message = TextLimiter.truncateText(edit.getText().toString());
            this.callback.onResult(message);
        }
    }
}
