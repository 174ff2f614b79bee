/*
 * Shows a chat contact's detail cards and routes card events, chat-record clearing and export
 * through a SingleChatDetailEvent. One MessageHandler collects all asynchronous results.
 * onCreateView registers that handler in HandlerRegistry slot 6 and on a user-table content
 * observer. It then starts the friend-settings fetch, creates the export manager and loads the
 * user on a background task. The load posts 56579, which rebuilds the provider's cards and hands
 * the user to the export manager. Each message goes to dispatchMessage first; anything it leaves
 * unhandled falls to handleFragmentMessage. onDestroy unregisters both and closes the dialogs.
 */
package com.huawei.sns.ui.chat.singledetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ReportPresenter;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserFriendSettingsTask;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.chat.MessageChangeObserver;
import com.huawei.sns.ui.chat.SingleDetailProvider;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.lang.ref.WeakReference;

public class SingleChatDetailFragment extends FunctionFragment {
    private static final String TAG = "SingleChatDetailFragment";

    /**
     * Written on a TaskExecutor2 thread by loadUserFromDb and read by handler code. Null before
     * the first load finishes or when neither lookup finds the user.
     */
    protected User currentUser;
    /**
     * detail provider
     */
    private SingleDetailProvider detailProvider = null;

    /**
     * Message Handler
     */
    private Handler messageHandler = new MessageHandler(this);

    /**
     * event listener manager
     */
    private SingleChatDetailEvent exportManager;
    /**
     * Taken from the "userId" extra in onCreate; stays 0 when absent.
     */
    private long userId;

    private MessageChangeObserver chatObserver;

    private AlertDialog alertDialog;

    private LoadingDialog waitingDialog;

    /**
     * Created once and reused; each initChatRecordHelper call fetches the settings again.
     */
    private UserFriendSettingsTask chatRecordHelper;
    private ReportPresenter reportPresenter = null;

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment reachable;
     * once it is collected, messages are dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<SingleChatDetailFragment> fragmentRef;

        public MessageHandler(SingleChatDetailFragment fragment) {
            fragmentRef = new WeakReference<SingleChatDetailFragment>(fragment);
        }

        private void handleFragmentMessage(Message message, SingleChatDetailFragment fragment) {
            switch (message.what) {
                // 21 only reloads the user; 104 and 105 also hide the waiting dialog; 106, 107 and
                // 112 only hide it; 108 shows a no-network toast first.
                case 21:
                    fragment.loadUserFromDb();
                    break;
                case 104:
                    fragment.dismissWaitingDialog();
                    fragment.loadUserFromDb();
                    break;
                case 105:
                    fragment.dismissWaitingDialog();
                    fragment.loadUserFromDb();
                    HwsnsLogger.info(TAG, "UserFriendSettingsTask.USER_FLAG_SETTING_REQUEST_COMPLETED");
                    break;
                case 106:
                    fragment.dismissWaitingDialog();
                    break;
                case 107:
                    fragment.dismissWaitingDialog();
                    HwsnsLogger.info(TAG, "UserFriendSettingsTask.USER_FLAG_SETTING_REQUEST_FAILED");
                    break;
                case 108:
                    ToastUtils2.showToastRes(fragment.getContext(), SnsResource.sns_no_network);
                    fragment.dismissWaitingDialog();
                    break;
                case 112:
                    fragment.dismissWaitingDialog();
                    break;
                default:
                    break;
            }
        }

