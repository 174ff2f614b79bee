package com.huawei.appmarket.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.welinklite.service.account.AbsCommonTokenListener;
import com.huawei.welinklite.service.account.AutoLoginListener;

/**
 * A fragment without a view that opens the HMS sign-in page when the account needs the user
 * (a password check), then signs in silently again once the user is through, or reports the
 * account as invalid when the user backs out.
 */
public class HmsLoginFragment extends Fragment {
    private static final String TAG = "HmsLoginFragment";

    private static final String KEY_SIGN_IN_INTENT = "sign_in_intent";

    private static final int REQUEST_SIGN_IN = 1001;

    public static HmsLoginFragment newInstance(Intent signInIntent) {
        HmsLoginFragment fragment = new HmsLoginFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_SIGN_IN_INTENT, signInIntent);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the sign-in page is already open; its result still comes here.
        if (savedInstanceState != null) {
            return;
        }
        Intent signInIntent = getArguments() == null ? null : getArguments().getParcelable(KEY_SIGN_IN_INTENT);
        if (signInIntent == null) {
            AppLogger2.warning(TAG, "no sign-in intent");
            removeSelf();
            return;
        }
        startActivityForResult(signInIntent, REQUEST_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        FragmentActivity activity = getActivity();
        removeSelf();
        if (activity == null) {
            return;
        }
        AppLogger2.info(TAG, "sign-in result " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            LoginUtils.silentSignIn(activity, new AutoLoginListener());
        } else {
            AbsCommonTokenListener.showInvalidAccountDialog(activity);
        }
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
