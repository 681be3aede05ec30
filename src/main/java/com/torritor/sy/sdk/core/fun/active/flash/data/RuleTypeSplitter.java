/*
 * Sorts flash rules into two lists by their type, login rules and pay rules, so callers can handle
 * each group separately.
 */
package com.torritor.sy.sdk.core.fun.active.flash.data;

import com.torritor.sy.sdk.core.fun.active.flash.rule.RuleHandler;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则类型分离器
 * 负责将FlashRuleListDTO按类型分离为登录规则(12)和付费规则(13)
 */
public class RuleTypeSplitter {

    private final List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> loginRules = new ArrayList<>();
    private final List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> payRules = new ArrayList<>();

    public void addRule(SyActivityShowResp.RulesDTO.FlashRuleListDTO rule) {
        if (rule == null) {
            return;
        }
        // A null rule is ignored, and rules whose type is neither RuleHandler.FLASH_TYPE_LOGIN nor
        // FLASH_TYPE_PAY are dropped without notice.
        if (rule.getType().intValue() == RuleHandler.FLASH_TYPE_LOGIN){
            loginRules.add(rule);

        } else if (rule.getType().intValue() == RuleHandler.FLASH_TYPE_PAY){
            payRules.add(rule);
        }
    }

    /**
     * Returns the live list, so any change the caller makes shows up here.
     */
    public List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> getLoginRules() {
        return loginRules;
    }

    public List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> getPayRules() {
        return payRules;
    }
}
