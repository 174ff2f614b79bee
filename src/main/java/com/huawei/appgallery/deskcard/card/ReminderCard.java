/*
 * Presents a reminder card with a header icon and name, up to three reminder rows, an empty-state
 * prompt and a "more" entry. bindCard inflates MAX_ITEM_COUNT row views, binds each to its own
 * ReminderItemCard and adds them to the list layout. setData then fills or hides those rows
 * instead of creating new ones. Depending on the bean, setData shows either the rows or the empty
 * prompt, and each path hides the other's views. The click handlers read reminderBean at tap time,
 * so they act on the bean from the latest successful setData.
 */
package com.huawei.appgallery.deskcard.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.deskcard.bean.ReminderCardBean;
import com.huawei.appgallery.deskcard.item.ReminderItem;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.BiReportHelper;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.CommonUtil3;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * ReminderCard inherits from BaseCard, reminder card's presenter,
 * which shows up to three reminder items, an empty state and a "more" entry
 **/
public class ReminderCard extends BaseCard {
    /**
     * constant define
     */
    private static final String TAG = "ReminderCard";

    /**
     * course more key
     */
    private static final String COURSE_MORE_KEY = "action_course";

    /**
     * course more value
     */
    private static final String COURSE_MORE_VALUE = "course_more";

    /**
     * COURSE_MORE_EVENT_ID
     */
    private static final String COURSE_MORE_EVENT_ID = "661100102";

    /**
     * Sets both how many row views bindCard inflates and the most rows shown; items past this
     * count are not displayed.
     */
    private static final int MAX_ITEM_COUNT = 3;

    /**
     * element of View
     */
    // reminder icon
    private ImageView iconView;

    // reminder type
    private TextView typeView;

    // reminder empty msg
    private TextView emptyMsgView;

    // reminder empty tips
    private TextView emptyTipsView;

    // reminder list layout
    private LinearLayout listLayout;

    // reminder empty tips layout
    private LinearLayout emptyTipsLayout;

    // more data layout
    private RelativeLayout moreLayout;

    private ReminderCardBean reminderBean;

    /**
     * Holds one ReminderItemCard per inflated row, in the order the rows were added to listLayout,
     * so index i in displayItems addresses the i-th row on screen.
     */
    private List<ReminderItemCard> itemCards = new ArrayList<ReminderItemCard>();

