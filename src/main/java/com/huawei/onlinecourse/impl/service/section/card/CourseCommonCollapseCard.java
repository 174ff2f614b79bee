/*
 * Renders a collapsible card that lists either draft series or assignments, chosen by the bean's
 * card type string, in a list that does not scroll by itself. bindCard runs first to cache the
 * views; setData then formats the header, sets icon, divider and spacing per card type, restores
 * the expanded or collapsed state from IsFlagStore and installs a fresh adapter whose single view
 * type picks the row layout. setOnClickListener makes the header toggle the list and write the new
 * state back under the same key, so it survives rebuilds. Draft rows open the draft page;
 * assignment rows open job detail in teacher or student mode.
 */
package com.huawei.onlinecourse.impl.service.section.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.PreferenceKeys;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftActivityProtocol;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class CourseCommonCollapseCard extends BaseCard {

    private HwTextView headerText;
    // 折叠头部
    private RelativeLayout itemLayout;

    private HwImageView arrowImage;
    // 列表
    private HwRecyclerView recyclerView;

    private HwImageView iconImage;
    // 分割线
    private View divider;

    private View bottomSpace;
    // recycleView 容器
    private FrameLayout listContainer;

    /**
     * Kept so setData can build the adapter and layout manager and convert dp to pixels.
     */
    private Context context;

    /**
     * Set in setData and read by the header click handler to choose the store key; while it is
     * null or any other type, a toggle writes nothing and only flips the views.
     */
    private String cardType;

    public CourseCommonCollapseCard(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up every view by id and registers the root with the base card; setData uses these
     * fields without null checks, so bindCard must run before it.
     */
    @Override
    public BaseCard bindCard(View cardView) {
        headerText = (HwTextView) cardView.findViewById(ViewIds8.tv_section_job_name);
        itemLayout = (RelativeLayout) cardView.findViewById(ViewIds8.item_layout);
        arrowImage = (HwImageView) cardView.findViewById(ViewIds8.iv_arrow);
        recyclerView = (HwRecyclerView) cardView.findViewById(ViewIds8.rv_list);
        iconImage = (HwImageView) cardView.findViewById(ViewIds8.iv_icon);
        divider = cardView.findViewById(ViewIds8.line);
        bottomSpace = cardView.findViewById(ViewIds8.bottomSpace);
        listContainer = (FrameLayout) cardView.findViewById(ViewIds8.fl_recycle_container);

        setContainer(cardView);
        return this;
    }

    /**
     * Beyond the base call it does nothing unless the bean is a CourseCommonCollapseCardBean.
     */
    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof CourseCommonCollapseCardBean) {
            CourseCommonCollapseCardBean card = (CourseCommonCollapseCardBean) cardBean;
            String str = card.getHeaderContent();
            // The header is a format string with a count placeholder; for example "%d drafts" with
            // count 3 shows "3 drafts". A header without a placeholder shows unchanged, since
            // extra arguments are ignored, and a null header makes String.format throw
            // NullPointerException.
            headerText.setText(String.format(str, card.getCount()));

            // A new adapter on each bind, so rows carry nothing over from the previous bean.
            CommonCollapseAdapter adapter = new CommonCollapseAdapter(context);
            cardType = card.getCardType();
            // Drafts hide the icon, divider and bottom space and use row type 4097; the arrow
            // chosen first is replaced by the state check below.
            if ("FoldListCardType_my_draft".equals(cardType)) {
                iconImage.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                bottomSpace.setVisibility(View.GONE);
                adapter.setViewType(4097);

                // The stored value means collapsed and defaults to true, so drafts start collapsed
                // until the user expands them.
                if (IsFlagStore.getInstance().getBoolean(PreferenceKeys.getCourseListDraftKey(), true)) {
                    arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                    listContainer.setVisibility(View.GONE);
                } else {
                    arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
                    listContainer.setVisibility(View.VISIBLE);
                }
            } else if ("FoldListCardType_assignment".equals(cardType)) {
                iconImage.setVisibility(View.VISIBLE);
                bottomSpace.setVisibility(View.VISIBLE);
                adapter.setViewType(4098);

                // Here the default is false, so assignments start expanded.
                boolean isCollapse = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getJobCollapseStateKey(), false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                // A negative top margin pulls the divider up by 4dp; the cast needs the divider's
                // parent to give it LinearLayout params, otherwise it throws ClassCastException.
                params.topMargin = -DensityConverter.dpToPx(context, 4f);
                divider.setLayoutParams(params);

                // For assignments the divider's visibility is the opposite of the list's.
                if (isCollapse) {
                    arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                    listContainer.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
                    listContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                }
            }
            recyclerView.setAdapter(adapter);
            // Vertical scrolling is turned off, so this list does not take vertical drags for
            // itself.
            LinearLayoutManager manager = new VerticallyLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            // Items go in last, after adapter and manager are attached; setItems then refreshes
            // every row.
            adapter.setItems(card.getDataList());
        }
    }

    /**
     * Leaves the header without a click handler when bindCard did not find the header layout or
     * the list container.
     */
    @Override
    public void setOnClickListener(CardChunkListener cardChunkListener) {
        super.setOnClickListener(cardChunkListener);

        if (itemLayout == null || listContainer == null) {
            return;
        }
        itemLayout.setOnClickListener(new SingleClickProxy(view -> {
            // Each toggle writes only the flag of this card's type, so the other card type keeps
            // its own start state.
            if (listContainer.getVisibility() == View.VISIBLE) {
                // Collapsing stores true, the same meaning setData reads; for example, an expanded
                // assignment card tapped once stores true, hides the list and shows the divider,
                // so the next setData rebuilds it collapsed.
                if ("FoldListCardType_assignment".equals(cardType)) {
                    IsFlagStore.getInstance().putBoolean(PreferenceKeys.getJobCollapseStateKey(), true);
                } else if ("FoldListCardType_my_draft".equals(cardType)) {
                    IsFlagStore.getInstance().putBoolean(PreferenceKeys.getCourseListDraftKey(), true);
                }
                arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                listContainer.setVisibility(View.GONE);
                // Only assignment cards show the divider on collapse; drafts keep it hidden, as
                // setData left it.
                if ("FoldListCardType_assignment".equals(cardType)) {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                if ("FoldListCardType_assignment".equals(cardType)) {
                    IsFlagStore.getInstance().putBoolean(PreferenceKeys.getJobCollapseStateKey(), false);
                } else if ("FoldListCardType_my_draft".equals(cardType)) {
                    IsFlagStore.getInstance().putBoolean(PreferenceKeys.getCourseListDraftKey(), false);
                }
                arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
                listContainer.setVisibility(View.VISIBLE);
                // Expanding hides the divider for both card types.
                divider.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Uses one view type for every row, which the card sets before items arrive; that type decides
     * the row layout and the holder class.
     */
    public static class CommonCollapseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        /**
         * May be null, in which case getItemCount reports 0 and nothing binds.
         */
        private List<CommonCollapseItem> items;

        private int viewType;

        public CommonCollapseAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list without copying and redraws all rows.
         */
        public void setItems(List<CommonCollapseItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Does not notify; setData calls it before setItems, so the first layout already uses the
         * right type.
         */
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the same type for every position and ignores the position argument.
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatch goes by holder class, so each holder binds only the rows its layout was
            // built for.
            if (holder instanceof DraftViewHolder) {
                ((DraftViewHolder) holder).bind(items.get(position));
            } else if (holder instanceof JobViewHolder) {
                ((JobViewHolder) holder).bind(items.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            LayoutInflater inflater = LayoutInflater.from(context);
            RecyclerView.ViewHolder viewHolder = null;

            // Only 4097 and 4098 produce a holder; any other type reaches the default branch and
            // returns null.
            switch (viewType) {
                case 4097:
                    itemView = inflater.inflate(CourseLayoutRes.course_draft_living_item_layout, parent, false);
                    viewHolder = new DraftViewHolder(itemView);
                    break;
                case 4098:
                    itemView = inflater.inflate(CourseLayoutRes.course_card_job_collapse_item, parent, false);
                    viewHolder = new JobViewHolder(itemView);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        static class DraftViewHolder extends RecyclerView.ViewHolder {
            private final HwAdvancedCardView cardView;

            private final HwTextView titleText;

            public DraftViewHolder(View itemView) {
                super(itemView);
                cardView = (HwAdvancedCardView) itemView.findViewById(ViewIds8.draft_item_layout);
                titleText = (HwTextView) itemView.findViewById(ViewIds8.draft_title);
            }

            /**
             * A null item is skipped, so a recycled row keeps the text and listener from its
             * previous binding.
             */
            void bind(CommonCollapseItem item) {
                if (item == null) {
                    return;
                }
                titleText.setText(item.getName());
                cardView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppLogs.LOG.error("CourseJobCollapseCard", "go to draft page");
                        // 点击草稿进入草稿页面
                        try {
                            // The item id is parsed as the series id; for example "123" opens
                            // series 123, while a non-numeric id is logged and the tap does
                            // nothing.
                            long seriesId = Long.parseLong(item.getId());
                            openDraftPage(seriesId);
                        } catch (NumberFormatException e) {
                            AppLogs.LOG.error("CourseJobCollapseCard", "gotoDraftPage NumberFormatException");
                        }
                    }
                });
            }

            /**
             * Builds the draft protocol with the series id and type "draft", then starts the
             * activity registered under the draft route string using the row's own context.
             */
            private void openDraftPage(long seriesId) {
                SeriesDraftActivityProtocol draftDetailProtocol = new SeriesDraftActivityProtocol();
                SeriesDraftActivityProtocol.Request request = new SeriesDraftActivityProtocol.Request();
                request.setSeriesId(seriesId);
                request.setType("draft");
                draftDetailProtocol.setRequest(request);
                ActivityUtil.startActivity("class.course.create.draft.activity", itemView.getContext(), draftDetailProtocol);
            }
        }

        class JobViewHolder extends RecyclerView.ViewHolder {
            private HwTextView nameText;
            private HwButton actionButton;

            public JobViewHolder(View itemView) {
                super(itemView);
                nameText = (HwTextView) itemView.findViewById(ViewIds8.tv_section_job_name);
                actionButton = (HwButton) itemView.findViewById(ViewIds8.btn_operation);
            }

            void bind(CommonCollapseItem item) {
                if (item == null) {
                    return;
                }
                nameText.setText(item.getName());
                // The button label is the same view-job string for every role.
                actionButton.setText(itemView.getContext().getResources().getString(StringRes2.course_section_job_view));

                actionButton.setOnClickListener(new ClickDebounceListener(view -> {
                    try {
                        long jobId = Long.parseLong(item.getId());
                        AppLogs.LOG.info("CourseJobCollapseCard", "jobId:" + jobId);
                        // Role "teacher" selects detail type 1; any other value, null included,
                        // selects 0, the student page.
                        if ("teacher".equals(item.getRole())) {
                            AppLogs.LOG.info("CourseJobCollapseCard", "go teacher job page");
                            navigateToJobDetail(itemView.getContext(), jobId, 1);
                        } else {
                            AppLogs.LOG.info("CourseJobCollapseCard", "go student job page");
                            navigateToJobDetail(itemView.getContext(), jobId, 0);
                        }
                    } catch (NumberFormatException e) {
                        AppLogs.LOG.error("CourseJobCollapseCard", "go student job page, NumberFormatException");
                    }
                }));
            }

            /**
             * Looks up the Course module, creates the job detail UI module and fills its protocol
             * with type and job id before startActivity is called.
             */
            private void navigateToJobDetail(Context context, long jobId, int detailType) {
                UiModule uiRequest = ServiceManager.getManager().lookup("Course").createUIModule("jobDetailActivity");
                IJobDetailActivityProtocol protocol = (IJobDetailActivityProtocol) uiRequest.createProtocol();

                protocol.setDetailType(detailType);
                protocol.setJobId(jobId);
                UiLauncher.getInstance().startActivity(context, uiRequest);
            }
        }
    }

    /**
     * A LinearLayoutManager with vertical scrolling switched off; the card uses it for the row
     * list.
     */
    private static class VerticallyLayoutManager extends LinearLayoutManager {
        public VerticallyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
