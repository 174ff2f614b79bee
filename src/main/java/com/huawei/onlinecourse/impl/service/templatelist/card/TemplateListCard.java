/*
 * Shows one template entry's title and update time and handles taps on its grade layout. bindCard
 * must run before setData, because setData writes into the views that bindCard looks up. setData
 * turns the update time into a full ISO string before formatting it as month, day and time. A tap
 * opens the job detail screen for the template, but only when a network is available. A long press
 * posts a TemplateItem carrying the template id and the pressed layout on the default EventBus.
 */
package com.huawei.onlinecourse.impl.service.templatelist.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.TemplateItem;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;

import org.greenrobot.eventbus.EventBus;

public class TemplateListCard extends BaseCard {
    private TextView titleView;

    private TextView updateTimeView;

    private RelativeLayout gradeLayout;

    /**
     * Holds the last formatted update time. When it is empty, the update time view is cleared.
     */
    private String updateTimeText;

    public TemplateListCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        this.titleView = (TextView) view.findViewById(com.huawei.appgallery.quicknotekit.CourseIdRes.tv_template_title);
        this.updateTimeView = (TextView) view.findViewById(com.huawei.appgallery.quicknotekit.CourseIdRes.tv_template_update_time);
        this.gradeLayout = (RelativeLayout) view.findViewById(com.huawei.appgallery.quicknotekit.CourseIdRes.rl_grade_main);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof com.huawei.onlinecourse.impl.service.templatelist.card.TemplateListCardBean) {
            final com.huawei.onlinecourse.impl.service.templatelist.card.TemplateListCardBean bean = (com.huawei.onlinecourse.impl.service.templatelist.card.TemplateListCardBean) cardBean;
            titleView.setText(bean.getTitle());
            String date = bean.getUpdateTime();
            if (!TextUtils.isEmpty(date)) {
                // A time already containing ".000Z" is passed on as it is. Any other non-empty
                // time goes through toFullIsoTime; if that yields an empty result, date becomes ""
                // so the raw string never reaches formatMonthDayTime. An empty or null time skips
                // this block unchanged.
                if (!date.contains(".000Z")) {
                    if (TextUtils.isEmpty(CourseUiUtils.toFullIsoTime(date))) {
                        date = "";
                    } else {
                        date = CourseUiUtils.toFullIsoTime(date);
                    }
                }
            }
            updateTimeText = CourseUiUtils.formatMonthDayTime(date);
            // The update time view is cleared when the formatted text is empty.
            if (!TextUtils.isEmpty(updateTimeText)) {
                // The formatted time is the only argument substituted into the update-time string
                // resource.
                updateTimeView.setText(
                    String.format(mContext.getString(com.huawei.appgallery.quicknotekit.CourseStringRes.course_homework_home_card_update_time),
                        updateTimeText));
            } else {
                updateTimeView.setText("");
            }

            // Each setData call replaces this listener, so the lambda always captures the bean
            // most recently bound to this recycled card.
            gradeLayout.setOnClickListener(view -> {
                // Without a network, a toast is shown and no module lookup or activity start
                // happens.
                if (!NetworkStateHelper.hasNetwork(mContext)) {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        com.huawei.appgallery.quicknotekit.CourseStringRes.no_available_network_prompt_toast, 0).show();
                    return;
                }
                UiModule module = ServiceManager.getManager()
                    .lookup("Course").createUIModule("jobDetailActivity");
                //服务接口中传参
                IJobDetailActivityProtocol protocol = (IJobDetailActivityProtocol) module.createProtocol();
                // The detail type and the template id, used as the job id, are the only values put
                // into the protocol before launch.
                protocol.setDetailType(2);
                protocol.setJobId(bean.getTemplateId());
                UiLauncher.getInstance().startActivity(mContext, module);
            });
            gradeLayout.setOnLongClickListener(view -> {
                // Returning true consumes the long press, so the grade layout's click listener
                // does not also fire.
                EventBus.getDefault().post(new TemplateItem(String.valueOf(bean.getTemplateId()), gradeLayout));
                return true;
            });
        }
    }
}
