package com.huawei.appmarket.sdk.foundation.gcd;

import java.util.concurrent.Executor;

/**
 * One block with its QoS and priority. Items waiting in the concurrent queue run by priority, then
 * in the order they were enqueued.
 */
public final class DispatchWorkItem implements Runnable, Comparable<DispatchWorkItem> {
    private final DispatchQoS qos;

    private final DispatchPriority priority;

    private final DispatchBlock block;

    private int sequence;

    public DispatchWorkItem(DispatchQoS qos, DispatchPriority priority, DispatchBlock block) {
        this.qos = qos;
        this.priority = priority;
        this.block = block;
    }

    public DispatchBlock getBlock() {
        return block;
    }

    public DispatchQoS getQos() {
        return qos;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void executeOn(Executor executor) {
        executor.execute(this);
    }

    @Override
    public void run() {
        block.run();
    }

    @Override
    public int compareTo(DispatchWorkItem other) {
        int byPriority = other.priority.ordinal() - priority.ordinal();
        return byPriority != 0 ? byPriority : Integer.compare(sequence, other.sequence);
    }
}
