/*
 * Shows a full-width bottom sheet whose list rows are built from ConfMenuItem entries, and reports
 * a tapped row's position to the ItemClickListener given at construction. The two-argument
 * constructor inflates the layout, wires the ListView to the inner PopAdapter and sets up the
 * window. setItems swaps the backing list, and refresh re-renders it after item state changes.
 * PopAdapter reads the shared items list on every call, so changes to it show only after setItems
 * or refresh notifies the adapter. Switch rows for beauty and safe drive also send attendee
 * options straight to the in-meeting mediator when touched.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.CrossUiKitModule;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfMenuItem;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog.BaseBottomSheetDialog;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;

public class ConfMoreDialog extends BaseBottomSheetDialog implements AdapterView.OnItemClickListener {

    /**
     * Backing list for PopAdapter. It starts empty in the two-argument constructor and is replaced
     * by reference, not copied, in setItems.
     */
    private ArrayList<ConfMenuItem> items;

    private Context context;

    /**
     * Receives the row position on click. Only the two-argument constructor sets it.
     */
    private ConfMoreDialog.ItemClickListener listener;

    private PopAdapter adapter;

    private ListView listView;

    private View contentView;

    /**
     * Only calls the base constructor, so context, listener, list and adapter stay unset, and
     * refresh does nothing on a dialog built this way.
     */
    public ConfMoreDialog(Context context) {
        super(context);
    }

    public ConfMoreDialog(Context context, ConfMoreDialog.ItemClickListener listener) {
        super(context, StyleIds3.BottomSheetDialog);
        this.context = context;
        this.listener = listener;

        this.contentView = LayoutInflater.from(context).inflate(LayoutRes2.crossuikit_assist_half_pop_menu, null);
        // A click that reaches the menu container view, instead of being taken by a list row,
        // dismisses the sheet.
        this.contentView.findViewById(QuickNoteViewIds2.menu_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        items = new ArrayList<>();

        listView = (ListView) this.contentView.findViewById(QuickNoteViewIds2.crossuikit_menu_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(this);

        adapter = new PopAdapter();
        listView.setAdapter(adapter);

        setContentView(this.contentView);
        // Nothing behind the sheet is dimmed, and the sheet opens fully expanded instead of at its
        // peek height.
        getWindow().setDimAmount(0.0f);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        initWindow();
    }

    /**
     * Keeps the screen awake while the sheet is open. Clearing FLAG_FULLSCREEN brings the status
     * bar back, while the layout flags let content extend behind the translucent bar with stable
     * insets.
     */
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucentStatusBar(context, getWindow(), ConfColorResources.emui_appbar_bg_dark);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * The caller's list becomes the adapter's data, so later changes to that same list appear
     * after a refresh.
     */
    public void setItems(ArrayList<ConfMenuItem> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-renders rows from the current items, for example after a switch state or detail text
     * changed. It is skipped when no adapter was created.
     */
    public void refresh() {
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Position is the row index into items; getItemId returns the same index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemSelected(position);
    }

    private final class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ConfMenuItem getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        /**
         * Reuses a recycled row when its tag holds a ViewHolder. A recycled view with any other
         * tag is logged and returned as it is, without binding.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(LayoutRes2.crossuikit_assist_half_pop_menu_list_item, null);
                viewHolder.title = (TextView) view.findViewById(QuickNoteViewIds2.menu_item_tv);
                viewHolder.icon = (ImageView) view.findViewById(QuickNoteViewIds2.menu_item_img);
                viewHolder.divider = (ImageView) view.findViewById(QuickNoteViewIds2.diliver_line);
                viewHolder.arrow = (ImageView) view.findViewById(QuickNoteViewIds2.menu_arrow);
                viewHolder.switchView = (HwSwitch) view.findViewById(QuickNoteViewIds2.menu_switch);
                viewHolder.detail = (TextView) view.findViewById(QuickNoteViewIds2.menu_detail_tv);
                viewHolder.info = (TextView) view.findViewById(QuickNoteViewIds2.menu_info_tv);
                viewHolder.leftLayout = (LinearLayout) view.findViewById(QuickNoteViewIds2.left_layout);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                if (convertView.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    CrossUiKitModule.INSTANCE.error("ConfMoreDialog", "Unknown View Holder");
                    return view;
                }
            }
            // The last row hides its divider, and INVISIBLE keeps the divider's space so all rows
            // stay the same height. With three items, position 2 is the one without a divider.
            if (position == getCount() - 1) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setText(getItem(position).getTitle());
            // An icon resource of 0 means no icon, and GONE removes the icon's space.
            if (getItem(position).getIconRes() != 0) {
                viewHolder.icon.setImageResource(getItem(position).getIconRes());
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
            // Built on each bind. The left block is centered vertically at the start, and for type
            // 1 and type 2 rows it ends where the switch or the detail text begins, so the title
            // does not run under them.
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            // type 1: switch item, type 2: arrow item
            if (getItem(position).getType() == 1) {
                viewHolder.arrow.setVisibility(View.GONE);
                viewHolder.switchView.setVisibility(View.VISIBLE);
                layoutParam.addRule(RelativeLayout.START_OF, QuickNoteViewIds2.menu_switch);
                viewHolder.leftLayout.setLayoutParams(layoutParam);
                    // A switch state of 1 means on; any other value shows the switch off.
                    if (getItem(position).getSwitchState() == 1) {
                        viewHolder.switchView.setChecked(true);
                    } else {
                        viewHolder.switchView.setChecked(false);
                    }
            } else {
                // Types other than 1 and 2 get neither an arrow nor a switch, and the left block
                // keeps whatever layout params it already had.
                if (getItem(position).getType() == 2) {
                    layoutParam.addRule(RelativeLayout.START_OF, QuickNoteViewIds2.menu_detail_tv);
                    viewHolder.leftLayout.setLayoutParams(layoutParam);
                    viewHolder.arrow.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.arrow.setVisibility(View.GONE);
                }
                viewHolder.switchView.setVisibility(View.GONE);
            }
            // Detail and info texts collapse when they are null or empty.
            if (!TextUtils.isEmpty(getItem(position).getDetail())) {
                viewHolder.detail.setText(getItem(position).getDetail());
                viewHolder.detail.setVisibility(View.VISIBLE);
            } else {
                viewHolder.detail.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getItem(position).getInfo())) {
                viewHolder.info.setText(getItem(position).getInfo());
                viewHolder.info.setVisibility(View.VISIBLE);
            } else {
                viewHolder.info.setVisibility(View.GONE);
            }
            // Acts on ACTION_UP and returns false, so the switch still receives the touch and
            // toggles itself. The command is picked from the current session state, not from the
            // switch's checked value, and rows whose id is neither beauty nor safe drive send
            // nothing. The lambda captures position, so it is set again on each bind to match the
            // row's current item.
            viewHolder.switchView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ConfMenuItem item = items.get(position);
                    InMeetingMediatorImpl session = InMeetingMediatorImpl.getInstance();
                    if (item.getId() == QuickNoteViewIds2.conf_beauty) {
                        // 点击美颜
                        session.executeAttendeeOption(ConferenceSession.getInstance().isBeautyEnabled() ? AttendeeOptions.DISABLE_BEAUTY : AttendeeOptions.ENABLE_BEAUTY);
                    } else if (item.getId() == QuickNoteViewIds2.conf_onlyaudio_safe_drive) {
                        // 安全驾驶
                        if (ConferenceSession.getInstance().isSafeDriveMode()) {
                            // The mode flag flips even when no command is registered for the
                            // option; the session then only logs it.
                            ConferenceSession.getInstance().setSafeDriveMode(false);
                            session.executeAttendeeOption(AttendeeOptions.CLOSE_SAFE_DRIVE);
                        } else {
                            ConferenceSession.getInstance().setSafeDriveMode(true);
                            session.executeAttendeeOption(AttendeeOptions.OPEN_SAFE_DRIVE);
                        }
                    }
                }
                return false;
            });
            return view;
        }

        /**
         * Caches a row's child views so a recycled row skips the findViewById lookups.
         */
        final class ViewHolder {
            TextView title;
            ImageView icon;
            ImageView arrow;
            HwSwitch switchView;
            TextView detail;
            TextView info;
            ImageView divider;
            LinearLayout leftLayout;
        }
    }

    /**
     * Receives the tapped row's index into items.
     */
    public interface ItemClickListener {
        void onItemSelected(int position);
    }
}
