/*
 * A plain value holder for the terms screen's launch parameters. Each setter writes its own field
 * and the matching getter returns that field unchanged. Until the setters run, the dialog id is
 * null, both types are 0 and sign-for-user is false.
 */
package com.huawei.appgallery.agreement.api.ui;

public class TermsActivityProtocol implements ITermsActivityProtocol {
    /**
     * 页面类型
     */
    private int mViewType;
    /**
     * 服务类型
     */
    private int mServiceType;

    /**
     * 对话框ID
     */
    private String dialogId;

    /**
     * 是否为用户签署
     */
    private boolean mIsForUser;

    @Override
    public String getDialogId() {
        return dialogId;
    }

    @Override
    public int getServiceType() {
        return mServiceType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public boolean isSignForUser() {
        return mIsForUser;
    }

    @Override
    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void setServiceType(int serviceType) {
        this.mServiceType = serviceType;
    }

    /**
     * Writes mIsForUser, the field that isSignForUser reads despite the different name.
     */
    @Override
    public void setSignForUser(boolean isSignForUser) {
        this.mIsForUser = isSignForUser;
    }

    @Override
    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

}
