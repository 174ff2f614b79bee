/*
 * Popup listing students who raised a hand, each row offering accept or hang-up depending on
 * whether the student is already in EduIMData's lining list. prepareShow inflates the layout and
 * caps its height at 70% of the screen; initView wires the RecyclerView, its adapter and the tip
 * text; updateUserList then swaps in a new list, rebinds the rows and resizes. Sizing happens
 * twice: at once to at most three rows, then again after the next global layout, dropping to two
 * rows when header and list together exceed the cap. A row's button click is tagged with its user
 * and passed to the caller's listener.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.PopupBuilder;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

/**
 * 举手学生列表
 *
 *
 */
public class RaiseHandListPopup extends PopupBuilder<RaiseHandListPopup> {
    private static final String TAG = "CourseRaiseHandListPopup";
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Created in initView; updateUserList does nothing while it is null, so lists passed before
     * that are dropped.
     */
    private RecyclerView.Adapter<RaiseHandViewHolder> adapter;
    /**
     * Held by reference from updateUserList and read by the adapter at bind time; null yields zero
     * rows.
     */
    private List<LiveCastUserInfo> userList;
    class RaiseHandViewHolder extends RecyclerView.ViewHolder {
        HwTextView nameView;
        HwTextView statusView;
        ImageView avatarView;
        HwButton acceptButton;
        ImageView liningCircle;
        /**
         * Looks up the row views once per holder so binding only sets text, styles and images.
         */
        RaiseHandViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds8.tv_name);
            statusView = itemView.findViewById(ViewIds8.tv_status);
            avatarView = itemView.findViewById(ViewIds8.iv_avatar);
            acceptButton = itemView.findViewById(ViewIds8.btn_accept);
            liningCircle = itemView.findViewById(ViewIds8.iv_lining_circle);
        }
        /**
         * Sets every styled view in both branches, because recycled holders keep the look of their
         * previous row. A user in the lining list gets the hang-up label in functional red, the
         * connecting status and a visible ring; anyone else gets the emphasized accept button, the
         * raising status and no ring.
         */
        void bind(LiveCastUserInfo userInfo) {
            nameView.setText(userInfo.getName());
            if (EduIMData.isAlreadyInLiningList(userInfo.getUserId())) {
                // 已在连麦列表种的学生展示挂断按钮
                acceptButton.setText(StringRes2.course_lining_hang_up);
                acceptButton.setBackground(context.getDrawable(DrawableRes.hwbutton_default_emui));
                acceptButton.setTextColor(context.getColor(ColorResources6.emui_functional_red));
                liningCircle.setVisibility(View.VISIBLE);
                statusView.setText(StringRes2.course_living_connecting);
            } else {
                acceptButton.setText(StringRes2.course_accept);
                liningCircle.setVisibility(View.GONE);
                acceptButton.setBackground(context.getDrawable(DrawableRes.hwbutton_emphasize_small_emui));
                acceptButton.setTextColor(context.getColor(ColorResources6.hwbutton_selector_text_emphasize_emui));
                statusView.setText(StringRes2.course_living_raising);
            }

            CourseImageUtils.loadImage(avatarView, userInfo.getImageUrl(), "head_default_icon");
        }
    }
    /**
     * Row height in pixels, read once from resources in the constructor and used by the
     * layout-time resize.
     */
    private int itemHeight;
    /**
     * 70% of screen height, set in prepareShow; a 2000 px screen gives 1400.
     */
    private int maxHeight;
    /**
     * Recycler height measured in the global-layout pass just before the resize.
     */
    private int recyclerHeight;
    private LinearLayout topLayout;
    private View.OnClickListener clickListener;
    private HwTextView tipText;

    public RaiseHandListPopup(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        itemHeight = (int) context.getResources().getDimension(DimenRes.course_raise_list_item_height2);
    }

    public static RaiseHandListPopup create(Context context, View.OnClickListener clickListener) {
        return new RaiseHandListPopup(context, clickListener).build();
    }

    /**
     * Uses a one-shot layout listener because header and list heights are known only after layout.
     * Example with 100 px rows, five users and a 150 px header: the list measures 300 and 150 +
     * 300 = 450; with a 1400 cap the height stays 3 × 100 = 300, with a 400 cap it becomes 2 × 100
     * = 200.
     */
    private void adjustHeightOnLayout(List<LiveCastUserInfo> userInfoList) {
        if (getContentView() == null) {
            AppLogs.LOG.error(TAG, "registeredGlobalListener getContentView() is null");
            return;
        }
        AppLogs.LOG.debug(TAG, "registeredGlobalListener");
        ViewTreeObserver viewTreeObserver = getContentView().getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppLogs.LOG.debug(TAG, "registeredGlobalListener onGlobalLayout");
                recyclerHeight = recyclerView.getHeight();
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                if (maxHeight < topLayout.getHeight() + recyclerHeight) {
                    params.height = 2 * itemHeight;
                } else {
                    params.height = userInfoList.size() < 3 ? itemHeight * userInfoList.size() : itemHeight * 3;
                }
                recyclerView.setLayoutParams(params);
                // Removing itself keeps later layout passes, including the one this height change
                // triggers, from resizing again.
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * An empty or null list returns at once, leaving the previous height. Otherwise the height
     * becomes min(size, 3) rows, so two users at 100 px give 200, before the layout-time check
     * refines it.
     */
    private void resizeList() {
        if (ListUtils.isListEmpty(userList)) {
            return;
        }
        float itemHeight = context.getResources().getDimension(DimenRes.course_raise_list_item_height2);
        int displayNum = userList.size() < 3 ? userList.size() : 3;
        if (recyclerView != null) {
            recyclerView.getLayoutParams().height = (int) (itemHeight * displayNum);
            recyclerView.requestLayout();
            adjustHeightOnLayout(userList);
        }
    }

    @Override
    protected void initView(View contentView, RaiseHandListPopup state) {
        recyclerView = contentView.findViewById(ViewIds8.recycler_view);
        topLayout = contentView.findViewById(ViewIds8.pop_top_linear);
        LinearLayoutManager layoutManager = new LinearLayoutManager(contentView.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecyclerView.Adapter<RaiseHandViewHolder>() {
            @Override
            public RaiseHandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_item_raise_hand, parent, false);
                return new RaiseHandViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RaiseHandViewHolder holder, int position) {
                final LiveCastUserInfo userInfo = userList.get(position);
                holder.bind(userInfo);
                holder.acceptButton.setOnClickListener(new ClickDebounceListener(view -> {
                    // The button carries its user as tag so the shared clickListener can tell rows
                    // apart; notifyDataSetChanged afterwards rebinds all rows so their labels
                    // re-read the lining list.
                    view.setTag(userInfo);
                    clickListener.onClick(view);
                    notifyDataSetChanged();
                }));
            }

            @Override
            public int getItemCount() {
                return userList == null ? 0 : userList.size();
            }
        };

        recyclerView.setAdapter(adapter);

        tipText = (HwTextView) findView(ViewIds8.course_raise_hand_list_tip_text);
        tipText.setText(context.getResources().getString(StringRes2.course_raise_hand_list_tip, 8));
    }

    /**
     * Swaps the list by reference, refreshes the rows and resizes; before initView has run the
     * call is ignored.
     */
    public void updateUserList(List<LiveCastUserInfo> userInfoList) {
        if (adapter != null) {
            this.userList = userInfoList;
            adapter.notifyDataSetChanged();
            resizeList();
        }
    }


    /**
     * Calls reset() before showing at the anchor, passing the medium margin, negated, as the last
     * offset.
     */
    public void show(View anchorView) {
        int margin = context.getResources().getDimensionPixelSize(DimenRes.margin_m);
        boolean layoutRtl = LayoutUtils.isLayoutRtl(context);
        reset();
        // vertical gravity 1; horizontal gravity 4 for right-to-left layouts, else 3
        showAt(anchorView, 1, layoutRtl ? 4 : 3, 0, -margin);
    }

    @Override
    protected void prepareShow() {
        // Content width is the course_raise_list_height dimension and height the 70% cap; the
        // popup is made focusable and outside-touchable, with zero dim and no animation style.
        maxHeight = (int) (UiHelper.getScreenHeight(context) * 0.7f);
        View view = LayoutInflater.from(context).inflate(CourseLayoutRes.raise_hand_list_layout, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setDimAmount(0f);
        setAnimationStyle(0);
        setContentView(view, context.getResources().getDimensionPixelSize(DimenRes.course_raise_list_height), maxHeight);
    }

    /**
     * Nothing is released on dismiss; list, adapter and views stay for the next show.
     */
    @Override
    protected void onDismiss() {

    }
}
