/*
 * Keeps an ordered list of spring nodes and shifts their motion state along the list. shiftNodes
 * copies each node's value and velocity from the node distance places away, clamped to the list
 * ends, and zeroes the velocity of the node at currentIndex; holder lookups return null outside
 * the list.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class SpringNodeList extends ItemAdapter<ListNode> {
    private int currentIndex = 0;
    private List<ListNode> nodes = new ArrayList<>();

    /**
     * Copies target's value into holder; the holder at currentIndex gets velocity 0, the others
     * take target's velocity.
     */
    private void syncNode(ListNode holder, ListNode target) {
        ((SpringNode) holder).resetNode(
                ((SpringNode) target).getValue(),
                holder.getIndex() == getCurrentIndex() ? 0.0f : ((SpringNode) target).getVelocity()
        );
    }

    /**
     * Ascending order reads each target before it is overwritten. Example: four nodes, distance 1:
     * 0←1, 1←2, 2←3, 3←3. The loop stops at the first pair that is not two SpringNodes.
     */
    private void propagateForward(int distance) {
        for (int i = 0; i < nodes.size(); i++) {
            ListNode target =
                    (i + distance < nodes.size()) ? nodes.get(i + distance)
                            : nodes.get(nodes.size() - 1);
            ListNode holder = nodes.get(i);
            if (target instanceof SpringNode && holder instanceof SpringNode) {
                syncNode(holder, target);
            } else {
                return;
            }
        }
    }

    @Override
    public ListNode createEmptyHolder() {
        return createHolderForType(getCurrentIndex());
    }

    @Override
    public ListNode createHolderForType(int index) {
        if (!isValidIndex(index)) {
            return null;
        }
        return nodes.get(index);
    }

    /**
     * The holder that follows the given one in the list.
     */
    @Override
    public ListNode recycleHolder(ListNode itemHolder) {
        return getNext(itemHolder);
    }

    public ListNode getNext(ListNode itemHolder) {
        if (itemHolder == null) {
            return null;
        }
        return createHolderForType(itemHolder.getIndex() + 1);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public boolean isValidIndex(int index) {
        return index < nodes.size() && index >= 0;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void shiftNodes(int distance) {
        if (distance < 0) {
            // Descending mirror of propagateForward: with distance -1 on four nodes, 3←2, 2←1,
            // 1←0, 0←0.
            for (int i = nodes.size() - 1; i >= 0; i--) {
                ListNode target = (i + distance >= 0) ? nodes.get(i + distance) : nodes.get(0);
                ListNode holder = nodes.get(i);
                if (target instanceof SpringNode && holder instanceof SpringNode) {
                    syncNode(holder, target);
                } else {
                    return;
                }
            }
        } else {
            propagateForward(distance);
        }
    }

    public void addNode(ListNode node) {
        nodes.add(node);
        dispatchClick(node);
    }

    public void setCurrentIndex(int currentIndex) {
        // Out-of-range values are ignored, so on an empty list currentIndex stays 0.
        if (isValidIndex(currentIndex)) {
            this.currentIndex = currentIndex;
        }
    }
}
