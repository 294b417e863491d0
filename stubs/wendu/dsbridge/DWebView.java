// Stand-in for DSBridge (wendu.dsbridge; the app uses its X5 variant, whose method-error listener DWebView.d
// is kept under the app's name), which no registry serves: written from the app's callers. It extends the
// served X5 com.tencent.smtt.sdk.WebView, as the app's X5 calls (HybridWebFragment) need.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page can call methods of Java objects and be called back.
 * <p>Page to native: the page calls {@code _dsbridge.call("ns.method", json)} with json
 * {@code {"data": arg, "_dscbstub": "callbackName"}}; the object added under {@code ns} (null or "" for none)
 * gets {@code method(Object data, CompletionHandler handler)}, a public {@code @JavascriptInterface} method, with
 * data as an org.json value (JSONObject, JSONArray, String, Number, Boolean or null). Its
 * {@code handler.complete(value)} calls {@code window[callbackName](value)} on the page. An unknown method is
 * answered {@code {"code":-1}} and reported to the {@link d} listener.
 * <p>Native to page: {@link #callHandler} calls {@code window._handleMessageFromNative({method, data,
 * callbackId})}; the page answers through {@code _dsbridge.returnValue(json)} with {@code {"id", "data"}}.
 */
public class DWebView extends com.tencent.smtt.sdk.WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue> returnHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextCallbackId;
    private d methodErrorListener;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Makes the object's public @JavascriptInterface methods callable from the page under this namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Calls a JavaScript handler of the page with these arguments; its answer goes to handler (may be null). */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        final JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("data", args == null ? new JSONArray() : new JSONArray(args));
            if (handler != null) {
                int id;
                synchronized (returnHandlers) {
                    id = ++nextCallbackId;
                    returnHandlers.put(id, handler);
                }
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")");
    }

    public void setMethodErrorListener(d listener) {
        methodErrorListener = listener;
    }

    private void evaluate(final String script) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + script);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /** The value as JavaScript source. */
    private static String toJavascript(Object value) {
        Object wrapped = JSONObject.wrap(value);
        if (wrapped == null || wrapped == JSONObject.NULL) {
            return "null";
        }
        if (wrapped instanceof String) {
            return JSONObject.quote((String) wrapped);
        }
        return wrapped.toString();
    }

    private Method findMethod(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && parameters.length == 2 && parameters[1] == CompletionHandler.class) {
                return method;
            }
        }
        return null;
    }

    /** Told when the page calls a method that no added object has. */
    public interface d {
        /** @param methodId the hash code of the called "namespace.method" name */
        void d(int methodId);
    }

    private class Bridge {
        @JavascriptInterface
        public String call(final String methodName, String argsJson) {
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target = javascriptObjects.get(namespace);
            Method method = target == null ? null : findMethod(target, name);
            if (method == null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (methodErrorListener != null) {
                            methodErrorListener.d(methodName.hashCode());
                        }
                    }
                });
                return "{\"code\":-1}";
            }
            Object data = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
                data = args.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                data = argsJson;
            }
            final String callbackName = callback;
            CompletionHandler<Object> handler = new CompletionHandler<Object>() {
                @Override
                public void complete(Object retValue) {
                    if (callbackName != null) {
                        evaluate("(function(){var f=window[" + JSONObject.quote(callbackName) + "];if(f){f("
                                + toJavascript(retValue) + ");delete window[" + JSONObject.quote(callbackName) + "];}})()");
                    }
                }
            };
            try {
                method.invoke(target, data, handler);
                return "{\"code\":0}";
            } catch (ReflectiveOperationException e) {
                return "{\"code\":-1}";
            }
        }

        @JavascriptInterface
        public void returnValue(String json) {
            try {
                JSONObject answer = new JSONObject(json);
                final OnReturnValue handler;
                synchronized (returnHandlers) {
                    handler = returnHandlers.remove(answer.optInt("id"));
                }
                final Object data = answer.opt("data") == JSONObject.NULL ? null : answer.opt("data");
                if (handler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            handler.onValue(data);
                        }
                    });
                }
            } catch (JSONException ignored) {
                // not an answer of ours
            }
        }
    }
}
