/*
 * Brackets each HTTP call in a network-diagnosis monitor session keyed by a random UUID made per
 * interceptor instance. The monitor starts before chain.a runs and is stopped afterwards, with
 * false only when an IOException escapes, and true on success or any other failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.netdiag.NetDiagnosisManager;
import com.huawei.hms.framework.network.restclient.hwhttp.h;
import com.huawei.hms.framework.network.restclient.hwhttp.p;

import java.io.IOException;
import java.util.UUID;

public class NetDiagnosisInterceptor implements HwHttpHandler {
   /**
    * The "unset" default is always replaced by the constructor.
    */
   private String sessionId = "unset";

   public NetDiagnosisInterceptor() {
      this.sessionId = UUID.randomUUID().toString();
   }

   @Override
   public p intercept(h.a chain) throws IOException {
      // Cleared only on the IOException path, so the outer catch reports false for it.
      boolean isSubmitted = true;

      p response;
      try {
         try {
            NetDiagnosisManager.getInstance().startNetDiagnosisMonitor(this.sessionId, System.currentTimeMillis());
            response = chain.a(chain.request());
         } catch (IOException ioException) {
            isSubmitted = false;
            throw ioException;
         }
      } catch (Throwable throwable) {
         // stop the monitor on any failure before passing it on
         NetDiagnosisManager.getInstance().stopNetDiagnosisMonitor(this.sessionId, isSubmitted);
         throw throwable;
      }

      NetDiagnosisManager.getInstance().stopNetDiagnosisMonitor(this.sessionId, true);
      return response;
   }
}
