// Stand-in for the ByteDance AppLog SDK (an ad-attribution service that can't be had here), written from its
// callers (CustomOaidImpl reads oaid.id).
package com.bytedance.applog;

/**
 * OAID 加载完成的通知
 */
public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
