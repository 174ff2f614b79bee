/*
 * Loads one group's details and lets the current user apply to join it. onCreate reads the group
 * id and site id from the intent, loads the signed-in user in the background, then starts a group
 * lookup whose replies arrive as messages on ApplyJoinHandler. The handler routes each message
 * code to a method that binds the group card, shows an error, or reacts to an apply result.
 * Pressing the apply button either sends the request at once with no note or first asks for a note
 * in a dialog. The looked-up group and its status sit in static fields that the click and result
 * paths read.
 */
package com.huawei.sns.ui.group;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.ApplyJoinGroupTask;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.JoinGroupNoteProvider;
import com.huawei.sns.model.group.FindGroupJobBean;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class ApplyJoinGroupActivity extends SNSBaseActivity {
    /**
     * Message code handled by opening the group chat, and also passed as the request code to
     * ApplyJoinGroupTask.
     */
    public static final int APPLY_FOR_JOIN_GROUPCHAT = 260;

    /**
     * Apply-result error code that keeps the note dialog open and shows an inline warning instead
     * of a toast.
     */
    public static final int APPLY_TEXT_ERROR = 1026;

    /**
     * Posted to the handler before the lookup starts, so the loading dialog is shown on the
     * handler's thread.
     */
    private static final int LOAD_GROUP_INFO = 261;

    private static final String TAG = "ApplyJoinGroupActivity";

    /**
     * Static, so it is shared by all instances; null until a group-info reply arrives, and
     * onApplyClicked treats null as a failure.
     */
    private static Group currentGroup;

    /**
     * Copy of the group's status, read by handleApplyResult to choose the "group not exist"
     * message.
     */
    private static int groupType;

    private User currentUser;

    private ImageView groupImageView;

    private TextView groupNameView;

    private TextView groupCountView;

    private Button applyButton;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. Task replies posted to it run there.
     */
    private ApplyJoinGroupActivity.ApplyJoinHandler handler = new ApplyJoinGroupActivity.ApplyJoinHandler(this);

    /**
     * Created lazily by showProgress and only hidden, never replaced, so one dialog serves every
     * loading state.
     */
    private LoadingDialog progresshandler = null;

    /**
     * Both ids stay 0 when the intent lacks the matching extra.
     */
    private int groupSiteID;

    private long groupId;

    private AlertDialog applyDialog;

    /**
     * Title-bar back action; closes the screen without setting a result.
     */
    private class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            ApplyJoinGroupActivity.this.finish();
        }
    }

    /**
     * Holds the activity weakly so pending task replies do not keep a closed screen alive.
     */
    private static class ApplyJoinHandler extends Handler {
        private WeakReference<ApplyJoinGroupActivity> activityRef;

        public ApplyJoinHandler(ApplyJoinGroupActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ApplyJoinGroupActivity tmpActivity = this.activityRef.get();
            // Replies arriving after the screen is gone or finishing are dropped, so no dialog is
            // shown on a dead window.
            if (tmpActivity == null || tmpActivity.isFinishing()) {
                return;
            }
            // Every handled message first hides the loading dialog; case 261 then shows it again,
            // so it ends up visible.
            tmpActivity.dismissProgress();
            switch (msg.what) {
                case 192:
                    tmpActivity.handleGroupInfoError(msg.arg1, msg.arg2);
                    break;
                case 197:
                    tmpActivity.handleApplyResult(msg.arg1, msg.arg2);
                    break;
                case 259:
                    Bundle data = msg.getData();
                    if (data != null) {
                        SafeBundle bundle = new SafeBundle(data);
                        // Stored in static fields shared by every instance; onCreate clears the
                        // group, and it is only set when a 259 reply arrives.
                        ApplyJoinGroupActivity.currentGroup = (Group) bundle.getParcelable("bundleKeyGroup");
                        // groupType is later compared with 5 when an apply attempt reports the
                        // group missing.
                        ApplyJoinGroupActivity.groupType = ApplyJoinGroupActivity.currentGroup.getStatus();
                        ArrayList<GroupMember> memberList = bundle.getParcelableArrayList("bundleKeyGroupMemberList");
                        tmpActivity.bindGroupInfo(ApplyJoinGroupActivity.currentGroup.getGroupName(), ApplyJoinGroupActivity.currentGroup.getJoinType(), memberList);
                    }
                    break;
                case 260:
                    tmpActivity.openGroupChat();
                    break;
                case 261:
                    tmpActivity.showProgress(tmpActivity.getString(SnsResource.sns_loading));
                    break;
                case 2730:
                    tmpActivity.showErrorToast(msg.arg1, msg.arg2);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any group left by an earlier instance, so a click before the new lookup answers
        // fails instead of using stale data.
        currentGroup = null;
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            ActionBarUtils.setupTitleBar(actionBar, this, false, this.getString(SnsResource.sns_group_detail),
                    null, this.getDrawable(DrawableResources7.back), null,
                    new ApplyJoinGroupActivity.BackClickListener(), null,
                    this.getColor(ColorRes3.sns_emui_color_head_bg));
        }

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        Window window = this.getWindow();
        // Runs after the helper calls, so the header colour is the last status-bar colour applied
        // to the window.
        window.setStatusBarColor(this.getResources().getColor(ColorRes3.sns_emui_color_head_bg));
        // The older layout is used only when the EMUI version is known and isEmui11OrLater is
        // false; an unknown version also gets the emui50 layout.
        int layoutId = (!EmuiHelper.isEmui11OrLater() && EmuiHelper.isEmuiVersionKnown())
                ? SnsLayoutRes.sns_apply_for_join_group
                : SnsLayoutRes.sns_apply_for_join_group_emui50;
        this.setContentView(layoutId);
        setContentInsetsListener();
        // Views must be found before bindListeners attaches the click handler, and the ids must be
        // read before requestGroupInfo uses them.
        this.findViews();
        this.readIntentExtras();
        this.bindListeners();
        // The lookup starts only after the user is loaded, so currentUser is already set when the
        // group reply reaches initServices.
        TaskDispatcher.getInstance().dispatch(loadCurrentUser(), new TaskCallback<User>() {
            @Override
            public void onResult(TaskFuture<User> taskFuture) {
                ApplyJoinGroupActivity.this.currentUser = taskFuture.get();
                ApplyJoinGroupActivity.this.requestGroupInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        this.dismissProgress();
        super.onDestroy();
    }

    /**
     * Hides and disables the apply button when the user's member level is 2 and the group tag is
     * anything other than "class". Relies on currentGroup being set, which holds when it is called
     * from bindGroupInfo after a 259 reply. With no loaded user the button stays as it is.
     */
    private void initServices() {
        if (currentUser != null) {
            boolean isLeader = currentUser.getMemberLevel() == 2;
            if (isLeader && !currentGroup.getTagTypeRaw().equals("class")) {
                applyButton.setEnabled(false);
                applyButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides instead of dismissing so showProgress can show the same dialog again.
     */
    private void dismissProgress() {
        if (this.progresshandler != null) {
            this.progresshandler.hide();
        }
    }

    /**
     * The default note comes from a background supplier. The dialog is then built inside a post to
     * the main looper, because views may only be created on the UI thread.
     */
    private void showApplyDialog() {
        Transformer<String> applyNoteSupplier = JoinGroupNoteProvider.getInstance()
                .applyJoinNoteSupplier(SnsResource.sns_add_friend_input_text);
        TaskDispatcher.getInstance().dispatch(applyNoteSupplier, new TaskCallback<String>() {
            @Override
            public void onResult(TaskFuture<String> taskFuture) {
                final String defaultNote = taskFuture.get();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String title = ApplyJoinGroupActivity.this.getString(SnsResource.sns_apply_join_group);
                        String hint = ApplyJoinGroupActivity.this.getString(SnsResource.sns_join_group_tips);
                        ApplyJoinGroupActivity.this.applyDialog = DialogHelper.showTextInputDialogWithHint(
                                ApplyJoinGroupActivity.this,
                                title,
                                hint,
                                defaultNote,
                                SnsResource.sns_cancel,
                                SnsResource.sns_button_send,
                                new DialogHelper.TextInputCallback() {
                                    @Override
                                    public void onInputSubmitted(EditText input) {
                                        String inputText = input.getText().toString();
                                        // An empty note is ignored and the dialog stays open, so
                                        // the user can type one.
                                        if (TextUtils.isEmpty(inputText)) {
                                            return;
                                        }
                                        setEnabled(false);
                                        ApplyJoinGroupActivity.this.sendApplyRequest(inputText);
                                    }

                                    @Override
                                    public void onInputChanged(EditText input) {
                                    }
                                });
                    }
                });
            }
        });
    }

    private void dismissApplyDialog() {
        if (this.applyDialog != null && this.applyDialog.isShowing()) {
            this.applyDialog.dismiss();
        }
    }

    /**
     * The 259 passed to the bean is the code the handler treats as a group-info reply, so the
     * result lands in bindGroupInfo.
     */
    private void requestGroupInfo() {
        handler.sendEmptyMessage(LOAD_GROUP_INFO);
        FindGroupJobBean bean = new FindGroupJobBean(259,
                groupId, groupSiteID,
                false, false,
                null, true);
        GroupFindTask findGroupTask = new GroupFindTask(this.handler);
        findGroupTask.startFindGroup(bean);
    }

    /**
     * Only keys present in the extras are copied; absent keys leave the field at its default of 0.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            SafeBundle bundle = new SafeBundle(intent.getExtras());
            if (bundle.containsKey("groupId")) {
                this.groupId = bundle.getLong("groupId");
            }

            if (bundle.containsKey("groupSiteID")) {
                this.groupSiteID = bundle.getInt("groupSiteID");
            }

        }
    }

    /**
     * Static, so the background job holds no reference to the activity. It returns the detailed
     * user for the current account id.
     */
    private static Transformer<User> loadCurrentUser() {
        return new Transformer<User>() {
            @Override
            public User transform(Cancellable cancellable) {
                return UserManager2.getInstance().getUserWithDetails(AccountManager.getInstance().getUserId());
            }
        };
    }

    /**
     * Finishes after starting the chat so Back does not return to this apply screen. Reached from
     * message 260 and from apply result 1009.
     */
    private void openGroupChat() {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        intent.putExtra("groupId", this.groupId);
        IntentUtils.safeStartActivity(this, intent);
        this.finish();
    }

    private void findViews() {
        this.groupImageView = (ImageView) this.findViewById(ResourceIds27.group_image);
        this.groupNameView = (TextView) this.findViewById(ResourceIds27.group_name);
        this.groupCountView = (TextView) this.findViewById(ResourceIds27.group_count);
        this.applyButton = (Button) this.findViewById(ResourceIds27.apply_btn);
        LinearLayout layoutGroupInfo = (LinearLayout) this.findViewById(ResourceIds27.layout_group_info);
    }

    /**
     * Decides how to apply. Example: region "7", group level 7, tag "normal", status 1, permission
     * bits "0" followed by ten more characters, special flag false. Then isRegionLimited is false,
     * groupFlag is 0 and bVerifyResult is false, so the request is sent with no note. Changing the
     * first bit to "1" opens the note dialog instead.
     */
    private void onApplyClicked() {
        if (currentGroup != null) {
            int level = currentGroup.getLevel();
            int currentRegionCode = 0;
            try {
                // A non-numeric region code leaves currentRegionCode at 0, which then differs from
                // any non-zero group level.
                currentRegionCode = Integer.parseInt(RegionUtils.getCurrentRegionCode());
            } catch (NumberFormatException e) {
                HwsnsLogger.warn(TAG, "parse error");
            }
            // A "class" group from another region is refused here and falls through to the failure
            // toast.
            boolean isRegionLimited = (level != currentRegionCode && currentGroup.getTagTypeRaw().equals("class"));

            if (!isRegionLimited) {
                // A group with status 5 skips the checks below and always asks for a note.
                if (currentGroup.getStatus() != 5) {
                    boolean isOverseaGroup = currentGroup.isSpecialFlag();
                    String flag = currentGroup.getPermissionBits();
                    int groupFlag = 0;
                    // The first character of the permission bits holds the group flag
                    if (!TextUtils.isEmpty(flag) && flag.length() >= 11) {
                        try {
                            groupFlag = Integer.parseInt(String.valueOf(flag.charAt(0)));
                        } catch (NumberFormatException e) {
                            HwsnsLogger.warn(TAG, "groupFlag format error.");
                        }
                    }
                    // Any one of these makes the user write a note: group flag 1, a level that
                    // differs from the region code, or the special flag. Bits shorter than 11
                    // characters leave groupFlag at 0.
                    boolean bVerifyResult = groupFlag == 1 || level != currentRegionCode || isOverseaGroup;
                    if (!bVerifyResult) {
                        sendApplyRequest(null);
                        return;
                    }
                }
                showApplyDialog();
                return;
            }
        }
        // Reached when no group has loaded yet or the group is region-limited.
        ToastUtil.showToast(this, SnsResource.sns_apply_failed);
    }

    private void bindListeners() {
        if (this.applyButton != null) {
            HwsnsLogger.info(TAG, "btn is not null");
            this.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyJoinGroupActivity.this.onApplyClicked();
                }
            });
        }
    }

    /**
     * memberCount both selects the plural form and fills the number, and the result is wrapped in
     * parentheses with Locale.ROOT. initServices runs last because it needs currentGroup, which
     * was stored just before this call.
     */
    private void bindGroupInfo(String groupName, int memberCount, ArrayList<GroupMember> members) {
        this.groupNameView.setText(groupName);
        String quantityString = this.getResources().getQuantityString(
                SnsStringResIds.sns_group_card_member_counts, memberCount, memberCount);
        this.groupCountView.setText(String.format(Locale.ROOT, "(%s)", quantityString));
        GroupImageLoader.loadGroupImageByMembers(this.groupImageView, this.groupId, members);
        initServices();
    }

    /**
     * A non-zero templErrorCode always means a network error, whatever errCode is. Only errCode
     * values under a zero template code pick specific messages. Confirming the dialog closes the
     * screen, because there is no group to show.
     */
    private void handleGroupInfoError(int templErrorCode, int errCode) {
        int textId;
        if (templErrorCode == 0) {
            if (errCode == 1004) {
                textId = SnsResource.sns_no_authority;
            } else if (errCode == 1008) {
                (new GroupInfoTask(null)).markGroupRead(this.groupId);
                textId = SnsResource.sns_normal_group_not_exist;
            } else if (errCode == 1016) {
                textId = SnsResource.sns_server_failed;
            } else {
                textId = SnsResource.sns_get_normao_groupinfo_error;
            }
        } else {
            textId = SnsResource.sns_network_error;
        }

        DialogHelper.showMessageViewDialog(this, this.getString(textId),
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ApplyJoinGroupActivity.this.finish();
                    }
                });
    }

    /**
     * Maps the apply result to the UI. Code 1 means the request was sent: the button is disabled
     * and greyed so it cannot be sent twice from this screen. Code 2 shows the limit dialog and
     * finishes with result -1. Code 1009 goes straight into the chat, and code 1008 reports a
     * missing group.
     */
    private void handleApplyResult(int templErrorCode, int errCode) {
        if (errCode == 1) {
            this.dismissApplyDialog();
            String text = this.getResources().getString(SnsResource.sns_join_group_send_tips);
            ToastUtil.showToast(AppContext2.getAppContext(), text);
            applyButton.setEnabled(false);
            applyButton.setTextColor(this.getResources().getColor(ColorRes3.sns_emui_functional_blue_disable, this.getTheme()));
        } else if (errCode == 2) {
            this.dismissApplyDialog();
            DialogHelper.showSingleButtonDialog(this, "",
                    this.getResources().getString(SnsResource.sns_apply_group_limit), SnsResource.sns_know,
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ApplyJoinGroupActivity.this.setResult(-1, new Intent());
                            ApplyJoinGroupActivity.this.finish();
                        }
                    });

        } else if (errCode == 1009) {
            this.dismissApplyDialog();
            this.openGroupChat();
        } else if (errCode == 1008) {
            this.dismissApplyDialog();
            ToastUtil.showToast(this, groupType == 5 ? SnsResource.sns_group_not_exist : SnsResource.sns_normal_group_not_exist);
        } else {
            // Code 1026 with a dialog present keeps the dialog open, shows a red warning in its
            // description line and raises the keyboard on the note field. If there is no dialog,
            // such as after a direct send with no note, it falls through to the generic toast.
            if (APPLY_TEXT_ERROR == errCode && this.applyDialog != null) {
                TextView describeView = (TextView) this.applyDialog.findViewById(ResourceIds27.dialog_describe_textview);
                describeView.setVisibility(View.VISIBLE);
                describeView.setTextColor(Color.RED);
                describeView.setText(AppContext2.getAppContext().getResources().getString(SnsResource.sns_contain_limited_text));
                EditText editNote = (EditText) this.applyDialog.findViewById(ResourceIds27.username_edit);
                // "input_method" is the system service name for the input method manager.
                InputMethodManager inputMethodManager = (InputMethodManager) AppContext2.getAppContext().getSystemService("input_method");
                inputMethodManager.showSoftInput(editNote, 0);
            } else {
                // Other codes become a toast whose text is looked up from both error codes, and
                // the note dialog is closed.
                ToastUtil.showToast(this, SNSHttpCode.getErrResId(templErrorCode, errCode));
                this.dismissApplyDialog();
            }
        }

    }

    /**
     * Used for message 2730, which carries the two error codes in arg1 and arg2.
     */
    private void showErrorToast(int templErrorCode, int errCode) {
        ToastUtil.showToast(this, SNSHttpCode.getErrResId(templErrorCode, errCode));
    }

    /**
     * note is null on the direct-send path. The progress shown here is hidden by the handler when
     * any reply message arrives.
     */
    private void sendApplyRequest(String note) {
        this.showProgress(this.getString(SnsResource.sns_waiting));
        ApplyJoinGroupTask task = new ApplyJoinGroupTask(this.handler);
        task.applyJoinGroup(APPLY_FOR_JOIN_GROUPCHAT, this.groupId, note, currentGroup);
    }

    /**
     * The label is only used when the dialog is first created; later calls show the existing
     * dialog with its first label.
     */
    private void showProgress(String label) {
        if (this.progresshandler == null) {
            this.progresshandler = new LoadingDialog(this, label, true);
        }

        this.progresshandler.show();
    }
}
