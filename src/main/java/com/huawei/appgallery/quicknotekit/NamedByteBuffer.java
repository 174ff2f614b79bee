/*
 * Value holder for a name, a byte array and a size, exposed only through getters.
 */
package com.huawei.appgallery.quicknotekit;

public class NamedByteBuffer {
    protected String name;
    protected int size;
    protected byte[] data;

    /**
     * Forwards to the five-argument constructor with a null last argument, so this first argument
     * becomes the name and the fourth becomes the size.
     */
    public NamedByteBuffer(String ip, String port, byte[] data, int flag) {
        this(ip, port, data, flag, null);
    }

    public NamedByteBuffer(String name, String ip, byte[] data, int size, byte[] extra) {
        this.name = name;
        this.data = data;
        this.size = size;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public byte[] getData() {
        return this.data;
    }
}
