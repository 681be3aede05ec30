/*
 * Kinds of role-data report, from server selection and role creation through level-ups to the
 * mall.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * 角色数据上报类型
 */
public enum Report {
    SELECT_SERVER_PAGE,
    CREATE_ROLE_PAGE,
    CREATE_ROLE,
    ENTER_GAME,
    UPGRADE_LEVEL,
    UPGRADE_POWER,
    TOTAL_RECHARGE,
    TUTORIAL_FINISH,
    LEVEL_FINISH,
    QUEST_FINISH,
    OPEN_MALL
}
