package com.torritor.sy.sdk.core.fun;

import com.torritor.sy.sdk.core.fun.active.ActiveEvent;
import com.torritor.sy.sdk.core.fun.anticheat.AntiCheatEvent;
import com.torritor.sy.sdk.core.fun.auth.AuthEvent;
import com.torritor.sy.sdk.core.fun.box.BoxEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.extra.ExtraEvent;
import com.torritor.sy.sdk.core.fun.floatview.FloatEvent;
import com.torritor.sy.sdk.core.fun.pay.PayEvent;
import com.torritor.sy.sdk.core.fun.report.ReportEvent;

/**
 * SyGlobalUtils.event() 的类型：所有功能模块事件，按所属接口分发到各模块的实现
 */
public interface SyEventApi extends AuthEvent, ReportEvent, PayEvent, FloatEvent, BoxEvent, ActiveEvent,
        ExtraEvent, AntiCheatEvent, SyErrorEvent {
}
