/*
 * Token callback that stores a successful access token in the provider's accessToken field; only
 * onSuccess is overridden.
 */
package com.huawei.appgallery.quicknotekit;

class TagCallbackAdapter extends TokenManager.TokenCallback {
    final WeLinkUserInfoProvider provider;

    TagCallbackAdapter(WeLinkUserInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(String accessToken) {
        provider.accessToken = accessToken;
    }
}
