/*
 * Tracks whether something has been released. setReleased records the state, and throwIfReleased
 * fails fast with IllegalStateException once the flag is set to true.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Flag支持释放
 */
public abstract class ReleasableFlag {
    /**
     * The private constructor means only nested classes can subclass, so create() returns the one
     * implementation.
     */
    private ReleasableFlag() {
    }

    private static class ReleasableFlagImpl extends ReleasableFlag {
        /**
         * volatile makes a setReleased call on one thread visible to throwIfReleased on another.
         */
        private volatile boolean released;

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }

    /**
     * 创建Flag
     * <p>
     * 创建的flag是线程安全的
     */
    public static ReleasableFlag create() {
        return new ReleasableFlagImpl();
    }

    /**
     * 根据Flag释放状态抛错
     *
     * @throws IllegalStateException 如果Flag已经被释放
     */
    public abstract void throwIfReleased();

    /**
     * 设定此Flag的释放状态
     *
     * @param released 释放状态
     */
    abstract void setReleased(boolean released);
}
