/*
 * Checked exception carrying a numeric error code, an optional status and a command string, with a
 * toString that formats them compactly.
 */
package com.huawei.appgallery.drive.docs.exception;

public class CException extends Exception {

    private static final long serialVersionUID = 1L;

    private int code;

    private String cmd;

    /**
     * Stays zero when a constructor without a status argument is used.
     */
    private int status;

    public CException(int code, String input) {
        super(input);
        this.code = code;
        this.cmd = "abort";
    }

    /**
     * Unlike the other constructors, this one leaves cmd null instead of defaulting to abort, and
     * it keeps the cause.
     */
    public CException(int code, String input, Throwable ex) {
        super(input, ex);
        this.code = code;
    }

    public CException(int code, String input, String cmd) {
        super(input);
        this.code = code;
        this.cmd = cmd;
    }

    public CException(int code, int status, String input) {
        super(input);
        this.code = code;
        this.cmd = "abort";
        this.status = status;
    }

    public CException(int code, int status, String input, String cmd) {
        super(input);
        this.code = code;
        this.status = status;
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Leaves out the status when it is zero or negative, and leaves out a null or empty message,
     * so code 4002 with status 0 and message bad gives {code=4002, message=bad}.
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        out.append("code=").append(code);
        if (status > 0) {
            out.append(", status=").append(status);
        }
        if (getMessage() != null && !getMessage().isEmpty()) {
            out.append(", message=").append(getMessage());
        }
        out.append("}");
        return out.toString();
    }
}
