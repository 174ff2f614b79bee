package com.huawei.appgallery.quicknotekit;

/**
 * Holds one platform output configuration (an OutputConfiguration on API 24 and later) for a
 * SessionOutput. Two holders are equal when they hold equal configurations.
 */
abstract class OutputConfigBase {
    protected final Object outputConfig;

    OutputConfigBase(Object outputConfig) {
        this.outputConfig = outputConfig;
    }

    /**
     * The id of the physical camera this output goes to, or null for the logical camera.
     */
    public abstract String getId();

    /**
     * The platform configuration held.
     */
    public abstract Object getOutputConfig();

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OutputConfigBase)) {
            return false;
        }
        return java.util.Objects.equals(outputConfig, ((OutputConfigBase) other).outputConfig);
    }

    @Override
    public int hashCode() {
        return outputConfig == null ? 0 : outputConfig.hashCode();
    }
}
