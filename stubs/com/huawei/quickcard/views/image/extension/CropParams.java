// Stand-in for the quick-card engine's CropParams: the lengths an image style cuts from each side of
// a card picture before it is scaled back to its size.
package com.huawei.quickcard.views.image.extension;

import com.huawei.quickcard.framework.unit.Length;

import java.util.Objects;

public class CropParams {
    private final Length left;

    private final Length top;

    private final Length right;

    private final Length bottom;

    public CropParams(Length left, Length top, Length right, Length bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Length getLeft() {
        return left;
    }

    public Length getTop() {
        return top;
    }

    public Length getRight() {
        return right;
    }

    public Length getBottom() {
        return bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CropParams)) {
            return false;
        }
        CropParams other = (CropParams) obj;
        return Objects.equals(left, other.left) && Objects.equals(top, other.top)
                && Objects.equals(right, other.right) && Objects.equals(bottom, other.bottom);
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, top, right, bottom);
    }
}
