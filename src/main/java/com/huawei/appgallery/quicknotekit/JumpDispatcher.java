package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.hmf.tasks.internal.TaskImpl;

import org.json.JSONException;
import org.json.JSONTokener;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Follows the app's module links through the module registry (ServiceManager):
 * "ui://Module/Alias?key=value" opens the screen that the module registered under the alias,
 * with the query as its start protocol; "api://Module/Interface/method?key=value" calls the
 * method of the module's implementation of the interface, the query giving the arguments by the
 * names of their parameter annotations (or in order when they have none).
 */
public final class JumpDispatcher {
    private static final String TAG = "JumpDispatcher";

    private static final String SCHEME_UI = "ui";

    private static final String SCHEME_API = "api";

    private static final JumpDispatcher INSTANCE = new JumpDispatcher();

    private JumpDispatcher() {
    }

    public static JumpDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the api:// link now. The result carries the method's return value (a returned task as
     * a TaskCallbackAdapter); a link that is
     * not a registered API, or a method that throws, gives a failed result.
     */
    public TaskResult3 dispatch(String link) {
        try {
            Object value = invokeApi(Uri.parse(link));
            // An API that answers later hands back its task, which callers follow through asTask().
            return new TaskResult3(link, value instanceof Task ? new TaskCallbackAdapter((Task<?>) value) : value);
        } catch (IllegalArgumentException | ReflectiveOperationException e) {
            AppLogs.LOG.error(TAG, "dispatch failed: " + e.getMessage());
            return new TaskResult3(e instanceof InvocationTargetException
                    ? new Exception(((InvocationTargetException) e).getTargetException()) : e);
        }
    }

    /**
     * Opens the ui:// link from the context, or calls the api:// link. The task completes with
     * what the opened screen hands back (its result values by name) when the context is a
     * FragmentActivity that can receive it (its result code under "ActivityResultCode"), with no values for a
     * screen started without a result, or
     * with the method's return value under the key "result" for an api:// link. It fails when
     * the link names no registered screen or API.
     */
    public Task<KeyValueGetter> dispatch(Context context, String link) {
        final TaskImpl<KeyValueGetter> task = new TaskImpl<>();
        Uri uri = Uri.parse(link);
        try {
            if (SCHEME_API.equals(uri.getScheme())) {
                final Object value = invokeApi(uri);
                task.setResult(key -> "result".equals(key) ? value : null);
                return task;
            }
            UiModule module = createUiModule(uri);
            if (module.getResultClass() != null && context instanceof androidx.fragment.app.FragmentActivity) {
                Launcher.getLauncher().startActivity(context, module, new ActivityBoundTask<Object>() {
                    @Override
                    public void handleResult(int resultCode, Object data) {
                        task.setResult(key -> "ActivityResultCode".equals(key) ? Integer.valueOf(resultCode)
                                : data == null ? null : readProperty(data, key));
                    }
                });
            } else {
                Launcher.getLauncher().startActivity(context, module);
                task.setResult(key -> null);
            }
        } catch (IllegalArgumentException | ReflectiveOperationException | android.content.ActivityNotFoundException e) {
            AppLogs.LOG.error(TAG, "dispatch failed: " + e.getMessage());
            task.setException(e instanceof InvocationTargetException
                    ? new Exception(((InvocationTargetException) e).getTargetException()) : e);
        }
        return task;
    }

    /**
     * The fragment of the module screen that the ui:// link names, with the query as its
     * protocol, for the caller to show.
     */
    public com.huawei.hmf.services.ui.b resolve(Context context, String link) {
        return Launcher.getLauncher().createFragment(context, createUiModule(Uri.parse(link)));
    }

    private static UiModule createUiModule(Uri uri) {
        if (!SCHEME_UI.equals(uri.getScheme())) {
            throw new IllegalArgumentException("not a ui link: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("no screen in " + uri);
        }
        UiModule module = agentOf(uri).createUIModule(segments.get(0));
        if (module == null) {
            throw new IllegalArgumentException("no screen " + segments.get(0) + " in module " + uri.getAuthority());
        }
        Object protocol = module.createProtocol();
        if (protocol != null) {
            for (String name : uri.getQueryParameterNames()) {
                setProperty(protocol, name, queryValue(uri, name));
            }
        }
        return module;
    }

    private static Object invokeApi(Uri uri) throws ReflectiveOperationException {
        if (!SCHEME_API.equals(uri.getScheme())) {
            throw new IllegalArgumentException("not an api link: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            throw new IllegalArgumentException("no interface and method in " + uri);
        }
        Object api = agentOf(uri).createByName(segments.get(0));
        if (api == null) {
            throw new IllegalArgumentException("no api " + segments.get(0) + " in module " + uri.getAuthority());
        }
        String methodName = segments.get(1);
        List<String> names = uri.getQueryParameterNames().isEmpty()
                ? java.util.Collections.<String>emptyList() : new java.util.ArrayList<>(uri.getQueryParameterNames());
        // The API interface's methods come first: they carry the parameter names (an implementing
        // class's method has none), and answer under the name their MethodNameAlias gives.
        List<Method> methods = new ArrayList<>();
        for (Class<?> type : api.getClass().getInterfaces()) {
            methods.addAll(Arrays.asList(type.getMethods()));
        }
        methods.addAll(Arrays.asList(api.getClass().getMethods()));
        for (Method method : methods) {
            MethodNameAlias alias = method.getAnnotation(MethodNameAlias.class);
            String name = alias != null ? alias.value() : method.getName();
            if (!name.equals(methodName) || method.getParameterTypes().length != names.size()) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            Object[] arguments = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String parameterName = parameterName(annotations[i]);
                String text = queryValue(uri, parameterName != null ? parameterName : names.get(i));
                arguments[i] = convert(text, types[i]);
            }
            return method.invoke(api, arguments);
        }
        throw new NoSuchMethodException(methodName + " with " + names.size() + " arguments in " + uri);
    }

    /**
     * A query value of a link. Senders escape values as JSON string content (quotes of a JSON
     * text as \"), so an escaped value is read back unescaped; other text stays as it is.
     */
    private static String queryValue(Uri uri, String name) {
        String text = uri.getQueryParameter(name);
        if (text == null || text.indexOf('\\') < 0) {
            return text;
        }
        try {
            Object value = new JSONTokener("\"" + text + "\"").nextValue();
            return value instanceof String ? (String) value : text;
        } catch (JSONException e) {
            return text;
        }
    }

    private static ComponentAgent agentOf(Uri uri) {
        String moduleName = uri.getAuthority();
        ComponentAgent agent = TextUtils.isEmpty(moduleName) ? null : ServiceManager.getManager().lookup(moduleName);
        if (agent == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        return agent;
    }

    /**
     * The name a parameter annotation gives (ParamName("groupId") and the like), or null.
     */
    private static String parameterName(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            try {
                Object value = annotation.annotationType().getMethod("value").invoke(annotation);
                if (value instanceof String) {
                    return (String) value;
                }
            } catch (ReflectiveOperationException e) {
                // an annotation without a name
            }
        }
        return null;
    }

    private static void setProperty(Object target, String name, String text) {
        if (name.isEmpty()) {
            return;
        }
        // Links spell some names in lower case or with underscores ("groupid", "select_mode").
        String property = name.replace("_", "");
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getName().substring(3).equalsIgnoreCase(property)
                    && method.getParameterTypes().length == 1) {
                try {
                    method.invoke(target, convert(text, method.getParameterTypes()[0]));
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    AppLogs.LOG.warn(TAG, "can not set " + name + ": " + e.getMessage());
                }
                return;
            }
        }
    }

    private static Object readProperty(Object source, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String capitalized = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        for (String getter : new String[] {"get" + capitalized, "is" + capitalized, name}) {
            try {
                return source.getClass().getMethod(getter).invoke(source);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (ReflectiveOperationException e) {
                AppLogs.LOG.warn(TAG, "can not read " + name + ": " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    private static Object convert(String text, Class<?> type) {
        if (type == String.class || type == Object.class || type == CharSequence.class) {
            return text;
        }
        if (type == int.class || type == Integer.class) {
            return text == null ? (type.isPrimitive() ? 0 : null) : Integer.valueOf(text.trim());
        }
        if (type == long.class || type == Long.class) {
            return text == null ? (type.isPrimitive() ? 0L : null) : Long.valueOf(text.trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            return text == null ? (type.isPrimitive() ? false : null) : Boolean.valueOf(text.trim());
        }
        if (type == double.class || type == Double.class) {
            return text == null ? (type.isPrimitive() ? 0d : null) : Double.valueOf(text.trim());
        }
        if (type == float.class || type == Float.class) {
            return text == null ? (type.isPrimitive() ? 0f : null) : Float.valueOf(text.trim());
        }
        throw new IllegalArgumentException("a link can not give a " + type.getName());
    }
}
