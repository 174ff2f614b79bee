// Stand-in for the HMS NetworkKit RestClient: turns an annotated service interface into HTTP calls on an HttpClient.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RestClient {
    private final HttpClient httpClient;
    private final String baseUrl;
    private final List<Converter.Factory> converterFactories;

    private RestClient(Builder builder) {
        this.converterFactories = new ArrayList<>(builder.converterFactories);
        this.httpClient = builder.httpClient != null ? builder.httpClient : new HttpClient.Builder().build();
        this.baseUrl = builder.baseUrl;
    }

    public static class Builder {
        private HttpClient httpClient;
        private String baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory != null) {
                converterFactories.add(factory);
            }
            return this;
        }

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
    private Submit<Object> submitOf(Method method, Object[] args) throws IOException {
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
            // Only GET, POST and PUT are recognised here, so a method marked with another HTTP
            // annotation, such as DELETE, throws in this stub, unlike NetworkKit's REST client,
            // which supports it.
            throw new IllegalArgumentException("no HTTP method on " + method);
        }
        Request.Builder builder = new Request.Builder().method(httpMethod);
        if (method.isAnnotationPresent(Headers.class)) {
            for (String header : method.getAnnotation(Headers.class).value()) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    builder.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
        }
        String url = path;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int index = 0; args != null && index < args.length; index++) {
            // Only Url, HeaderMap and Body parameters are read here; a Query or Path parameter is
            // skipped and adds nothing to the request, unlike NetworkKit's REST client, which puts
            // such values into the URL.
            for (Annotation annotation : annotations[index]) {
                if (annotation instanceof Url) {
                    url = String.valueOf(args[index]);
                } else if (annotation instanceof HeaderMap && args[index] != null) {
                    for (Map.Entry<String, String> header : ((Map<String, String>) args[index]).entrySet()) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                } else if (annotation instanceof Body && args[index] != null) {
                    Object body = args[index];
                    Converter<Object, RequestBody> converter = requestConverter(method, index);
                    if (converter != null) {
                        RequestBody converted = converter.convert(body);
                        builder.body(converted.contentType(), converted.body());
                        continue;
                    }
                    byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
                    builder.body("application/json; charset=utf-8", bytes);
                }
            }
        }
        builder.url(resolve(url));
        final boolean wantsString = resultType(method) == String.class;
        final Converter<ResponseBody, ?> responseConverter = wantsString ? null : responseConverter(method);
        final Submit<ResponseBody> raw = httpClient.newSubmit(builder.build());
        return new Submit<Object>() {
            @Override
            public Request request() {
                return raw.request();
            }

            @Override
            public Response<Object> execute() throws IOException {
                Response<ResponseBody> response = raw.execute();
                Object body = response.getBody();
                if (wantsString && body != null) {
                    body = ((ResponseBody) body).string();
                } else if (responseConverter != null && body != null) {
                    body = responseConverter.convert((ResponseBody) body);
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

    @SuppressWarnings("unchecked")
    private Converter<Object, RequestBody> requestConverter(Method method, int index) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(method.getGenericParameterTypes()[index],
                    method.getParameterAnnotations()[index], method.getAnnotations(), this);
            if (converter != null) {
                return (Converter<Object, RequestBody>) converter;
            }
        }
        return null;
    }

    private Converter<ResponseBody, ?> responseConverter(Method method) {
        Type type = resultType(method);
        if (type == ResponseBody.class) {
            return null;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, method.getAnnotations(), this);
            if (converter != null) {
                return converter;
            }
        }
        return null;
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
