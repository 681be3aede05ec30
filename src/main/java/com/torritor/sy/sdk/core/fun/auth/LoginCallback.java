/*
 * Receives one login outcome: a result code, auth info, a message and the isFirstTouristAutoLogin
 * flag.
 */
package com.torritor.sy.sdk.core.fun.auth;

public interface LoginCallback {
    void loginResult(Code code, AuthInfo info, String message, boolean isFirstTouristAutoLogin);

    enum Code {
        SUCCESS, FAILURE, CANCEL, NONE
    }
}
