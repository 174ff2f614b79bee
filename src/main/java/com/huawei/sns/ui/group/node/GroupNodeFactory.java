/*
 * Maps a card type number to a view holder with its layout inflated, for group-related lists built
 * on FunctionViewHolderFactory. createViewHolder tries createPrimaryViewHolder, then
 * createSecondaryViewHolder, then its own switch, and returns the first non-null holder. The three
 * sets of type numbers are disjoint, so each type is matched in exactly one place, and a type
 * absent from all three yields null.
 */
package com.huawei.sns.ui.group.node;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.FunctionCardHolder;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.sns.ui.chat.atgroup.AtAllViewHolder;
import com.huawei.sns.ui.chat.atgroup.BotMemberViewHolder;
import com.huawei.sns.ui.chat.atgroup.SearchResultViewHolder;
import com.huawei.sns.ui.chat.bot.BotViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.group.viewholder.EmptyGroupViewHolder;
import com.huawei.sns.ui.group.viewholder.EmptyViewHolder;
import com.huawei.sns.ui.group.viewholder.GroupBotViewHolder;
import com.huawei.sns.ui.group.viewholder.ChatBotViewHolder;
import com.huawei.sns.ui.group.viewholder.GroupDividerViewHolder;
import com.huawei.sns.ui.group.viewholder.GroupHeadViewHolder;
import com.huawei.sns.ui.group.viewholder.GroupNotifyViewHolder;
import com.huawei.sns.ui.group.viewholder.GroupMemberViewHolder;
import com.huawei.sns.ui.group.viewholder.GroupViewHolder;
import com.huawei.sns.ui.group.viewholder.HiddenQuitViewHolder;
import com.huawei.sns.ui.group.viewholder.NormalGroupMemberViewHolder;
import com.huawei.sns.ui.group.viewholder.NormalGroupQuitViewHolder;
import com.huawei.sns.ui.group.viewholder.NormalGroupReportViewHolder;
import com.huawei.sns.ui.group.viewholder.NormalGroupSwitchViewHolder;
import com.huawei.sns.ui.group.viewholder.NormalGroupTagCard;
import com.huawei.sns.ui.group.viewholder.NormalGroupTagValueCard;
import com.huawei.sns.ui.groupapplication.GroupApplicationHolder;
import com.huawei.sns.ui.user.viewholder.ListCardViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchViewHeadViewHolder;

public class GroupNodeFactory extends FunctionViewHolderFactory {
    @Override
    public FunctionViewHolder createViewHolder(Context context, ViewGroup parent, int type) {
        // Only holders from the two helper methods are logged as found; holders from the switch
        // below are returned without that log line.
        HwsnsLogger.info("GroupNodeFactory", "GroupNodeFactory,cardType:" + type);
        FunctionViewHolder holder = createPrimaryViewHolder(context, parent, type);
        if (holder != null) {
            HwsnsLogger.info("GroupNodeFactory", "find node," + "cardType:" + type);
            return holder;
        }
        holder = createSecondaryViewHolder(context, parent, type);
        if (holder != null) {
            HwsnsLogger.info("GroupNodeFactory", "find node," + "cardType:" + type);
            return holder;
        }
        switch (type) {
            // Type 40 is a divider on the dimcode layout, while type 38 in createPrimaryViewHolder
            // uses the same holder class with a blank layout.
            case 40:
                holder = new GroupDividerViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_dimcode));
                break;
            case 53:
                return new GroupHeadViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_head_item));
            // Types 41, 43, 44, 45 and 59 share one switch holder and one layout.
            case 41:
            case 43:
            case 44:
            case 45:
            case 59:
                holder = new NormalGroupSwitchViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_switch));
                break;
            // Types 46, 47, 50, 52 and 60 share one tag card and one layout.
            case 46:
            case 47:
            case 50:
            case 52:
            case 60:
                return new NormalGroupTagCard(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_tag));
            case 56:
                return new NormalGroupQuitViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_quit));
            // Types 56 and 48 inflate the same quit layout but wrap it in different holder
            // classes.
            case 48:
                return new HiddenQuitViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_quit));
            case 65:
                return new GroupBotViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_bot_item));
            case 64:
                return new ChatBotViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_chat_detail_bot));
            case 81:
                return new BotViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_assistant_list_item));
            // Types 70 and 77 are the only ones whose holders receive this factory itself.
            case 70:
                return new FunctionCardHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_card_view_layout),
                        this);
            default:
                return null;
        }
        return holder;
    }

    /**
     * Covers types 77 to 92. The default case returns the still-null holder, which sends
     * createViewHolder on to its own switch.
     */
    private FunctionViewHolder createSecondaryViewHolder(Context context, ViewGroup parent, int type) {
        FunctionViewHolder holder = null;
        switch (type) {
            case 83:
                holder = new AtAllViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_at_all_group_member_item));
                break;
            case 85:
                holder = new GroupApplicationHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_application_item));
                break;
            case 77:
                holder = new ListCardViewHolder(context,
                        inflateItemView(parent, SnsLayoutRes.sns_at_group_member_card_view), this);
                break;
            case 79:
                // Uses the fully qualified at-group class, because the imported
                // GroupMemberViewHolder is the group viewholder used for type 34.
                holder = new com.huawei.sns.ui.chat.atgroup.GroupMemberViewHolder(context,
                        inflateItemView(parent, SnsLayoutRes.sns_at_group_member_item));
                break;
            case 78:
                holder = new BotMemberViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_member_bot_item));
                break;
            case 80:
                holder = new SearchResultViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_member_delete_item));
                break;
            case 91:
                holder = new NormalGroupReportViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_report));
                break;
            case 92:
                holder = new EmptyGroupViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_report_blank));
                break;
            default:
                return holder;
        }
        return holder;
    }

    /**
     * Covers types 31 to 68 and is tried first. Any type not listed here returns null.
     */
    private FunctionViewHolder createPrimaryViewHolder(Context context, ViewGroup parent, int type) {
        FunctionViewHolder holder = null;
        switch (type) {
            case 35:
                holder = new EmptyViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_add_member_item));
                break;
            case 39:
            // Types 39, 42 and 51 share the tag value card and its layout.
            case 42:
            case 51:
                holder = new NormalGroupTagValueCard(context,
                        inflateItemView(parent, SnsLayoutRes.sns_normal_group_tag_value));
                break;
            case 34:
                holder = new GroupMemberViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_member_item));
                break;
            case 32:
                holder = new GroupNotifyViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_new_invite_item));
                break;
            case 31:
                holder = new GroupViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_group_family_item));
                break;
            case 38:
                return new GroupDividerViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_blank_view));
            case 37:
                return new NormalGroupMemberViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_normal_group_member));
            case 68:
                return new SearchViewHeadViewHolder(context, inflateItemView(parent, SnsLayoutRes.sns_local_search_layout));
            default:
                return null;
        }
        return holder;

    }
}
