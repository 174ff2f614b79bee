/*
 * Fragment that shows a FlexView bound to the uri in its arguments. It forwards column select,
 * reselect and unselect callbacks to the fragment that FlexView added under that uri as its tag,
 * when that fragment implements OnColumnSelectListener.
 */
package com.huawei.appgallery.flexview.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.secure.android.common.intent.SafeBundle;

public class FlexFragment extends Fragment implements OnColumnSelectListener {

    private static final String URI = "flex_uri";

    /**
     * Set in onCreateView; it is the tag under which FlexView adds the fragment the callbacks are
     * forwarded to.
     */
    private String uri;

    /**
     * The uri travels in the arguments bundle, so onCreateView can read it back after the fragment
     * is recreated.
     */
    public static FlexFragment getInstance(String uri) {
        FlexFragment fragment = new FlexFragment();
        Bundle args = new Bundle();
        args.putString(URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onColumnReselected() {
        // The lookup goes through the activity's fragment manager, not the child manager, because
        // FlexView adds its fragment there.
        if (getContext() instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) getContext())
                    .getSupportFragmentManager().findFragmentByTag(uri);
            if (fragment instanceof OnColumnSelectListener) {
                ((OnColumnSelectListener) fragment).onColumnReselected();
            }
        }
    }

    @Override
    public void onColumnSelected(int columnIndex) {
        if (getContext() instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) getContext())
                    .getSupportFragmentManager().findFragmentByTag(uri);
            if (fragment instanceof OnColumnSelectListener) {
                ((OnColumnSelectListener) fragment).onColumnSelected(columnIndex);
            }
        }
    }

    @Override
    public void onColumnUnselected() {
        if (getContext() instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) getContext())
                    .getSupportFragmentManager().findFragmentByTag(uri);
            if (fragment instanceof OnColumnSelectListener) {
                ((OnColumnSelectListener) fragment).onColumnUnselected();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlexView root = new FlexView(requireContext());
        SafeBundle safeBundle = new SafeBundle(getArguments());
        uri = safeBundle.getStringReturnNotNull(URI);
        // Passing true makes FlexView commit asynchronously when it adds the fragment on attach.
        root.bind(uri, true);
        return root;
    }
}
