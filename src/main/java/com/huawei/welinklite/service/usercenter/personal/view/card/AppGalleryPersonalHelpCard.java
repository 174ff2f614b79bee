/*
 * Help row that replaces the inherited title based on the home country. On click it opens the help
 * service of a FeedbackService looked up from the ServiceManager.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.quicknotekit.FeedbackService;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.welinklite.framework.app.ActivityLifecycleImp;
import com.huawei.welinknow.R;

public class AppGalleryPersonalHelpCard extends BasePersonalHelpCard {
    public AppGalleryPersonalHelpCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        // Runs after super.bindCard, so this choice overrides the default title the base card set.
        if (HomeCountryUtils.isChinaHomeCountry()) {
            title.setText(R.string.b8a);
        } else {
            title.setText(R.string.ba8);
        }
        return this;
    }

    @Override
    protected void onCardClick() {
        // The service is looked up on each click, and the current activity from the lifecycle
        // tracker is passed as its host.
        FeedbackService service =
                ServiceManager.getManager().lookup("FeedbackService").create(FeedbackService.class);
        service.gotoHelpService(ActivityLifecycleImp.getCurrentActivity());
    }
}
