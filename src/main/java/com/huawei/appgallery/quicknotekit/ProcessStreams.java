package com.huawei.appgallery.quicknotekit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds a process's streams and readers. It never opens or closes them.
 */
public class ProcessStreams {
    private InputStream errorStream;
    private DataOutputStream inputStream;
    private BufferedReader reader;
    private InputStreamReader errorReader;
    private InputStream outputStream;

    /**
     * Returns what setErrorStream stored. That field is named outputStream, even though both
     * accessors say error stream.
     */
    public InputStream getErrorStream() {
        return this.outputStream;
    }

    public void setReader(BufferedReader bufferedReader) {
        this.reader = bufferedReader;
    }

    public void setErrorStream(InputStream inputStream) {
        this.outputStream = inputStream;
    }

    public void setErrorReader(InputStreamReader inputStreamReader) {
        this.errorReader = inputStreamReader;
    }

    public InputStream getInputStream() {
        return this.errorStream;
    }

    public DataOutputStream getOutputStream() {
        return this.inputStream;
    }

    public BufferedReader getReader() {
        return this.reader;
    }

    public InputStreamReader getErrorReader() {
        return this.errorReader;
    }
}
