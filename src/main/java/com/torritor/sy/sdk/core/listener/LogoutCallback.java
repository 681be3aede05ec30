/*
 * One callback method that takes no arguments and returns nothing.
 */
package com.torritor.sy.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
