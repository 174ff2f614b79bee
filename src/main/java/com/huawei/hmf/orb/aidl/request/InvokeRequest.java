/*
 * Handles remote object calls. When method is "__constructor__", a request creates a service
 * instance; otherwise it invokes a method on an instance held in the caller's ObjectRegistry.
 * Instances are stored in that registry, and the client refers to them by the long sequence it
 * gets back. Results return as InvokeResult through resultSender, except asynchronous results,
 * which a dispatcher delivers later.
 */
package com.huawei.hmf.orb.aidl.request;

import com.huawei.appgallery.quicknotekit.ActionInvocation;
import com.huawei.appgallery.quicknotekit.HmfApiWrapper;
import com.huawei.appgallery.quicknotekit.KeyedTaskRegistry;
import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.appgallery.quicknotekit.ObjectHolder;
import com.huawei.appgallery.quicknotekit.ObjectRegistry;
import com.huawei.appgallery.quicknotekit.ServiceCallDispatcher;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.SignatureInfo2;
import com.huawei.appgallery.quicknotekit.TimedValue;
import com.huawei.appgallery.quicknotekit.TypeResolver;
import com.huawei.hmf.orb.aidl.AnnotatedMethodInvoker;
import com.huawei.hmf.orb.aidl.ApiClientCache;
import com.huawei.hmf.orb.aidl.ServiceRouter;
import com.huawei.hmf.orb.aidl.communicate.RequestCall;
import com.huawei.hmf.orb.exception.ApiNotExistException;
import com.huawei.hmf.orb.exception.GeneralException;

import java.util.List;

public class InvokeRequest extends RequestCall<InvokeRequest.InvokeArgs> {
    /**
     * Create a service instance.
     */
    private InvokeResult createInstance(ObjectRegistry registry, InvokeArgs args) throws GeneralException {
        InvokeResult result = new InvokeResult();

        ApiClientCache apiClient = ApiClientCache.getOrCreate(args.module);
        if (apiClient == null) {
            throw new GeneralException(207135008);
        }

        // An existing instance for the uri is reused and only announced through publishEvent.
        // Otherwise ServiceRouter builds one from uri, module and param, and a null from it means
        // error 207135007.
        HmfApiWrapper serviceInstance = apiClient.getApi(args.uri);

        if (serviceInstance == null) {
            serviceInstance = ServiceRouter.route(args.uri, args.module, args.param);

            if (serviceInstance == null) {
                throw new GeneralException(207135007);
            }
        } else {
            // publish services reference event.
            publishEvent(serviceInstance, args);
        }

        // The client receives the sequence, not the instance, and passes it as sequence in later
        // calls.
        long sequence = registry.register(serviceInstance);

        result.result = new ObjectHolder<>(sequence);

        return result;
    }

    /**
     * publish service reference event
     *
     * @param api  service instance
     * @param args invocation arguments
     */
    private void publishEvent(HmfApiWrapper api, InvokeArgs args) {
        // Events go out only when the wrapper has an API class and the module's agent has a
        // dispatcher; otherwise nothing happens.
        if (api.getApiClass() == null) {
            return;
        }

        ComponentAgent provider = ServiceManager.getManager().lookup(args.module);
        if (provider == null || provider.getDispatcher() == null) {
            return;
        }

        SignatureInfo2 signatureInfo = new SignatureInfo2(api.getApiClass());
        signatureInfo.setDeclaringTypeName(api.getApiName());
        signatureInfo.setName(args.method);
        signatureInfo.setAlias(api.getInstanceName());

        ActionInvocation.Builder builder2 = ActionInvocation.builder();
        builder2.setModuleName(args.module);
        // execute has already checked that clientIdentity, built from the request header, is
        // present.
        builder2.setCallingPackageName(clientIdentity.packageName);
        builder2.setTarget(signatureInfo);
        ActionInvocation actionInvocation = builder2.build();

        provider.getDispatcher().onData(actionInvocation);
    }

