/*
 * Creates its IServerAgent once, from the ServerReqKit module, when the instance is first built.
 * If the module lookup fails, the agent stays null for the life of the instance. Both calls then
 * degrade: the callback call returns null, and the synchronous call returns an empty ResponseBean.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Lazily created singleton wrapping the IServerAgent from the "ServerReqKit" module.
 */
public class ServerAgent3 {

       private static ServerAgent3 instance;
          
       private IServerAgent serverAgent;
    
      protected ServerAgent3() {
        ComponentAgent module =
            ServiceManager.getManager().lookup("ServerReqKit");
        if (module != null) {
            this.serverAgent = module.create(IServerAgent.class);
        } else {
            AppStoreLogger.error("ServerAgent", "wishlist create failed");
        }
       }
    
       /**
        * Synchronized so that concurrent first calls create only one instance.
        */
       public static synchronized ServerAgent3 getInstance() {
        if (instance == null) {
            instance = new ServerAgent3();
        }
        return instance;
       }
    
      /**
       * Returns null when no agent exists, so callers must check the returned task before using
       * it.
       */
      public StoreRequestTask invokeServerWithCallback(
            BaseRequestBean request, ServerResultListener callback) {
        if (this.serverAgent != null) {
            return this.serverAgent.invokeServer(request, callback);
        } else {
            AppStoreLogger.error("ServerAgent", "invokeServer(request, callback) iServerAgent == null");
            return null;
        }
       }
     /**
      * Returns a fresh ResponseBean instead of null when no agent exists. Callers see a default
      * response rather than an exception.
      */
     public ResponseBean invokeServer(BaseRequestBean request) {
        if (this.serverAgent != null) {
            return this.serverAgent.requestSync(request);
        } else {
             AppStoreLogger.error("ServerAgent", "invokeServer(request) iServerAgent == null");
            return new ResponseBean();
        }
     }
}
