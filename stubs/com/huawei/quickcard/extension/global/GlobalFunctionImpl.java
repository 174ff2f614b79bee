// Stands in for the quick-card engine's GlobalFunctionImpl (not served): the global functions of a card script
// (time, timers, text direction, element lookup), run on the main thread.
package com.huawei.quickcard.extension.global;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.utils.CardPropertyUtils;
import com.koushikdutta.quack.JavaScriptObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class GlobalFunctionImpl implements IGlobalFunction {
    private static final String TAG = "GlobalFunctionImpl";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final SparseArray<Runnable> timeouts = new SparseArray<>();

    private final SparseArray<Runnable> intervals = new SparseArray<>();

    private int nextId = 1;

    private WeakReference<CardContext> cardContextRef = new WeakReference<>(null);

    @Override
    public void bindCardContext(CardContext cardContext) {
        this.cardContextRef = new WeakReference<>(cardContext);
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * No modules are registered with this engine stand-in, so none is found.
     */
    @Override
    public Object requireModule(String moduleName) {
        QuickCardLog.warn(TAG, "no module " + moduleName);
        return null;
    }

    private static long delayOf(Object timeObj) {
        return timeObj instanceof Number ? Math.max(0L, ((Number) timeObj).longValue()) : 0L;
    }

    /**
     * A function handed over from a script: a quack object, or the Rhino function the quack stand-in passes when a
     * script calls a global function directly.
     */
    private static boolean isFunction(Object functionObj) {
        return functionObj instanceof JavaScriptObject || functionObj instanceof Function;
    }

    private static void call(Object functionObj) {
        try {
            if (functionObj instanceof JavaScriptObject) {
                ((JavaScriptObject) functionObj).call();
                return;
            }
            Function function = (Function) functionObj;
            Context context = Context.enter();
            try {
                context.setOptimizationLevel(-1);
                Scriptable scope = function.getParentScope();
                function.call(context, scope, scope, new Object[0]);
            } finally {
                Context.exit();
            }
        } catch (RuntimeException e) {
            QuickCardLog.error(TAG, "timer function failed");
        }
    }

    @Override
    public synchronized int setTimeout(Object functionObj, Object timeObj) {
        if (!isFunction(functionObj)) {
            return -1;
        }
        final int id = nextId++;
        Runnable task = () -> {
            synchronized (GlobalFunctionImpl.this) {
                timeouts.remove(id);
            }
            call(functionObj);
        };
        timeouts.put(id, task);
        handler.postDelayed(task, delayOf(timeObj));
        return id;
    }

    @Override
    public synchronized void clearAllTimeout() {
        for (int i = 0; i < timeouts.size(); i++) {
            handler.removeCallbacks(timeouts.valueAt(i));
        }
        timeouts.clear();
    }

    @Override
    public synchronized void clearTimeout(int id) {
        Runnable task = timeouts.get(id);
        if (task != null) {
            handler.removeCallbacks(task);
            timeouts.remove(id);
        }
    }

    @Override
    public synchronized int setInterval(Object functionObj, Object timeObj) {
        if (!isFunction(functionObj)) {
            return -1;
        }
        final int id = nextId++;
        final long period = delayOf(timeObj);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (GlobalFunctionImpl.this) {
                    if (intervals.get(id) != this) {
                        return;
                    }
                    handler.postDelayed(this, period);
                }
                call(functionObj);
            }
        };
        intervals.put(id, task);
        handler.postDelayed(task, period);
        return id;
    }

    @Override
    public synchronized void clearAllInterval() {
        for (int i = 0; i < intervals.size(); i++) {
            handler.removeCallbacks(intervals.valueAt(i));
        }
        intervals.clear();
    }

    @Override
    public synchronized void clearInterval(int id) {
        Runnable task = intervals.get(id);
        if (task != null) {
            handler.removeCallbacks(task);
            intervals.remove(id);
        }
    }

    /**
     * The value for the text direction of the current locale: the right-to-left one for such a locale, else the
     * left-to-right one.
     */
    @Override
    public Object getLangDir(Object leftToRightObj, Object rightToLeftObj, Object autoObj) {
        boolean rightToLeft = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
            == View.LAYOUT_DIRECTION_RTL;
        return rightToLeft ? rightToLeftObj : leftToRightObj;
    }

    /**
     * The view of the bound card registered under the id (its "id" property), or null.
     */
    @Override
    public Object getElementById(String elementId) {
        CardContext cardContext = cardContextRef.get();
        if (cardContext == null || cardContext.getCardHost() == null || elementId == null) {
            return null;
        }
        ViewGroup root = cardContext.getCardHost().getRootViewGroup();
        return root == null ? null : CardPropertyUtils.getProperties(root).getView(elementId);
    }
}
