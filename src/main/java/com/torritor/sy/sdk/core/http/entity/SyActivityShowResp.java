/*
 * Gson target for an activity display response, parsed into three levels of objects. The top level
 * holds one activity's display settings: name, background, float type, flash and sum ids, timing
 * and two online times. Its rules list holds RulesDTO entries, and each entry nests its own
 * FlashRuleListDTO conditions. Top-level setters return this for chaining, while the nested types
 * use void setters, and rules has no setter, so only deserialization fills it. Every numeric field
 * is a boxed Integer that stays null when its key is missing, except firstLoginTime.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SyActivityShowResp implements Serializable {

    /**
     * flash : 1
     * sum_name : show_name
     * activity : 2
     * sum_id : 1
     * activity_name : name
     * float_background : background
     * float_type : 1
     */
    @SerializedName("timing")
    private Integer timing;
    /**
     * The example block above shows sum_name arriving alongside a numeric sum_id. Both stay null
     * when the response leaves them out.
     */
    @SerializedName("sum_name")
    private String sumName;
    @SerializedName("activity")
    private Integer activity;
    /**
     * activity_id appears both here and on each RulesDTO. The two are parsed separately, and
     * nothing here checks that they match.
     */
    @SerializedName("activity_id")
    private Integer activityId;
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("float_background")
    private String floatBackground;
    @SerializedName("float_type")
    private Integer floatType;
    @SerializedName("sum_id")
    private Integer sumId;
    /**
     * flash arrives as a number (1 in the example above), and each RulesDTO carries its own
     * flash_id alongside it.
     */
    @SerializedName("flash")
    private Integer flash;
    /**
     * 创角时间(时间戳)
     */
    @SerializedName("role_online_time")
    private Integer roleOnlineTime;
    /**
     * 指定时间(创角时间+配置时间)
     */
    @SerializedName("target_online_time")
    private Integer targetOnlineTime;
    /**
     * There is no setter, so only Gson fills this list. It is null when the response has no rules
     * key and empty when the key holds [].
     */
    @SerializedName("rules")
    private List<RulesDTO> rules;

    /**
     * Returns the parsed list itself, which may be null, so callers must check before iterating.
     */
    public List<RulesDTO> getRules() {
        return rules;
    }

    public Integer getActivity() {
        return activity;
    }

    public SyActivityShowResp setActivity(Integer activity) {
        this.activity = activity;
        return this;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public SyActivityShowResp setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getFloatBackground() {
        return floatBackground;
    }

    public SyActivityShowResp setFloatBackground(String floatBackground) {
        this.floatBackground = floatBackground;
        return this;
    }

    public Integer getFlash() {
        return flash;
    }

    public SyActivityShowResp setFlash(Integer flash) {
        this.flash = flash;
        return this;
    }

    public Integer getSumId() {
        return sumId;
    }

    public SyActivityShowResp setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public SyActivityShowResp setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getSumName() {
        return sumName;
    }

    public SyActivityShowResp setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }

    public Integer getFloatType() {
        return floatType;
    }

    public SyActivityShowResp setFloatType(Integer floatType) {
        this.floatType = floatType;
        return this;
    }

    public Integer getTiming() {
        return timing;
    }

    public SyActivityShowResp setTiming(Integer timing) {
        this.timing = timing;
        return this;
    }

    public Integer getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public SyActivityShowResp setRoleOnlineTime(Integer roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
        return this;
    }

    /**
     * Per the field comment, this value is the role creation time plus a configured time. This
     * class does no arithmetic, so the sum arrives already computed in the response.
     */
    public Integer getTargetOnlineTime() {
        return targetOnlineTime;
    }

    public SyActivityShowResp setTargetOnlineTime(Integer targetOnlineTime) {
        this.targetOnlineTime = targetOnlineTime;
        return this;
    }


    /**
     * One rule entry. satisfy_status, condition_type, show_type and priority arrive as nullable
     * numbers, and flash_rule_list holds the entry's individual conditions.
     */
    public static class RulesDTO implements Serializable {
        /**
         * flash_rule_list : [{"type":1,"threshold":1,"first_login_time":0}]
         * condition_type : 2
         * flash_id : 1
         * activity_id : 2
         * priority : 1
         */
        @SerializedName("satisfy_status")
        private Integer satisfyStatus;
        @SerializedName("condition_type")
        private Integer conditionType;
        @SerializedName("flash_id")
        private Integer flashId;
        @SerializedName("activity_id")
        private Integer activityId;
        @SerializedName("priority")
        private Integer priority;
        @SerializedName("show_type")
        private Integer showType;
        @SerializedName("flash_rule_list")
        private List<FlashRuleListDTO> flashRuleList;

        public Integer getSatisfyStatus() {
            return satisfyStatus;
        }

        /**
         * The nested setters return void, so unlike the outer class's setters they cannot be
         * chained.
         */
        public void setSatisfyStatus(Integer satisfyStatus) {
            this.satisfyStatus = satisfyStatus;
        }

        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getFlashId() {
            return flashId;
        }

        public void setFlashId(Integer flashId) {
            this.flashId = flashId;
        }

        public Integer getPriority() {
            return priority;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        public Integer getShowType() {
            return showType;
        }

        public void setShowType(Integer showType) {
            this.showType = showType;
        }

        public Integer getConditionType() {
            return conditionType;
        }

        public void setConditionType(Integer conditionType) {
            this.conditionType = conditionType;
        }

        public List<FlashRuleListDTO> getFlashRuleList() {
            return flashRuleList;
        }

        public void setFlashRuleList(List<FlashRuleListDTO> flashRuleList) {
            this.flashRuleList = flashRuleList;
        }

        /**
         * A single condition; the example above shows type 1 with threshold 1 and first_login_time
         * 0.
         */
        public static class FlashRuleListDTO implements Serializable {
            /**
             * type : 1
             * threshold : 1
             * first_login_time : 0
             */
            @SerializedName("type")
            private Integer type;
            @SerializedName("threshold")
            private Integer threshold;
            /**
             * Primitive long, so a missing first_login_time reads as 0, the same as an explicit 0.
             * It is the only numeric field in this file that can never be null.
             */
            @SerializedName("first_login_time")
            private long firstLoginTime;

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getThreshold() {
                return threshold;
            }

            public void setThreshold(Integer threshold) {
                this.threshold = threshold;
            }

            public long getFirstLoginTime() {
                return firstLoginTime;
            }

            public void setFirstLoginTime(long firstLoginTime) {
                this.firstLoginTime = firstLoginTime;
            }
        }
    }
}
