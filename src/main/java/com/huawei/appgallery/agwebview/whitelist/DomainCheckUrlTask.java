/*
 * Sends a list of domains to the server for checking and tells a UrlCheckCallback whether the
 * reply is usable. checkDomains records the list it sent, then hands a DomainCheckURLRequest to
 * ServerRequestManager with this task as the listener. notifyResult later checks the reply against
 * that recorded list, so one instance tracks only its latest request. A reply counts as a success
 * only with a zero response code, a zero return code, the expected bean type and exactly one
 * result per requested domain.
 */
package com.huawei.appgallery.agwebview.whitelist;

import com.huawei.appgallery.agwebview.whitelist.bean.DomainCheckURLRequest;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainCheckURLResponse;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestManager;
import com.huawei.appgallery.quicknotekit.UrlCheckCallback;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.List;

public class DomainCheckUrlTask implements ServerResultListener {

    private static final String TAG = "DomainCheckURLTask";

    /**
     * Domains from the latest checkDomains call; isResponseValid compares the number of results
     * against its size.
     */
    private List<String> requestDomains;
    private UrlCheckCallback callback = null;

    public DomainCheckUrlTask(UrlCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * True only when a reply exists, a request list was recorded, the results string converts to a
     * non-empty array and that array has one entry per requested domain; e.g. three domains
     * answered with two results gives false.
     */
    private boolean isResponseValid(DomainCheckURLResponse response) {
        if (response == null || requestDomains == null) {
            AGWebViewLogger.INSTANCE.info(TAG, "Get request result error");
            return false;
        }
        String[] results = response.stringToArray(response.getResults());
        if (results == null || results.length <= 0) {
            AGWebViewLogger.INSTANCE.info(TAG, "Get request data error");
            return false;
        }
        if (results.length != requestDomains.size()) {
            AGWebViewLogger.INSTANCE.info(TAG, "result data not match request data");
            return false;
        }
        return true;
    }

    public void checkDomains(List<String> domainLists) {
        AppLogger2.info(TAG, "execute().");
        // Stored before sending, so the result count can be matched when notifyResult runs.
        requestDomains = domainLists;
        DomainCheckURLRequest request = new DomainCheckURLRequest(domainLists);
        ServerRequestManager.getInstance().invokeServer(request, this);
    }

    @Override
    public void notifyResult(final RequestBean requestBean, final ResponseBean response) {
        // A null reply ends here without calling the callback.
        if (response == null) {
            return;
        }
        AGWebViewLogger.INSTANCE.info(TAG, "RtnCode : " + response.getRtnCode_() +
                " RtnDesc :" + response.getRtnDesc_() +
                " response.getResponseCode(): " +  response.getResponseCode());
        boolean isSuccess = false;
        DomainCheckURLResponse checkURLResponse = null;
        int responseCode =  response.getResponseCode();
        // Unless both codes are zero and the bean has the expected type, isSuccess stays false and
        // checkURLResponse stays null.
        if (responseCode == 0 && response.getRtnCode_() == 0 &&
                (response instanceof DomainCheckURLResponse)) {
             checkURLResponse = (DomainCheckURLResponse) response;
             isSuccess = isResponseValid(checkURLResponse);
        }

        // The callback gets the response code even on failure, and the typed reply whenever codes
        // and type matched, even if validation failed.
        if (callback != null) {
            callback.onCheckURLResult(isSuccess, responseCode,checkURLResponse);
        }
    }

    /**
     * Nothing is done before the result is posted.
     */
    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

    }
}
