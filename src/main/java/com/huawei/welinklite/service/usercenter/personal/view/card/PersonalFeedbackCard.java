/*
 * Feedback row that sets its own title and icon. On click it opens the help service of a
 * FeedbackService looked up from the ServiceManager, with the current activity as host. It handles
 * onClick directly rather than through onCardClick.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.FeedbackService;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.welinklite.framework.app.ActivityLifecycleImp;
import com.huawei.welinknow.R;

public class PersonalFeedbackCard extends PersonalNormalCard implements View.OnClickListener {
    public PersonalFeedbackCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        title.setText(R.string.ba6);
        // The whole row view receives clicks, wrapped in SingleClickProxy.
        view.setOnClickListener(new SingleClickProxy(this));
        setBackgroundRes(icon, R.drawable.b41);
        return this;
    }

    @Override
    public void onClick(View view) {
        FeedbackService service =
                ServiceManager.getManager().lookup("FeedbackService").create(FeedbackService.class);
        service.gotoHelpService(ActivityLifecycleImp.getCurrentActivity());
    }
}
