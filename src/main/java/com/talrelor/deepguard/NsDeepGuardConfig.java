package com.talrelor.deepguard;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化配置, handed unchanged to the native init.
 */
public class NsDeepGuardConfig {
    private String gameKey;
    private int serverType;
    private String channel;
    private final Map<String, String> extraData = new HashMap<>();

    /**
     * 游戏key (the caller passes its register business id)
     */
    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    /**
     * 服务器类型
     */
    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /**
     * 渠道
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 额外数据; a later value for the same key replaces the earlier one.
     */
    public void setExtraData(String key, String value) {
        extraData.put(key, value);
    }
}
