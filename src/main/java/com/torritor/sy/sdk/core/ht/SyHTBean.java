/*
 * Holds the anti-cheat config that SyHTAntiCheatUtil.getSyConfig parses from the JSON cached in
 * shared preferences. It is Serializable and has a nested type for the business ID map.
 */
package com.torritor.sy.sdk.core.ht;

import java.io.Serializable;

public class SyHTBean implements Serializable {

    /**
     * Poll interval in minutes. Values above zero are multiplied by 60 for the scheduler; other
     * values fall back to the default.
     */
    private int yiDunAntiCheatTime;
    /**
     * Product ID that overrides the metadata value when non-empty.
     */
    private String yiDunAntiCheatProductId;
    private String yiDunProductId;
    /**
     * Read as the anti-cheat on/off switch: false blocks init, token requests and role info.
     */
    private boolean riskControlAntiCheatSwitch;
    private boolean riskControlSwitch;
    /**
     * Nested map whose anti-cheating entry overrides the metadata business ID when non-empty.
     */
    private YdBusinessIdDTO yiDunBusinessIdMap;
    private static final long serialVersionUID = 1L;

    public int getYiDunAntiCheatTime() {
        return yiDunAntiCheatTime;
    }

    public void setYiDunAntiCheatTime(int yiDunAntiCheatTime) {
        this.yiDunAntiCheatTime = yiDunAntiCheatTime;
    }

    public String getYiDunAntiCheatProductId() {
        return yiDunAntiCheatProductId;
    }

    public void setYiDunAntiCheatProductId(String yiDunAntiCheatProductId) {
        this.yiDunAntiCheatProductId = yiDunAntiCheatProductId;
    }

    public boolean getRiskControlSwitch() {
        return riskControlSwitch;
    }

    public void setRiskControlSwitch(boolean riskControlSwitch) {
        this.riskControlSwitch = riskControlSwitch;
    }

    public boolean getRiskControlAntiCheatSwitch() {
        return riskControlAntiCheatSwitch;
    }

    public void setRiskControlAntiCheatSwitch(boolean riskControlAntiCheatSwitch) {
        this.riskControlAntiCheatSwitch = riskControlAntiCheatSwitch;
    }

    public String getYiDunProductId() {
        return yiDunProductId;
    }

    public void setYiDunProductId(String yiDunProductId) {
        this.yiDunProductId = yiDunProductId;
    }

    public YdBusinessIdDTO getYiDunBusinessIdMap() {
        return yiDunBusinessIdMap;
    }

    public void setYiDunBusinessIdMap(YdBusinessIdDTO yiDunBusinessIdMap) {
        this.yiDunBusinessIdMap = yiDunBusinessIdMap;
    }

    public static class YdBusinessIdDTO implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Business ID used as the game key at init, for token requests and for role info.
         */
        private String businessIdAntiCheating;
        private String businessIdRegister;

        public String getBusinessIdRegister() {
            return businessIdRegister;
        }

        public void setBusinessIdRegister(String businessIdRegister) {
            this.businessIdRegister = businessIdRegister;
        }

        public String getBusinessIdAntiCheating() {
            return businessIdAntiCheating;
        }

        public void setBusinessIdAntiCheating(String businessIdAntiCheating) {
            this.businessIdAntiCheating = businessIdAntiCheating;
        }
    }

}
