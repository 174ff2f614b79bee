/*
 * Keeps one eagerly created registry of callbacks that other code installs through setters and
 * reads through getters. Every slot starts null except the string callback, which starts as
 * DefaultStringCallback, so string lookups such as the no-nickname fallback in
 * MessageTransferManager return a value before anything is registered. Each setter simply
 * overwrites its slot, so the last registration wins and passing null empties it.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.callback.ChatDialogCallback;
import com.huawei.sns.logic.callback.ChatInfoCallback;
import com.huawei.sns.logic.callback.MessageResultCallback;
import com.huawei.sns.logic.callback.MessageActionCallback;
import com.huawei.sns.logic.callback.MessageTipCallback;
import com.huawei.sns.logic.callback.OrganizationUserCallback;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.TextTransformCallback;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.callback.UIStringHelper;

public class CallbackRegistry {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns the same
     * object.
     */
    private static final CallbackRegistry instance = new CallbackRegistry();

    private MessageResultCallback fileCallback;

    private AvatarImageCallback imageCallback;

    private MessageActionCallback dialogCallback;

    private TextTransformCallback loginCallback;

    private MessageTipCallback hostCallback;

    private OrganizationUserCallback userCallback;

    private ChatInfoCallback appCallback;
    /**
     * The only slot with a default; getStringCallback returns this object until setStringCallback
     * replaces it.
     */
    private UIStringCallBack stringCallback = new DefaultStringCallback();
    private ChatDialogCallback taskCallback;

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return instance;
    }

    public ChatDialogCallback getTaskCallback() {
        return taskCallback;
    }

    public void setTaskCallback(ChatDialogCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    /**
     * The setters do no checks: they accept null and keep no record of any earlier callback.
     */
    public void setDialogCallback(MessageActionCallback callback) {
        this.dialogCallback = callback;
    }

    public void setLoginCallback(TextTransformCallback callback) {
        this.loginCallback = callback;
    }

    public void setFileCallback(MessageResultCallback callback) {
        this.fileCallback = callback;
    }

    public void setImageCallback(AvatarImageCallback callback) {
        this.imageCallback = callback;
    }

    public void setHostCallback(MessageTipCallback callback) {
        this.hostCallback = callback;
    }

    public void setUserCallback(OrganizationUserCallback callback) {
        this.userCallback = callback;
    }

    public void setAppCallback(ChatInfoCallback callback) {
        this.appCallback = callback;
    }

    public void setStringCallback(UIStringCallBack callback) {
        this.stringCallback = callback;
    }

    public MessageResultCallback getFileCallback() {
        return this.fileCallback;
    }

    public MessageActionCallback getDialogCallback() {
        return this.dialogCallback;
    }

    public TextTransformCallback getLoginCallback() {
        return this.loginCallback;
    }

    public AvatarImageCallback getImageCallback() {
        return this.imageCallback;
    }

    public MessageTipCallback getHostCallback() {
        return this.hostCallback;
    }

    public OrganizationUserCallback getUserCallback() {
        return this.userCallback;
    }

    public ChatInfoCallback getAppCallback() {
        return this.appCallback;
    }

    public UIStringCallBack getStringCallback() {
        return this.stringCallback;
    }

    /**
     * Fallback that sends both lookups to UIStringHelper and passes itself as the callback
     * argument.
     */
    static class DefaultStringCallback implements UIStringCallBack {

        @Override
        public int getStringId(StringEnum uistr) {
            return UIStringHelper.getUIStringId(this, uistr);
        }

        /**
         * The format arguments are passed through to UIStringHelper unchanged.
         */
        @Override
        public String getString4(StringEnum uistr, Object... args) {
            return UIStringHelper.getUIString(this, uistr, args);
        }
    }
}
