// Stand-in for the HMS dynamic-feature SDK's FeatureInstallRequest: the modules (and languages) a feature install asks for.
package com.huawei.hms.feature.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeatureInstallRequest {
    private final List<String> moduleNames;

    private FeatureInstallRequest(List<String> moduleNames) {
        this.moduleNames = Collections.unmodifiableList(new ArrayList<>(moduleNames));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }

    public static final class Builder {
        private final List<String> moduleNames = new ArrayList<>();

        public Builder addModule(String moduleName) {
            if (moduleName != null && !moduleNames.contains(moduleName)) {
                moduleNames.add(moduleName);
            }
            return this;
        }

        public FeatureInstallRequest build() {
            return new FeatureInstallRequest(moduleNames);
        }
    }
}
