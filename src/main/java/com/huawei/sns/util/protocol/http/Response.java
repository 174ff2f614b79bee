/*
 * Holds one HTTP response: status code, message, headers, body, the connection it came from and
 * its URL, built through ResponseBuilder. close releases both the body and the connection, so
 * whoever holds the response closes it once when done. Headers can be fed name by name or from a
 * map of value lists, and build refuses a response whose code was never set.
 */
package com.huawei.sns.util.protocol.http;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.IoUtils4;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Response implements Closeable
{
    private final ResponseBody body;
    private final int code;
    private final HttpConnection connection;
    private final Headers headers;
    private final String message;
    private final URL url;

    private Response(ResponseBuilder paramBuilder)
    {
        this.code = paramBuilder.code;
        this.message = paramBuilder.message;
        this.headers = paramBuilder.headers.build();
        this.body = paramBuilder.body;
        // The connection is kept only so that close can release it; no getter hands it out.
        this.connection = paramBuilder.connection;
        this.url = paramBuilder.url;
    }

    public String headerOrDefault(String paramString1, String paramString2)
    {
        // The parameter is reused for the looked-up value; a missing header gives the default,
        // e.g. headerOrDefault("Retry-After", "0") returns "0" when none was sent.
        paramString1 = this.headers.get(paramString1);
        if (paramString1 == null) {
            paramString1 = paramString2;
        }
        return paramString1;
    }

    public ResponseBody getBody()
    {
        return this.body;
    }

    public String header(String paramString)
    {
        return headerOrDefault(paramString, null);
    }

    public void close()
            throws IOException
    {
        // Closes the body before the connection it is read from.
        IoUtils4.closeQuietly(getBody());
        IoUtils4.closeQuietly(this.connection);
    }

    public int code()
    {
        return this.code;
    }

    public Headers getHeaders()
    {
        return this.headers;
    }

    public boolean isSuccessful()
    {
        // Only 200 counts; other 2xx codes such as 204 return false.
        return this.code == 200;
    }

    public String getMessage()
    {
        return this.message;
    }

    public String toLogString()
    {
        StringBuilder localStringBuilder = new StringBuilder();

        String url = "";

        if(this.url != null){
            // Only scheme, host, port and path are kept, so the query string never reaches the
            // log.
            url = this.url.getProtocol()+"://"+this.url.getHost()+":"+this.url.getPort() + this.url.getPath();
        }

        localStringBuilder.append("Response{code=")
                .append(this.code)
                .append(", message=").append(this.message)
                .append(", url=").append(url).append("}");

        return localStringBuilder.toString();
    }
    /**
     * Leaves out the URL, unlike toLogString.
     */
    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("Response{code=").append(this.code).append(", message=").append(this.message).append("}");


        return localStringBuilder.toString();
    }

    public static class ResponseBuilder
    {
        private ResponseBody body;
        /**
         * -1 marks an unset code; build throws until code() sets zero or more.
         */
        private int code = -1;
        private HttpConnection connection;
        private Headers.Builder2 headers;
        private String message;
        private URL url;

        public ResponseBuilder()
        {
            this.headers = new Headers.Builder2();
        }

        public Response.ResponseBuilder code(int paramInt)
        {
            this.code = paramInt;
            return this;
        }

        public Response.ResponseBuilder connection(HttpConnection paramHttpConnection)
        {
            this.connection = paramHttpConnection;
            return this;
        }

        public Response.ResponseBuilder body(ResponseBody paramResponseBody)
        {
            this.body = paramResponseBody;
            return this;
        }

        public Response.ResponseBuilder message(String paramString)
        {
            this.message = paramString;
            return this;
        }

        public Response.ResponseBuilder addHeader(String paramString1, String paramString2)
        {
            this.headers.add(paramString1, paramString2);
            return this;
        }

        public Response.ResponseBuilder url(URL paramURL){
            this.url = paramURL;
            return this;
        }

        public Response.ResponseBuilder headers(Map<String, List<String>> headers){
            if(headers != null){
                // Entries with a null or empty name are skipped, and so are null or empty values;
                // each remaining value is added on its own, so a name with the list ["a", "b"]
                // gives two headers.
                Set entrySet = headers.entrySet();
                Iterator iter = entrySet.iterator();
                while(iter.hasNext()){
                    Map.Entry header = (Map.Entry)iter.next();
                    String name = (String)header.getKey();
                    if(TextUtils.isEmpty(name)){
                        continue;
                    }
                    List<String> values = (List<String>)header.getValue();
                    for (String value : values) {
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        this.addHeader(name, value);
                    }

                }
            }

            return this;
        }

        public Response build()
        {
            if (this.code < 0) {
                throw new IllegalStateException("code < 0: " + this.code);
            }
            return new Response(this);
        }
    }
}
