/*
 * Holds one request of a PageConfig subtype; getRequest returns null until setRequest is called.
 */
package com.huawei.appgallery.quicknotekit;

public class RequestHolder6<T extends PageConfig> implements RequestHolder9 {
   private T request;

   public void setRequest(T request) {
      this.request = request;
   }

   @Override
   public T getRequest() {
      return this.request;
   }
}
