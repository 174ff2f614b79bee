/*
 * Wraps a data binding as a list item view holder, storing the item type in the inherited position
 * field.
 */
package com.huawei.appgallery.quicknotekit;

public final class CheckToggle extends StreamItemViewHolder {

    private final TextPairDataBinding binding;


    public CheckToggle(TextPairDataBinding b, final int itemType) {
        super(b.getRoot());
        this.position = itemType;
        this.binding = b;
    }

    public void setCheckedAndNotify(boolean isChecked) {
        binding.setSelected(isChecked);
        // Runs the binding now so the new selected state shows at once instead of on the next
        // frame.
        binding.executePendingBindings();
    }
}
