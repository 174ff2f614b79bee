package com.huawei.appgallery.foundation.ui.css.adapter.param;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Turns a CSS value into the argument of a view setter.
 */
public final class Parameter {
    private Parameter() {
    }

    /**
     * Returns the argument for the setter; an Object[] is spread over several parameters.
     */
    public interface Generator<T extends CSSValue> {
        Object get(Object view, T value);
    }

    /**
     * A generator whose argument is ready later: call receives what get returned and reports the
     * final argument through the callback.
     */
    public interface AsyncGenerator<T extends CSSValue> extends Generator<T> {
        void call(Object params, GeneratorCallBack callBack);
    }
}
