/*
 * Fills a permission list view. The title comes from the second model in the preferences, and each
 * entry of the cached card data's extras map becomes one title/description row under
 * permissionContent. All filling happens once, from the constructor through fillPermissionItems,
 * which relies on titleView, permissionContent and okButton being looked up first.
 */
package com.huawei.appgallery.agreementimpl.impl.protocol.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CardDataBean;
import com.huawei.appgallery.quicknotekit.ConfigHolder;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ListItemModel;
import com.huawei.appgallery.quicknotekit.AgreementItem;
import com.huawei.appgallery.quicknotekit.QuickNoteResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceHolder;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Map;

public class PermissionDialogView extends LinearLayout {
    private TextView titleView;
    private LinearLayout permissionContent;
    private HwButton okButton;

    public PermissionDialogView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(LayoutResources.permission_base_layout, this, true);
        permissionContent = root.findViewById(QuickNoteResourceIds.permission_content);
        okButton = root.findViewById(QuickNoteResourceIds.ok_negative_button);
        titleView = root.findViewById(QuickNoteResourceIds.permission_title_tip);
        // Clears any children the layout ships with, so only rows built from the map remain.
        permissionContent.removeAllViews();
        fillPermissionItems(context);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    private void fillPermissionItems(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout agreementTip;
        // A temporary container: rows are first added to its tip layout and then moved out, and it
        // is never attached to this view.
        agreementTip = (LinearLayout) inflater.inflate(LayoutResources.c_ac_protocol_oversea_agreement_dialog, null);
        agreementTip = agreementTip.findViewById(QuickNoteResourceIds.protocol_text_textview_tip);

        ConfigHolder configHolder = ServiceHolder.getService().getPreferences();
        ListItemModel listItemModel = configHolder.getSecond();
        // The title is set only when a second model with a non-null title exists; otherwise the
        // layout's default title stays.
        if (listItemModel != null) {
            CharSequence title = listItemModel.getTitle();
            if (title != null) {
                titleView.setText(title);
            }
        }

        Map<String, String> map;
        CardDataBean cardData = ServiceHolder.getService().getCache();
        // Without cached card data or extras, no rows are added and the button keeps its layout
        // text.
        if (cardData == null) {
            return;
        }
        map = cardData.getExtras();
        if (map == null) {
            AgreementItem.instance.error("PermissionDialogView", "map is null");
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Builds one row per map entry, with the key as title and the value as description, in the
        // map's iteration order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(LayoutResources.permission_dialog_item_view, null);
            TextView title = linearLayout.findViewById(QuickNoteResourceIds.permission_title);
            TextView describe = linearLayout.findViewById(QuickNoteResourceIds.permission_describe);
            title.setText(entry.getKey());
            describe.setText(entry.getValue());
            linearLayout.setLayoutParams(params);
            agreementTip.addView(linearLayout);
            ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
            // The row was detached from the temporary tip layout just above; addView on a view
            // that still has a parent throws IllegalStateException.
            permissionContent.addView(linearLayout);
        }
        // The button label comes from the card data type and is set only after the rows are added.
        okButton.setText(cardData.getType());
    }
}
