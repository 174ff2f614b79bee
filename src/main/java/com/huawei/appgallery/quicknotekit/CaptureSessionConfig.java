/*
 * Describes a camera capture session (its type, output targets, executor and state callback)
 * behind one API for devices both below and from Android P. The constructor picks a delegate once.
 * Below P, LegacySessionImpl stores the values itself. From P on, SdkSessionImpl builds a platform
 * SessionConfiguration. Every getter, equals, hashCode and applySessionParameters then forwards to
 * that delegate. The two static helpers convert between SessionOutput wrappers and platform
 * OutputConfiguration objects for the P path. A delegate of one kind never equals one of the other
 * kind, so configs built on different paths never compare equal.
 */
package com.huawei.appgallery.quicknotekit;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class CaptureSessionConfig {
    /**
     * Set once in the constructor and never replaced; every public method reads through it.
     */
    private final SessionDelegate impl;

    public CaptureSessionConfig(int sessionType, List<SessionOutput> outputConfigs,
            Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        // SessionConfiguration exists only from API 28 (P), so older devices keep the values in a
        // plain holder instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            impl = new LegacySessionImpl(sessionType, outputConfigs, executor, stateCallback);
        } else {
            impl = new SdkSessionImpl(sessionType, outputConfigs, executor, stateCallback);
        }
    }

    /**
     * Unwraps each SessionOutput, in order, into a new list sized to the input. Each unwrap()
     * result must be an OutputConfiguration, or the cast throws ClassCastException.
     */
    public static List<OutputConfiguration> toOutputConfigurations(
            List<SessionOutput> sessionOutputs) {
        ArrayList<OutputConfiguration> configs = new ArrayList<>(sessionOutputs.size());
        for (SessionOutput sessionOutput: sessionOutputs) {
            configs.add((OutputConfiguration) sessionOutput.unwrap());
        }
        return configs;
    }

    /**
     * The inverse of toOutputConfigurations: wraps each platform OutputConfiguration, keeping list
     * order.
     */
    static List<SessionOutput> toSessionOutputs(
            List<OutputConfiguration> outputConfigurations) {
        ArrayList<SessionOutput> outputs = new ArrayList<>(outputConfigurations.size());
        for (OutputConfiguration outputConfiguration: outputConfigurations) {
            outputs.add(SessionOutput.wrap(outputConfiguration));
        }
        return outputs;
    }

    public Executor getExecutor() {
        return impl.getExecutor();
    }

    /**
     * Null on the legacy path, because LegacySessionImpl keeps its input configuration at its
     * initial null.
     */
    public InputConfigurationCompat getInputConfiguration() {
        return impl.getInputConfiguration();
    }

    public List<SessionOutput> getOutputConfigurations() {
        return impl.getOutputConfigurations();
    }

    public int getSessionType() {
        return impl.getSessionType();
    }

    public CameraCaptureSession.StateCallback getStateCallback() {
        return impl.getStateCallback();
    }

    @Override
    public boolean equals(Object o) {
        // Also rejects null. A config equals another only when the two delegates are equal.
        if (!(o instanceof CaptureSessionConfig)) {
            return false;
        }
        return impl.equals(((CaptureSessionConfig) o).impl);
    }

    /**
     * Returns the platform SessionConfiguration from P on and null below P, so callers must check
     * before casting.
     */
    public Object getSessionConfiguration() {
        return impl.getSessionConfiguration();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * From P on this sets the parameters on the platform configuration; below P the call does
     * nothing.
     */
    public void applySessionParameters(CaptureRequest sessionParameters) {
        impl.applySessionParameters(sessionParameters);
    }

    private interface SessionDelegate {
        void applySessionParameters(CaptureRequest sessionParameters);

        Executor getExecutor();

        InputConfigurationCompat getInputConfiguration();

        List<SessionOutput> getOutputConfigurations();

        int getSessionType();

        Object getSessionConfiguration();

        CameraCaptureSession.StateCallback getStateCallback();
    }

    /**
     * Wraps a platform SessionConfiguration. The SessionOutput list is built once at construction
     * and exposed read-only.
     */
    private static final class SdkSessionImpl implements SessionDelegate {
        private final List<SessionOutput> outputConfigs;
        private final SessionConfiguration sessionConfig;

        SdkSessionImpl(int sessionType, List<SessionOutput> outputs,
                Executor executor, CameraCaptureSession.StateCallback callback) {
            this(new SessionConfiguration(sessionType,
                    CaptureSessionConfig.toOutputConfigurations(outputs), executor, callback));
        }

        /**
         * Casts the Object it is given, so anything other than a SessionConfiguration throws
         * ClassCastException. The outputs are read back from the configuration rather than kept
         * from the caller, so both constructors end in the same state.
         */
        SdkSessionImpl(Object sessionConfig) {
            this.sessionConfig = (SessionConfiguration) sessionConfig;
            outputConfigs = Collections.unmodifiableList(CaptureSessionConfig.toSessionOutputs(
                    this.sessionConfig.getOutputConfigurations()));
        }

        @Override
        public InputConfigurationCompat getInputConfiguration() {
            return InputConfigurationCompat.of(sessionConfig.getInputConfiguration());
        }

        @Override
        public void applySessionParameters(CaptureRequest sessionParameters) {
            sessionConfig.setSessionParameters(sessionParameters);
        }

        @Override
        public Executor getExecutor() {
            return sessionConfig.getExecutor();
        }

        @Override
        public CameraCaptureSession.StateCallback getStateCallback() {
            return sessionConfig.getStateCallback();
        }

        @Override
        public List<SessionOutput> getOutputConfigurations() {
            return outputConfigs;
        }

        @Override
        public Object getSessionConfiguration() {
            return sessionConfig;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SdkSessionImpl)) {
                return false;
            }
            // Equality and hashCode both defer to the platform configuration, which keeps the two
            // consistent.
            return Objects.equals(sessionConfig, ((SdkSessionImpl) o).sessionConfig);
        }

        @Override
        public int getSessionType() {
            return sessionConfig.getSessionType();
        }

        @Override
        public int hashCode() {
            return sessionConfig.hashCode();
        }
    }

    /**
     * Keeps the session values directly for devices below P, where no platform
     * SessionConfiguration exists.
     */
    private static final class LegacySessionImpl implements SessionDelegate {
        private final List<SessionOutput> outputConfigs;
        private final Executor executor;
        private final CameraCaptureSession.StateCallback stateCallback;
        private InputConfigurationCompat inputConfigurationCompat = null;
        private int sessionType;

        LegacySessionImpl(int sessionType, List<SessionOutput> outputConfigs,
                Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            this.sessionType = sessionType;
            // Copies the caller's list before wrapping it read-only, so later changes to that list
            // do not reach this config.
            this.outputConfigs = Collections.unmodifiableList(new ArrayList<>(outputConfigs));
            this.stateCallback = stateCallback;
            this.executor = executor;
        }

        @Override
        public InputConfigurationCompat getInputConfiguration() {
            return inputConfigurationCompat;
        }

        @Override
        public void applySessionParameters(CaptureRequest sessionParameters) {
        }

        @Override
        public Executor getExecutor() {
            return executor;
        }

        @Override
        public CameraCaptureSession.StateCallback getStateCallback() {
            return stateCallback;
        }

        @Override
        public List<SessionOutput> getOutputConfigurations() {
            return outputConfigs;
        }

        @Override
        public Object getSessionConfiguration() {
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LegacySessionImpl)) {
                return false;
            }
            LegacySessionImpl other = (LegacySessionImpl) o;
            // Compares input configuration, session type and outputs. The executor and state
            // callback are left out, matching hashCode.
            if (!Objects.equals(inputConfigurationCompat, other.inputConfigurationCompat)
                    || sessionType != other.sessionType) {
                return false;
            }
            if (outputConfigs.size() != other.outputConfigs.size()) {
                return false;
            }
            // Outputs must match pairwise in the same order; the same elements in a different
            // order are unequal.
            for (int i = 0; i < outputConfigs.size(); i++) {
                if (!outputConfigs.get(i).equals(other.outputConfigs.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int getSessionType() {
            return sessionType;
        }

        @Override
        public int hashCode() {
            // (hash << 5) - hash equals hash * 31, with int overflow wrapping. Example: an empty
            // output list hashes to 1, so hash = 1 ^ 31 = 30. With a null input config, hash2 = 0
            // ^ 930 = 930 and hash3 = 28830, so a session type of 0 returns 28830.
            int hash = outputConfigs.hashCode() ^ 31;
            int hash2 = (inputConfigurationCompat == null
                    ? 0 : inputConfigurationCompat.hashCode()) ^ ((hash << 5) - hash);
            int hash3 = (hash2 << 5) - hash2;
            return sessionType ^ hash3;
        }
    }
}
