package com.huawei.jslite;

/**
 * JSRuntime, managing the underlying native js runtime.
 */
public class JSRuntime {
    /**
     * Native handle shared by every JSContext this runtime creates; those contexts depend on it
     * staying alive until destroy() runs.
     */
    private final long runtimePointer;
    static {
        // The native library may be missing; loading failures are ignored.
        try {
            // If loading fails, the first call to a native method throws UnsatisfiedLinkError
            // instead.
            System.loadLibrary("jslite");
        } catch (UnsatisfiedLinkError error) {
        }
    }
    /**
     * Delegate action to native method to create a runtime.
     *
     * @return pointer to native runtime
     * @see JSRuntime#destroy()
     * @see JSContext
     */
    private static native long createRuntime();

    /**
     * Delegate action to native method to destroy a runtime.
     *
     * @param runtimePtr pointer to native runtime
     * @see JSRuntime#destroy()
     */
    private static native void destroyRuntime(long runtimePtr);

    /**
     * JSRuntime constructor.
     */
    public JSRuntime() {
        this.runtimePointer = createRuntime();
    }

    /**
     * Destroy the native runtime.
     */
    public void destroy() {
        destroyRuntime(runtimePointer);
    }

    /**
     * Create a JSContext in jsRuntime.
     *
     * @return A JSContext bound to jsRuntime
     * @see JSRuntime
     */
    public JSContext createJSContext() {
        return new JSContext(runtimePointer);
    }
}
