/*
 * Declares accessors for a class ID, a logic class ID, a share type and a URI, which an
 * implementing protocol carries.
 */
package com.huawei.onlinecourse.impl.service.series.protocol;

import com.huawei.hmf.services.ui.g;

public interface ICoursePublicSeriesActivityProtocol extends g {
  long getClassId();
  
  long getLogicClassId();
  
  String getShareType();
  
  String getUri();
  
  void setClassId(long classId);
  
  void setLogicClassId(long logicClassId);
  
  void setShareType(String shareType);
  
  void setUri(String uri);
}
