/*
 * Wraps one shared SmsClient that binds an account to a device key pair, produces login request
 * strings and reads the public key. The client is created lazily with double-checked locking,
 * either with the local HA callbacks or with a configured HA URL, and the constructor starts that
 * creation from the application context. Each operation first checks the client and, when it is
 * null, returns early (the string methods return ""). Otherwise it makes sure a key pair exists,
 * calls the client, and logs any UcsException instead of rethrowing it.
 */
package com.huawei.appgallery.accountservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.ISmsClientProvider;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.sms.SmsClient;
import com.huawei.wisesecurity.ucs.sms.SmsManage;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;

@ApiBinding(uri = ISmsClientProvider.class)
public class SmsClientProvider implements ISmsClientProvider {

    //ha上报 返回码等信息 暂时不处理
    private static final KmsHACapability kmsCallback = new KmsHACapability() {
        @Override
        public void onEvent(Context context, String eventName, ReportMsgBuilder callerMsgBuilder, String deviceID) {
        }
    };
    /**
     * Both callbacks go to SmsManage.getClient only when no HA URL is configured, and their empty
     * onEvent bodies ignore every reported event.
     */
    private static final SmsHACapability smsCallback = new SmsHACapability() {
        @Override
        public void onEvent(Context context, String eventName, ReportMsgBuilder callerMsgBuilder, String deviceID) {
        }
    };
    private static final Object lock = new Object();
    private static volatile SmsClientProvider instance;
    /**
     * Volatile, so the unlocked null check in getSmsClient sees a client that another thread has
     * fully published. It stays null if creation threw.
     */
    private static volatile SmsClient smsClient;

    /**
     * Constructing any provider, including through the ApiBinding route, starts client creation
     * with the application context. Because the client is static, later instances reuse it.
     */
    public SmsClientProvider() {
        getSmsClient(com.huawei.hmf.services.internal.ApplicationContext.getContext().getApplicationContext());
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one provider.
     */
    public static synchronized SmsClientProvider getInstance() {
        if (instance == null) {
            instance = new SmsClientProvider();
        }
        return instance;
    }

    @Override
    public SmsClient getSmsClient(Context context) {
        // The outer check skips the lock once a client exists. The inner check under the lock
        // stops two threads that both saw null from creating two clients.
        if (smsClient == null) {
            synchronized (lock) {
                if (smsClient == null) {
                    // An empty secret, which is also the default, selects the variant with the
                    // local HA callbacks. A non-empty one passes the URL instead.
                    String haUrl = IsFlagStore.getInstance().getSecretString("smsClientHaUrl", "");
                    AccountServiceType.INSTANCE.debug("SmsClientProvider" , "haUrl is empty= " + TextUtils.isEmpty(haUrl));
                    try {
                        if (TextUtils.isEmpty(haUrl)) {
                            smsClient = SmsManage.getClient(context, kmsCallback, smsCallback);
                        } else {
                            smsClient = SmsManage.getClient(context, haUrl);
                        }
                    } catch (UcsException e) {
                        AccountServiceType.INSTANCE.error("SmsClientProvider" , "getSmsClient err = " + e.getErrorCode());
                    }
                }
            }
        }
        return smsClient;
    }

    /**
     * Generates a key pair only when the client reports none, so repeated calls leave an existing
     * pair in place. A failed generation is only logged, and the caller still goes on with its
     * client call.
     */
    private void ensureKeyPair() {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateKeyPair smsClient null");
            return;
        }
        boolean hasKeyPare = smsClient.hasKeyPair();
        AccountServiceType.INSTANCE.info("SmsClientProvider", "getSmsClient hasKeyPair " + hasKeyPare);
        if (!hasKeyPare) {
            try {
                smsClient.generateKeyPair();
            } catch (UcsException e) {
                AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateKeyPair UcsException" + e.getMessage());
            }
        }
    }

    @Override
    public void bindUser(String account) {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "bindUser smsClient null");
            return;
        }
        try {
            // The key pair is ensured before binding, and ensureKeyPair logs its own generation
            // failures.
            ensureKeyPair();
            smsClient.bindUser(account);
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "bindUser UcsException " + e.getMessage());
        }
    }

    @Override
    public void bindUser(String account, String ggid) {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "bindUser smsClient null");
            return;
        }
        try {
            ensureKeyPair();
            smsClient.bindUser(account, ggid);
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "bindUser UcsException " + e.getMessage());
        }
    }

    /**
     * Does not create a new pair afterwards. The next call that goes through ensureKeyPair
     * generates a fresh one.
     */
    @Override
    public void deleteKeyPair() {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "deleteKeyPair smsClient null");
            return;
        }
        try {
            AccountServiceType.INSTANCE.info("SmsClientProvider", "deleteKeyPair");
            smsClient.deleteKeyPair();
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "deleteKeyPair UcsException" + e.getMessage());
        }
    }

    @Override
    public String generateLoginRequest() {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest smsClient null");
            return "";
        }
        // Starts empty, so callers get "" both when the client is missing and when generation
        // throws.
        String request = "";
        try {
            // isUserBound is only logged, and generation goes ahead whether or not a user is
            // bound.
            AccountServiceType.INSTANCE.info("SmsClientProvider", "generateLoginRequest, isBound " + smsClient.isUserBound());
            ensureKeyPair();
            request = smsClient.generateLoginRequest();
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest UcsException" + e.getMessage());
        }
        return request;
    }

    @Override
    public String generateLoginRequest(long requestCode) {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest1 smsClient null");
            return "";
        }
        String request = "";
        try {
            AccountServiceType.INSTANCE.info("SmsClientProvider", "generateLoginRequest " + requestCode);
            ensureKeyPair();
            request = smsClient.generateLoginRequest(requestCode);
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest UcsException" + e.getMessage());
        }

        return request;
    }

    @Override
    public String generateLoginRequest(long requestCode, String ggid) {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest13 smsClient null");
            return "";
        }
        String request = "";
        try {
            // Only whether the id is empty is logged, never the id itself.
            AccountServiceType.INSTANCE.info("SmsClientProvider", "generateLoginRequest " + requestCode + ", uid is empty " + TextUtils.isEmpty(ggid));
            ensureKeyPair();
            request = smsClient.generateLoginRequest(requestCode, ggid);
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest UcsException" + e.getMessage());
        }

        return request;
    }

    @Override
    public String generateLoginRequest(String ggid) {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest2 smsClient null");
            return "";
        }
        String request = "";
        try {
            AccountServiceType.INSTANCE.info("SmsClientProvider", "generateLoginRequest uid is empty " + TextUtils.isEmpty(ggid));
            ensureKeyPair();
            request = smsClient.generateLoginRequest(ggid);
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "generateLoginRequest UcsException" + e.getMessage());
        }

        return request;
    }

    @Override
    public String getPublicKey() {
        if (smsClient == null) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "getPublicKey smsClient null");
            return "";
        }
        String pulicKey = "";
        try {
            AccountServiceType.INSTANCE.info("SmsClientProvider", "getPublicKey");
            ensureKeyPair();
            pulicKey = smsClient.getPublicKey();
        } catch (UcsException e) {
            AccountServiceType.INSTANCE.warn("SmsClientProvider", "getPublicKey UcsException" + e.getMessage());
        }
        return pulicKey;
    }
}
