package com.huawei.appgallery.quicknotekit;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 该工具类是用来按行读取流中的数据，并管理设置的缓存区大小，将读取到的数据转化为字符串。
 *
 */
class LineReader implements Closeable {

    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';
    /**
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end and the data in the
     * range [pos, end) is buffered for reading. At end of input, if there is an unterminated line, we set end == -1,
     * otherwise end == pos. If the underlying {@code InputStream} throws an {@code IOException}, end may remain as
     * either pos or -1.
     */
    private byte[] buf;
    private int pos;
    private int end;
    private final InputStream inputStream;
    private final Charset charset;

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in the {@code InputStream} to read data from.
     * @param capacity the capacity of the {@code LineReader}.
     * @param charset the {@code Charset} used to decode data. Only {@code CharsetUtil.DEFAULT_CHARSET} is supported.
     * @exception NullPointerException if {@code in} or {@code charset} is {@code null}.
     * @exception IllegalArgumentException if {@code capacity} is negative or the specified {@code charset} is
     *            not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if ((in == null) || (charset == null)) {
            throw new NullPointerException();
        }
        // Only a negative capacity is rejected here.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only DEFAULT_CHARSET passes, and its name() is what the decoding below uses. For that
        // reason the AssertionError in the buffer's toString is not expected to be reached.
        if (!(charset.equals(CharsetUtil.DEFAULT_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        inputStream = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Equivalent to {@code LineReader(in, 8192, charset)}.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1, depending on the desired outcome if
     * the function throws.
     */
    private void fillBuffer() throws IOException {
        // read may return fewer bytes than buf.length. pos and end are reset only when it
        // succeeds, so on EOFException end keeps the value the caller set.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * True only after the stream ended while an unterminated line was pending, because readLine
     * sets end to -1 before such a fill.
     */
    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * Closes this reader. This implementation closes the target {@code InputStream}.
     *
     * @exception IOException if an error occurs while closing the stream.
     */
    @Override
    public void close() throws IOException {
        // Locks the same object as readLine, so buf cannot become null in the middle of a scan. A
        // second close sees buf as null and does nothing.
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads the next line of text available from this reader. A line is represented by zero or more characters followed
     * by {@code '\n'} or {@code "\r\n"}. The string does not include the newline sequence.
     *
     * @return the contents of the line.
     * @exception EOFException if the end of stream is reached before a line terminator.
     * @exception IOException if the {@code LineReader} is closed or an other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()} throw again if that
            // happens; thus we need to handle end == -1 as well as end == pos.
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // pos >= end covers both an exhausted buffer (end == pos) and end == -1, since pos is
            // never negative.
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    int newPos = i + 1;
                    // A CR is stripped only when it sits just before the LF inside the current
                    // line. For example, the bytes "a\r\n" give "a". When i == pos there is no
                    // earlier byte of this line to check.
                    int lineEnd = ((i != pos) && (buf[i - 1] == CR)) ? (i - 1) : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = newPos;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if ((length > 0) && (buf[length - 1] == CR)) {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException
                end = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if
                // successful
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // i == pos means the LF is the first byte of the new fill, so there is
                        // nothing more to append.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

}
