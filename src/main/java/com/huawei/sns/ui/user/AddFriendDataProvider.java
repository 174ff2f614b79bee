/*
 * Supplies the add-friend screen's cards. load() shows search results when users are present, and
 * otherwise a default set: two link cards (contact import and scan) plus a QR code card. Overseas,
 * the constructor builds no defaults, so an empty search shows no cards.
 */
package com.huawei.sns.ui.user;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.user.viewholder.LinkViewHolder;
import com.huawei.sns.ui.user.viewholder.QrCodeViewHolder;
import com.huawei.sns.ui.usersearch.UserSearchBaseDataProvider;

import java.util.ArrayList;
import java.util.List;

public class AddFriendDataProvider extends UserSearchBaseDataProvider {

    private static final String TAG = "AddFriendDataProvider";
    private List<FunctionBaseCardBean> linkCards = new ArrayList<>();
    private List<FunctionBaseCardBean> qrCards = new ArrayList<>();

    public AddFriendDataProvider(Context context) {
        super(context);
        HwsnsLogger.info(TAG, "enter AddFriendDataProvider.");
        // Overseas does not support adding a friend from contact.
        if (RegionUtils.isOverseas()) {
            HwsnsLogger.info(TAG, "is not support add friend from contact.");
            return;
        }
        LinkViewHolder.LinkCardBean phoneBean = new LinkViewHolder.LinkCardBean();
        // Both link cards use view type 23, while the QR card uses 61.
        phoneBean.setViewType(23);
        phoneBean.setIconResId(DrawableResources7.sns_ic_add_number_ic_import);
        phoneBean.setTitle7(context.getString(SnsResource.sns_add_friend_contact_title));
        phoneBean.setSubTitle(context.getString(SnsResource.sns_add_friend_contact_subtitle));
        phoneBean.setEventType(FunctionEventInterface.EventType.CONTACT_PAGE);

        LinkViewHolder.LinkCardBean sweepBean = new LinkViewHolder.LinkCardBean();
        sweepBean.setViewType(23);
        sweepBean.setIconResId(DrawableResources7.sns_ic_add_number_ic_scan);
        sweepBean.setTitle7(context.getString(SnsResource.sns_menu_sweep));
        sweepBean.setSubTitle(context.getString(SnsResource.sns_add_friend_sweep_subtitle));
        sweepBean.setEventType(FunctionEventInterface.EventType.SWEEP_ADD_FRIEND);

        QrCodeViewHolder.QrCodeCardBean qrBean = new QrCodeViewHolder.QrCodeCardBean();
        qrBean.setViewType(61);
        qrBean.setTitle8(context.getString(SnsResource.sns_my_qrcode_card));
        qrBean.setIconResId(DrawableResources7.sns_ic_sqcode);
        qrBean.setEventType(FunctionEventInterface.EventType.SHARE_QR);

        linkCards.add(phoneBean);
        linkCards.add(sweepBean);
        qrCards.add(qrBean);
    }

    @Override
    public void load() {
        // A null or empty users list falls back to the default cards; otherwise results are
        // converted with searchKey.
        if (users != null && users.size() > 0) {
            addCards(new SearchResultBuilder().convertUsers(context, users, searchKey));
        } else {
            addCards(linkCards);
            addCards(qrCards);
        }
        // Listeners are notified on both branches.
        notifyDataChanged();
    }
}
