/*
 * Base class for the SNS team requests. Its constructor points the request at server.sns with a
 * JSON content type and records the creation time. Each subclass constructor then assigns its own
 * JsonBean body. genBody serializes that body into the request text, in the filtered form when
 * asked. getInterfaceName lets each subclass name its call.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import android.os.SystemClock;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.PackageUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * SNS(Social Networking Service)
 * SNS接口中的请求body是json字符串，业务的请求信息是JsonBean
 */
public abstract class TeamBaseSNSRequestBean<T extends JsonBean> extends BaseRequestBean {
    /**
     * Tag passed to TeamService's error logger in genBody.
     */
    private static final String TAG = "CourseBaseSNSRequest";

    protected T requestJsonBean; // 请求参数

    /**
     * Set once in the constructor from SystemClock.elapsedRealtime, which counts milliseconds
     * since boot and does not change when the wall clock is changed. Compare it only with other
     * elapsedRealtime values.
     */
    private long requestTime;

    /**
     * Computed once, when the class is first initialized, from the app's own package.
     * ApplicationWrapper must already hold a context by then; otherwise getPackageName on a null
     * context throws during class initialization.
     */
    protected static final int VERSION_CODE = PackageUtils.getVersionCode(ApplicationWrapper.
            getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getPackageName());

    public TeamBaseSNSRequestBean() {
        this.targetServer = "server.sns";
        setReqContentType(RequestBean.ContentType.JSON);
        requestTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected String genBody(boolean isFilter) throws IllegalArgumentException {
        StringBuilder sb = new StringBuilder();
        try {
            // Both branches append to the same builder: toFilterJson when isFilter is true, toJson
            // otherwise.
            if (isFilter) {
                requestJsonBean.toFilterJson(sb);
            } else {
                requestJsonBean.toJson(sb);
            }
        } catch (IllegalAccessException ex) {
            TeamService.INSTANCE.error(TAG, "genBody IllegalAccessException");
        }
        return sb.toString();
    }

    /**
     * 接口名称,比如登录接口为loginSNS
     */
    public abstract String getInterfaceName();

    public long getRequestTime() {
        return requestTime;
    }

    /**
     * Returns the live body object, not a copy, so setters called on it change what genBody will
     * send.
     */
    public T getRequestJsonBean() {
        return requestJsonBean;
    }
}
