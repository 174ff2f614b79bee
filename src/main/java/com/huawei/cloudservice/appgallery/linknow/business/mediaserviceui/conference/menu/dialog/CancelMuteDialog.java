/*
 * Shows attendee options in an expanded bottom sheet using the cancel-mute layout and passes the
 * tapped option to an OptionClickListener. The constructor inflates the layout and binds an
 * AttendeeOptionsAdapter over the given list to the RecyclerView. It makes a tap on the container
 * view dismiss the dialog, then styles the window. It keeps no reference to the list and offers no
 * method to replace rows, and the list height is left to the layout.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.AttendeeOptionsAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog.BaseBottomSheetDialog;

import java.util.List;

/**
 * take off all the silence units
 *
 */
public class CancelMuteDialog extends BaseBottomSheetDialog implements AttendeeOptionsAdapter.OnAttendeeClickListener {
    private Context context;

    private OptionClickListener listener;

    private View contentView;

    private RecyclerView recyclerView;

    private AttendeeOptionsAdapter adapter;

    /**
     * @param context
     * @param optionsList options which are on dialog
     * @param listener click listener
     */
    public CancelMuteDialog(Context context, List<AttendeeOptions> optionsList,
                            OptionClickListener listener) {
        super(context, StyleIds3.BottomSheetDialog);

        this.context = context;
        this.listener = listener;

        contentView = LayoutInflater.from(context)
            .inflate(LayoutRes2.uconference_dialog_cancle_mute_layout, null);

        // Tapping the view with id menu_item_container closes the dialog.
        contentView.findViewById(QuickNoteViewIds2.menu_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelMuteDialog.this.dismiss();
            }
        });

        recyclerView = contentView.findViewById(QuickNoteViewIds2.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The list passed in goes straight to the adapter; this class holds no other reference to
        // it.
        adapter = new AttendeeOptionsAdapter(context, optionsList);

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        getWindow().setDimAmount(0.2f);
        getWindow().setWindowAnimations(StyleIds3.main_menu_animStyle);
        // Opens the sheet fully expanded.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        setupWindow();
    }

    private void setupWindow() {
        // Keeps the screen awake while shown; the flags below clear fullscreen mode and let the
        // content lay out beneath the status bar, which StatusBarUtils styles.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarUtils.setTranslucentStatusBar(context, getWindow(), ConfColorResources.emui_appbar_bg_dark);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onItemClick(View view, AttendeeOptions option, int position) {
        // Without a listener a tap does nothing; the dialog stays open either way.
        if (listener != null) {
            listener.onOptionClick(option, position);
        }
    }

    /**
     * take off all the silence units listen
     */
    public interface OptionClickListener {
        /**
         * Receives the tapped option and its position.
         */
        void onOptionClick(AttendeeOptions option, int position);
    }
}
