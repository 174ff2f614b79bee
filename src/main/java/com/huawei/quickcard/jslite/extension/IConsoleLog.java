package com.huawei.quickcard.jslite.extension;

/**
 * Console interface.
 */
public interface IConsoleLog {
    /**
     * Console.debug.
     *
     * @param args variable arguments.
     */
    void debug(Object... args);

    /**
     * Console.error.
     *
     * @param args variable arguments.
     */
    void error(Object... args);

    /**
     * Console.info.
     *
     * @param args variable arguments.
     */
    void info(Object... args);

    /**
     * Console.log.
     *
     * @param args variable arguments.
     */
    void log(Object... args);

    /**
     * Console.warn.
     *
     * @param args variable arguments.
     */
    void warn(Object... args);
}
