/*
 * Eagerly created singleton that wraps one name-value pair in a map and sends it as an analytics
 * event through AnalyticsUtils.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

public class OperationBiReporter {
  private static OperationBiReporter instance = new OperationBiReporter();

  public static OperationBiReporter getInstance() {
    return instance;
  }

  private void reportMap(String eventID, LinkedHashMap<String, String> params) {
    // Null or empty maps are skipped; reportEvent always passes exactly one entry, so its events
    // always reach the send.
    if ((params != null) && (params.size() != 0)) {
      try {
        AnalyticsUtils.reportEventWithParams(eventID, params);
      } catch (NoClassDefFoundError e) {
        HwsnsLogger.debug("OperationBIReportNewUtils", e.getMessage());
      } catch (Exception e) {
        if (eventID != null) {
          HwsnsLogger.info("OperationBIReportNewUtils", "sendMapReport fail evendID = " + eventID);
        }
      }
    }
  }

  public void reportEvent(String eventID, String inputName, String inputValue) {
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put(inputName, inputValue);
    reportMap(eventID, params);
  }

  private OperationBiReporter() {
  }
}
