package com.huawei.sns.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the social module's tab and settings fragments.
 */
public class BaseFragment extends Fragment {
}
