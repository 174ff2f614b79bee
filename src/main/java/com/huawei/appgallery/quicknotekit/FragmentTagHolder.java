/*
 * Records how a fragment can be found again. A tagged fragment keeps its tag. An untagged child
 * fragment gets a marker in its arguments, and an untagged top-level fragment gets a
 * fragment-manager entry in savedStateArgs. All of this happens once, in the constructor.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class FragmentTagHolder<T> extends ActivityBoundTask<T> {

    private Bundle savedStateArgs = new Bundle();

    private String fragmentTag;
    private boolean isChildFragment;

    protected FragmentTagHolder(Fragment fragment) {
        if (fragment.getActivity() != null) {
            // A fragment whose manager differs from the activity's support manager is nested in
            // another fragment; with no activity attached, the flag stays false.
            isChildFragment = fragment.getFragmentManager() != fragment.getActivity().getSupportFragmentManager();
        }

        fragmentTag = fragment.getTag();
        if (fragmentTag != null) {
            return;
        }

        // Untagged fragments are remembered through their arguments or the fragment manager's state bundle
        if (isChildFragment) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
                fragment.setArguments(args);
            }
            // The holder's own hashCode is the marker, stored under the same key the top-level
            // branch uses.
            args.putInt("hmf:__saved__tag__", hashCode());
        } else if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().putFragment(savedStateArgs, "hmf:__saved__tag__", fragment);
        }
    }
}
