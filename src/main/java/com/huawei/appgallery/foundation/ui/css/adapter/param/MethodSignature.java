/*
 * Binds one reflective View method to a generator that turns a CSS value into that method's
 * arguments. The public invoke gets parameters from the generator, then calls the method at once
 * or, for an async generator, waits for its callback's result. Both paths end in the protected
 * invoke, which logs failures instead of throwing them.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.param;

import android.util.Log;
import android.view.View;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class MethodSignature {
    private static final String TAG = "MethodSignature";
    private Method method;
    private Parameter.Generator generator;

    public MethodSignature(Method method, Parameter.Generator generator) {
        this.method = method;
        this.generator = generator;
    }

    protected void invoke(View view, Object params) {
        try {
            // An Object[] result such as {10, 20} becomes two separate arguments; any other value,
            // null included, is passed as the one argument.
            if (params != null && params.getClass().isArray()) {
                this.method.invoke(view, (Object[]) params);
            } else {
                this.method.invoke(view, params);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "invoke failed:" + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "invoke failed:", e);
        }

    }

    /**
     * A separate signature with the same method and generator, so a subclass table can replace
     * either without touching the table it inherited from.
     */
    public MethodSignature copy() {
        return new MethodSignature(method, generator);
    }

    public void setGenerator(Parameter.Generator generator) {
        this.generator = generator;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public final void invoke(View view, CSSValue value) {
        // get runs first even for an async generator, and its output is what the async call
        // receives as input.
        Object params = generator.get(view, value);
        if (generator instanceof Parameter.AsyncGenerator) {

            // Held weakly so a pending async result does not keep the view alive; if the view is
            // collected first, the result is dropped.
            final WeakReference<View> viewRef = new WeakReference<>(view);
            ((Parameter.AsyncGenerator) generator).call(params, new GeneratorCallBack() {

                @Override
                public void done(Object result) {

                    View currentView = viewRef.get();
                    if (currentView != null) {
                        MethodSignature.this.invoke(currentView, result);
                    }

                }
            });
        } else {
            invoke(view, params);
        }
    }

}
