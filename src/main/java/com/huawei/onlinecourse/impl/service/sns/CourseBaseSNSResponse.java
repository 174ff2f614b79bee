/*
 * Holds an SNS response: resultCode, where OK (0) means success, plus an optional CException with
 * an error code and description. Both are filled from JSON through their JsonFieldMarker fields.
 * CourseSNSResultHandler reads them to report failures and to detect error code 1002.
 */
package com.huawei.onlinecourse.impl.service.sns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class CourseBaseSNSResponse extends BaseResponseBean {
  public static final int OK = 0;
  
  @JsonFieldMarker
  private CException CException;
  
  @JsonFieldMarker
  private int resultCode;
  
  public CException getCException() {
    return this.CException;
  }
  
  public int getResultCode() {
    return this.resultCode;
  }
  
  public void setCException(CException cException) {
    this.CException = cException;
  }
  
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }
  
  /**
   * Has getters only, so its values come solely from JSON parsing.
   */
  public static class CException extends JsonBean {
    @JsonFieldMarker
    private int errorCode;
    
    @JsonFieldMarker
    private String errorDesc;
    
    public int getErrorCode() {
      return this.errorCode;
    }
    
    public String getErrorDesc() {
      return this.errorDesc;
    }
  }
}
