// Stand-in for the HMS NetworkKit RestClient: turns an annotated service interface into HTTP calls on an HttpClient.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.PUT;
import com.huawei.hms.network.restclient.anno.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RestClient {
    private final HttpClient httpClient;
    private final String baseUrl;

    private RestClient(Builder builder) {
        this.httpClient = builder.httpClient != null ? builder.httpClient : new HttpClient.Builder().build();
        this.baseUrl = builder.baseUrl;
    }

    public static class Builder {
        private HttpClient httpClient;
        private String baseUrl;

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : submitOf(method, args));
    }

    @SuppressWarnings("unchecked")
    private Submit<Object> submitOf(Method method, Object[] args) {
        String httpMethod;
        String path = "";
        if (method.isAnnotationPresent(GET.class)) {
            httpMethod = "GET";
            path = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            httpMethod = "POST";
            path = method.getAnnotation(POST.class).value();
        } else if (method.isAnnotationPresent(PUT.class)) {
            httpMethod = "PUT";
            path = method.getAnnotation(PUT.class).value();
        } else {
            throw new IllegalArgumentException("no HTTP method on " + method);
        }
        Request.Builder builder = new Request.Builder().method(httpMethod);
        String url = path;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int index = 0; args != null && index < args.length; index++) {
            for (Annotation annotation : annotations[index]) {
                if (annotation instanceof Url) {
                    url = String.valueOf(args[index]);
                } else if (annotation instanceof HeaderMap && args[index] != null) {
                    for (Map.Entry<String, String> header : ((Map<String, String>) args[index]).entrySet()) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                } else if (annotation instanceof Body && args[index] != null) {
                    Object body = args[index];
                    byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
                    builder.body("application/json; charset=utf-8", bytes);
                }
            }
        }
        builder.url(resolve(url));
        final boolean wantsString = resultType(method) == String.class;
        final Submit<ResponseBody> raw = httpClient.newSubmit(builder.build());
        return new Submit<Object>() {
            @Override
            public Response<Object> execute() throws IOException {
                Response<ResponseBody> response = raw.execute();
                Object body = response.getBody();
                if (wantsString && body != null) {
                    body = ((ResponseBody) body).string();
                }
                return new Response<>(response.getCode(), response.getMessage(), response.getUrl(), response.getHeaders(),
                        body, response.getErrorBody());
            }

            @Override
            public void enqueue(final Callback<Object> callback) {
                final Submit<Object> self = this;
                new Thread(() -> {
                    try {
                        callback.onResponse(self, execute());
                    } catch (IOException | RuntimeException e) {
                        callback.onFailure(self, e);
                    }
                }, "RestClient-enqueue").start();
            }

            @Override
            public void cancel() {
                raw.cancel();
            }

            @Override
            public boolean isCanceled() {
                return raw.isCanceled();
            }
        };
    }

    private static Type resultType(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return ResponseBody.class;
    }

    private String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        return baseUrl.endsWith("/") || url.startsWith("/") || url.isEmpty() ? baseUrl + url : baseUrl + "/" + url;
    }
}
