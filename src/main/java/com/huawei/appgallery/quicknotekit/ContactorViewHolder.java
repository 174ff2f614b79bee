/*
 * Binds one Contactor to a row's views and turns taps into contact operations. The constructor
 * finds the views and installs a single click listener, and each bindData call swaps in the
 * contactor that listener acts on. In pick mode a tap pushes a select or deselect op to the head
 * of the shared OperationQueue and starts it. The row's position in its group sets the background,
 * the inner layout and the divider, and the name is drawn with the matched search text coloured.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.DeselectContactorOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.SelectContactorOp;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Row for one Contactor in the contact list. In pick mode (1) a tap toggles the member's
 * selection unless it is locked; otherwise a tap goes to the operator's click listener.
 */
public class ContactorViewHolder extends PositionedItemViewHolder {

    private final HwTextView nameView;
    private final HwTextView departmentView;
    private final ImageView iconView;
    private final HwCheckBox checkBox;
    private final LinearLayout coreView;
    private final ImageView dividerView;
    /**
     * Fixed for the holder's life: 1 is pick mode, and any other value is plain click mode.
     */
    private final int selectMode;

    /**
     * Null until the first Contactor is bound; bindData replaces it, and leaves it unchanged when
     * given other data.
     */
    private Contactor item;

    public ContactorViewHolder(
            View view,
            int selectMode,
            OperationQueue queue,
            ContactViewOperator operator) {

        super(view, selectMode, queue, operator);
        this.selectMode = selectMode;
        nameView = view.findViewById(ViewIds2.organization_contact_item_contactor_name);
        departmentView = view.findViewById(ViewIds2.organization_contact_item_contactor_at_department);
        iconView = view.findViewById(ViewIds2.organization_contact_item_contactor_icon);
        checkBox = view.findViewById(ViewIds2.organization_contact_item_contactor_checkbox);
        coreView = view.findViewById(ViewIds2.organization_contact_item_contactor_core);
        dividerView = view.findViewById(ViewIds2.organization_contact_item_contactor_divider);
        // The listener reads the item field when tapped, so it acts on the contactor bound last.
        view.setOnClickListener(
                v -> {
                    if (item == null) {
                        return;
                    }
                    if (selectMode != 1) {
                        operator.onItemClick(item);
                        return;
                    }
                    if (item.isLocked()) {
                        return;
                    }
                    // The op is chosen from the selection state at tap time, added at the head of
                    // the queue, and runFirst is called straight after, so it is not left behind
                    // ops queued earlier.
                    queue.addFirst(item.isSelected()
                            ? new DeselectContactorOp(operator, item.getId())
                            : new SelectContactorOp(operator, item.getId()));
                    queue.runFirst();
                });
    }

    /**
     * The name, with the searched text (a search result's display name) in the accent colour where
     * it first occurs.
     */
    private CharSequence highlight(String name, String searched) {
        // Matching ignores case by lower-casing both strings with Locale.ROOT. A null name, a null
        // search text or an empty search text gives -1. Example: name "Anna Lee" and search text
        // "lee" give start 5, and the span covers 5 to 8.
        int start = name == null || searched == null || searched.isEmpty() ? -1
                : name.toLowerCase(Locale.ROOT).indexOf(searched.toLowerCase(Locale.ROOT));
        if (start < 0) {
            // With no match, the plain name is returned, which is null when the name is null.
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(),
                OrganizationColorResources.crossuikit_text_color_accent)), start, start + searched.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public void bindData(Object data, int position) {
        // Any other data leaves the row and the bound item as they were.
        if (!(data instanceof Contactor)) {
            return;
        }
        item = (Contactor) data;
        nameView.setText(highlight(item.getName(), item.getDisplayName()));
        departmentView.setText(item.getSubtitle());
        // Only a null subtitle hides the department line; an empty one still shows.
        departmentView.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
        if (item.getAvatar() != null) {
            iconView.setImageDrawable(item.getAvatar().getIcon());
        } else {
            // Clearing the image when there is no avatar stops the row keeping the icon of the
            // contactor bound before.
            iconView.setImageDrawable(null);
        }
        checkBox.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        // Checked and enabled states are set in every mode, even when the checkbox is hidden.
        checkBox.setChecked(item.isSelected());
        checkBox.setEnabled(!item.isLocked());
        applyPositionBackground(item.getPosition());
        applyPositionLayout(coreView, item.getPosition());
        // Only BOTTOM and TOP_BOTTOM hide the divider; every other position shows it.
        switch (item.getPosition()) {
            default:
                dividerView.setVisibility(View.VISIBLE);
                break;
            case BOTTOM:
            case TOP_BOTTOM:
                dividerView.setVisibility(View.GONE);
                break;
        }
    }
}
