/*
 * Follows a view's hidden framework objects by reflection: the view root, then its accessibility
 * interaction controller, then that controller's Handler. It replaces the Handler's Callback with
 * a HookedCallback that reports selected messages and then passes them to the original. Each
 * reflective Method or Field is looked up once and cached in a static field for later calls. Every
 * lookup returns null on any failure, and install stops at the first null, so on platforms where
 * these members differ it does nothing instead of throwing.
 */
package com.talrelor.deepguard.hook;

import android.os.Handler;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CallbackInstaller {

    /**
     * Filled lazily without synchronization; concurrent first calls may each look up and store an
     * equivalent member.
     */
    private static Method getViewRootImplMethod;
    private static Field handlerField;
    private static Field handlerCallbackField;
    private static Method accessibilityControllerMethod;

    private static Object getViewRootImpl(View view) {
        try {
            Method m = getViewRootImplMethod;
            if (m == null) {
                m = View.class.getDeclaredMethod("getViewRootImpl");
                m.setAccessible(true);
                getViewRootImplMethod = m;
            }
            return m.invoke(view);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object getAccessibilityController(Object viewRootImpl) {
        try {
            Method m = accessibilityControllerMethod;
            if (m == null) {
                // Resolved against the runtime class of the first view root seen, then reused for
                // all later ones.
                m = viewRootImpl.getClass().getDeclaredMethod("getAccessibilityInteractionController");
                m.setAccessible(true);
                accessibilityControllerMethod = m;
            }
            return m.invoke(viewRootImpl);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object getHandler(Object accessibilityController) {
        try {
            Field f = handlerField;
            if (f == null) {
                f = accessibilityController.getClass().getDeclaredField("mHandler");
                f.setAccessible(true);
                handlerField = f;
            }
            return f.get(accessibilityController);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object getHandlerCallback(Object handler) {
        try {
            Field f = handlerCallbackField;
            if (f == null) {
                // Declared on android.os.Handler itself, so the cached Field works for any Handler
                // subclass.
                f = Handler.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                handlerCallbackField = f;
            }
            return f.get(handler);
        } catch (Throwable t) {
            return null;
        }
    }

    private static void setHandlerCallback(Object handler, Object callback) {
        try {
            // Depends on getHandlerCallback having filled the cache; install always calls that
            // first, and if it failed, this write is skipped.
            Field f = handlerCallbackField;
            if (f != null) f.set(handler, callback);
        } catch (Throwable t) {
        }
    }

    public static void install(View view, HookListener listener, String tag) {
        try {
            Object viewRootImpl = getViewRootImpl(view);
            if (viewRootImpl == null) return;

            Object accessibilityController = getAccessibilityController(viewRootImpl);
            if (accessibilityController == null) return;

            Object handler = getHandler(accessibilityController);
            if (handler == null) return;

            Object orig = getHandlerCallback(handler);
            // Prevents wrapping a hook in another hook, so repeated installs on the same view root
            // do nothing; a null orig gives a hook with no delegate.
            if (orig instanceof HookedCallback) return;

            HookedCallback hooked = new HookedCallback((Handler.Callback) orig, listener, tag);
            setHandlerCallback(handler, hooked);
        } catch (Throwable t) {
        }
    }
}
