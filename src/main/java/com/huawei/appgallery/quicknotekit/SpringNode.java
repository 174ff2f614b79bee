package com.huawei.appgallery.quicknotekit;

/**
 * One node of a SpringNodeList: its place in the list, and the value and velocity its spring has.
 */
public class SpringNode extends ListNode {
    private float value;

    private float velocity;

    public SpringNode(int index) {
        this.index = index;
    }

    public float getValue() {
        return value;
    }

    public float getVelocity() {
        return velocity;
    }

    /**
     * Puts the node at the value, moving with the velocity.
     */
    public void resetNode(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
