/*
 * Wraps a Fragment class for routing and can create instances of it. of returns null for a null
 * class, and newInstance logs and returns null when the class has no accessible no-arg constructor
 * or cannot be instantiated.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

public class FragmentStub
    implements StubProvider {

    private Class<? extends Fragment> fragmentClass;

    public FragmentStub() {

    }

    public FragmentStub(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static FragmentStub of(Class<? extends Fragment> fragmentClass) {
        return fragmentClass == null ? null : new FragmentStub(fragmentClass);
    }

    /**
     * The caller picks T and the cast is unchecked, so a mismatched T surfaces as a
     * ClassCastException where the caller stores the result.
     */
    public <T extends Fragment> T newInstance() {
        T result = null;

        try {
            result = (T) fragmentClass.newInstance();
        } catch (InstantiationException e) {
            PageReplaceLogger.INSTANCE.error("FragmentStub", "FragmentStub newInstance error: " + e.toString());
            result = null;
        } catch (IllegalAccessException e) {
            PageReplaceLogger.INSTANCE.error("FragmentStub", "FragmentStub newInstance error: " + e.toString());
            result = null;
        }

        return result;
    }

    @Override
    public Class<? extends Fragment> get() {
        return fragmentClass;
    }
}
