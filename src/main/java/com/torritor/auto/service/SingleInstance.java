/*
 * Annotation with CLASS retention: it is recorded in the compiled class files but cannot be read
 * through reflection at runtime, so only tools that read compiled classes see its four names.
 */
package com.torritor.auto.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记插件实现：packageName.name 是为它生成的单例类，经 getInstance() 以 implPackageName.implSimpleName 接口取得
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface SingleInstance {
    String implPackageName();

    String implSimpleName();

    String packageName();

    String name();
}
