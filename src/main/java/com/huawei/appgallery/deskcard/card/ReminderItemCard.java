/*
 * Binds and fills one reminder row: a time range, a title, a coloured tip, an optional status
 * animation, an optional action button and an owner line. setData picks night-mode variants of
 * colours and images, then rebinds both click handlers so they capture the current item. Tapping
 * the row body dispatches the item as a card event. Tapping the button either shows a toast when
 * the start is too far ahead, or builds a JSON payload and dispatches a live-entry jump. Each tap
 * sends an analytics event, and each dispatch outcome is reported as "1" for success or "2" for
 * failure.
 */
package com.huawei.appgallery.deskcard.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.appgallery.deskcard.item.ReminderItem;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.BiReportHelper;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.CommonUtil3;
import com.huawei.appgallery.quicknotekit.DateFormatUtil;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReminderItemCard inherits from BaseCard,
 * is Item View, which holds all Item View elements,
 * buttons, texts, etc., and sets data to ReminderItemCard
 **/
public class ReminderItemCard extends BaseCard {
    private static final String TAG = "ReminderItemCard";

    //element of View
    //time
    private TextView timeView;

    //tips
    private TextView tipsView;

    private ImageView statusImage;

    private TextView belongToView;

    private TextView titleView;

    //enter button
    private HwButton enterButton;

    private View dividerView;

    private LinearLayout detailZone;

    /**
     * A 1-based row index set by the parent card through setPosition2; it appears only in the
     * button's log line.
     */
    private int position;

