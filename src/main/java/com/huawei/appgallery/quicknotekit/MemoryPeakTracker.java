/*
 * Tracks the largest total private-dirty memory figure, in kilobytes, seen across samples of the
 * process.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * 记录进程内存占用的峰值
 */
public class MemoryPeakTracker extends BaseBean2 {
  private static long peakPrivateDirtyKb = 0;


  public static void reset() {

  }

  public static void release() {

  }

  /**
   * 采样一次并更新峰值
   */
  public static void measurePeak() {
    MemoryMonitor.measureProcessMemory(ApplicationWrapper.getInstance().getContext(),
        new MemoryMonitor.MemoryInfoCallback() {
          @Override
          public void onMemoryInfo(MemoryMonitor.MemoryUsage usage) {
            // Null samples are skipped, and the stored value only grows, starting from zero.
            if (usage != null && usage.getTotalPrivateDirtyKb() > peakPrivateDirtyKb) {
              peakPrivateDirtyKb = usage.getTotalPrivateDirtyKb();

            }
          }
        });
  }
}
