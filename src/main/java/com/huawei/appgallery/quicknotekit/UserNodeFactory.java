/*
 * Builds list view holders from an integer card type; each known type maps to one holder class and
 * one layout, inflated into the parent through the inherited inflateItemView. createViewHolder
 * tries createPrimaryHolder, then createSecondaryHolder, then its own chain, and returns the first
 * non-null result. The three groups share no type, so the search order never changes which holder
 * is built. Unknown types produce null after info logging.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.sns.ui.chat.translate.TranslateItemHolder;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.group.viewholder.NoClickViewHolder;
import com.huawei.sns.ui.selector.UserInfoViewHolder;
import com.huawei.sns.ui.user.viewholder.AssistantSearchViewHolder;
import com.huawei.sns.ui.user.viewholder.FillScreenViewHolder;
import com.huawei.sns.ui.user.viewholder.GroupNotifyViewHolder;
import com.huawei.sns.ui.user.viewholder.LinkCardViewHolder;
import com.huawei.sns.ui.user.viewholder.LinkViewHolder;
import com.huawei.sns.ui.user.viewholder.LookMoreViewHolder;
import com.huawei.sns.ui.user.viewholder.QrCodeViewHolder;
import com.huawei.sns.ui.user.viewholder.RecommendUserViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchResultViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchViewHeadViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchViewHolder;
import com.huawei.sns.ui.user.viewholder.TitleViewHolder;
import com.huawei.sns.ui.user.viewholder.TwoDimCodeViewHolder;
import com.huawei.sns.ui.user.viewholder.UserNotifyCardViewHolder;
import com.huawei.sns.ui.user.viewholder.UserViewHolder;

public class UserNodeFactory extends FunctionViewHolderFactory {
    /**
     * Covers types 21 to 25, 49, 61, 67, 68, 76 and 82, and returns null for anything else so the
     * caller moves on. For example, type 76 yields a FunctionCardHolder on the contact card
     * layout.
     */
    private FunctionViewHolder createPrimaryHolder(Context context, ViewGroup viewGroup, int i) {
        FunctionViewHolder functionViewHolder;
        if (i == 49) {
            functionViewHolder = new LinkCardViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_user_link_double_item));
        } else if (i == 61) {
            functionViewHolder = new QrCodeViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_add_friend_my_qrcode_item));
        } else if (i == 76) {
            // Unlike the other holders here, this one and LetterCardHolder are given this factory
            // as a third constructor argument.
            functionViewHolder = new FunctionCardHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_contact_card_view_layout), this);
        } else if (i == 82) {
            // LinkViewHolder also serves type 23 below with a different layout, so the type alone
            // decides which layout is inflated.
            functionViewHolder = new LinkViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_friend_link_item));
        } else if (i == 67) {
            functionViewHolder = new LetterCardHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_letter_card_view_layout), this);
        } else if (i == 68) {
            functionViewHolder = new SearchViewHeadViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_friend_search_layout));
        } else {
            switch (i) {
                case 21:
                    functionViewHolder = new TitleViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_subtitle_card_layout));
                    break;
                case 22:
                    functionViewHolder = new UserViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_user_friend_item));
                    break;
                case 23:
                    functionViewHolder = new LinkViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_user_link_item));
                    break;
                case 24:
                    functionViewHolder = new SearchResultViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_match_search_item));
                    break;
                case 25:
                    functionViewHolder = new TwoDimCodeViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_add_friend_account_layout));
                    break;
                default:
                    functionViewHolder = null;
                    break;
            }
        }
        return functionViewHolder;
    }

    /**
     * Covers types 66, 71, 73 to 75, 84, 86 and 90. For any other type it logs an info message and
     * returns null.
     */
    private FunctionViewHolder createSecondaryHolder(Context context, ViewGroup viewGroup, int i) {
        FunctionViewHolder functionViewHolder;
        if (i == 66) {
            // Type 66, like type 57 in createViewHolder, also uses NoClickViewHolder, each with
            // its own layout.
            functionViewHolder = new NoClickViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_invitation_tips));
        } else if (i == 71) {
            functionViewHolder = new SearchUserViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_friendselector_item_simple));
        } else if (i == 84) {
            functionViewHolder = new NoMembersCard(context, inflateItemView(viewGroup, SnsLayoutRes.sns_no_user_select));
        } else if (i == 86) {
            functionViewHolder = new TranslateItemHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_activity_translate_setting_item));
        } else if (i == 90) {
            functionViewHolder = new LookMoreViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_look_more_item));
        } else {
            switch (i) {
                case 73:
                    // Types 73 and 74 share NoClickViewHolder; only the inflated layout differs.
                    functionViewHolder = new NoClickViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_contact_select_no_friend_data));
                    break;
                case 74:
                    functionViewHolder = new NoClickViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_search_no_result_layout));
                    break;
                case 75:
                    functionViewHolder = new UserInfoViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_friendselector_item));
                    break;
                default:
                    HwsnsLogger.info("UserNodeFactory", "Don't support card type:" + i);
                    functionViewHolder = null;
                    break;
            }
        }
        return functionViewHolder;
    }

    @Override // com.huawei.sns.ui.common.FunctionViewHolderFactory
    public FunctionViewHolder createViewHolder(Context context, ViewGroup viewGroup, int i) {
        FunctionViewHolder createPrimaryHolder = createPrimaryHolder(context, viewGroup, i);
        if (createPrimaryHolder != null) {
            return createPrimaryHolder;
        }
        // Reached only when createPrimaryHolder returned null. If this call also returns null, the
        // variable is reused below, still null, as the fallback result.
        FunctionViewHolder createSecondaryHolder = createSecondaryHolder(context, viewGroup, i);
        if (createSecondaryHolder != null) {
            return createSecondaryHolder;
        }
        // Last group: 27, 28, 30, 52, 55, 57, 70 and 89. Add a new type to only one group; if it
        // appears in two, the group searched earlier wins.
        if (i == 27) {
            createSecondaryHolder = new UserNotifyCardViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_contact_card_layout));
        } else if (i == 28) {
            createSecondaryHolder = new FillScreenViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_no_friend_item));
        } else if (i == 30) {
            createSecondaryHolder = new RecommendUserViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_recommend_user_item));
        } else if (i == 52) {
            createSecondaryHolder = new AssistantSearchViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_assistant_search_result_item));
        } else if (i == 55) {
            createSecondaryHolder = new GroupNotifyViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_team_notify_layout));
        } else if (i == 57) {
            createSecondaryHolder = new NoClickViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_newgroup_list_add_notify_item));
        } else if (i == 70) {
            // Type 70 uses FunctionCardHolder like type 76 but with the friend-list card layout,
            // and likewise passes this factory.
            createSecondaryHolder = new FunctionCardHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_friend_list_card_view_layout), this);
        } else if (i == 89) {
            createSecondaryHolder = new SearchViewHolder(context, inflateItemView(viewGroup, SnsLayoutRes.sns_search_item));
        } else {
            // The variable is still null here, so the method returns null for the unsupported
            // type.
            HwsnsLogger.info("UserNodeFactory", "Don't support card type:" + i);
        }
        return createSecondaryHolder;
    }
}
