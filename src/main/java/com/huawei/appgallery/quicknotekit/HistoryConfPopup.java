/*
 * Popup window that shows the conference id history list below an anchor, along with a clear
 * action. It inflates its own layout, fills the RecyclerView with a HistoryConfAdapter, and
 * forwards selection, clear and dismissal to a single HistoryPopupCallback. That callback must be
 * set with setListener before the user interacts with the popup. When the popup is dismissed, the
 * activity window's alpha is set back to fully opaque.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class HistoryConfPopup extends PopupWindow {

    private final RecyclerView recyclerView;

    private HistoryPopupCallback listener;

    public HistoryConfPopup(Activity activity, Map<String, String> historyConfId) {
        super(activity);
        View view =
                LayoutInflater.from(activity)
                        .inflate(LayoutRes3.uconf_popup_history_conf_id, null);
        recyclerView = view.findViewById(QuickNoteViewIds.recycler_history_conf_id);
        // Clear dismisses first, so the callback receives onDismissed and then onClearClick.
        view.findViewById(QuickNoteViewIds.tv_clear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        listener.onClearClick();
                    }
                });
        setupHistoryList(activity, historyConfId);
        setContentView(view);
        // Height wraps the content, and the width comes from the dialog width helper.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ScreenUtils.getDialogWidth((Context) activity));
        // Outside-touchable and focusable let a tap outside the popup close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(
                new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restore full opacity of the activity window
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
    }

    private void setupHistoryList(Activity activity, Map<String, String> historyConfId) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        HistoryConfAdapter adapter = new HistoryConfAdapter(historyConfId);
        adapter.setOnConfIdClickListener(
                confId -> {
                    listener.onConfIdSelected(confId);
                    dismiss();
                });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ignored while the popup is already showing, so repeated calls do not show it twice.
     */
    public void showBelow(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    public void setListener(HistoryPopupCallback callback) {
        this.listener = callback;
    }

    /**
     * Every call closes the window and then reports onDismissed, so the listener must be non-null
     * by then.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        listener.onDismissed();
    }

    public interface HistoryPopupCallback {
        void onConfIdSelected(String confId);

        void onClearClick();

        void onDismissed();
    }
}
