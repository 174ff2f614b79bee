/*
 * Builds the team management menu in two list sections: the first holds the group name, add member
 * and remove member rows, and the second holds the transfer row. loadItems clears the inherited
 * card list, fills cards3 through addItem, wraps each section in a FunctionListBean, adds both
 * sections and then notifies the view. The group name shows as the first row's remark, or empty
 * text when the group is null.
 */
package com.huawei.sns.ui.member.manager;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupTextCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;

import java.util.ArrayList;

/**
 * Team manager data provider.
 */
public class TeamManageDataProvider extends FunctionDataProvider {
    /**
     * Rows of the first section. loadItems creates a new list each time, so addItem works only
     * after that point.
     */
    private ArrayList<FunctionBaseCardBean> cards3 = null;

    /**
     * Constructor.
     *
     * @param context context the context
     */
    public TeamManageDataProvider(Context context) {
        super(context);
    }

    private void addItem(String text, String remark, int type, int margin,
            FunctionEventInterface.EventType eventType, boolean transfer) {
        GroupTextCard card = new GroupTextCard(text, remark, type, margin, eventType, transfer);
        cards3.add(card);
    }

    /**
     * Load items.
     */
    public void loadItems(Group group) {
        String groupName = "";
        if (group != null) {
            groupName = group.getGroupName();
        }

        // Clearing first stops repeated loads from stacking duplicate sections.
        cards.clear();
        cards3 = new ArrayList<FunctionBaseCardBean>();
        // The first menu item, group name
        addItem(context.getString(SnsResource.sns_group_name), groupName,
                5,
                39, FunctionEventInterface.EventType.TEAM_MANAGE_GROUP_NAME, false);

        addItem(context.getString(SnsResource.sns_team_add_member), "",
                5,
                39, FunctionEventInterface.EventType.TEAM_MANAGE_ADD_MEMBER, false);

        addItem(context.getString(SnsResource.sns_remove_member), "",
                5,
                39, FunctionEventInterface.EventType.TEAM_MANAGE_DEL_MEMBER, true);

        FunctionListBean listBean3 = new FunctionListBean();
        listBean3.addItems(cards3);
        addCard(listBean3);

        ArrayList<FunctionBaseCardBean> cards4 = new ArrayList<FunctionBaseCardBean>();
        cards4.add(new GroupTextCard(context.getString(
                SnsResource.sns_group_right_transfer), "", 5,
                39, FunctionEventInterface.EventType.TEAM_MANAGE_TRANSFER, true));
        FunctionListBean listBean4 = new FunctionListBean();
        listBean4.addItems(cards4);
        addCard(listBean4);

        notifyDataChanged();
    }

    @Override
    public void load() {
        // The first load has no group yet, so the name row stays blank until loadItems runs again
        // with group info.
        loadItems((Group) null);
    }
}
