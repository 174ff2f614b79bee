/*
 * Sends an IM message item either on the caller's thread or on a pooled worker thread. The async
 * path runs SendMessageTask, which checks the network first, then makes sure the IM login is up,
 * and only then calls sendMessage. sendMessage sends straight through the shared dispatcher for
 * modules that ModuleNameUtil classes as SNS or HMS. For any other module it first asks the same
 * dispatcher for the connection status, and it sends only when that status is Logged. Otherwise
 * the item goes back through a not-logged-in callback. Each dispatcher request carries the module
 * name, the application context and an action type that selects the operation.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.RemoteException;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.im.util.ModuleNameUtil;

public class MessageSender {
    /**
     * One dispatcher instance is shared by every static method here, both for sends and for status
     * queries.
     */
    private static final TaskHandler dispatcher = MessageDispatcher.getInstance();

    private static int sendMessageInternal(String str, MessageItem messageItem) {
        // Wraps the item in a SEND_MESSAGE task for the given module and returns only the code of
        // the dispatcher's result.
        return dispatcher.execute(new MessageItemTask(str, AppContext2.getAppContext(), ActionTypeEnum.SEND_MESSAGE, messageItem)).getCode();
    }

    private static boolean isConnected(String str) {
        TaskResult2 dispatch = dispatcher.execute(new ImRequest(str, AppContext2.getAppContext(), ActionTypeEnum.GET_CONN_STATUS));
        if (dispatch != null && (dispatch instanceof ConnectionStatusResponse)) {
            ConnectionStatusResponse connectionStatusResponse = (ConnectionStatusResponse) dispatch;
            // True only for a ConnectionStatusResponse whose status is non-null and equals Logged;
            // a null result, another result type or a null status all count as not connected.
            if (!(connectionStatusResponse.getConnectionStatus() == null || connectionStatusResponse.getConnectionStatus().getStatus() != IMConnectionStatus.IMStatus.Logged)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on a CommonThreadPool thread, so the network wait and the login below never block the
     * caller of sendMessageAsync.
     */
    private static class SendMessageTask implements Runnable {
        MessageItem item;

        SendMessageTask(MessageItem messageItem) {
            this.item = messageItem;
        }

        @Override
        public void run() {
            // A false result ends the task here; by then checkNetworkAndRetry has already passed
            // the item to sendLocalMessage.
            if (MessageSender.checkNetworkAndRetry(this.item)) {
                if (!IMManager.getInstance().isLogged()) {
                    HwsnsLogger.info("SNSIMMessage", "IM Server lost connection. do login.");
                    // If the login fails, the item is logged and dropped, with no local callback.
                    if (!IMManager.getInstance().loginIM(this.item.getModuleName(), false, false)) {
                        HwsnsLogger.info("SNSIMMessage", "build IM connection failed. stop send msg.");
                        return;
                    }
                }
                MessageSender.sendMessage(this.item);
            }
        }
    }

    // Waits once for the network to come back; if it is still down, reports the message back as unsent.
    private static boolean checkNetworkAndRetry(MessageItem messageItem) {
        boolean isNetworkAvailable = NetworkUtils2.isConnectNet2(AppContext2.getAppContext());
        String str = "SNSIMMessage";
        if (!isNetworkAvailable) {
            HwsnsLogger.warn(str, "no network. wait 3 second to resend.");
            try {
                // Blocks this worker thread for up to 3 seconds; an interrupt only ends the wait
                // early, and the network is checked a second time either way.
                Thread.sleep(3000);
            } catch (InterruptedException unused) {
                HwsnsLogger.warn(str, "no network. wait failed.");
            }
            isNetworkAvailable = NetworkUtils2.isConnectNet2(AppContext2.getAppContext());
            if (!isNetworkAvailable) {
                try {
                    IMManager.getInstance().sendLocalMessage(messageItem);
                } catch (RemoteException unused2) {
                    HwsnsLogger.info(str, "sendMsgNoNetworkCallback RemoteException");
                }
                // Always false here, after the item has been handed back as unsent.
                return isNetworkAvailable;
            }
        }
        return isNetworkAvailable;
    }

    public static void sendMessage(MessageItem messageItem) {
        String g0 = messageItem.getModuleName();
        HwsnsLogger.info("SNSIMMessage", "msgid is " + messageItem.getMessageId());
        // SNS and HMS modules skip the connection-status query and send at once, whatever their
        // login state.
        if (ModuleNameUtil.isSnsOrHmsModule(g0)) {
            StringBuilder sb = new StringBuilder();
            sb.append("sendMessage call IMSDK, the result : ");
            sb.append(sendMessageInternal(g0, messageItem));
            HwsnsLogger.info("SNSIMMessage", sb.toString());
            return;
        }
        if (isConnected(g0)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("sendMessage call IMSDK, the result : ");
            sb2.append(sendMessageInternal(g0, messageItem));
            HwsnsLogger.info("SNSIMMessage", sb2.toString());
            return;
        }
        try {
            new ImUserMsgCallback(g0, true).notifyNotLoggedIn(messageItem);
        } catch (RemoteException unused) {
            HwsnsLogger.info("SNSIMMessage", "send sdk msg RemoteException. ");
        }
    }

    public static void sendMessageAsync(MessageItem messageItem) {
        // Returns at once; any failure shows up only in the logs or through the callbacks the task
        // triggers.
        CommonThreadPool.getInstance().execute(new SendMessageTask(messageItem));
    }
}
