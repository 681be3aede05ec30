// Stand-in for the in-house JS bridge library (com.torritor.lib.jsbridge), written from its callers.
package com.torritor.lib.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WebView with the JS bridge.
 * <ul>
 * <li>JS -> native: the page calls {@code SyJSBridge.call(name, data)} (the {@link JsEntry} added under
 * {@link #JS_INTERFACE_NAME}); the handler registered under that name runs at once and its reply is returned.
 * A name of the form {@code sy_cb_<n>} instead answers a native -> JS message that waits for a reply.</li>
 * <li>native -> JS: {@code window.SyWebBridge && window.SyWebBridge.handleNative(name, data, callbackId)}
 * run with evaluateJavascript; each argument is a JS string literal or {@code null}.</li>
 * <li>Log (tag {@link #TAG}, debug), one line each:
 * {@code native->js name=<name> callbackId=<id|null> data=<data>},
 * {@code js->native name=<name> data=<data>} and {@code js->native-reply name=<name> reply=<reply>}.</li>
 * </ul>
 */
public class SyWebView extends WebView {

    public static final String TAG = "sy-jsbridge";
    /** Name of the JS -> native entry object in the page. */
    public static final String JS_INTERFACE_NAME = "SyJSBridge";
    /** Page-side object and method that receive native -> JS messages. */
    public static final String JS_RECEIVER_NAME = "SyWebBridge";
    public static final String JS_RECEIVER_METHOD = "handleNative";
    /** Callback ids are this prefix plus a number: sy_cb_1, sy_cb_2, ... */
    public static final String CALLBACK_ID_PREFIX = "sy_cb_";
    /** First word of each log line. */
    public static final String LOG_NATIVE_TO_JS = "native->js";
    public static final String LOG_JS_TO_NATIVE = "js->native";
    public static final String LOG_JS_REPLY = "js->native-reply";

    private static final AtomicInteger CALLBACK_SEQ = new AtomicInteger();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Binding> handlers = new ConcurrentHashMap<>();
    private final Map<String, SyWeb.Callback> callbacks = new ConcurrentHashMap<>();

    public SyWebView(Context context) {
        super(context);
        init();
    }

    public SyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsEntry(), JS_INTERFACE_NAME);
    }

    /**
     * Registers the observer's @SyHandler methods (its class and superclasses, private ones too; the most-derived
     * method of a name wins). A name registered again, by any observer, replaces the earlier handler.
     */
    public void register(WebBridgeObserver observer) {
        if (observer == null) {
            return;
        }
        Map<String, Method> found = new LinkedHashMap<>();
        Method onError = null;
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                SyHandler h = m.getAnnotation(SyHandler.class);
                if (h != null && !found.containsKey(h.value())) {
                    m.setAccessible(true);
                    found.put(h.value(), m);
                }
                if (onError == null && m.isAnnotationPresent(SyRegisterException.class)) {
                    m.setAccessible(true);
                    onError = m;
                }
            }
        }
        for (Map.Entry<String, Method> e : found.entrySet()) {
            handlers.put(e.getKey(), new Binding(observer, e.getValue(), onError));
        }
        Log.d(TAG, "register observer=" + observer.getClass().getName() + " names=" + found.keySet());
    }

    /**
     * A proxy of the interface: each @SyCallHandler method sends its message to the page, at once for a void
     * method, on invoke() for a method returning {@link SyWeb.Call}.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "SyWeb proxy of " + api.getName();
                }
            }
            SyCallHandler h = method.getAnnotation(SyCallHandler.class);
            String name = h != null ? h.value() : method.getName();
            String data = toData(args);
            if (method.getReturnType() == SyWeb.Call.class) {
                return new PendingCall(name, data);
            }
            send(name, data, null);
            return null;
        });
    }

    /** No argument: ""; a String: itself; anything else: its JSON (several arguments: a JSON array). */
    private static String toData(Object[] args) {
        if (args == null || args.length == 0) {
            return "";
        }
        if (args.length > 1) {
            return GSON.toJson(args);
        }
        Object a = args[0];
        if (a == null || a instanceof String) {
            return (String) a;
        }
        return GSON.toJson(a);
    }

    private void send(String name, String data, SyWeb.Callback callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = CALLBACK_ID_PREFIX + CALLBACK_SEQ.incrementAndGet();
            callbacks.put(callbackId, callback);
        }
        Log.d(TAG, LOG_NATIVE_TO_JS + " name=" + name + " callbackId=" + callbackId + " data=" + data);
        final String script = "window." + JS_RECEIVER_NAME + " && window." + JS_RECEIVER_NAME + "."
                + JS_RECEIVER_METHOD + "(" + jsString(name) + ", " + jsString(data) + ", " + jsString(callbackId) + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
        }
    }

    private static String jsString(String s) {
        return s == null ? "null" : GSON.toJson(s);
    }

    /** Runs the stored callback of a callback id, else the handler of the name; returns the handler's reply. */
    private String dispatch(String name, String data) {
        Log.d(TAG, LOG_JS_TO_NATIVE + " name=" + name + " data=" + data);
        if (name == null) {
            Log.w(TAG, "no handler name=null");
            return null;
        }
        SyWeb.Callback callback = callbacks.remove(name);
        if (callback != null) {
            try {
                callback.onResult(data);
            } catch (RuntimeException e) {
                Log.e(TAG, "callback failed id=" + name, e);
            }
            return null;
        }
        Binding b = handlers.get(name);
        if (b == null) {
            Log.w(TAG, "no handler name=" + name);
            return null;
        }
        String reply = null;
        try {
            Object result = b.method.invoke(b.observer, arguments(b.method, data));
            if (result != null) {
                reply = result instanceof String ? (String) result : GSON.toJson(result);
            }
        } catch (InvocationTargetException e) {
            b.fail(name, e.getCause());
        } catch (Exception e) {
            b.fail(name, e);
        }
        Log.d(TAG, LOG_JS_REPLY + " name=" + name + " reply=" + reply);
        return reply;
    }

    /** A @DataBody or plain String parameter gets the raw data; any other (@ToJson) the data parsed by Gson. */
    private static Object[] arguments(Method m, String data) {
        Class<?>[] types = m.getParameterTypes();
        Type[] generic = m.getGenericParameterTypes();
        Annotation[][] annotations = m.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            boolean toJson = has(annotations[i], ToJson.class);
            boolean body = has(annotations[i], DataBody.class);
            args[i] = body || (!toJson && types[i] == String.class) ? data : GSON.fromJson(data, generic[i]);
        }
        return args;
    }

    private static boolean has(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation a : annotations) {
            if (a.annotationType() == type) {
                return true;
            }
        }
        return false;
    }

    /** The JS -> native entry, added to the page as {@link #JS_INTERFACE_NAME}. */
    public final class JsEntry {
        private JsEntry() {
        }

        /**
         * @param handlerName a @SyHandler name, or a callback id (sy_cb_n) answering a native -> JS message
         * @param data        the data (JSON or a plain string)
         * @return the handler's reply, or null (void handler, callback id, unknown name, failure)
         */
        @JavascriptInterface
        public String call(String handlerName, String data) {
            return dispatch(handlerName, data);
        }
    }

    private final class PendingCall implements SyWeb.Call {
        private final String name;
        private final String data;

        PendingCall(String name, String data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public void invoke() {
            send(name, data, null);
        }

        @Override
        public void invoke(SyWeb.Callback callback) {
            send(name, data, callback);
        }
    }

    private static final class Binding {
        final Object observer;
        final Method method;
        final Method onError;

        Binding(Object observer, Method method, Method onError) {
            this.observer = observer;
            this.method = method;
            this.onError = onError;
        }

        void fail(String name, Throwable t) {
            if (onError == null) {
                Log.e(TAG, "handler failed name=" + name, t);
                return;
            }
            try {
                onError.invoke(observer, t);
            } catch (Exception e) {
                Log.e(TAG, "exception handler failed name=" + name, e);
            }
        }
    }
}
