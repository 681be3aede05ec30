// Stand-in for the in-house JS bridge library (com.torritor.lib.jsbridge), written from its callers.
package com.torritor.lib.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a {@link com.torritor.lib.jsbridge.register.WebBridgeObserver} as the handler
 * the page calls by name (JS -> native).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyHandler {
    String value();
}
