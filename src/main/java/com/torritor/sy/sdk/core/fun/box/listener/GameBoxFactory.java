/*
 * Describes one box app; BoxModule uses getBoxPackage to check installation for one-key login.
 */
package com.torritor.sy.sdk.core.fun.box.listener;

import android.net.Uri;

/**
 * 一种游戏盒子的信息：是否已安装、一键登录链接、名称与包名
 */
public interface GameBoxFactory {

    boolean isInstall();

    /**
     * 盒子中免一键登录的链接
     */
    Uri getOneKeyLoginBoxUrl();

    String getBoxName();

    String getBoxPackage();
}
