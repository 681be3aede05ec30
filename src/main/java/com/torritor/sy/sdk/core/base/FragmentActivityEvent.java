/*
 * Lets a fragment ask its container page to replace, add or remove fragments.
 */
package com.torritor.sy.sdk.core.base;

/**
 * 容器页面提供给 Fragment 的事务
 */
public interface FragmentActivityEvent {
    void replace(BaseFragment fragment);

    void add(BaseFragment fragment);

    void remove(BaseFragment fragment);
}
