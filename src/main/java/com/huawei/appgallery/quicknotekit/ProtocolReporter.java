/*
 * Reports the user's agreement signing to the server and records the outcome. reportSign sends
 * primary, secondary and, outside China, user-protocol entries; reportProtocolSign sends a single
 * live-agreement entry. Both build request parameters from ProtocolCacheManager through
 * buildSignParams, send them via sendSignRequest, and turn the response into a PageState2 whose
 * two codes decide success. The result is written back to ProtocolCacheManager (notice shown, or
 * download allowed for the package) and passed with the enabled flag to reportListener.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.agreementimpl.impl.bean.AgreementServiceResBean;
import com.huawei.appgallery.agreementimpl.impl.bean.AgreementTypeIds;
import com.huawei.appgallery.agreementimpl.impl.bean.ProtocolSignReqBean;
import com.huawei.appgallery.agreementimpl.impl.bean.SignAgrReqBean;
import com.huawei.appgallery.agreementimpl.impl.bean.SignAgrReqInfo;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProtocolReporter {

    /**
     * Fixed per instance; it becomes the form's enabled value, sent as the server cache flag, and
     * is echoed as the first argument to reportListener.
     */
    private final boolean enabled;

    private StateCallback reportListener;

    public ProtocolReporter(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Builds two entries, primary then secondary, plus a user-protocol entry when the home country
     * is not China, so the list has two or three entries.
     */
    protected static SignAgrReqBean createSignRequest(String agreementVersion, String signedCountry, boolean serverCacheFlag) {
        SignAgrReqBean signAgrReqBean = new SignAgrReqBean();
        List<SignAgrReqInfo> signInfoList = new ArrayList<>();
        signInfoList.add(createPrimaryInfo(agreementVersion, signedCountry, serverCacheFlag));
        signInfoList.add(createSecondaryInfo(agreementVersion, signedCountry, serverCacheFlag));
        if (!HomeCountryUtils.isChinaHomeCountry()) {
            signInfoList.add(createUserProtocolInfo(agreementVersion, signedCountry, serverCacheFlag));
        }
        signAgrReqBean.setSignInfo(signInfoList);
        return signAgrReqBean;
    }

    protected static SignAgrReqBean createProtocolSignRequest(String agreementVersion, String signedCountry, boolean serverCacheFlag, String packageName) {
        SignAgrReqBean signAgrReqBean = new SignAgrReqBean();
        List<SignAgrReqInfo> signInfoList = new ArrayList<>();
        signInfoList.add(createLiveInfo(agreementVersion, signedCountry, serverCacheFlag, packageName));
        signAgrReqBean.setSignInfo(signInfoList);
        return signAgrReqBean;
    }

    /**
     * The branch list is attached only when the running app's package is "com.huawei.appmarket".
     * The branch id comes from the tutor branch id only for the user-protocol type, and is 0 for
     * any other type passed in.
     */
    private static SignAgrReqInfo createInfo(String agreementVersion, String signedCountry, boolean serverCacheFlag, int agreementType) {
        final SignAgrReqInfo info;
        if ("com.huawei.appmarket".equals(com.huawei.hmf.services.internal.ApplicationContext.getContext().getPackageName())) {
            ArrayList<String> branchList = new ArrayList<>();
            branchList.add("hiapp 10.2.1");
            info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag, branchList);
        } else {
            info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag);
        }
        info.setAgrType(agreementType);
        Context context = ApplicationWrapper.getInstance().getContext();
        int branchId = AgreementTypeIds.agrTypeUserProtocol ==
                agreementType ?
                BranchIdUtil.getTutorBranchId(context) : 0;
        info.setBranchId(branchId);
        return info;
    }


    /**
     * Sends the request asynchronously, and only notifyResult acts. It always calls back with a
     * new state: count holds the response code and offset the return code, or offset is -1 when no
     * response body arrived.
     */
    private static void sendSignRequest(ProtocolSignReqBean signBean, ResultCallback15 callback) {
        ServerAgent3.getInstance().invokeServerWithCallback(signBean, new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {

            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                // Sized to the number of sign entries in the request: two or three for reportSign,
                // one for reportProtocolSign.
                final ValueHolder3 holder = new ValueHolder3(signBean.getRequest().getSignInfo().size());
                AgreementServiceResBean resBean = (AgreementServiceResBean) response;
                PageState2 state = new PageState2();
                if (resBean != null) {
                    state.setCount(resBean.getResponseCode());
                    state.setOffset(resBean.getRtnCode_());
                    // Any nonzero code records the server's error cause under key "206"; a missing
                    // response records "queryResBeanNull" instead.
                    if (resBean.getRtnCode_() != 0 || resBean.getResponseCode() != 0) {
                        ServiceHolder.getService().putString("206", "code=" + resBean.getErrCause());
                    }
                } else {
                    AppLogger.warn("ProtocolReportTask", "response code is error");
                    state.setOffset(-1);
                    ServiceHolder.getService().putString("206", "queryResBeanNull");
                }
                callback.onCallback(holder, state);
            }
        });
    }

    /**
     * Unpacks the form into the base bean and the multi-entry request from createSignRequest, then
     * sends them.
     */
    private static void submitSign(FormState fm, ResultCallback15 callback) {
        String agreementVersion = fm.getTitle();
        String signedCountry = fm.getDescription();
        boolean serverCacheFlag = fm.isEnabled();
        ProtocolSignReqBean signBean = new ProtocolSignReqBean(agreementVersion,
                signedCountry,
                serverCacheFlag);
        SignAgrReqBean signAgrReqBean = createSignRequest(agreementVersion,
                signedCountry,
                serverCacheFlag);
        signBean.setRequest(signAgrReqBean);
        sendSignRequest(signBean, callback);
    }

    /**
     * Same as submitSign, but the request holds only the live-agreement entry.
     */
    private static void submitProtocolSign(FormState fm, ResultCallback15 callback, String packageName) {
        String agreementVersion = fm.getTitle();
        String signedCountry = fm.getDescription();
        boolean serverCacheFlag = fm.isEnabled();
        ProtocolSignReqBean signBean = new ProtocolSignReqBean(agreementVersion,
                signedCountry,
                serverCacheFlag);
        SignAgrReqBean signAgrReqBean = createProtocolSignRequest(agreementVersion,
                signedCountry,
                serverCacheFlag,
                packageName);
        signBean.setRequest(signAgrReqBean);
        sendSignRequest(signBean, callback);
    }

    /**
     * Success requires both codes to be 0. For example, response code 0 with return code 1 gives
     * false, as does a missing response (offset -1). The result is stored as the notice-shown flag
     * before the listener hears it.
     */
    private void onReportResult(PageState2 state) {
        boolean result = state.getOffset() == 0 && state.getCount() == 0;
        AgreementItem.instance.info("ProtocolReportTask", "onReportResult, report result: " + result);
        ProtocolCacheManager.setNoticeShown(result);
        if (reportListener != null) {
            reportListener.onStateChanged(enabled, result);
        }
    }

    private void onProtocolReportResult(PageState2 state, String packageName) {
        boolean result = state.getOffset() == 0 && state.getCount() == 0;
        AppLogger.debug("ProtocolReportTask", "onReportResult, report result: " + result);
        // Download permission is recorded per package, so each package needs its own report.
        ProtocolCacheManager.setDownloadAllowed(result, packageName);
        if (reportListener != null) {
            reportListener.onStateChanged(enabled, result);
        }
    }

    /**
     * Same branch-list rule as createInfo, but with the secondary agreement type and the
     * live-terms branch id.
     */
    private static SignAgrReqInfo createSecondaryInfo(String agreementVersion, String signedCountry, boolean serverCacheFlag) {
        final SignAgrReqInfo info;
        if ("com.huawei.appmarket".equals(com.huawei.hmf.services.internal.ApplicationContext.getContext().getPackageName())) {
            ArrayList<String> branchList = new ArrayList<>();
            branchList.add("hiapp 10.2.1");
            info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag, branchList);
        } else {
            info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag);
        }
        info.setAgrType(AgreementTypeIds.agrTypeSecondary);
        Context context = ApplicationWrapper.getInstance().getContext();
        int branchId = BranchIdUtil.getLiveTermsBranchId(context);
        info.setBranchId(branchId);
        return info;
    }

    /**
     * Never adds a branch list, whatever the running package; uses the live agreement type with
     * the user-protocol branch id.
     */
    private static SignAgrReqInfo createLiveInfo(String agreementVersion, String signedCountry, boolean serverCacheFlag, String packageName) {
        final SignAgrReqInfo info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag);
        info.setAgrType(AgreementTypeIds.agrTypeLive);
        Context context = ApplicationWrapper.getInstance().getContext();
        int branchId = BranchIdUtil.getUserProtocolBranchId(context);
        AppLogger.debug("ProtocolReportTask", "userProtocolTermsBranchId: " + branchId);
        info.setBranchId(branchId);
        return info;
    }

    /**
     * Fills the form from the instance's enabled flag and the signed country and stored agreement
     * version cached in ProtocolCacheManager, read fresh on each report.
     */
    private FormState buildSignParams() {
        FormState formState = new FormState();
        formState.setEnabled(enabled);
        formState.setTitle(ProtocolCacheManager.getSignedCountry());
        formState.setDescription(ProtocolCacheManager.getStoredAgreementVersion());
        return formState;
    }

    /**
     * Primary agreement type with the user-protocol branch id, and the same branch-list rule as
     * createInfo.
     */
    private static SignAgrReqInfo createPrimaryInfo(String agreementVersion, String signedCountry, boolean serverCacheFlag) {
        final SignAgrReqInfo info;
        if ("com.huawei.appmarket".equals(com.huawei.hmf.services.internal.ApplicationContext.getContext().getPackageName())) {
            ArrayList<String> branchList = new ArrayList<>();
            branchList.add("hiapp 10.2.1");
            info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag, branchList);
        } else {
            info = new SignAgrReqInfo(agreementVersion, signedCountry, serverCacheFlag);
        }
        info.setAgrType(AgreementTypeIds.agrTypePrimary);
        Context context = ApplicationWrapper.getInstance().getContext();
        int branchId = BranchIdUtil.getUserProtocolBranchId(context);
        info.setBranchId(branchId);
        return info;
    }


    /**
     * Delegates to createInfo, the only path that picks the tutor branch id.
     */
    private static SignAgrReqInfo createUserProtocolInfo(String agreementVersion, String signedCountry, boolean serverCacheFlag) {
        return createInfo(agreementVersion,
                signedCountry,
                serverCacheFlag,
                AgreementTypeIds.agrTypeUserProtocol);
    }

    /**
     * Returns at once; the result arrives later on the server callback and goes through
     * onReportResult.
     */
    public void reportSign() {
        submitSign(buildSignParams(), new ResultCallback15() {
            @Override
            public void onCallback(ValueHolder3 paramHolder, PageState2 state) {
                if (state == null) {
                    AgreementItem.instance.error("ProtocolReportTask", "sign response is null");
                    return;
                }
                onReportResult(state);
            }
        });
    }

    /**
     * Shared by both report flows. Each callback reads it when the result arrives, so it should be
     * set before reporting.
     */
    public void setReportListener(StateCallback reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * The result is stored against packageName through onProtocolReportResult.
     */
    public void reportProtocolSign(String packageName) {
        submitProtocolSign(buildSignParams(), new ResultCallback15() {
            @Override
            public void onCallback(ValueHolder3 paramHolder, PageState2 state) {
                if (state == null) {
                    AgreementItem.instance.error("ProtocolReportTask", "sign protocol response is null");
                    return;
                }
                onProtocolReportResult(state, packageName);
            }
        }, packageName);
    }
}
