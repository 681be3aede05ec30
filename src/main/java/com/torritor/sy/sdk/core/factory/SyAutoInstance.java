/*
 * Builds each function module lazily from the event interface it serves. The constructor registers
 * one creator per interface; each creator receives the shared UtilFactory. get() runs a creator
 * only on the first lookup and caches the result, so every later lookup returns the same object.
 * Calls are serialized on this object.
 */
package com.torritor.sy.sdk.core.factory;

import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.active.ActiveEvent;
import com.torritor.sy.sdk.core.fun.active.ActiveImpl;
import com.torritor.sy.sdk.core.fun.anticheat.AntiCheatEvent;
import com.torritor.sy.sdk.core.fun.anticheat.AntiCheatImpl;
import com.torritor.sy.sdk.core.fun.auth.AuthEvent;
import com.torritor.sy.sdk.core.fun.auth.AuthImpl;
import com.torritor.sy.sdk.core.fun.box.BoxEvent;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;
import com.torritor.sy.sdk.core.fun.extra.ExtraEvent;
import com.torritor.sy.sdk.core.fun.extra.ExtraFunctionModelImpl;
import com.torritor.sy.sdk.core.fun.floatview.FloatEvent;
import com.torritor.sy.sdk.core.fun.floatview.FloatImpl;
import com.torritor.sy.sdk.core.fun.pay.PayEvent;
import com.torritor.sy.sdk.core.fun.pay.PayImpl;
import com.torritor.sy.sdk.core.fun.report.ReportEvent;
import com.torritor.sy.sdk.core.fun.report.ReportImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * 功能模块的自动实例：事件接口 -> 实现，第一次使用时以 UtilFactory 创建
 */
public class SyAutoInstance {
    private final UtilFactory utilFactory;
    /**
     * Creators registered in the constructor, keyed by event interface; a key missing here can
     * never be built.
     */
    private final Map<Class<?>, Function<UtilFactory, ?>> creators = new HashMap<>();
    /**
     * Built modules, filled only by get(); entries are never removed.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public SyAutoInstance(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        creators.put(SyErrorEvent.class, SyErrorImpl::new);
        creators.put(AuthEvent.class, AuthImpl::new);
        creators.put(ReportEvent.class, ReportImpl::new);
        creators.put(AntiCheatEvent.class, AntiCheatImpl::new);
        creators.put(BoxEvent.class, BoxModule::new);
        creators.put(PayEvent.class, PayImpl::new);
        creators.put(FloatEvent.class, FloatImpl::new);
        creators.put(ActiveEvent.class, ActiveImpl::new);
        creators.put(ExtraEvent.class, ExtraFunctionModelImpl::new);
        // SDK 自身的数据上报与附加功能为同一个模块
        creators.put(DataReport.class, factory -> get(ExtraEvent.class));
    }

    /**
     * @return 该事件接口的实现，没有实现时为 null
     */
    public synchronized Object get(Class<?> type) {
        // Example: the first get(PayEvent.class) finds no cache entry and builds PayImpl from
        // utilFactory. The second call returns that cached PayImpl. A type with no creator returns
        // null and leaves no entry.
        Object instance = instances.get(type);
        if (instance == null && creators.containsKey(type)) {
            instance = creators.get(type).apply(utilFactory);
            instances.put(type, instance);
        }
        return instance;
    }
}
