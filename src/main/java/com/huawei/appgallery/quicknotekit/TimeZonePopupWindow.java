/*
 * Full-width popup that lists time zones from the TimeZoneHelper singleton in an HwRecyclerView,
 * marks one as selected, and reports a tap to an OnTimeZoneChangeListener before closing itself.
 * The constructor settles the selected index first. initView then inflates the layout, reloads
 * zone data when needed, and wires up the adapter, scrollbar and back button. Zone labels, ids and
 * offset names are all read from the helper by the same position, so those lists must stay in
 * step.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.math.BigDecimal;
import java.util.Date;

public class TimeZonePopupWindow extends PopupWindow implements TimezoneAdapter.OnItemClickListener{
    private Context context;
    private View contentView;
    private HwRecyclerView recyclerView;
    private TextView titleText;
    private TimezoneAdapter adapter;
    private OnTimeZoneChangeListener listener;
    private int selectedIndex;
    private TimeZoneHelper timeZoneHelper;
    private LinearLayout backLayout;

    public TimeZonePopupWindow(Context context, OnTimeZoneChangeListener listener, int selectedIndex) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.timeZoneHelper = TimeZoneHelper.getInstance();

        // -1 asks for the device's current zone. Date.getTimezoneOffset gives UTC minus local time
        // in minutes, so UTC+8 gives -480 and an offset of 8.0, and UTC+5:30 gives 5.5. indexOf
        // compares a boxed Double, so an offset missing from the list leaves selectedIndex at -1.
        if (selectedIndex == -1) {
            Date date = new Date();
            BigDecimal big = new BigDecimal(date.getTimezoneOffset());
            double offset = -big.doubleValue() / 60;
            this.selectedIndex = timeZoneHelper.getOffsetHours().indexOf(offset);
        } else {
            this.selectedIndex = selectedIndex;
        }

        initView();
    }

    HwScrollbarView scrollbarView;

    private void initView() {
        // The layout is inflated only once and reused if initView runs again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.uconf_comui_popupwindow_timezone, null);
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.conference_white));
        setContentView(contentView);

        titleText = contentView.findViewById(R.id.title_text);
        recyclerView = contentView.findViewById(R.id.timezone_list);

        if (titleText != null) {
            titleText.setText(context.getResources().getString(R.string.conf_time_zone));
        }
        // 时区数据缺失或语言发生变化时重新加载
        if (timeZoneHelper.hasMissingData() || IsFlagStore.getInstance().getString("CHANGE_LAUGUE_IF",
                    "NO_CHANGE_DEFAULT").equals("CHNAGE_HAS")) {
            // The reload happens before the adapter is built, so the labels handed to the adapter
            // already reflect it.
            timeZoneHelper.load(context);
        }

        adapter = new TimezoneAdapter(context, timeZoneHelper.getZoneLabels(), selectedIndex);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // 设置滚动条视图
        scrollbarView = contentView.findViewById(R.id.scrollbar);
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        backLayout = contentView.findViewById(R.id.hiappbase_arrow_layout);//返回按钮
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // The adapter's selection is updated and redrawn before the listener runs. The same
        // position serves as the selection and as the index into the helper's id and offset-name
        // lists.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        String timeZoneId = timeZoneHelper.getZoneId(position);
        String displayName = timeZoneHelper.getOffsetNames().get(position);
        listener.onTimeZoneSelected(timeZoneId, displayName, position);

        // 延迟关闭弹框
        Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        // Dismissal is posted 200 ms later on the list view rather than run here, giving the list
        // time to draw the new selection first.
        recyclerView.postDelayed(dismissRunnable, 200);
    }

    // 显示PopupWindow
    public void show(View anchor) {
        if (!isShowing()) {
            // Calling show while the popup is already visible does nothing. showAtLocation uses
            // the anchor only to find its window, and the popup is centered in that window.
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public interface OnTimeZoneChangeListener {
        void onTimeZoneSelected(String timeZoneId, String displayName, int position);
    }
}
