/*
 * Builds view holders for a contact list. Given a card type code, it inflates one layout into the
 * parent and wraps it in the matching holder. Codes 1, 2, 62, 67, 70, 87 and 88 are handled, and
 * any other code is logged and yields null. Holders for codes 67 and 70 receive this factory
 * itself, and the layout for 70 depends on matchMode.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.sns.ui.common.AddFriendViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;

/**
 * 联系人卡片工厂
 */
public class ContactCardFactory extends FunctionViewHolderFactory {
    /**
     * Chooses the layout for card type 70: true gives the match card view, and false, the starting
     * value, gives the contact card view.
     */
    private boolean matchMode = false;

    @Override
    public FunctionViewHolder createViewHolder(Context context, ViewGroup parent, int cardType) {
        FunctionViewHolder functionViewHolder = null;
        // Each code reaches exactly one branch. Types 2 and 88 inflate the same background layout
        // but wrap it in different holders.
        switch (cardType) {
            case 1:
                View contactView = inflateItemView(parent, SnsLayoutRes.sns_contact_card_layout);
                functionViewHolder = new ContactViewHolder(context, contactView);
                break;
            case 62:
                View addFriendView = inflateItemView(parent, SnsLayoutRes.sns_common_iv_title_arrow);
                functionViewHolder = new AddFriendViewHolder(context, addFriendView);
                break;
            case 2:
                View invitationView = inflateItemView(parent, SnsLayoutRes.sns_contact_card_background_layout);
                functionViewHolder = new ContactInvitationViewHolder(context, invitationView);
                break;
            case 88:
                View background = inflateItemView(parent, SnsLayoutRes.sns_contact_card_background_layout);
                functionViewHolder = new ContactViewHolder(context, background);
                break;
            case 67:
                View letterCard = inflateItemView(parent, SnsLayoutRes.sns_letter_card_view_layout);
                functionViewHolder = new LetterCardHolder(context, letterCard, this);
                break;
            case 87:
                View letterView = inflateItemView(parent, SnsLayoutRes.sns_first_letter_card_view_layout);
                functionViewHolder = new LetterCardViewHolder(context, letterView);
                break;
            case 70:
                if (matchMode) {
                    functionViewHolder = new FunctionCardHolder(context,
                            inflateItemView(parent, SnsLayoutRes.sns_contact_match_card_view_layout), this);
                } else {
                    functionViewHolder = new FunctionCardHolder(context,
                            inflateItemView(parent, SnsLayoutRes.sns_contact_card_view_layout), this);
                }
                break;
            default:
                // Nothing is thrown here. The method goes on to return null, so an unknown type
                // only shows up later at the caller.
                HwsnsLogger.error("ContactNodeFactory", "Don't support card type:" + cardType);
                break;
        }
        return functionViewHolder;
    }
}
