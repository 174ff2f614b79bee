package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.uikit.gentyref.GenericTypeReflector;
import com.huawei.appgallery.quicknotekit.BundleHelper;
import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

/**
 * ContractFragment is a Fragment for offer data.
 * @param <T> Protocol class.
 */
public class ContractFragment<T extends Protocol>
    extends Fragment {

    public ContractFragment() {

    }

    // 获取泛型声明，需要动态创建实例
    private T createProtocol() {
        // Needs an accessible no-arg constructor on the protocol class. Otherwise the error is
        // logged and null is returned.
        T prot = null;
        Class clazz =
            GenericTypeReflector.getSuperclassTypeArgument(this.getClass());

        try {
            prot = (T) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            PageReplaceLogger.INSTANCE.error("ContractFragment", "makeParam error: " + e.toString());
        } catch (IllegalAccessException e) {
            PageReplaceLogger.INSTANCE.error("ContractFragment", "makeParam error: " + e.toString());
        }

        return prot;
    }

    /**
     * Null when no arguments were set. Otherwise each call builds a new instance filled from the
     * arguments.
     */
    public T getProtocol() {
        Bundle args = this.getArguments();
        if (args == null) {
            return null;
        }

        T param = createProtocol();
        new BundleHelper().fromBundle(args, param);
        return param;
    }

    /**
     * Cast current Fragment to specified class.
     *
     * @param clazz target class for cast
     * @param <U> link object type
     * @param <R> class Type
     * @return target object, or null
     */
    public <U, R extends Class> U castTo(R clazz) {
        // A failed cast returns null instead of throwing ClassCastException.
        if (clazz.isInstance(this)) {
            return (U) this;
        }
        return null;
    }
}
