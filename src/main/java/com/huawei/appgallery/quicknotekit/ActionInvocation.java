/*
 * Holds who called (a caller package name), which module is called, and a SignatureInfo2 target,
 * filled in through the nested Builder. Construction only goes through Builder.build. When no
 * caller package was set, the current application's package name is used instead.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.services.internal.ApplicationContext;

/**
 * Action Invocation which records the callerPkgName and callee moduleName
 */
public class ActionInvocation {

    private String callingPackageName;

    private String moduleName;

    private SignatureInfo2 target;

    /**
     * Copies the builder's fields. The fallback below applies only to null, so an empty caller
     * name set on the builder is kept as it is.
     */
    ActionInvocation(Builder builder) {
        this.callingPackageName = builder.callingPackageName;

        if (this.callingPackageName == null) {
            this.callingPackageName = ApplicationContext.getContext().getPackageName();
        }
        this.moduleName = builder.moduleName;
        this.target = builder.target;
    }

    /**
     * The only way to get a Builder, since its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // Prints the target through its own toString, so a null target appears as the text null.
        return "ActionInvocation{"
                + "CallingPackageName='"
                + callingPackageName
                + '\''
                + ", ModuleName='"
                + moduleName
                + '\''
                + ", "
                + target
                + '}';
    }

    public static class Builder {
        private String callingPackageName;

        private String moduleName;

        private SignatureInfo2 target;

        private Builder() {
        }

        public Builder setCallingPackageName(String callingPackageName) {
            this.callingPackageName = callingPackageName;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setTarget(SignatureInfo2 target) {
            this.target = target;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several invocations.
         */
        public ActionInvocation build() {
            return new ActionInvocation(this);
        }
    }
}
