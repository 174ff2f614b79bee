/*
 * Wraps a Fragment in FragmentWrapper. The overload taking a b accepts it only when it is a c
 * whose a() is a Fragment; that fragment then gets c's b() as its arguments. Any other input
 * throws ClassCastException.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.fragment.app.Fragment;

@Deprecated
public final class LegacyFragmentAdapter extends FragmentWrapper {
    private LegacyFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    public static LegacyFragmentAdapter wrap(Fragment fragment) {
        return new LegacyFragmentAdapter(fragment);
    }

    public static LegacyFragmentAdapter wrap(com.huawei.hmf.services.ui.b bVar) {
        if (bVar instanceof com.huawei.hmf.services.ui.c) {
            com.huawei.hmf.services.ui.c cVar = (com.huawei.hmf.services.ui.c) bVar;
            if (cVar.a() instanceof Fragment) {
                Fragment fragment = (Fragment) cVar.a();
                // Any arguments the fragment already had are replaced.
                fragment.setArguments(cVar.b());
                return wrap(fragment);
            }
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
    }
}
