/*
 * Wraps server callbacks for SNS requests. The final notifyResult first checks a
 * CourseBaseSNSResponse and sends an analytics event when its result code is nonzero. On error
 * code 1002 it then starts an SNS login that carries the original request. Finally it always
 * passes the response to the subclass through doNotifyResult.
 */
package com.huawei.onlinecourse.impl.service.sns;

import android.os.SystemClock;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.SnsManager;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.LinkedHashMap;
import java.util.UUID;

public abstract class CourseSNSResultHandler implements ServerResultListener {
  public static final int SESSION_TIME_OUT = 1002;
  
  /**
   * The reporting call uses the same event ID as a literal.
   */
  private static final String SNS_FAILED_KEY = "21020501";
  
  private CourseBaseSNSRequest request;
  
  public CourseSNSResultHandler(CourseBaseSNSRequest request) {
    this.request = request;
  }
  
  /**
   * Returns silently when either the response or the request is null.
   */
  private void reportSNSFailed(CourseBaseSNSResponse response) {
    if (response == null)
      return; 
    if (this.request == null)
      return; 
    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
    // The user ID goes through StringEncoder before it is reported; each report gets a fresh
    // random trace ID.
    linkedHashMap.put("userId", StringEncoder.encode(UserSession.getInstance().getUserId()));
    linkedHashMap.put("traceId", String.valueOf(UUID.randomUUID()));
    linkedHashMap.put("interfaceName", this.request.getInterfaceName());
    linkedHashMap.put("resultCode", String.valueOf(response.getResultCode()));
    // Reports an empty string when the response carries no CException.
    linkedHashMap.put("resultDesc", response.getCException() != null ? response.getCException().getErrorDesc() : "");
    long l = SystemClock.elapsedRealtime();
    // Milliseconds since the request was built; for example, created at 10000 and reported at
    // 10350 gives "350".
    linkedHashMap.put("delay", String.valueOf(l - this.request.getRequestTime()));
    AnalyticsUtils.reportEventWithParams("21020501", linkedHashMap);
  }
  
  public abstract void doNotifyResult(RequestBean requestBean, ResponseBean responseBean);
  
  @Override
  public final void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
    if (responseBean instanceof CourseBaseSNSResponse) {
      CourseBaseSNSResponse courseBaseSNSResponse = (CourseBaseSNSResponse)responseBean;
      // Any nonzero code counts as a failure, not only SESSION_TIME_OUT.
      if (courseBaseSNSResponse.getResultCode() != 0)
        reportSNSFailed(courseBaseSNSResponse); 
      // On session timeout, log in to SNS again and resend the request.
      if (courseBaseSNSResponse.getCException() != null && courseBaseSNSResponse.getCException().getErrorCode() == 1002)
        SnsManager.loginSNSWithRequest(this.request, this); 
    } 
    // Runs in every case: for non-SNS responses, for failures and after a login was started, so
    // subclasses also see the failed response.
    doNotifyResult(requestBean, responseBean);
  }
}
