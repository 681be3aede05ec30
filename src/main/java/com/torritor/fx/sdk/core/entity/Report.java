/*
 * Enum of the event kinds the game reports. Ordinals follow the declaration order, so inserting a
 * constant shifts the ordinals of the constants after it.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * 游戏上报类型
 */
public enum Report {
    SELECT_SERVER_PAGE,
    CREATE_ROLE_PAGE,
    CREATE_ROLE,
    ENTER_GAME,
    UPGRADE_LEVEL,
    UPGRADE_POWER,
    TOTAL_RECHARGE,
    FX_TUTORIAL_FINISH,
    FX_LEVEL_FINISH,
    FX_QUEST_FINISH,
    FX_OPEN_MALL
}
