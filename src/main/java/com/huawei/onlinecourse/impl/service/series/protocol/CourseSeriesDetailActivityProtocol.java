/*
 * Defines the parameters passed to the course series detail activity: a nested Request holding a
 * series ID and a URI, which the outer protocol wraps through getRequest and setRequest.
 */
package com.huawei.onlinecourse.impl.service.series.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class CourseSeriesDetailActivityProtocol implements Protocol {
  /**
   * Stays null until setRequest is called.
   */
  private Request request;

  public Request getRequest() {
    return this.request;
  }

  public void setRequest(Request request) {
    this.request = request;
  }

  public static class Request implements Protocol.RequestParams {
    /**
     * Defaults to 0 until setSeriesId is called.
     */
    private long seriesId;

    private String uri;

    public long getSeriesId() {
      return this.seriesId;
    }

    public String getUri() {
      return this.uri;
    }

    public void setSeriesId(long seriesId) {
      this.seriesId = seriesId;
    }

    public void setUri(String uri) {
      this.uri = uri;
    }
  }
}
