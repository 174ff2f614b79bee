package com.huawei.sns.welink.push.ui;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.welink.push.api.IConversationActivityProtocol;
import com.huawei.sns.welink.push.api.IConversationActivityResult;

@ActivityDefine(alias = "ConversationActivity", protocol = IConversationActivityProtocol.class, result = IConversationActivityResult.class)
public class ConversationActivityForPush extends TranslucentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh runs on the dispatcher, so backToHomeActivity does not wait for it, and the task
        // gets no activity, so it does not keep this finished one alive.
        TaskDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new GroupNotifyTask(null).refreshInteractive((Activity) null);
            }
        });
        backToHomeActivity();
    }
}
