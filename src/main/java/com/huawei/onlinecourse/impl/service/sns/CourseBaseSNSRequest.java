/*
 * Base class for JSON requests aimed at the "server.sns" target. A subclass supplies
 * getInterfaceName and sets requestJsonBean, and genBody serialises that bean into the request
 * body, filtered or in full. The construction time is kept so that CourseSNSResultHandler can
 * compute the request delay when it reports a failure.
 */
package com.huawei.onlinecourse.impl.service.sns;

import android.os.SystemClock;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.PackageUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public abstract class CourseBaseSNSRequest<T extends JsonBean> extends BaseRequestBean {
  private static final String TAG = "CourseBaseSNSRequest";
  
  /**
   * Computed once, when the class is loaded, so ApplicationWrapper must already hold a context by
   * then.
   */
  protected static final int VERSION_CODE = PackageUtils.getVersionCode(ApplicationWrapper.getInstance().getContext(),
      ApplicationWrapper.getInstance().getContext().getPackageName());
  
  protected T requestJsonBean;
  
  private long requestTime;
  
  public CourseBaseSNSRequest() {
    this.targetServer = "server.sns";
    setReqContentType(RequestBean.ContentType.JSON);
    // elapsedRealtime is monotonic, so the later delay calculation is not affected by changes to
    // the wall clock.
    this.requestTime = SystemClock.elapsedRealtime();
  }
  
  @Override
  protected String genBody(boolean filtered) throws IllegalArgumentException {
    StringBuilder stringBuilder = new StringBuilder();
    try {
      // requestJsonBean must be set before the body is generated; a null bean throws
      // NullPointerException here.
      T t = this.requestJsonBean;
      if (filtered) {
        t.toFilterJson(stringBuilder);
      } else {
        t.toJson(stringBuilder);
      } 
    } catch (IllegalAccessException illegalAccessException) {
      // The exception is logged and swallowed, so the method returns whatever had been appended to
      // the builder before the failure.
      CourseLog.LOG.error("CourseBaseSNSRequest", "IllegalAccessException");
    } 
    return stringBuilder.toString();
  }
  
  protected abstract String getInterfaceName();
  
  public T getRequestJsonBean() {
    return this.requestJsonBean;
  }
  
  public long getRequestTime() {
    return this.requestTime;
  }
  
  public void setRequestJsonBean(T requestJsonBean) {
    this.requestJsonBean = requestJsonBean;
  }
}
