package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.drive.docs.request.AgreementServer;
import com.huawei.appgallery.drive.docs.request.argument.SignInfo;
import com.huawei.appgallery.drive.docs.utils.LocaleUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the user's answer to the drive terms to the agreement server: agreed or refused, for
 * each of the storage statement (125), the strategy (10013) and the non-EEA statement (10000)
 * that is asked for. A failure is logged; the answer is kept locally by the caller.
 */
public class TermsConfirmTask extends FixTask {
    private static final String TAG = "TermsConfirmTask";

    private final boolean isConfirm;

    private final boolean signStorageStatement;

    private final boolean signStrategy;

    private final boolean signNotEea;

    /**
     * The context is not needed: the agreement server is found through GRS.
     */
    public TermsConfirmTask(Context context, boolean isConfirm, boolean signStorageStatement, boolean signStrategy,
            boolean signNotEea) {
        this.isConfirm = isConfirm;
        this.signStorageStatement = signStorageStatement;
        this.signStrategy = signStrategy;
        this.signNotEea = signNotEea;
    }

    @Override
    public void execute() {
        String country = RegionManager.getInstance().getCountryCode();
        String language = LocaleUtil.getLanguage();
        List<SignInfo> signList = new ArrayList<>();
        if (signStorageStatement) {
            signList.add(new SignInfo((short) 125, country, language, isConfirm));
        }
        if (signStrategy) {
            signList.add(new SignInfo((short) 10013, country, language, isConfirm));
        }
        if (signNotEea) {
            signList.add(new SignInfo((short) 10000, country, language, isConfirm));
        }
        if (signList.isEmpty()) {
            return;
        }
        try {
            AgreementServer.sign(signList);
            DriveDocsLogger.info(TAG, "terms answer reported: " + isConfirm);
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "report terms answer failed: " + e.getMessage());
        }
    }
}
