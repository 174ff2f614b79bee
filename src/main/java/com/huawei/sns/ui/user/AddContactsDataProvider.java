/*
 * Supplies the card list for the add-contacts screen. The constructor builds three fixed cards
 * once: two link cards of view type 23 and a QR card of view type 61. The link cards fire
 * CONTACT_PAGE and SWEEP_ADD_FRIEND, and only the second shows a divider. The QR card fires
 * SHARE_QR. load shows either the search results held by the base class or, when there are none,
 * those fixed cards.
 */
package com.huawei.sns.ui.user;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.user.viewholder.LinkViewHolder;
import com.huawei.sns.ui.user.viewholder.QrCodeViewHolder;
import com.huawei.sns.ui.usersearch.UserSearchBaseDataProvider;

import java.util.ArrayList;
import java.util.List;

public class AddContactsDataProvider extends UserSearchBaseDataProvider {

    /**
     * Built once per provider and reused on every load without users, so the same bean objects are
     * passed each time.
     */
    private List<FunctionBaseCardBean> linkCards = new ArrayList<>();
    private List<FunctionBaseCardBean> qrCards = new ArrayList<>();

    public AddContactsDataProvider(Context context) {
        super(context);
        HwsnsLogger.info("AddContactsDataProvider", "enter AddContactsDataProvider.");
        LinkViewHolder.LinkCardBean linkMoreFriendCardBean = new LinkViewHolder.LinkCardBean();
        linkMoreFriendCardBean.setViewType(23);
        linkMoreFriendCardBean.setIconResId(DrawableResources7.sns_ic_add_number_ic_import);
        linkMoreFriendCardBean.setTitle(context.getString(SnsResource.sns_add_friend_contact_title));
        linkMoreFriendCardBean.setSubTitle(context.getString(SnsResource.sns_add_contacts_subtitle));
        linkMoreFriendCardBean.setEventType(FunctionEventInterface.EventType.CONTACT_PAGE);

        LinkViewHolder.LinkCardBean linkSweepCardBean = new LinkViewHolder.LinkCardBean();
        linkSweepCardBean.setViewType(23);
        linkSweepCardBean.setIconResId(DrawableResources7.sns_ic_add_number_ic_scan);
        linkSweepCardBean.setTitle(context.getString(SnsResource.sns_menu_sweep));
        linkSweepCardBean.setSubTitle(context.getString(SnsResource.sns_add_contact_sweep_subtitle));
        linkSweepCardBean.setEventType(FunctionEventInterface.EventType.SWEEP_ADD_FRIEND);
        linkSweepCardBean.setShowDivider(true);

        QrCodeViewHolder.QrCodeCardBean qrFriendCardBean = new QrCodeViewHolder.QrCodeCardBean();
        qrFriendCardBean.setViewType(61);
        qrFriendCardBean.setTitle8(context.getString(SnsResource.sns_my_qrcode_card));
        qrFriendCardBean.setIconResId(DrawableResources7.sns_ic_sqcode);
        qrFriendCardBean.setEventType(FunctionEventInterface.EventType.SHARE_QR);

        linkCards.add(linkMoreFriendCardBean);
        linkCards.add(linkSweepCardBean);
        qrCards.add(qrFriendCardBean);
    }

    @Override
    public void load() {
        List<FunctionBaseCardBean> cardBeans = null;
        List<User> users = this.users;
        if (users != null && users.size() > 0) {
            // Matching users are turned into result cards using the inherited searchKey; a null or
            // empty list falls to the default cards instead.
            cardBeans = new ArrayList<FunctionBaseCardBean>(new SearchResultBuilder().convertUsers(context, this.users, searchKey));
        } else {
            // The two link cards are wrapped in one list card of view type 76 and added here,
            // ahead of the QR card, which goes in through addCards below.
            FunctionListBean linkList = new FunctionListBean();
            linkList.setViewType(76);
            linkList.addItems(linkCards);
            addCard(linkList);
            cardBeans = qrCards;
        }
        addCards(cardBeans);
        notifyDataChanged();
    }

}