    public ReminderCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View root) {
        iconView = (ImageView) root.findViewById(ResourceIds.iv_top_reminder_icon);
        typeView = (TextView) root.findViewById(ResourceIds.tv_reminder_type);
        emptyMsgView = (TextView) root.findViewById(ResourceIds.tv_empty_msg);
        emptyTipsView = (TextView) root.findViewById(ResourceIds.tv_empty_tips);
        listLayout = (LinearLayout) root.findViewById(ResourceIds.ll_reminder_list);
        emptyTipsLayout = (LinearLayout) root.findViewById(ResourceIds.ll_reminder_empty_tips);
        moreLayout = (RelativeLayout) root.findViewById(ResourceIds.ll_top_reminder_more);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            // Inflating against root with attachToRoot false gives the row its layout parameters
            // without attaching it; the row is added to listLayout just below.
            View view = layoutInflater.inflate(LayoutIds.mydesk_reminder_item, (ViewGroup) root, false);
            ReminderItemCard itemCard = new ReminderItemCard(mContext);
            itemCard.bindCard(view);
            itemCards.add(itemCard);
            listLayout.addView(view);
        }

        setContainer(root);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        CommonLogger.logger.debug(TAG, "-----enter into setData of ReminderCard.");

        super.setData(cardBean);
        // A null bean also fails this instanceof test, so the card keeps whatever it showed
        // before.
        if (!(cardBean instanceof ReminderCardBean)) {
            CommonLogger.logger.error(TAG, "data is not instance of ReminderCardBean.");
            return;
        }

        reminderBean = (ReminderCardBean) cardBean;

        //display type name
        typeView.setText(reminderBean.name);
        //display top icon
        loadIcon(reminderBean);
        // The bean chooses between the empty prompt and the row list. Each of the two methods
        // hides the views of the other state.
        if (reminderBean.isReminderItemEmpty()) {
            // show empty state.
            showEmptyState();
        } else {
            displayItems(reminderBean);
        }
    }

    /**
     * Fills the pre-built rows from bean.list, which is read here without a null check. With two
     * items, rows 0 and 1 get positions 1 and 2 and are shown. Row 1 is the last shown (min(2, 3)
     * - 1 = 1), so its divider becomes invisible, and row 2 is hidden. With five items only the
     * first three are shown, and row 2 loses its divider.
     */
    private void displayItems(ReminderCardBean bean) {
        CommonLogger.logger.debug(TAG, "-----enter into displayContentList");

        hideEmptyState();
        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            ReminderItemCard itemCard = itemCards.get(i);
            if (i < bean.list.size()) {
                itemCard.setData(bean.list.get(i));
                itemCard.setPosition2(i + 1);
                itemCard.getContainer().setVisibility(View.VISIBLE);
                if (i == Math.min(bean.list.size(), MAX_ITEM_COUNT) - 1) {
                    // INVISIBLE rather than GONE keeps the space the divider takes up, so the last
                    // row is laid out like the others.
                    itemCard.setDividerVisibility(View.INVISIBLE);
                } else {
                    itemCard.setDividerVisibility(View.VISIBLE);
                }
            } else {
                itemCard.getContainer().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOnClickListener(CardChunkListener listener) {
        // Binds the "more" handler and the empty-prompt handler; calling this again replaces both.
        bindMoreClick();
        bindEmptyClick();
    }

    private void loadIcon(ReminderCardBean bean) {
        // In night mode the dark icon URL is used, otherwise the normal one.
        String iconUrl = CommonUtil3.isNightMode(mContext)?bean.iconDark:bean.icon;
        ImageLoader.displayWithOptions(this.iconView, iconUrl,
                "image_default_icon",
                this.mContext.getPackageName(),
                ImageLoader.PicType.PIC_TYPE_UNKNOWN);
    }

    private void showEmptyState() {
        // Every row is hidden first, so no items left from an earlier setData appear beside the
        // prompt.
        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            ReminderItemCard itemCard = itemCards.get(i);
            itemCard.getContainer().setVisibility(View.GONE);
        }
        emptyMsgView.setText(StringIds.mydesk_course_empty_msg);
        // The tips text is upper-cased with the default locale, so it follows the device's casing
        // rules.
        String upperCaseString =
                mContext.getString(StringIds.mydesk_course_empty_tips).toUpperCase(Locale.getDefault());
        emptyTipsView.setText(upperCaseString);
        emptyTipsLayout.setVisibility(View.VISIBLE);
        emptyMsgView.setVisibility(View.VISIBLE);
        emptyTipsView.setVisibility(View.VISIBLE);
    }


    /**
     * Only the empty-state views are hidden here; row visibility is set by the loop in
     * displayItems.
     */
    private void hideEmptyState() {
        emptyMsgView.setVisibility(View.GONE);
        emptyTipsView.setVisibility(View.GONE);
        emptyTipsLayout.setVisibility(View.GONE);
    }

    // Click on the view when the list is empty
    private void bindEmptyClick() {
        // One ReminderItem is created at bind time and reused for every tap. Its detail id is
        // refreshed from reminderBean on each click. If no bean has been set yet, it is dispatched
        // with whatever detail id it already holds.
        final ReminderItem emptyItem = new ReminderItem();
        emptyTipsLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // judge if click too fast.
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug(TAG, "click empty area too fast.");
                    return;
                }

                if (reminderBean != null) {
                    emptyItem.setDetailId_(reminderBean.emptyDetailId);
                }
                CardEventDispatcher.getInstance().dispatch(mContext, emptyItem);
            }
        });
    }


    // Click on the "more" view
    private void bindMoreClick() {
        // The analytics parameters are built once and shared by every tap.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(COURSE_MORE_KEY, COURSE_MORE_VALUE);
        moreLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug(TAG, "click more button too fast.");
                    return;
                }

                // The whole card bean is dispatched. The analytics event is sent whatever the
                // outcome, and the BI report gets "1" on success and "2" on failure.
                boolean success = CardEventDispatcher.getInstance().dispatch(mContext, reminderBean);
                AnalyticsUtils.reportEventWithParams(COURSE_MORE_EVENT_ID, params);
                BiReportHelper.reportCourseMore(success ? "1" : "2");
            }
        });
    }
}
