/*
 * Pairs starting a task with a blocking wait that may be interrupted.
 */
package com.huawei.appgallery.quicknotekit;

public interface BlockingTask {
	void start();

	void await() throws InterruptedException;
}