        /**
         * handle the message, first in the fragment, then here
         *
         * @param message the message
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            SingleChatDetailFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // dispatchMessage gets the first chance; a true result means the message was consumed
            // and must not be handled twice.
            if (fragment.dispatchMessage(message, fragment)) {
                return;
            }
            handleFragmentMessage(message, fragment);
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new GroupNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        detailProvider = new SingleDetailProvider(getActivity());
        return detailProvider;
    }

    /**
     * init the views
     *
     * @param inflater the inflater
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the container only supplies layout parameters.
        rootView = inflater.inflate(SnsLayoutRes.sns_activity_group_single_info, container, false);
        recyclerView = (HwRecyclerView) rootView.findViewById(ResourceIds27.list_group);
        setupRecyclerView(getContext(), recyclerView);
    }

    @Override
    public void onItemClick(FunctionViewHolder groupViewHolder) {
        // Clicks are ignored until onCreateView has created exportManager.
        if ((groupViewHolder == null) || (groupViewHolder.getCard() == null) || (exportManager == null)) {
            return;
        }
        FunctionEventInterface.EventType eventType = groupViewHolder.getCard().getEventType();
        // The throttle key is the event type's hash with an interval of 800L, so the check applies
        // per event type.
        if (eventType == null || TimeFormatUtils.isThrottledForKey(800L, eventType.hashCode())) {
            return;
        }
        exportManager.handleEvent(eventType);
    }

    /**
     * get exportmessage listener.
     *
     * @return ExportListener.
     */
    public SingleChatDetailEvent.ExportListener getExportListener() {
        // Null before onCreateView; SingleChatDetailActivity passes the result straight to
        // VerifyPwdUtil.
        if (exportManager == null) {
            HwsnsLogger.error(TAG, "SingleEvent is null, can not get exportSingleMessageDetail Listener!");
            return null;
        }
        return exportManager.createListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        exportManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId must be set here, before onCreateView starts the settings fetch, user load and
        // report presenter that all read it.
        readUserIdFromIntent();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        waitingDialog = new LoadingDialog(getActivity(), getString(SnsResource.sns_waiting), true);
        // The handler and observer are registered before the load starts. The export manager is
        // created before loadUserFromDb so updateBindUserData can pass it the user.
        registerMessageReceiver();
        registerChatObserver();
        initChatRecordHelper();
        initExportManager();
        loadUserFromDb();
        initReportPresenter();
        return rootView;
    }

