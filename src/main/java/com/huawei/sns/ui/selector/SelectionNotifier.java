/*
 * Broadcasts selection changes (an id added or removed, or a whole member list replaced) to
 * registered listeners, in the order they were added. The add and remove notifications can skip a
 * listener picked by its hash code, so the listener that caused a change need not be told of it.
 */
package com.huawei.sns.ui.selector;

import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.Observable;

public class SelectionNotifier extends Observable {
    ArrayList<SelectionListener> listeners = new ArrayList<>();

    public void notifyItemRemoved(long id) {
        notifyItemRemovedExcept(id, 0);
    }

    /**
     * A zero excludeHashcode turns the skip off; otherwise every listener whose hashCode equals it
     * is passed over.
     */
    public void notifyItemRemovedExcept(long id, int excludeHashcode) {
        for (SelectionListener listener : listeners) {
            if (excludeHashcode != 0 && excludeHashcode == listener.hashCode()) {
                continue;
            }
            listener.onItemRemoved(id);
        }
    }

    /**
     * Duplicates are rejected by equals, so a listener registered twice is notified once.
     */
    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyMembersChanged(boolean isSelectAll, ArrayList<GroupMember> members) {
        for (SelectionListener listener : listeners) {
            listener.onMembersChanged(isSelectAll, members);
        }
    }

    public void notifyItemAdded(long id) {
        notifyItemAddedExcept(id, 0);
    }

    public void notifyItemAddedExcept(long id, int excludeHashcode) {
        for (SelectionListener listener : listeners) {
            if (excludeHashcode != 0 && excludeHashcode == listener.hashCode()) {
                continue;
            }
            listener.onItemAdded(id);
        }
    }

    public interface SelectionListener {
        void onItemAdded(long id);

        void onMembersChanged(boolean isSelectAll, ArrayList<GroupMember> groupMembers);

        void onItemRemoved(long id);
    }
}
