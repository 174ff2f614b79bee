package com.huawei.sns.ui.chat;

public class ChatCommonActivity extends ChatActivity {
}
