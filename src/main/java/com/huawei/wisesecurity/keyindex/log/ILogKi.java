/*
 * Logging sink with debug, info, warn and error levels; LogKi.init installs one.
 */
package com.huawei.wisesecurity.keyindex.log;

public interface ILogKi {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

}
