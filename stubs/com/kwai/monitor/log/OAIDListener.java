// Stand-in for the Kuaishou ad-monitor SDK (TurboAgent, an ad-attribution service that can't be had here),
// written from its callers (CustomOaidImpl passes a lambda taking the OAID string).
package com.kwai.monitor.log;

/**
 * 拿到有效 OAID 时的通知
 */
public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
