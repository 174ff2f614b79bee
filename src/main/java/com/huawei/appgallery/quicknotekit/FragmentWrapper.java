/*
 * Holds one androidx Fragment and gives typed access to it and to the arguments it was created
 * with. The second wrap overload unpacks a fragment carried by another wrapper type into the same
 * form, and resolveArguments decodes the fragment's argument Bundle using its ServiceRegistration
 * annotation.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentWrapper {
    private Fragment fragment;

    protected FragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentWrapper wrap(Fragment fragment) {
        return new FragmentWrapper(fragment);
    }

    /**
     * Throws ClassCastException unless the argument is a c whose a() value is a Fragment; the
     * Bundle from b() then replaces that fragment's arguments before it is wrapped.
     */
    public static FragmentWrapper wrap(com.huawei.hmf.services.ui.b fragment) {
        if (!(fragment instanceof com.huawei.hmf.services.ui.c)) {
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        com.huawei.hmf.services.ui.c wrapper = (com.huawei.hmf.services.ui.c) fragment;
        if (!(wrapper.a() instanceof Fragment)) {
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        Fragment fragment2 = (Fragment) wrapper.a();
        fragment2.setArguments(wrapper.b());
        return wrap(fragment2);
    }

    /**
     * Unchecked cast: a wrong T only fails at the caller with ClassCastException, whereas the
     * Class overload returns null instead.
     */
    public <T extends Fragment> T getFragment() {
        return (T) this.fragment;
    }

    public <R> R getFragment(Class<R> cls) {
        if (cls.isInstance(this.fragment)) {
            return (R) this.fragment;
        }
        return null;
    }

    /**
     * Returns null when the fragment has no arguments and throws IllegalArgumentException when it
     * is not attached to an activity. Otherwise the string from a(), if not null, is passed to
     * ServiceManager lookup, then the arguments are decoded using the fragment class's
     * ServiceRegistration annotation, which is null when the class lacks it.
     */
    public <T> T resolveArguments() {
        Bundle args = this.fragment.getArguments();
        if (args == null) {
            return null;
        }
        if (this.fragment.getActivity() != null) {
            com.huawei.hmf.services.ui.internal.d bundleHelper = new com.huawei.hmf.services.ui.internal.d(args);
            String modulename = bundleHelper.a();
            if (modulename != null) {
                ServiceManager.getManager().lookup(modulename);
            }
            return bundleHelper.a(this.fragment.getClass().getAnnotation(ServiceRegistration.class));
        }
        throw new IllegalArgumentException("Activity is null, fragment may not bind to any activity");
    }
}
