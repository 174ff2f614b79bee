/*
 * Mode starts at 3, so isEnabled stays false until setMode(1).
 */
package com.huawei.appgallery.quicknotekit;

public class ModeSwitchState {

	private int mode = 3;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isEnabled() {
		return mode == 1;
	}
}
