/*
 * Wraps a camera2 OutputConfiguration as an OutputConfigBase, built either from a Surface or from
 * an existing object. getOutputConfig checks that the stored object is an OutputConfiguration
 * before returning it, and getId always returns null.
 */
package com.huawei.appgallery.quicknotekit;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

class OutputConfigImpl extends OutputConfigBase {
	OutputConfigImpl(Surface surface) {
		super(new OutputConfiguration(surface));
	}

	OutputConfigImpl(Object outputConfig) {
		super(outputConfig);
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public Object getOutputConfig() {
		Preconditions2.checkArgument(this.outputConfig instanceof OutputConfiguration);
		return this.outputConfig;
	}

	static OutputConfigImpl of(OutputConfiguration configuration) {
		return new OutputConfigImpl(configuration);
	}
}
