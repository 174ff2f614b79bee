/*
 * Shows the saved diagnosis log as a list while it sits over the hidden DiagnoseFragment on the
 * back stack. onCreateView sets the activity title, wraps the list in a ShowLogView and starts
 * loading, and onDestroyView cancels that load when the view goes away.
 */
package com.huawei.appgallery.netdiagnosekit.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.netdiagnosekit.ui.widget.ShowLogView;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.ViewIds;

public class DiagnoseLogFragment extends Fragment {

    private ShowLogView logView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the host is DiagnoseActivity.
        Activity activity = (DiagnoseActivity) getActivity();
        if (activity != null) {
            activity.setTitle(StringIds.netdiagnose_check_log);
        }
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.netdiagnose_diagnose_log_fragment,
                container, false);
        ListView listView = view.findViewById(ViewIds.log_list_view);
        logView = new ShowLogView(getContext(), listView);
        logView.loadLog();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // logView is null if the view was never created; cancelling stops a load that outlives its
        // list.
        if (logView != null) {
            logView.cancelLoad();
        }
    }
}
