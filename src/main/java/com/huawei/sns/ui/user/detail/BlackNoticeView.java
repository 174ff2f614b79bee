package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;

/**
 * shows BlackInfoView
 *
 */
public class BlackNoticeView extends DetailBaseView {
    private LinearLayout noticeLayout;

    /**
     * Constructor.
     *
     * @param activity Activity
     * @param handler  the handler of DetailActivity
     * @param callback sub activity returns result callback.
     */
    public BlackNoticeView(Activity activity, Handler handler, OriginSource callback) {
        super(activity, handler, callback);
        bindViews();
    }

    private void bindViews() {
        // Null when the layout has no notice view; refreshView checks for this.
        noticeLayout = activity.findViewById(ResourceIds27.black_notice_layout);
    }

    private boolean isBlacklisted() {
        // A source of 1 shows the notice.
        return user != null && user.getSource() == 1;
    }

    @Override
    void refreshView(User user) {
        // isBlacklisted reads the user field, not the parameter. The two are the same object when
        // called through refresh().
        viewShown = (user != null && isBlacklisted());
        if (noticeLayout != null) {
            noticeLayout.setVisibility(viewShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // no listener
    }

    /**
     * set view type
     *
     * @param type {@link DetailViewType}.
     */
    public void setViewType(DetailViewType type) {
        // blank method
    }
}
