/*
 * Receives the id and name of a newly registered user.
 */
package com.torritor.sy.sdk.core.fun.auth;

public interface RegisterCallback {
    void registerSuccess(String userId, String userName);
}
