/*
 * Bottom-anchored dialog fragment that lists creation choices through CreateHomeWorkAdapter;
 * tapping one calls one of two ActionListener callbacks and then closes the dialog. onCreateView
 * inflates the layout, onViewCreated wires the list, and onActivityCreated sizes the window and
 * takes a snapshot of the configuration. onConfigurationChanged compares the new orientation with
 * that snapshot to decide whether to close or relayout. setListener has to be called before the
 * user taps an item, since the click handler calls the listener without a null check.
 */
package com.huawei.onlinecourse.impl.homework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.view.adapter.CreateHomeWorkAdapter;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public class CreateDialog extends DialogFragment {
    private View rootView;

    /**
     * Copy of the activity configuration, used to detect rotation; null until onActivityCreated.
     */
    private Configuration configuration;

    private HwRecyclerView createRv;

    private CreateHomeWorkAdapter createAdapter;

    private ActionListener actionListener;

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        createRv.setLayoutManager(linearLayoutManager);
        createAdapter = new CreateHomeWorkAdapter(getActivity());
        createAdapter.setOnItemClickListener(position -> {
            // Position 0 calls onSecondOption and every other position calls onFirstOption; the
            // dialog is dismissed in both cases.
            if (position == 0) {
                actionListener.onSecondOption();
            } else {
                actionListener.onFirstOption();
            }
            this.dismiss();
        });
        createRv.setAdapter(createAdapter);
    }

    private void configWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Clears the default window background so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Tablets get a fixed width of 646 dp converted to pixels; phones get the full screen
        // width.
        lp.width = UiHelper.isPadMode(getContext()) ? UiHelper.dpToPx(getContext(), 646) : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // From Android P onward the window may extend past the system bar limits and into
        // short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.setAttributes(lp);
    }

    private void findViewById(View view) {
        createRv = view.findViewById(ViewIds8.rv_md_template_content);
    }

    /**
     * Add action listener
     *
     * @param listener action listener
     */
    public void setListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is configured here because both the dialog and its window exist by this
        // stage.
        configWindow();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources != null) {
            // Copied so that later changes to the resources' configuration leave the snapshot
            // intact.
            configuration = new Configuration(resources.getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configuration != null) {
            // A difference of 0 means the change was not a rotation, so the dialog closes; a
            // rotation, for example portrait (1) to landscape (2), refreshes the snapshot and
            // resizes the window.
            int orientationChange = configuration.orientation - newConfig.orientation;
            if (orientationChange == 0) {
                this.dismiss();
                return;
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                configuration = new Configuration(resources.getConfiguration());
            }
        }
        // Looks up the list view again in the same root; the adapter set earlier stays attached.
        findViewById(rootView);
        configWindow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removing the title must be requested before the dialog's content is set, which
            // happens after onCreateView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(CourseLayoutRes.course_create_homework_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(view);
        initRecyclerView();
    }

    public interface ActionListener {
        void onFirstOption();

        void onSecondOption();
    }
}
