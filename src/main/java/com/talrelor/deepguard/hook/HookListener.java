/*
 * Receives the installer's tag and the what code of each reported message.
 */
package com.talrelor.deepguard.hook;

public interface HookListener {
    void onMessage(String tag, int what);
}
