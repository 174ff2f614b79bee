/*
 * Fetches the domain white list from the server and handles the reply in two stages. prePostResult
 * stores the received domain list through WebViewDispatcher, signals WapListChangeHandler, and
 * saves any control list together with its version. notifyResult only tells the optional
 * DomainListListener whether a non-empty list arrived, along with the response code. Both stages
 * accept a reply only when the response code and return code are zero, and both treat it as a
 * DomainWhiteListResponse. A request is sent either with or without a service type.
 */
package com.huawei.appgallery.agwebview.whitelist;

import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListRequest;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.DomainListListener;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestManager;
import com.huawei.appgallery.quicknotekit.WapControlMoreManager;
import com.huawei.appgallery.quicknotekit.WapListChangeHandler;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class DomainWhiteListTask implements ServerResultListener {

    private static final String TAG = "DomainWhiteTask";

    private DomainListListener listener = null;

    /**
     * With no listener, prePostResult still stores the results, but no one is notified.
     */
    public DomainWhiteListTask() {

    }

    public DomainWhiteListTask(DomainListListener listener) {
        this.listener = listener;
    }

    public void requestDomainList() {
        AppLogger2.info(TAG, "execute().");
        DomainWhiteListRequest request = DomainWhiteListRequest.newInstance();
        ServerRequestManager.getInstance().invokeServer(request, this);
    }

    /**
     * Same as requestDomainList, except that the service type is set on the request before it is
     * sent.
     */
    public void requestDomainListByType(int serviceType) {
        AppLogger2.info(TAG, "execute().");
        DomainWhiteListRequest request = DomainWhiteListRequest.newInstance();
        request.setServiceType_(serviceType);
        ServerRequestManager.getInstance().invokeServer(request, this);
    }

    @Override
    public void notifyResult(final RequestBean requestBean,
            final ResponseBean response) {
        if (response == null) {
            return;
        }
        // Stays false on any non-zero code and when the list is null or empty; a successful reply
        // with an empty list reports false.
        boolean upgrade = false;
        int responseCode = response.getResponseCode();
        if (responseCode == 0 && response.getRtnCode_() == 0) {
            // A successful reply is cast to DomainWhiteListResponse; a reply of any other type
            // throws ClassCastException here.
            DomainWhiteListResponse realResponse = (DomainWhiteListResponse) response;
            if (realResponse.getWapList_() != null && realResponse.getWapList_().size() > 0) {
                upgrade = true;
            }

        }
        if (listener != null) {
            if (AppLogger2.isLogEnabled()) {
                AppLogger2.info(TAG, "updateCallback not null");
            }
            // Called for every non-null reply, failures included, so the listener always sees the
            // response code.
            listener.onDomainListUpgrade(upgrade, responseCode);
        }

    }
    
    /**
     * The storing is done here, ahead of notifyResult, which only reports.
     */
    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        if (responseBean == null) {
            return;
        }
        int responseCode = responseBean.getResponseCode();
        if (responseCode == 0 && responseBean.getRtnCode_() == 0) {
            DomainWhiteListResponse realResponse = (DomainWhiteListResponse) responseBean;
            // The domain list and the control list are saved independently; an empty one leaves
            // its stored data unchanged.
            if (!ListUtils.isListEmpty(realResponse.getWapList_())) {
                WebViewDispatcher.saveWapDomainList(realResponse.getWapList_());
                // Runs after the new list is saved, so handlers see the updated data.
                WapListChangeHandler.onWapListUpdated();
            }
            if (!ListUtils.isListEmpty(realResponse.getWapControlList_())) {
                // The control version is stored together with the control list.
                new WapControlMoreManager().saveControlMore(realResponse.getWapControlList_(),
                        realResponse.getWapControlVersion_());
            }
        }
    }
}