    /**
     * Returns true when the message is consumed; false lets handleFragmentMessage process it.
     */
    private boolean dispatchMessage(Message message, SingleChatDetailFragment fragment) {
        boolean handled;
        switch (message.what) {
            // Hides the export progress dialog, broadcasts the deletion, and shows the notice only
            // while the activity is alive.
            case 56577:
                if (exportManager.getProgressDialog() != null) {
                    exportManager.getProgressDialog().hide();
                }
                sendDeleteRecordBroadcast();
                Activity activity = fragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    alertDialog = DialogHelper.showSingleButtonDialog(activity, "",
                        activity.getString(SnsResource.sns_tips_record_clear),
                        SnsResource.sns_know, null);
                }
                handled = true;
                break;
            case 56578:
                loadUserFromDb();
                handled = true;
                break;
            case 56579:
                updateBindUserData();
                handled = true;
                break;
            case 56580:
                // With no user loaded or arg1 equal to 0, the bundle decides. If the
                // isGreaterThanOneThousand key is present, the message is consumed, and the record
                // is cleared only when that flag is false. Without the key the message falls
                // through to handleFragmentMessage, which ignores 56580. Example: arg1 0 with the
                // flag false calls clearChatRecord. Otherwise a failure toast shows and arg1 plus
                // the user id go out through HandlerRegistry slot 1, what 2019.
                if (currentUser == null || message.arg1 == 0) {
                    SafeBundle bundle = (SafeBundle) message.obj;
                    handled = false;
                    if (bundle.containsKey("isGreaterThanOneThousand")) {
                        if (!bundle.getBoolean("isGreaterThanOneThousand")) {
                            exportManager.clearChatRecord();
                        }
                        handled = true;
                    }
                    break;
                }
                if (exportManager.getProgressDialog() != null) {
                    exportManager.getProgressDialog().hide();
                }
                String str = fragment.getString(SnsResource.sns_del_cloud_chat_failed);
                ToastUtils2.showActivityToast(getActivity(), str);
                HandlerRegistry.sendMessageArgs(1, 2019, message.arg1, currentUser.getUserId());
                handled = true;
                break;
            case 60673:
                // the message is not consumed here, the handler still processes it afterwards
                initReportView();
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void loadUserFromDb() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The query runs off the main thread; posting 56579 moves the card update back to the
        // handler's looper.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Organization accounts try the business user first and fall back to the detailed
                // user lookup.
                if (UserSession.getInstance().isAccountOrg()) {
                    currentUser = UserManager2.getInstance().queryBusinessUser(userId);
                    if (currentUser == null) {
                        currentUser = UserManager2.getInstance().getUserWithDetails(userId);
                    }
                } else {
                    currentUser = UserManager2.getInstance().getUserWithDetails(userId);
                }
                messageHandler.sendEmptyMessage(56579);
                return true;
            }
        });
    }

    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.hide();
        }
    }

    private void releaseResources() {
        if (exportManager != null) {
            exportManager.dismissDialogs();
        }
        dismissWaitingDialog();
        dismissAlertDialog();
    }

    @Override
    public void onDestroy() {
        // The observer and registry slot are released before the dialogs close and before
        // super.onDestroy.
        unregisterChatObserver();
        unregisterMessageReceiver();
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaves userId at 0 when the intent, its extras or the "userId" key is missing.
     */
    private void readUserIdFromIntent() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("userId")) {
            userId = bundle.getLong("userId");
        }
    }

    private void initExportManager() {
        exportManager = new SingleChatDetailEvent(getActivity(), messageHandler);
    }

    private void initReportPresenter() {
        reportPresenter = new ReportPresenter(userId, false);
        reportPresenter.init();
    }

    private void registerChatObserver() {
        chatObserver = new MessageChangeObserver(messageHandler);
        // Passing true also notifies the observer for URIs beneath UserTable.contentUri.
        getActivity().getContentResolver().registerContentObserver(UserTable.contentUri, true, chatObserver);
    }

    private void registerMessageReceiver() {
        // Slot 6 must match the slot that unregisterMessageReceiver releases.
        HandlerRegistry.register(6, messageHandler);
    }

    private void initChatRecordHelper() {
        if (chatRecordHelper == null) {
            chatRecordHelper = new UserFriendSettingsTask();
        }
        chatRecordHelper.fetchSettings(userId);
    }

    private void sendDeleteRecordBroadcast() {
        Intent intent = new Intent("delete_msg_record");
        try {
            // Restricts the local broadcast to this app's package; setPackage throws
            // IllegalArgumentException when a selector is set, and that case is logged.
            intent.setPackage(AppContext2.getAppContext().getPackageName());
            BroadcastManager.sendLocalBroadcast(intent);
        } catch (IllegalArgumentException ex) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        }
    }

    private void initReportView() {
        View downView = rootView.findViewById(ResourceIds27.sns_single_report);
        if (downView == null) {
            return;
        }
        // Visibility follows the presenter. Each click runs on TaskExecutor2 and returns false,
        // with a log entry, when there is no presenter or no report address.
        downView.setVisibility(reportPresenter.isVisible() ? View.VISIBLE : View.GONE);
        downView.setOnClickListener(v -> TaskExecutor2.getInstance().submit((Transformer<Boolean>) cancellable -> {
            // Copied to a local so the null check and the later calls see the same reference.
            ReportPresenter reportPresenter = this.reportPresenter;
            if (reportPresenter == null) {
                HwsnsLogger.warn(TAG, "the report presenter is not init");
                return false;
            }
            String reportUrl = reportPresenter.getReportAddress();
            if (TextUtils.isEmpty(reportUrl)) {
                HwsnsLogger.warn(TAG, "the report address is null");
                return false;
            }

            // requireActivity throws if the fragment has detached by the time the task runs.
            ReportPresenter.openReport(requireActivity(), reportUrl, false);
            return true;
        }));
    }

    private void unregisterMessageReceiver() {
        HandlerRegistry.unregister(6, messageHandler);
    }

    private void unregisterChatObserver() {
        if (chatObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(chatObserver);
        }
    }

    private void updateBindUserData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null user, meaning neither lookup found a record, only logs; the existing cards and
        // the export manager's user stay as they were.
        if (currentUser != null) {
            if (detailProvider != null) {
                detailProvider.buildCards(currentUser);
                detailProvider.notifyDataChanged();
            } else {
                HwsnsLogger.debug(TAG, "normalSingleProvider is null");
            }
            if (exportManager != null) {
                exportManager.setUser(currentUser);
            }
        } else {
            HwsnsLogger.error(TAG, "updateBindUserData.The user query from DB is null");
        }
    }
}
