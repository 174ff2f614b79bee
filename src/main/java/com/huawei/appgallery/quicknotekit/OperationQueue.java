/*
 * Keeps an ordered list of operations whose head runs first; after each run, later entries of the
 * exact same class are dropped, so each type runs once per pass. unwindTo replays a prefix
 * backwards, feeding each result down as the next argument, and advanceOperation steps a paging
 * operation by its state.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.AbsStatefulOperation;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.Operation;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 操作队列
 *
 */
public class OperationQueue {

    private final List<Operation> operations;

    public OperationQueue() {
        operations = new LinkedList<>();
    }

    /**
     * Removes every entry from index start on whose class equals cls exactly, so subclasses are
     * kept; start equal to size is a no-op.
     */
    private void removeMatching(int start, Class<? extends Operation> cls) {
        if (operations.isEmpty() || cls == null ||
                start < 0 || start > operations.size()) {
            return;
        }

        ListIterator<Operation> it = operations.listIterator(start);

        while (it.hasNext()) {
            Operation op = it.next();

            if (cls == op.getClass()) {
                it.remove();
            }
        }
    }

    public OperationQueue addFirst(Operation newFirst) {
        operations.add(0, newFirst);
        return this;
    }

    public void runFirst() {
        if (operations.isEmpty()) {
            return;
        }
        Operation op = operations.get(0);
        op.execute();

        // The executed head stays in the list; only its later duplicates go.
        removeMatching(1, op.getClass());
    }

    public void unwindTo(int lastExecuted) {
        // With lastExecuted 3, index 2 runs with its own argument, then index 1 gets index 2's
        // result and index 0 gets index 1's. Removal only touches indices above i, so the downward
        // walk is unaffected.
        int i = lastExecuted - 1;
        Object arg = null;

        for (; i >= 0; i--) {
            Operation op = operations.get(i);

            if (i != lastExecuted - 1) {
                op.setArgument(arg);
            }
            op.execute();

            // Set the argument to be carried down here
            arg = op.getResult();
            removeMatching(i + 1, op.getClass());
        }
    }

    public void advanceOperation(Class<? extends AbsStatefulOperation> factoryClass) {
        if (operations.isEmpty()) {
            return;
        }

        for (Operation op : operations) {
            if (op.getClass() != factoryClass) {
                continue;
            }

            AbsStatefulOperation factory = (AbsStatefulOperation) op;

            // Only the first operation of that exact class is examined: COMPLETE loads the next
            // page, IDLE or ERROR retries, and EXECUTING or FINISHED does nothing.
            switch (factory.getState()) {
                case COMPLETE:
                    factory.nextPage();
                    factory.execute();
                    return;
                case IDLE:
                case ERROR:
                    factory.execute();
                    break;
                case EXECUTING:
                case FINISHED:
                default:
                    break;
            }
            break;
        }
    }

    public void restartFirst() {
        if (operations.isEmpty()) {
            return;
        }

        operations.get(0).execute();
    }
}
