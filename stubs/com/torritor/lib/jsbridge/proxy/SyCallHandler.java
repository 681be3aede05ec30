// Stand-in for the in-house JS bridge library (com.torritor.lib.jsbridge), written from its callers.
package com.torritor.lib.jsbridge.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an interface given to SyWebView.create: calling it sends the named message to
 * the page (native -> JS).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyCallHandler {
    String value();
}
