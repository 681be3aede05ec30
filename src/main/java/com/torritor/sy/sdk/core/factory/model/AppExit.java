package com.torritor.sy.sdk.core.factory.model;

/**
 * 退出游戏
 */
public interface AppExit {

    interface ExitCallback {
        /**
         * @param exit true 表示玩家确认退出
         */
        void onExit(boolean exit);
    }
}
