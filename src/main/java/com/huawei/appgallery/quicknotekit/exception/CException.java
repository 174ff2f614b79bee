/*
 * Checked exception that carries an integer code beside its message and prints both as a
 * brace-wrapped pair.
 */
package com.huawei.appgallery.quicknotekit.exception;

public class CException extends Exception {
    private static final long serialVersionUID = 1L;
    private int code;

    public CException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("code=" + code);
        String message = getMessage();
        // A null or empty message is left out, so code 5 with no message prints {code=5}.
        if (message != null && !message.isEmpty()) {
            builder.append(", message=" + getMessage());
        }
        builder.append("}");
        return builder.toString();
    }
}
