/*
 * Base for server-side request handlers. Each handler finds its request type from its generic
 * superclass and builds an empty request for the dispatcher to fill. execute then runs process
 * only after the client identity check and validate pass, and reports failures through
 * resultSender. Set clientIdentity and resultSender before calling execute.
 */
package com.huawei.hmf.orb.aidl.communicate;

import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RequestCall<R extends Marker4> {
    public ClientIdentity clientIdentity;
    public ResultSender resultSender;

    @SuppressWarnings("unchecked")
    private Class<R> resolveRequestClass() {
        // Walks up from the runtime class until a superclass is parameterized and takes its first
        // type argument; for InvokeRequest this gives InvokeArgs.
        for (Class<?> pos = getClass(); true; pos = pos.getSuperclass()) {
            Type superClass = pos.getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Type[] typeParams = ((ParameterizedType) superClass).getActualTypeArguments();
                return (Class<R>) GenericTypeReflector.getRawType(typeParams[0]);
            }
        }
    }

    /**
     * Validate request.
     *
     * @return error code, 0 indicate no error.
     */
    protected int validate(R request) {
        return 0;
    }

    /**
     * Construct a new request instance.
     *
     * @return request object
     */
    public R newRequest() {
        Class<R> requestClass = resolveRequestClass();

        try {
            // Needs a public no-argument constructor on the request type; any reflection failure
            // returns null.
            return requestClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Entrance to execute.
     */
    public final void execute(R request) {
        if (clientIdentity != null && clientIdentity.isComplete()) {
            // If the identity is invalid, validate is skipped and error code 207135000 is sent.
            int result = clientIdentity.isValid() ? validate(request) : 207135000;

            // Zero or negative codes count as success, so only a positive code from validate is
            // sent back in place of processing.
            if (result <= 0) {
                process(request);
            } else {
                resultSender.sendErrorCode(result);
            }
        } else {
            resultSender.sendErrorCode(207135000);
        }
    }

    /**
     * Override this method for main logic.
     *
     * <p>Subclass needs to implement this method.
     *
     * @param request request object
     */
    protected abstract void process(R request);
}