    private InvokeResult invokeMethod(ObjectRegistry registry, InvokeArgs args) throws GeneralException {
        InvokeResult result = new InvokeResult();
        // 调用方法
        HmfApiWrapper remote = registry.get(args.sequence);
        // An unknown sequence finds no instance and gives error 207135006.
        if (remote == null) {
            throw new GeneralException(207135006);
        }
        ObjectHolder[] params = null;
        // Copies the list into an array; a null list passes null, not an empty array.
        if (args.param != null) {
            params = new ObjectHolder[args.param.size()];
            for (int i = 0; i < args.param.size(); i++) {
                params[i] = args.param.get(i);
            }
        }

        Object invokeResult;
        try {
            invokeResult = remote.invoke(args.method, params);
            // The event is published only after invoke returns normally; a missing method becomes
            // error 207135009.
            publishEvent(remote, args);
        } catch (ApiNotExistException e) {
            throw new GeneralException(207135009);
        }

        if (invokeResult == null) {
            result.result = new ObjectHolder<>(invokeResult);
            return result;
        }
        // 需等待回调
        ServiceCallDispatcher dispatcher = TypeResolver.resolve(invokeResult.getClass());
        // The dispatcher keeps resultSender to reply later, and any TimedValue it returns is kept
        // in the registry. Returning null stops process from sending a reply now.
        if (dispatcher != null) {
            TimedValue timedValue = dispatcher.createCall(invokeResult, resultSender);
            if (timedValue != null) {
                registry.registerWithId(timedValue);
            }
            // callback will be called later. Ensure to not return anything.
            return null;
        }

        // A NamedClass result stays here, wrapped in an AnnotatedMethodInvoker, and the client
        // gets its sequence. Every other kind returns the value itself.
        if (args.getReturnTypeKind() == TypeKind.NamedClass) {

            long sequence = registry.register(new AnnotatedMethodInvoker(invokeResult));
            result.result = new ObjectHolder<>(sequence);
            return result;
        }

        result.result = new ObjectHolder<>(invokeResult);
        return result;
    }

    private InvokeResult dispatch(ObjectRegistry registry, InvokeArgs args) throws GeneralException {
        if (registry == null) {
            throw new GeneralException(207135005);
        }
        if ("__constructor__".equals(args.method)) {
            return createInstance(registry, args);
        } else {
            return invokeMethod(registry, args);
        }
    }

    @Override
    protected void process(InvokeArgs args) {
        InvokeResult result = new InvokeResult();

        // get registry
        ObjectRegistry registry = KeyedTaskRegistry.get(clientIdentity.appId);

        // A GeneralException supplies its own code; any other exception falls back to 207135001.
        // Either way the failure code replaces the result value and is sent through sendResult
        // with code 0.
        int errorCode = 207135001;
        //将所有可能失败的操作都放到这里。
        try {
            result = dispatch(registry, args);
        } catch (GeneralException e) {
            errorCode = e.code;
            result.failure(errorCode);
        } catch (Exception e) {
            result.failure(errorCode);
        }

        // Null only when the reply was handed to an asynchronous dispatcher.
        if (result != null) {
            resultSender.sendResult(result);
        }
    }

    public static class InvokeArgs implements Marker4 {
        public String uri;
        public String module;
        public String method;
        public long sequence = -1;
        public List<ObjectHolder> param;
        /**
         * Stored as a TypeKind ordinal and mapped back by getReturnTypeKind; defaults to CLASS.
         */
        private int returnTypeKind = TypeKind.CLASS.ordinal();

        TypeKind getReturnTypeKind() {
            return TypeKind.values()[returnTypeKind];
        }

    }

    public static class InvokeResult implements Marker4 {
        public ObjectHolder result;

        public void failure(int errorCode) {
            // Failures reuse the same result field that holds a normal value.
            result = new ObjectHolder<>(errorCode);
        }
    }
}
