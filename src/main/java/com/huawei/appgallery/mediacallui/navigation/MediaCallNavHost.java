/*
 * Once its activity is created, asks the hosting MediaCallUIActivity to set up its navigation
 * controller and then to navigate by state; the fragment itself sets up no view.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.content.Context;
import android.os.Bundle;

import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallUIActivity;

/**
 * Nav host fragment for net-worked call page design. Used for switching to another fragment.
 *
 */
public class MediaCallNavHost extends BaseFragment {

    private static final String TAG5 = MediaCallNavHost.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MediaCallLogger.INSTANCE.info(TAG5, "onAttach");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MediaCallLogger.INSTANCE.info(TAG5, "onActivityCreated");

        // The cast assumes the host is a MediaCallUIActivity and throws ClassCastException
        // otherwise; initNavController has to run before navigateByState on each activity
        // creation.
        MediaCallUIActivity mediaCallUIActivity = (MediaCallUIActivity) getActivity();
        if (mediaCallUIActivity == null) {
            MediaCallLogger.INSTANCE.debug(TAG5, "activity should not by null");
            return;
        }
        mediaCallUIActivity.initNavController();
        mediaCallUIActivity.navigateByState();
    }
}
