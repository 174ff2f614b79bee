/*
 * Holds a set of related streams and readers (an input stream, a data output stream, a buffered
 * reader, an error reader and an error stream) so they can be passed around as one object. Each
 * field is stored and returned as is, and nothing here copies or closes them.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProcessStreams {
    private InputStream inputStream;
    private DataOutputStream outputStream;
    private BufferedReader reader;
    private InputStreamReader errorReader;
    private InputStream errorStream;

    /**
     * Returns what setErrorStream stored.
     */
    public InputStream getErrorStream() {
        return this.errorStream;
    }

    public void setReader(BufferedReader bufferedReader) {
        this.reader = bufferedReader;
    }

    public void setErrorStream(InputStream errorStream) {
        this.errorStream = errorStream;
    }

    public void setErrorReader(InputStreamReader inputStreamReader) {
        this.errorReader = inputStreamReader;
    }

    public InputStream getInputStream() {
        return this.inputStream;
    }

    public DataOutputStream getOutputStream() {
        return this.outputStream;
    }

    public BufferedReader getReader() {
        return this.reader;
    }

    public InputStreamReader getErrorReader() {
        return this.errorReader;
    }
}
