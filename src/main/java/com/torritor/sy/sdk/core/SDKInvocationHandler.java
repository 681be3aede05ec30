/*
 * Builds dynamic proxies for SDK interfaces and fans each proxy call out to the implementations
 * collected by the Builder. get caches one proxy per interface. invoke finds the targets by the
 * method's declaring interface, calls them in order and returns the last result or a zero default.
 * For interfaces with registered implementations, the SDK's own auto instance runs first; for
 * other interfaces, a single event implementation or the auto instance is used. registerLifecycle
 * attaches a headless fragment whose events go through the ActivityLifecycle proxy and so reach
 * every registered implementation.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.SyAutoInstance;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口调用分发：一个接口可登记多个实现（插件），按登记顺序依次调用；
 * 事件接口（SyEventCallback）取登记的事件实现，没有时取自动实例。
 */
public class SDKInvocationHandler {
    private static final String TAG = "sy-invocation";
    private static final String LIFECYCLE_FRAGMENT_TAG = "sy-lifecycle-fragment";

    /**
     * 网页中用户隐私协议的结果回调：同意不再处理（网页已保存），拒绝时退出游戏
     */
    public static OnUserProtocolResponseListener USER_PROTOCOL_CALLBACK = new OnUserProtocolResponseListener() {
        @Override
        public void agree() {
        }

        @Override
        public void unAgree() {
            // Looks up the current valid activity at the moment of refusal, rather than one
            // captured earlier, and exits through the SDK's util factory.
            SyGlobalUtils.syUtil().exitApp(SyGlobalUtils.syUtil().activity().getCurrentValidActivity());
        }
    };

    /**
     * Maps each interface to its implementations in registration order. This is the Builder's own
     * map, not a copy, so registrations made on the Builder after build() are seen here.
     */
    private final Map<Class<?>, List<Object>> registered;
    /**
     * Maps each interface to a single event implementation; a null entry falls back to the auto
     * instance.
     */
    private final Map<Class<?>, Object> events;
    private final SyAutoInstance autoInstance;
    /**
     * One cached proxy per interface, guarded by the synchronized get.
     */
    private final Map<Class<?>, Object> proxies = new HashMap<>();

    private SDKInvocationHandler(Builder builder) {
        this.registered = builder.registered;
        this.events = builder.events;
        this.autoInstance = builder.autoInstance;
    }

    /**
     * 返回接口的代理，调用会分发给该接口的所有实现
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object proxy = proxies.get(type);
        if (proxy == null) {
            // this::invoke fits InvocationHandler, so every proxy shares this handler; the
            // interface's own class loader defines the proxy class.
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this::invoke);
            proxies.put(type, proxy);
        }
        return (T) proxy;
    }

    /**
     * 按方法所属的接口分发，返回最后一个实现的结果；没有实现时返回默认值
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // hashCode, equals and toString are answered by this handler object, not by any target.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        Object result = null;
        // The lookup uses the declaring interface, so a method inherited from a parent interface
        // goes to the parent's implementations, not to those of the type passed to get.
        List<Object> targets = targets(method.getDeclaringClass());
        if (targets.isEmpty()) {
            Log.w(TAG, "no implementation: " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }
        // Each result overwrites the previous one. A throw from a target stops the loop, so later
        // targets are not called.
        for (Object target : targets) {
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets callers see the target's own exception instead of the reflection
                // wrapper.
                throw e.getCause();
            }
        }
        // For example, two boolean targets returning true and then false give false. A null from
        // the last target also replaces earlier results, and with no targets a boolean method
        // returns false.
        return result != null ? result : defaultValue(method.getReturnType());
    }

    private List<Object> targets(Class<?> type) {
        List<Object> list = registered.get(type);
        if (list != null) {
            // SDK 自身的实现（如数据上报）先处理，再按登记顺序交给插件
            Object own = autoInstance.get(type);
            if (own == null) {
                // Returns the registered list itself; invoke only reads it.
                return list;
            }
            // A fresh list keeps the own instance out of the shared registered list.
            List<Object> all = new ArrayList<>();
            all.add(own);
            all.addAll(list);
            return all;
        }
        // Event interfaces get at most one target: the registered event implementation, or else
        // the auto instance.
        Object event = events.get(type);
        if (event == null) {
            event = autoInstance.get(type);
        }
        return event == null ? Collections.emptyList() : Collections.singletonList(event);
    }

    private static Object defaultValue(Class<?> type) {
        // Only boolean, int, long, float and double get a zero; every other type, void included,
        // gets null.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    /**
     * 在页面上挂一个无界面的 Fragment，把它的生命周期转给登记的 ActivityLifecycle 实现
     */
    public void registerLifecycle(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The tag check keeps this handler to one forwarding fragment per activity; a second
        // fragment would call every ActivityLifecycle implementation twice per event.
        if (manager.findFragmentByTag(LIFECYCLE_FRAGMENT_TAG) == null) {
            manager.beginTransaction()
                    .add(new LifecycleFragment().setLifecycle(get(ActivityLifecycle.class)), LIFECYCLE_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Has the same structure as the platform fragment, except that the lifecycle arrives through
     * setLifecycle; a re-created instance gets no lifecycle and so forwards nothing.
     */
    public static class LifecycleFragment extends Fragment {
        private ActivityLifecycle lifecycle;

        /**
         * Returns this so that creating and configuring the fragment fit in one expression.
         */
        public LifecycleFragment setLifecycle(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        private boolean attached() {
            return lifecycle != null && getActivity() != null;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (attached()) lifecycle.onCreate(getActivity(), savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (attached()) lifecycle.onStart(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (attached()) lifecycle.onResume(getActivity());
        }

        @Override
        public void onPause() {
            super.onPause();
            if (attached()) lifecycle.onPause(getActivity());
        }

        @Override
        public void onStop() {
            super.onStop();
            if (attached()) lifecycle.onStop(getActivity());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (attached()) lifecycle.onDestroy(getActivity());
        }
    }

    public static class Builder {
        private final Map<Class<?>, List<Object>> registered = new HashMap<>();
        private final Map<Class<?>, Object> events = new HashMap<>();
        private final SyAutoInstance autoInstance;

        public Builder(InvocationHandler handler, UtilFactory utilFactory, SyAutoInstance autoInstance) {
            this.autoInstance = autoInstance;
        }

        /**
         * 登记接口的一个实现，调用顺序即登记顺序
         */
        public <T> Builder register(Class<T> type, T impl) {
            // Null implementations are dropped; the same object registered twice is kept twice and
            // called twice.
            if (impl != null) {
                List<Object> list = registered.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    registered.put(type, list);
                }
                list.add(impl);
            }
            return this;
        }

        /**
         * 登记事件接口的实现，优先于自动实例
         */
        public <T> Builder registerEvent(Class<T> type, T impl) {
            // A later call for the same type replaces the earlier one; storing null makes
            // targets() fall back to the auto instance.
            events.put(type, impl);
            return this;
        }

        public SDKInvocationHandler build() {
            return new SDKInvocationHandler(this);
        }
    }
}
