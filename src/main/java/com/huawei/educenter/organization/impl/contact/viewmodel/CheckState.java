/*
 * Holds a single checked flag for a department row, marking the item dirty only when the flag
 * actually changes value.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

public class CheckState extends ItemState {

    private boolean checked;

    public CheckState(boolean checked) {
        this.checked = checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            markDirty();
            this.checked = checked;
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