    public ReminderItemCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View root) {
        timeView = (TextView) root.findViewById(ResourceIds.tv_reminder_time);
        tipsView = (TextView) root.findViewById(ResourceIds.tv_reminder_tips);
        belongToView = (TextView) root.findViewById(ResourceIds.tv_reminder_belongto);
        titleView = (TextView) root.findViewById(ResourceIds.tv_reminder_title);
        enterButton = (HwButton) root.findViewById(ResourceIds.bt_enter);
        dividerView = root.findViewById(ResourceIds.devider_line);
        detailZone = (LinearLayout) root.findViewById(ResourceIds.ll_reminder_detail_zone);
        statusImage = (ImageView) root.findViewById(ResourceIds.iv_course_status);

        setContainer(root);
        return this;
    }

    /**
     * set data to show
     */
    @Override
    public void setData(CardBean cardBean) {
        CommonLogger.logger.debug(TAG, "-----enter into setData of ReminderItemCard.");

        super.setData(cardBean);
        // A null bean also fails this test, so the row keeps its previous content.
        if (!(cardBean instanceof ReminderItem)) {
            CommonLogger.logger.error(TAG, "data is not instance of ReminderItem.");
            return;
        }

        ReminderItem itemBean = (ReminderItem) cardBean;
        //display time
        timeView.setText(formatTime(itemBean));

        //display tip box and text
        CommonLogger.logger.debug(TAG, "-----tips is:" + itemBean.tips + ","
                + "tipsBackgroud is:" + itemBean.tipsBackground);
        //title
        titleView.setText(itemBean.text);
        // tips background color
        setTipsBackgroundColor(itemBean);
        //tips
        setTipsBackground(itemBean);

        // setTipsBackgroundColor runs before setTipsBackground, so when the second finds no colour
        // it hides the tip even if the first made it visible.
        loadStatusImage(itemBean);

        // An empty action label hides the button, so a row without a label shows no enter button.
        if (TextUtils.isEmpty(itemBean.actionBtn)) {
            enterButton.setVisibility(View.GONE);
        } else {
            //button text
            enterButton.setText(itemBean.actionBtn);
            enterButton.setVisibility(View.VISIBLE);
        }
        //belongTo
        belongToView.setText(itemBean.belongTo);

        // Listeners are replaced on each setData, so a reused row never acts on an item it showed
        // earlier.
        bindClickListeners(itemBean);
    }

    /**
     * Draws a rounded, translucent background behind the tip from a colour string. When the chosen
     * colour is empty, it returns without touching the background or visibility, so those set for
     * an earlier item stay in place.
     */
    private void setTipsBackgroundColor(ReminderItem itemBean) {
        String tipsBackgroundColor = CommonUtil3.isNightMode(mContext)?
                itemBean.darkTipsBackgroundColor:itemBean.tipsBackgroundColor;
        if (TextUtils.isEmpty(tipsBackgroundColor)) {
            CommonLogger.logger.debug(TAG, "-----tipsBackgroundColor is empty.");
            return;
        }
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The 4 dp corner radius is converted to pixels for the current screen density.
            gradientDrawable.setCornerRadius(DensityConverter.dpToPx(mContext, 4));
            // Alpha 0x33 is 51 of 255, about 20% opacity, so the background shows as a faint tint
            // of the given colour.
            gradientDrawable.setAlpha(0x33);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // catch below logs it, and the tip keeps its previous background and visibility.
            gradientDrawable.setColor(Color.parseColor(tipsBackgroundColor));
            tipsView.setBackground(gradientDrawable);
            tipsView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CommonLogger.logger.error(TAG, "tipsBackgroundColor occur exception.");
        }

    }

    /**
     * Shows the ongoing-status image, using the dark variant in night mode, or hides the image
     * view when there is no URL.
     */
    private void loadStatusImage(ReminderItem itemBean) {
        String statusImageUrl = CommonUtil3.isNightMode(mContext)?
                itemBean.darkOnGoingGifUrl:itemBean.onGoingGifUrl;
        if (TextUtils.isEmpty(statusImageUrl)) {
            CommonLogger.logger.info(TAG, "statusImageUrl is null or empty.");
            statusImage.setVisibility(View.GONE);
            return;
        } else {
            statusImage.setVisibility(View.VISIBLE);
        }
        // DiskCacheStrategy.NONE makes Glide skip its disk cache, so this image is never served
        // from a disk copy.
        Glide.with(mContext).load(statusImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImage);
    }

    /**
     * The chosen value is applied as the tip's text colour, not as a background. An empty value
     * hides the tip. An unparsable value is logged after the text has already been set, leaving
     * visibility as setTipsBackgroundColor left it.
     */
    private void setTipsBackground(ReminderItem itemBean) {
        String tipsBackgroud = CommonUtil3.isNightMode(mContext)?
                itemBean.darkTipsBackground:itemBean.tipsBackground;
        if (!TextUtils.isEmpty(tipsBackgroud)) {
            tipsView.setText(itemBean.tips);
            try {
                tipsView.setTextColor(Color.parseColor(tipsBackgroud));
                tipsView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                CommonLogger.logger.error(TAG, "setTipsBackground occur exception.");
            }
        } else {
            CommonLogger.logger.debug(TAG, "-----tipsBackground is null or empty,maybe version not support..");
            tipsView.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners(final ReminderItem itemBean) {
        // bind view
        detailZone.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // For a row-body tap, the click is reported, the item is dispatched as a card
                // event, and the dispatch result goes to the BI report.
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug(TAG, "click detail zone too fast.");
                    return;
                }

                reportClick("detail", itemBean);

                boolean jumpSuccess = CardEventDispatcher.getInstance().dispatch(mContext, itemBean);
                BiReportHelper.reportCourseResult(itemBean.detailId, jumpSuccess ? "1" : "2", "671100304");
            }
        });

        enterButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                CommonLogger.logger.debug(TAG, "itemCard " + position + " clicked");
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug(TAG, "click enter button too fast.");
                    return;
                }

                reportClick("enter", itemBean);

                // The ISO start time is converted to epoch milliseconds so it can be compared with
                // the current clock.
                long startTime = CommonUtil3.parseIsoTimeMillis(itemBean.startTime);

                // Entry is refused when the start is more than earlyEnterMaxTime minutes away.
                // With earlyEnterMaxTime 10 the limit is 600000 ms: a start 15 minutes ahead
                // (900000 ms) shows the toast, while one 5 minutes ahead or already past (negative
                // difference) jumps. The long literals keep the minutes-to-milliseconds product in
                // long arithmetic.
                if (startTime - System.currentTimeMillis() > itemBean.earlyEnterMaxTime * 1000L * 60L) {
                    CommonLogger.logger.error(TAG, "startTime：" + startTime
                            + ",earlyEnterMaxTime" + itemBean.earlyEnterMaxTime);
                    // The toast uses the application context and formats its message with the
                    // allowed number of minutes.
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),mContext.getString(
                            StringIds.course_teacher_can_not_startlive_advance_tips,
                            itemBean.earlyEnterMaxTime), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    jumpToLive(itemBean);
                }
            }
        });
    }

    private void jumpToLive(ReminderItem itemBean) {
        // Builds a JSON object from seven item fields and appends its text as the jsonObject query
        // value of the jump URI. The jump result is logged and reported as "1" or "2". A
        // JSONException skips both the jump and the report.
        JSONObject object = new JSONObject();
        try {
            object.put("seriesId", itemBean.seriesId);
            object.put("orgId", itemBean.orgId);
            object.put("liveroomId", itemBean.liveroomId);
            object.put("role", itemBean.role);
            object.put("id", itemBean.id);
            object.put("courseType", itemBean.courseType);
            object.put("displayId", itemBean.displayId);

            TaskResult3 taskResult3 = JumpDispatcher.getInstance().dispatch(
                    "api://Course/LiveEntranceCardProvider/jumpToLive?jsonObject="
                    + object.toString());
            CommonLogger.logger.info(TAG, taskResult3.isSuccess() ? "jumpToLive successful" : "jumpToLive failed");

            BiReportHelper.reportCourseResult(itemBean.detailId, taskResult3.isSuccess() ? "1" : "2", "671100303");
        } catch (JSONException e) {
            CommonLogger.logger.error(TAG, "jumpToLive JSONException");
        }
    }

    /**
     * Sends a click analytics event with the course id and name. "detail" and "enter" select their
     * event ids; any other kind leaves the id empty.
     */
    private void reportClick(String kindStr, ReminderItem itemBean) {
        String courseName = itemBean.text;
        String courseId = itemBean.detailId;
        String eventId = "";
        if ("detail".equals(kindStr)) {
            eventId = "661100104";
        } else if ("enter".equals(kindStr)) {
            eventId = "661100103";
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("courseId", courseId);
        params.put("courseName", courseName);
        AnalyticsUtils.reportEventWithParams(eventId, params);
    }

    /**
     * Formats start and end as HH:mm and joins them, for example "09:00 - 09:45". If either part
     * formats to empty, an empty string is returned, which clears the time view.
     */
    private String formatTime(ReminderItem itemBean) {
        String startTime = DateFormatUtil.format(itemBean.startTime, "HH:mm");
        String endTime = DateFormatUtil.format(itemBean.endTime, "HH:mm");

        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            CommonLogger.logger.info(TAG, "startTime or endTime is empty.");
            return "";
        }

        return startTime + " - " + endTime;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.INVISIBLE.
     */
    public void setDividerVisibility(int visible) {
        dividerView.setVisibility(visible);
    }

    public void setPosition2(int position) {
        this.position = position;
    }
}
