/*
 * Runs blocks on background threads in one of two pools, chosen by each work item's QoS. SERIAL
 * items go to a single-thread pool and all others go to a four-thread pool backed by a priority
 * queue. async and asyncWithQos wrap a block with NORMAL priority and pass it to enqueue, which
 * drops null blocks with an error log.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchQueue
{
  private ThreadPoolExecutor serialExecutor = null;
  private ThreadPoolExecutor concurrentExecutor = null;
  private AtomicInteger sequenceCounter;

  public DispatchQueue(String name)
  {
    // Core size 0 with one max thread and an unbounded queue: the executor still starts a thread
    // when none exists, so tasks run one at a time in submission order, and the thread exits after
    // 10 idle seconds.
    this.serialExecutor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Serial" + name));
    this.concurrentExecutor = new ThreadPoolExecutor(4, 4, 10L, TimeUnit.SECONDS, new PriorityBlockingQueue(), new NamedThreadFactory("Concurrent" + name));
    // Lets the four core threads also exit after 10 idle seconds.
    this.concurrentExecutor.allowCoreThreadTimeOut(true);
    this.sequenceCounter = new AtomicInteger();
  }

  public void async(DispatchBlock block)
  {
    enqueue(new DispatchWorkItem(DispatchQoS.SERIAL, DispatchPriority.NORMAL, block));
  }

  public void asyncWithQos(DispatchQoS qos, DispatchBlock block)
  {
    enqueue(new DispatchWorkItem(qos, DispatchPriority.NORMAL, block));
  }

  public void enqueue(DispatchWorkItem workItem)
  {
    if (workItem.getBlock() == null)
    {
      AppLogger2.error("DispatchQueue", "async item error:dispatchBlock is null");
      return;
    }
    if (workItem.getQos() == DispatchQoS.SERIAL)
    {
      workItem.executeOn(this.serialExecutor);
      return;
    }
    // Concurrent items get a sequence number before entering the priority queue
    workItem.setSequence(this.sequenceCounter.incrementAndGet());
    workItem.executeOn(this.concurrentExecutor);
  }
}
