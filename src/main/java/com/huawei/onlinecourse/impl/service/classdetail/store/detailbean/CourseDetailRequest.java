/*
 * Builds the "client.getTabDetail" request used for course tab pages. The public factory fills the
 * method, store API, account body, URI, page size 25, page number, stored roaming time and an
 * optional trace ID. It also sets isSupportPage to 1 on devices that are neither pads nor the
 * special device type, then assigns a request ID. Fields marked with JsonFieldMarker are the ones
 * added to the request body.
 */
package com.huawei.onlinecourse.impl.service.classdetail.store.detailbean;

import com.huawei.appgallery.foundation.account.bean.AccountReqBodyBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.RequestBodyFactory;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;

/**
 * CourseDetailRequest.
 */
public class CourseDetailRequest extends BaseDetailRequest {
    public static final String APIMETHOD = "client.getTabDetail";

    /**
     * whether support page
     */
    @JsonFieldMarker
    private int isSupportPage;
    /**
     * Read from the "roam_time" store entry when the request is built, defaulting to 0L.
     */
    @JsonFieldMarker
    private long roamingTime;

    /**
     * The signed-in user's account body, sent as JSON.
     */
    @JsonFieldMarker
    private AccountReqBodyBean bodyBean;

    /**
     * True only on devices that are neither a pad nor the special device type.
     */
    private static boolean isSupportPageDevice() {
        return !WorkKeyManager2.getInstance().isPad() && !(DeviceInfo2.isSpecialDeviceType());
    }

    private static CourseDetailRequest newInstance(String uri, int pageNo) {
        CourseDetailRequest courseDetailRequest = new CourseDetailRequest();
        courseDetailRequest.setMethod_(APIMETHOD);
        courseDetailRequest.setStoreApi("clientApi");
        courseDetailRequest.setBodyBean(RequestBodyFactory.createBodyBean());
        courseDetailRequest.setUri_(uri);
        courseDetailRequest.setMaxResults_(25);
        courseDetailRequest.setReqPageNum_(pageNo);
        courseDetailRequest.setRoamingTime(
                IsFlagStore.getInstance().getLong("roam_time", 0L));
        // On other devices isSupportPage stays at its default of 0.
        if (isSupportPageDevice()) {
            courseDetailRequest.setIsSupportPage(1);
        }
        // The request ID is created after all other fields are set.
        courseDetailRequest.setRequestId(courseDetailRequest.createRequestId());
        return courseDetailRequest;
    }

    public static CourseDetailRequest newInstance(String uri, String traceId, int pageNo) {
        CourseDetailRequest detailrequest = newInstance(uri, pageNo);
        // A null trace ID leaves the trace field unset.
        if (traceId != null) {
            detailrequest.setTrace_(traceId);
        }
        // Sets the page size to 25 again, the same value the private factory already applied.
        detailrequest.setMaxResults_(25);
        return detailrequest;
    }

    public int getIsSupportPage() {
        return isSupportPage;
    }

    public long getRoamingTime() {
        return roamingTime;
    }

    public void setBodyBean(AccountReqBodyBean bodyBean) {
        this.bodyBean = bodyBean;
    }

    public void setIsSupportPage(int isSupportPage) {
        this.isSupportPage = isSupportPage;
    }

    public void setRoamingTime(long roamingTime) {
        this.roamingTime = roamingTime;
    }
}
