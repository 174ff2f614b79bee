package com.huawei.appgallery.quicknotekit;

/**
 * One output of a capture session, wrapping the platform OutputConfiguration for
 * CaptureSessionConfig.
 */
public final class SessionOutput {
    private final OutputConfigBase impl;

    private SessionOutput(OutputConfigBase impl) {
        this.impl = impl;
    }

    /**
     * Wraps a platform OutputConfiguration; null gives null.
     */
    public static SessionOutput wrap(Object outputConfiguration) {
        if (outputConfiguration == null) {
            return null;
        }
        return new SessionOutput(new OutputConfigImpl(outputConfiguration));
    }

    /**
     * The platform OutputConfiguration this output wraps.
     */
    public Object unwrap() {
        return impl.getOutputConfig();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SessionOutput && impl.equals(((SessionOutput) other).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
