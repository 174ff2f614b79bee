/*
 * Shows a list of attendee options in an expanded bottom sheet and reports the tapped option to
 * the caller. The constructor inflates the layout, binds an AttendeeOptionsAdapter over the
 * caller's list to the RecyclerView, styles the window and sizes the list. Item taps come back
 * through onItemClick and go out through OptionSelectListener. The options list is shared with the
 * adapter, so updateOptions edits it in place and then notifies the adapter. adjustListHeight caps
 * the list at four rows when the screen is at least as wide as it is tall.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.AttendeeOptionsAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog.BaseBottomSheetDialog;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;

import java.util.List;

/**
 * Participant List Controller
 *
 */
public class AttendeeListDialog extends BaseBottomSheetDialog implements AttendeeOptionsAdapter.OnAttendeeClickListener {
    private Context context;

    private OptionSelectListener listener;

    private View contentView;

    /**
     * The same list object the adapter was built with; updateOptions and adjustListHeight both
     * read it, so it must not be null.
     */
    private List<AttendeeOptions> options;

    private AttendeeOptionsAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Refers to this dialog; adjustListHeight calls isWideScreen through it.
     */
    private AttendeeListDialog self;

    /**
     * @param context
     * @param optionList options for dialog
     * @param listener click listener
     */
    public AttendeeListDialog(Context context, List<AttendeeOptions> optionList,
                              OptionSelectListener listener) {
        super(context, StyleIds3.BottomSheetDialog);

        this.context = context;
        this.listener = listener;
        this.options = optionList;
        self = this;

        contentView = LayoutInflater.from(context).inflate(LayoutRes2.uconference_dialog_list_layout, null);

        // Tapping the view with id menu_item_container closes the dialog.
        contentView.findViewById(QuickNoteViewIds2.menu_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendeeListDialog.this.dismiss();
            }
        });

        recyclerView = contentView.findViewById(QuickNoteViewIds2.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Built over the options field; updateOptions edits that list and then calls
        // notifyDataSetChanged.
        adapter = new AttendeeOptionsAdapter(context, this.options);

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        getWindow().setDimAmount(0.2f);
        getWindow().setWindowAnimations(StyleIds3.main_menu_animStyle);
        // Opens the sheet fully expanded rather than at a peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        setupWindow();
        // Runs once at construction, so the height reflects the list size and screen shape at this
        // moment.
        adjustListHeight();
    }

    /**
     * Keeps the screen on while the dialog shows and hands the window to StatusBarUtils with a
     * color resource. FLAG_FULLSCREEN is cleared so the status bar stays visible, and the stable,
     * fullscreen layout flags let content extend beneath it.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarUtils.setTranslucentStatusBar(context, getWindow(), ConfColorResources.emui_appbar_bg_dark);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Forwards the tapped option and its adapter position; the dialog stays open, so dismissing is
     * up to the listener's owner.
     */
    @Override
    public void onItemClick(View view, AttendeeOptions option, int position) {
        if (listener != null) {
            listener.onOptionSelected(option, position);
        }
    }

    /**
     * refresh option
     *
     * @param optionsList must be updated list of options
     */
    public void updateOptions(List<AttendeeOptions> optionsList) {
        // If optionsList is the same object as options, it already holds the new options and is
        // left as it is. The list height is not recalculated here.
        if (optionsList != options) {
            options.clear();
            options.addAll(optionsList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * refresh dialog status
     */
    public void adjustListHeight() {
        // Does nothing when the RecyclerView is missing or there are no options, leaving the
        // current height in place.
        if (recyclerView == null || options.isEmpty()) {
            return;
        }
        // Example: on a wide screen with 6 options and a density where 48 dp is 144 px, the height
        // becomes 576 px, so four rows show and the rest scroll. With 4 or fewer options, or on a
        // tall screen, the list wraps its content.
        if (self.isWideScreen() && options.size() > 4) {
            recyclerView.getLayoutParams().height = DensityUtil.dp2px(context, 48.0F) * 4;
        } else {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * back true if horizontal screen
     */
    public boolean isWideScreen() {
        // A width equal to the visible height counts as wide; both values are read through the
        // application context.
        return ScreenUtils.getDisplayWidth(getContext().getApplicationContext())
            >= ScreenUtils.getVisibleHeight(getContext().getApplicationContext());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title and also writes the text into the title view of the inflated
        // layout; before contentView exists only the superclass title is set.
        super.setTitle(title);
        if (contentView != null) {
            TextView textView = contentView.findViewById(QuickNoteViewIds2.rv_dialog_titlte);
            textView.setText(title);
        }
    }

    /**
     * update option click listener
     */
    public interface OptionSelectListener {
        /**
         * Receives the selected option and its position in the list.
         */
        void onOptionSelected(AttendeeOptions option, int position);
    }
}
