/*
 * Drives the diagnosis screen through a small state machine in state, which the bottom button's
 * label and its click action both follow. Pressing the button in state 1 creates a DiagnoseManager
 * with a DiagnoseHandler; messages from the run are passed to dispatchMessage, which updates the
 * item view keyed by msg.what. Message 100 ends the run and moves to state 2, with a feedback
 * button, or to state 3, with an exit button, and also reveals a log entry that opens
 * DiagnoseLogFragment on the back stack. The hosting DiagnoseActivity reads getState on back press
 * and calls requestExit while a run is in progress.
 */
package com.huawei.appgallery.netdiagnosekit.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.ui.framework.widget.BottomButton;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogCallback;
import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseManager;
import com.huawei.appgallery.netdiagnosekit.ui.widget.NetDiagnoseItemView;
import com.huawei.appgallery.quicknotekit.FeedbackService;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLogger;
import com.huawei.appgallery.quicknotekit.ModuleRepository;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.ViewIds;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DiagnoseFragment extends Fragment implements View.OnClickListener {
    /**
     * Keyed by the msg.what values that steps of the run report; a message whose what has no key
     * is handled as a whole-run event.
     */
    private SparseArray<NetDiagnoseItemView> itemViews;
    private LinearLayout startEmptyLayout;
    private ScrollView contentScroll;
    private TextView noticeText;
    private TextView diagnoseLogs;
    private BottomButton startButton;
    // 1: not started, 2: finished, 3: interrupted, 4: running
    private int state = 1;
    /**
     * Null until the first start, which is why exitDiagnose checks it before stopping.
     */
    private DiagnoseManager diagnoseRunner;
    private DiagnoseParam diagnoseParam;

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive, and
     * drops messages once the fragment is gone or detached. The no-argument Handler constructor
     * binds to the creating thread's looper, and it is created from the click handler, so messages
     * run on the main thread.
     */
    private static class DiagnoseHandler extends Handler {
        private final WeakReference<DiagnoseFragment> fragmentWeakReference;

        DiagnoseHandler(DiagnoseFragment diagnoseFragment) {
            fragmentWeakReference = new WeakReference<>(diagnoseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DiagnoseFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            fragment.dispatchMessage(msg);
        }
    }

    /**
     * Button text, enabled flag and state change together so that onClick's switch always matches
     * what the button shows.
     */
    private void setButtonState(int resId, boolean enable, int state) {
        startButton.setEnabled(enable);
        startButton.setText(resId);
        this.state = state;
    }

    private void dispatchMessage(Message msg) {
        // For example, a message with what -103 and arg1 x calls outIpView.setStatus(x).
        NetDiagnoseItemView view = itemViews.get(msg.what);
        if (view != null) {
            view.setStatus(msg.arg1);
        } else {
            // 100: whole diagnosis finished, arg1 -100: network error
            if (msg.what == 100) {
                // For example, what 100 with arg1 0 and an http feedback URL moves to state 2,
                // while arg1 -100 moves to state 3 even when feedback is available; unknown what
                // values other than 100 are ignored.
                if (msg.arg1 != -100 && isFeedbackAvailable()) {
                    showFeedbackButton();
                } else {
                    showInterrupted();
                }
            }
        }
    }

    private void initViews(ViewGroup layout) {
        if (getActivity() != null) {
            getActivity().setTitle(StringIds.netdiagnose_title);
        }
        NetDiagnoseItemView deviceIpView = layout.findViewById(ViewIds.item_device_ip);
        deviceIpView.setText(StringIds.netdiagnose_get_ip);
        NetDiagnoseItemView dnsIpView = layout.findViewById(ViewIds.item_dns_ip);
        dnsIpView.setText(StringIds.netdiagnose_get_dns_ip);
        NetDiagnoseItemView outIpView = layout.findViewById(ViewIds.item_out_ip);
        outIpView.setText(StringIds.netdiagnose_get_out_ip);
        NetDiagnoseItemView cdnView = layout.findViewById(ViewIds.item_cdn_ip);
        cdnView.setText(StringIds.netdiagnose_get_cdn_ip);
        NetDiagnoseItemView connectView = layout.findViewById(ViewIds.item_service_connect);
        connectView.setText(StringIds.netdiagnose_test_connect);
        NetDiagnoseItemView loginView = layout.findViewById(ViewIds.item_login);
        NetDiagnoseItemView downloadView = layout.findViewById(ViewIds.item_downloading);
        downloadView.setText(StringIds.netdiagnose_test_download);
        startEmptyLayout = layout.findViewById(ViewIds.start_empty);
        contentScroll = layout.findViewById(ViewIds.net_diagnose_content);
        diagnoseLogs = layout.findViewById(ViewIds.view_diagnose_logs);
        noticeText = layout.findViewById(ViewIds.tv_notice);
        noticeText.setText(getString(StringIds.netdiagnose_mobile_data_tips, 20, 10));

        // Download is normally the last item; when it is hidden, connect becomes last and has its
        // divider hidden instead.
        downloadView.hideDivider();
        // message ids reported for each diagnosis step
        itemViews = new SparseArray<NetDiagnoseItemView>();
        // No key is added for loginView, so no message updates it; it is hidden below.
        itemViews.append(-101, deviceIpView);
        itemViews.append(-102, dnsIpView);
        itemViews.append(-103, outIpView);
        itemViews.append(-104, cdnView);
        itemViews.append(-105, connectView);
        itemViews.append(-107, downloadView);

        loginView.hide();

        startButton = layout.findViewById(ViewIds.btn_start);
        startButton.setOnClickListener(this);
        // The cast assumes the host is DiagnoseActivity, and the param is non-null because that
        // activity finishes without adding this fragment when it has none.
        diagnoseParam = ((DiagnoseActivity) getActivity()).getDiagnoseParam();
        if (!diagnoseParam.isDiagnoseDldSpeed()) {
            downloadView.setVisibility(View.GONE);
            connectView.hideDivider();
        }
        Map<String, String[]> grsMap = diagnoseParam.getGrsMap();
        // The CDN item is shown only when some GRS URL list contains exactly "AHEADCONN"; e.g.
        // {"a": ["x", "AHEADCONN"]} shows it. The early return is harmless because nothing follows
        // the loop.
        cdnView.setVisibility(View.GONE);
        if (grsMap != null) {
            for (Map.Entry<String, String[]> entry : grsMap.entrySet()) {
                String[] urlList = entry.getValue();
                for (String url : urlList) {
                    if (!url.equals("AHEADCONN")) {
                        continue;
                    }
                    cdnView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

    }

    private boolean isFeedbackAvailable() {
        return (diagnoseParam.isGoToFeedbackSdk()) ||
                (diagnoseParam.getFeedbackUrl() != null && diagnoseParam.getFeedbackUrl().startsWith("http"));
    }

    /**
     * Stops a started run before finishing; does nothing when the fragment is detached.
     */
    private void exitDiagnose() {
        if (getActivity() != null) {
            if (diagnoseRunner != null) {
                diagnoseRunner.stopAll();
            }
            getActivity().finish();
        }
    }

    private void showInterrupted() {
        // State 3 makes the next button click exit the screen.
        setButtonState(StringIds.netdiagnose_interrupt_exit_button, true, 3);
        showLogEntry();
    }

    private void showFeedbackButton() {
        // State 2 makes the next button click open feedback.
        setButtonState(StringIds.netdiagnose_check_feedback, true, 2);
        showLogEntry();
    }

    /**
     * The log fragment is added over this hidden fragment and put on the back stack, so back
     * returns here and onHiddenChanged restores the title. The fragment manager is null when the
     * fragment is not attached.
     */
    private void openLogs() {
        DiagnoseLogFragment logFragment = new DiagnoseLogFragment();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(this);
        fragmentTransaction.add(ViewIds.fragment_container, logFragment);
        fragmentTransaction.addToBackStack("DiagnoseLogFragment");
        fragmentTransaction.commit();
    }

    /**
     * The log entry takes the place of the notice text, and appears only once the run has ended.
     */
    private void showLogEntry() {
        diagnoseLogs.setVisibility(View.VISIBLE);
        diagnoseLogs.setOnClickListener(this);
        noticeText.setVisibility(View.GONE);
    }

    /**
     * Confirm stops the run and finishes the activity; cancel only dismisses the dialog, so the
     * run keeps going.
     */
    private void showInterruptDialog() {
        final BaseAlertDialogEx dialog = BaseAlertDialogEx.createDialog(null,
                getString(StringIds.netdiagnose_interrupt_tips));
        dialog.setButtonText(DialogInterface.BUTTON_POSITIVE, getString(StringIds.netdiagnose_interrupt_exit_button));
        dialog.setActionCallback(new DialogCallback() {
            @Override
            public void performConfirm() {
                exitDiagnose();
            }

            @Override
            public void performCancel() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void performNeutral() {
            }
        });
        Context context = getContext();
        dialog.show(context);
    }

    /**
     * Only the feedback SDK path opens anything; with just a URL set, the method logs a message.
     */
    private void gotoFeedback() {
        if (getActivity() != null) {
            if (diagnoseParam.isGoToFeedbackSdk()) {
                ModuleRepository serviceManager = ServiceManager.getManager();
                FeedbackService service = serviceManager.lookup("FeedbackService").create(FeedbackService.class);
                service.gotoFeedback(getActivity());
            } else {
                NetDiagnoseLogger.INSTANCE.info("DiagnoseFragment",
                        "not support to jump to feedbackurl now." + "please add agwenview to support it");
            }
        }
    }

    /**
     * Disabling the button and setting state 4 makes further clicks fall into onClick's default
     * branch, so a run cannot be started twice; the empty layout is swapped for the results list.
     */
    private void startDiagnose() {
        // start diagnose
        diagnoseRunner = new DiagnoseManager(getActivity(), new DiagnoseHandler(this), diagnoseParam);
        diagnoseRunner.startAll();
        setButtonState(StringIds.netdiagnose_button_testing, false, 4);
        state = 4;
        startEmptyLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Read by DiagnoseActivity.onBackPressed to decide whether to ask before leaving.
     */
    public int getState() {
        return state;
    }

    /**
     * Called by the activity on back press while a run is in state 4.
     */
    public void requestExit() {
        showInterruptDialog();
    }

    @Override
    public void onClick(View view) {
        // Button clicks act according to state; in state 4 and any other value they do nothing.
        if (view instanceof BottomButton) {
            switch (state) {
                case 1:
                    // start diagnose
                    startDiagnose();
                    break;

                case 2:
                    // feedback
                    gotoFeedback();
                    break;

                case 3:
                    exitDiagnose();
                    break;

                default:
                    break;
            }
        } else if (view.getId() == ViewIds.view_diagnose_logs) {
            openLogs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.netdiagnose_diagnose_fragment, container, false);
        initViews(layout);
        return layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reached when the log fragment is popped, which had replaced the activity title with its
        // own.
        if (!hidden && getActivity() != null) {
            ((DiagnoseActivity) getActivity()).setTitle(StringIds.netdiagnose_title);
        }
    }
}
