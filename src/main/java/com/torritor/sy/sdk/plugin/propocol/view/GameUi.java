package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * 有定制引导页布局的游戏，名称与 manifest meta-data GAME_NAME_UI 的值比较
 */
public enum GameUi {
    ysmdsl,
    dhcl,
    dhmx,
    ssxcz
}
