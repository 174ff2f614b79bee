/*
 * Declares the dialog work an implementer supplies to chat code. It covers building card and
 * add-friend AlertDialogs from AddFriendHelper callbacks, building a MessageItem for a user,
 * showing and dismissing dialogs, and handling server responses together with the request, friend
 * id or dialog each relates to. The interface keeps no state, so all behaviour and any ordering
 * between these calls come from the implementation.
 */
package com.huawei.sns.logic.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.ActionCallback3;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public interface ChatDialogCallback {

    AlertDialog createCardDialog(Context context,
                                 AddFriendHelper.AddFriendFlowCallback callback,
                                 ActionCallback3 actionCallback, FunctionBaseCardBean card,
                                 String groupName, String groupId);

    AlertDialog createAddFriendDialog(Context context,
                                      AddFriendHelper.AddFriendCallback addFriendCallback);

    /**
     * Here the group id is a long, while createCardDialog takes both the group name and the group
     * id as strings.
     */
    MessageItem buildMessageItem(Context context, User user, long groupId, String sourceType);

    /**
     * Returns the DismissCallback type declared in this package.
     */
    DismissCallback createDismissCallback(Context context);

    void dismissDialogs(Activity existActivity);

    /**
     * Unlike dismissDialogs, this also takes a time value in milliseconds along with the activity.
     */
    void dismissDialogsFor(Activity activity, long timeMs);

    void showDialog(AlertDialog dialog);

    void handleAddFriendResponse(Context context,
                                 AddFriendHelper.AddFriendCallback addFriendCallback,
        AddFriendRequest request, ResponseBean resp);

    void handleResponseDialog(Context context, ResponseBean resp, long friendId,
                              AlertDialog dialog);
}
