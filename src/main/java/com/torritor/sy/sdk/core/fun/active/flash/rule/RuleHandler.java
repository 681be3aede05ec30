/*
 * Decides which flash screens to show after a login or a payment, using the rules returned by the
 * init request. processRules sorts the rules by priority, then handles each one in turn. Rules
 * without entries are settled at once from their satisfy status. Rules with entries are split into
 * login and pay entries, and each entry that matches the scene goes to one of four processors,
 * chosen by entry type and by the rule's AND/OR condition type. Each processor returns a
 * FlashIDDTO to show, either now or after a delay, or returns null. Processors can also set an
 * instance flag, and processRules acts on that flag once all rules are done by starting an
 * online-time check.
 */
package com.torritor.sy.sdk.core.fun.active.flash.rule;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.active.flash.UserLoginManager;
import com.torritor.sy.sdk.core.fun.active.flash.data.FlashShowBean;
import com.torritor.sy.sdk.core.fun.active.flash.data.RuleTypeSplitter;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 规则处理器，负责处理 本地initUrl请求后 和线上配置的login、pay 闪屏投放规则流程
 * 处理注册/登录/支付规则:initUrl请求和投放后，需要分类处理 login 和 pay两种规则
 * 规则处理逻辑按投放类型和条件类型注册为 RuleProcessor
 */
public class RuleHandler {
    private static final String TAG = "sy-Flash-RuleHandler";

    /** 是否需要检查在线时长，默认为 false */
    private volatile boolean isNeedCheckOnlineTime = false;

    /**
     * These values are the inner keys of the processor map and are compared with the rule's
     * condition type. A rule whose condition type is neither 1 nor 2 has no processor, so its
     * entries are skipped.
     */
    private static final int CONDITION_TYPE_AND = 1;
    private static final int CONDITION_TYPE_OR = 2;
    // 展示类型常量
    public static final int SHOW_TYPE_FIRST_LOGIN = 1;
    /**
     * isValidRuleParams rejects any other show type, so the handlers only ever branch on these two
     * values.
     */
    public static final int SHOW_TYPE_EVERY_LOGIN = 2;

    /** 规则满足状态 */
    public static final int SATISFY_STATUS_MET = 1;
    /**
     * A satisfy status other than 1 or 0 follows neither branch in the handlers. In most cases
     * that rule yields nothing and does not set the online-time flag.
     */
    public static final int SATISFY_STATUS_NOT_MET = 0;


    /**
     * These two values serve both as the scene passed to processRules and as the type of each rule
     * entry. An entry is processed only when its type equals the scene.
     */
    public static final int FLASH_TYPE_LOGIN = 12;
    public static final int FLASH_TYPE_PAY = 13;


    /** 定义规则处理策略 */
    interface RuleProcessor {
        /**
         * Returns a FlashIDDTO with a non-empty flash id when the entry qualifies, otherwise null.
         * As a side effect it may set isNeedCheckOnlineTime so that processRules starts an
         * online-time check.
         */
        FlashShowBean.FlashIDDTO process(SyActivityShowResp activityResponse,
                                         SyActivityShowResp.RulesDTO rule,
                                         SyActivityShowResp.RulesDTO.FlashRuleListDTO flashRuleList,
                                         int showStartScene);
    }

    /**
     * The outer key is the entry type (12 or 13) and the inner key is the condition type (1 or 2),
     * so each lookup resolves to exactly one handler method.
     */
    private final Map<Integer, Map<Integer, RuleProcessor>> processors = new HashMap<>();

    public RuleHandler() {
        // The map is filled here and never changed afterwards, so every processRules call sees the
        // same four processors.
        initializeProcessors();
    }

    /**
     * Only these four combinations are registered. Any other entry type or condition type makes
     * shouldProcessRule return false.
     */
    private void initializeProcessors() {
        // 登录处理器
        Map<Integer, RuleProcessor> loginProcessors = new HashMap<>();
        loginProcessors.put(CONDITION_TYPE_AND, this::handleLoginAndCondition);
        loginProcessors.put(CONDITION_TYPE_OR, this::handleLoginOrCondition);
        processors.put(FLASH_TYPE_LOGIN, loginProcessors);

        // 支付处理器
        Map<Integer, RuleProcessor> payProcessors = new HashMap<>();
        payProcessors.put(CONDITION_TYPE_AND, this::handlePayAndCondition);
        payProcessors.put(CONDITION_TYPE_OR, this::handlePayOrCondition);
        processors.put(FLASH_TYPE_PAY, payProcessors);
    }

    /**
     * 初始化规则 处理FLash闪屏展示逻辑
     * @param activityResponse initUrl返回的请求参数
     * @param showStartScene 业务场景：登录(FLASH_TYPE=LOGIN) ，支付(FLASH_TYPE=PAY)
     * @return 返回符合条件的闪屏投放规则数据
     */
    public FlashShowBean processRules(SyActivityShowResp activityResponse, int showStartScene) {
        // The flag is instance state shared with every handler. It is reset at the start of each
        // call and read only at the end, so it reflects this call's rules alone.
        isNeedCheckOnlineTime = false;
        // The sort below works on this list itself, so the response's own rule order changes.
        List<SyActivityShowResp.RulesDTO> rulesList = activityResponse.getRules();
        // With zero or one rule there is nothing to order, so the sort is skipped.
        if (rulesList != null && rulesList.size() > 1) {
             // 从大到小排序
            sortRulesByPriority(rulesList);
        }
        FlashShowBean flashShowBean = new FlashShowBean();
        // Insertion order is kept, and rules are handled in sorted order, so higher-priority flash
        // ids come first in the set.
        flashShowBean.setFlashIdSet(new LinkedHashSet<>());
        // A null or empty rule list returns an empty set. No online-time check runs, because the
        // flag was just reset.
        if (rulesList == null || rulesList.isEmpty()) { return flashShowBean; }

        for (SyActivityShowResp.RulesDTO rulesDTO : rulesList) {
            if (rulesDTO != null) {
                // Each rule adds at most its own entries to the shared bean. A rule with several
                // matching entries can add several FlashIDDTOs.
                processSingleRule(activityResponse, rulesDTO, showStartScene, flashShowBean);
            } else {
                Log.d(TAG, "processRules: rule =null");
            }
        }
        if(isNeedCheckOnlineTime){
            // The check runs once per call, however many rules set the flag, and it receives the
            // whole response.
            SyGlobalUtils.event().checkOnLineTime(activityResponse);
        }
        return flashShowBean;
    }

    private void processSingleRule(SyActivityShowResp activityResponse,
                                   SyActivityShowResp.RulesDTO rulesDTO,
                                   int showStartScene,
                                   FlashShowBean flashShowBean) {
        // Logged at error level although this is a trace of the rule being handled.
        Log.e(TAG, "processSingleRule: flashType=" + showStartScene + "==" + rulesDTO.getFlashId());
        if (rulesDTO.getFlashRuleList() == null || rulesDTO.getFlashRuleList().isEmpty()) {
            // When a rule has no entries, only the login scene can show it, and only when the
            // server marked it satisfied. Every other case, including any rule in the pay scene,
            // sets the online-time flag instead.
            if (rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET && showStartScene == FLASH_TYPE_LOGIN) {
                Log.d(TAG, rulesDTO.getFlashId() + "-" + showStartScene + ":processSingleRule: 无规则配置的情况 注册登录只有满足条件(satisfy_status == 1) 就弹窗");
                FlashShowBean.FlashIDDTO flashIDDTO = new FlashShowBean.FlashIDDTO();
                flashIDDTO.setFlashId(String.valueOf(rulesDTO.getFlashId()));
                flashIDDTO.setShowType(rulesDTO.getShowType());
                // 满足条件展示闪屏
                flashIDDTO.setStartDelayTime(false);
                // A zero delay together with startDelayTime false means the screen is shown at
                // once, with no timer.
                flashIDDTO.setDifferTime(0);
                addFlashIdIfValid(flashIDDTO, flashShowBean);
            }else{
                //线上配置的规则可能是动态的
                isNeedCheckOnlineTime = true;
            }
          // Rules without entries stop here, so they never reach the split or the processors.
          return;
        }

        List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> flashRuleList = rulesDTO.getFlashRuleList();
        if (flashRuleList == null || flashRuleList.isEmpty()) return;
        //拆分出Login\Pay闪屏投放类型
        RuleTypeSplitter ruleTypeSplitter = splitRuleTypes(flashRuleList);

        // The splitter's login and pay lists are passed on together. processSameTypeRules then
        // uses only the list that matches the scene.
        List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> loginRules = ruleTypeSplitter.getLoginRules();
        List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> payRules = ruleTypeSplitter.getPayRules();

        processSameTypeRules(activityResponse, rulesDTO,  showStartScene, loginRules, payRules , flashShowBean);
    }

    /**
     * Every entry, null ones included, is handed to the splitter in list order. The returned
     * splitter exposes the grouped lists.
     */
    private RuleTypeSplitter splitRuleTypes(List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> flashRuleList) {
        RuleTypeSplitter splitter = new RuleTypeSplitter();
        for (SyActivityShowResp.RulesDTO.FlashRuleListDTO flashRule : flashRuleList) {
            splitter.addRule(flashRule);
        }
        return splitter;
    }

    private boolean handleCrossTypeRules(SyActivityShowResp activityResponse, SyActivityShowResp.RulesDTO rulesDTO,
                                         int showStartScene,
                                         List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> loginRules,
                                         List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> payRules,
                                         FlashShowBean flashShowBean) {
        // 专门处理跨类型规则配置的情况
        boolean result = false;
        // This shortcut applies only to an OR rule in the login scene that has no login entries.
        // Its outcome then depends only on the rule's satisfy status, whatever pay entries it has.
        if (showStartScene == FLASH_TYPE_LOGIN && loginRules.isEmpty() && rulesDTO.getConditionType() == CONDITION_TYPE_OR) {
            //注册登录场景下未配置注册后X分钟规则 且是 最外层规则是或条件，当【满足状态=满足】就弹窗
            if (rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET) {
                FlashShowBean.FlashIDDTO flashIDDTO = new FlashShowBean.FlashIDDTO();
                flashIDDTO.setFlashId(String.valueOf(rulesDTO.getFlashId()));
                flashIDDTO.setShowType(rulesDTO.getShowType());
                // 满足条件展示闪屏
                flashIDDTO.setStartDelayTime(false);
                flashIDDTO.setDifferTime(0);
                addFlashIdIfValid(flashIDDTO, flashShowBean);
            }else if (rulesDTO.getSatisfyStatus() == SATISFY_STATUS_NOT_MET){
                isNeedCheckOnlineTime = true;
            }
            // 表示已经处理过，不需要继续处理
            result = true;
        }
        return result;
    }

    /**
     * Only scenes 12 and 13 lead anywhere; any other scene leaves the rule unprocessed. The pay
     * scene with no pay entries also does nothing.
     */
    private void processSameTypeRules(SyActivityShowResp activityResponse,
                                      SyActivityShowResp.RulesDTO rulesDTO,
                                      int showStartScene,
                                      List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> loginRules,
                                      List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> payRules,
                                      FlashShowBean flashShowBean){

        if (showStartScene == FLASH_TYPE_LOGIN) {
            // Must run before the login entries: when it returns true the rule is settled and the
            // login list, which is empty in that case, is not walked.
            boolean handledDirectly = handleCrossTypeRules(activityResponse, rulesDTO, showStartScene, loginRules, payRules, flashShowBean);

            if (handledDirectly) {
                Log.d(TAG, rulesDTO.getFlashId() + "-" + showStartScene + ":processSingleRule: 注册登录场景下未配置注册后X分钟规则，不管且或 只要满足老条件就弹窗");
                return;
            }
            // 处理登录规则
            processSpecificTypeRules(activityResponse, loginRules, rulesDTO, flashShowBean, FLASH_TYPE_LOGIN);
        } else if (showStartScene == FLASH_TYPE_PAY && !payRules.isEmpty()) {
            // 处理支付规则
            processSpecificTypeRules(activityResponse, payRules, rulesDTO, flashShowBean, FLASH_TYPE_PAY);
        }
    }
    /**
     * Walks the entries in order, skipping any that fail shouldProcessRule. Each remaining entry
     * is sent to the processor for its type and the rule's condition type, and any non-null result
     * is added to the bean.
     */
    private void processSpecificTypeRules(SyActivityShowResp activityResponse,
                                          List<SyActivityShowResp.RulesDTO.FlashRuleListDTO> flashRuleList,
                                          SyActivityShowResp.RulesDTO rulesDTO,
                                          FlashShowBean flashShowBean, int flashType) {
        // 遍历指定的flashRuleList列表，对每个项应用规则处理逻辑，把符合条件的FlashID添加到FlashIDSet中
        for (SyActivityShowResp.RulesDTO.FlashRuleListDTO  flashRuleListDTO : flashRuleList) {
            // This filters out null entries, entries of an unregistered type or condition, and
            // entries whose type differs from the scene.
            if (!shouldProcessRule(rulesDTO, flashRuleListDTO, flashType))
            {
                Log.d(TAG, rulesDTO.getFlashId() + "-" + flashType + "processSpecificTypeRules: 不符合条件检测规则 : shouldProcessRule");
                continue;
            }
            // 按投放类型查找处理器
            Map<Integer, RuleProcessor> processorForType = processors.get(flashRuleListDTO.getType());
            if (processorForType == null) {
                Log.w(TAG, "No processors found for flashRule type: " + flashRuleListDTO.getType());
                continue;
            }
            RuleProcessor processor = processorForType.get(rulesDTO.getConditionType());
            if (processor != null) {
                // The scene value passed on is flashType, which is the same value the caller used
                // as the scene.
                FlashShowBean.FlashIDDTO flashIDDTO = processor.process(activityResponse, rulesDTO, flashRuleListDTO, flashType);
                if(flashIDDTO != null){
                    // Only results with a non-empty flash id reach the set; addFlashIdIfValid
                    // checks this again.
                    addFlashIdIfValid(flashIDDTO, flashShowBean);
                }else{
                    Log.d(TAG, "processSpecificTypeRules: FlashIDDTO -> 当前规则不符合 ="+ rulesDTO.getFlashId());
                }

            } else {
                Log.w(TAG, "No processor found for condition type: " + rulesDTO.getConditionType() +
                        " with flashRule type: " + flashRuleListDTO.getType());
            }
        }
    }
    /**
     * Returns true only when the entry is non-null, its type has processors, the rule's condition
     * type has a processor within that group, and the entry type equals flashType. For example, a
     * pay entry (13) in the login scene (12) returns false.
     */
    private boolean shouldProcessRule(SyActivityShowResp.RulesDTO rulesDTO,
                                      SyActivityShowResp.RulesDTO.FlashRuleListDTO flashRuleListDTO,int flashType) {
        if (flashRuleListDTO == null) {
            Log.d(TAG, "processFlashRule: flashRule == null");
            return false;
        }
        // 按投放类型查找处理器
        Map<Integer, RuleProcessor> processorForType = processors.get(flashRuleListDTO.getType());
        if (processorForType == null) {
            Log.d(TAG, "processFlashRule: no processor found for flashRule type: " + flashRuleListDTO.getType());
            return false;
        }
        // 验证规则处理器是否存在 其余没有的type类型 都不符合要求。
        if (!processorForType.containsKey(rulesDTO.getConditionType())) {
            Log.d(TAG, "processFlashRule: no processor found for condition type: " + rulesDTO.getConditionType());
            return false;
        }
        // Equality with flashType is checked last, so an entry of an unregistered type is logged
        // as a missing processor rather than as a scene mismatch.
        return (flashRuleListDTO.getType() == flashType);
    }
    private void addFlashIdIfValid(FlashShowBean.FlashIDDTO flashIDDTO, FlashShowBean flashShowBean) {
        // A DTO with a null or empty flash id is logged and dropped, so the set holds only DTOs
        // with usable ids.
        if (flashIDDTO != null && !TextUtils.isEmpty(flashIDDTO.getFlashId())) {
            Log.d(TAG, "addFlashIdIfValid: 添加有效的Flash ID: " + flashIDDTO.getFlashId());
            // Whether an equal DTO is treated as a duplicate depends on FlashIDDTO's equals and
            // hashCode.
            flashShowBean.getFlashIdSet().add(flashIDDTO);
        } else {
            Log.d(TAG, "processFlashRule: 不满足条件：flashIDDTO.getFlashId() is null or empty");
        }
    }
    /**
     * The sort runs through safeExecute, so an exception from a comparator call is logged and rule
     * handling continues with the list as it then stands.
     */
    private void sortRulesByPriority(List<SyActivityShowResp.RulesDTO> rulesList) {

        // The supplier's return value is discarded. It exists only because Supplier needs one.
        safeExecute(() -> {
            if (rulesList == null || rulesList.isEmpty()) {
                Log.d(TAG,"sortRulesByPriority: rulesList == null");
                return null;
            }

            // The sort orders by priority descending, rules without a priority last, and then by
            // flash id descending. Example: priorities 5 and 3 put 5 first; equal priorities with
            // ids 7 and 9 put 9 first. The sort works in place, so the response's own list is
            // reordered.
            rulesList.sort((rule1, rule2) -> {
                // 1. 首先按优先级降序排序（数字越大，优先级越高；没有优先级的排最后）
                int priorityCompare = Comparator.<Integer>nullsFirst(Comparator.naturalOrder())
                        .compare(rule2.getPriority(), rule1.getPriority());
                // rule2 is passed first, which reverses the order. nullsFirst treats a missing
                // priority as the smallest value, so in this reversed comparison it sorts last.
                // Any non-zero result settles the order, and the flash id is compared only on a
                // tie.
                if (priorityCompare != 0) {
                    return priorityCompare;
                }

                // 2. 如果优先级相同，则按闪屏ID降序排序（数字越大，优先级越高）
                return Integer.compare(rule2.getFlashId(), rule1.getFlashId());
            });
            // Returning null satisfies Supplier; safeExecute ignores the value.
            return null;
        });

    }
    /**
     * 登录成功后且是And条件的闪屏逻辑判断
     *  1、注册登录后X分钟弹闪屏、注册后X分钟弹闪屏
     *  2、返回规则：开启延时或者直接返回当前FlashID
     */
    private FlashShowBean.FlashIDDTO handleLoginAndCondition(
            SyActivityShowResp activityRespBean,
            SyActivityShowResp.RulesDTO rulesDTO,
            SyActivityShowResp.RulesDTO
                    .FlashRuleListDTO flashRuleListDTO, int showStartScene) {
        // The id is turned into a string up front, because a non-empty string id is how this
        // method signals success at the end.
        String flashIdStr = String.valueOf(rulesDTO.getFlashId());
        // The DTO starts with no flash id. If no branch below sets one, the method returns null.
        FlashShowBean.FlashIDDTO flashIDDTO = new FlashShowBean.FlashIDDTO();

        Log.d(TAG,flashIdStr + "-" + showStartScene+ ": handleLoginAndCondition: 登录成功：处理且(condition_type=1)条件");
        // 验证规则参数和条件
        if (isValidRuleParams(rulesDTO, flashRuleListDTO, showStartScene)) {
            Log.d(TAG,flashIdStr + "-" + showStartScene+ ": handleLoginAndCondition:"
                    +"用户注册后,处理且(condition_type=1)条件 满足SATISFY_STATUS_MET条件,继续后续条件判断");
            // Time is taken in whole seconds, so firstLoginTime must be in seconds since the epoch
            // for the subtraction to make sense.
            long currentLoginTime = System.currentTimeMillis() / 1000;
            // 首次登录时间，未记录时取当前时间
            long loginTime = flashRuleListDTO.getFirstLoginTime() == 0 ? currentLoginTime : flashRuleListDTO.getFirstLoginTime();
            int threshold = flashRuleListDTO.getThreshold();//某一条规则配置的时间阈值，单位分钟

            int showType = rulesDTO.getShowType();//展示类型：1-首次启动 2-每次启动
            long differTime = 0;

            // Worked example: a threshold of 10 gives 600 seconds. A first login 240 seconds ago
            // gives timeMet 240, isUnderThresholdTime true and differTime 360, so a 360-second
            // delay timer is requested. At exactly 600 seconds ago, differTime is 0 and the screen
            // shows at once. At 700 seconds ago, isUnderThresholdTime is false.
            long thresholdTimeSeconds  = threshold * 60L;//阈值分钟转换成秒
            // If firstLoginTime were later than now, timeMet would be negative and differTime
            // larger than the threshold. Both values go straight into the branches below.
            long timeMet =  currentLoginTime - loginTime; //当前时间和登录时间的差值
            //是否在阈值时间内
            boolean isUnderThresholdTime = thresholdTimeSeconds >=  timeMet;
            // 计算剩余时间，正数表示还需等待的时间，负数或零表示已经达到或超过 [探测条件的时间]
            differTime = thresholdTimeSeconds - timeMet;

            // Show type 1 requires, beyond the time window, that UserLoginManager.isFirstLogin()
            // returns true. Show type 2 skips that check.
            if(showType == SHOW_TYPE_FIRST_LOGIN){
                //首次启动
                if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET){
                    // A met rule outside the window returns null for show type 1 and does not set
                    // the online-time flag.
                    if (isUnderThresholdTime) {
                        // If isFirstLogin() returns false, nothing is recorded and the flag stays
                        // as it was, even though the rule is satisfied and inside the window.
                        if(UserLoginManager.isFirstLogin()){
                            // A positive differTime is passed on as the remaining seconds, with
                            // startDelayTime true, so the caller can start a countdown.
                            if (differTime > 0) {
                                Log.d(TAG,flashIdStr + "-" + showStartScene
                                        +": handleLoginAndCondition:"
                                        +"用户注册后，不退出游戏，游戏内游玩10分钟内，时间条件不满足，开启延迟计时器" +
                                        "differTime="+differTime);
                                flashIDDTO.setShowType(rulesDTO.getShowType());
                                flashIDDTO.setFlashId(flashIdStr);
                                flashIDDTO.setDifferTime(differTime);    // 差值时间单位秒 大于0 需要开启倒计时
                                flashIDDTO.setStartDelayTime(true);
                            }else if (differTime ==0){
                                Log.d(TAG,flashIdStr + "-" + showStartScene
                                        +": handleLoginAndCondition:"
                                        +"用户注册后，不退出游戏，游戏内游玩10分钟内,时间条件满足，立即记录flash_id并展示闪页");
                                flashIDDTO.setShowType(rulesDTO.getShowType());
                                flashIDDTO.setFlashId(flashIdStr);
                                flashIDDTO.setDifferTime(0);    // 差值时间单位秒 等于0表示已经达到阈值时间
                                flashIDDTO.setStartDelayTime(false);
                            }else {
                                Log.d(TAG,flashIdStr + "-" + showStartScene
                                        +": handleLoginAndCondition:"
                                        +"用户注册后，不退出游戏，游戏内游玩10分钟内，时间条件不满足，也不执行延迟计时器 " +"differTime ="+differTime);
                                isNeedCheckOnlineTime = true;
                            }
                        }
                    }
                }else if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_NOT_MET){
                    // A not-met rule sets the flag only inside the window and only on a first
                    // login. Outside those cases it returns null silently.
                    if (isUnderThresholdTime) {
                        if(UserLoginManager.isFirstLogin()){
                            //未满足当前条件，在阈值时间内需要检查在线时长
                            isNeedCheckOnlineTime = true;
                        }
                    }
                }
            }else if(showType == SHOW_TYPE_EVERY_LOGIN){
                //每次启动
                if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET){
                    // For show type 2 there is no first-login check: any met rule inside the
                    // window yields a delayed or immediate screen.
                    if (isUnderThresholdTime) {
                        // Example: a 5-minute threshold with 100 seconds elapsed gives differTime
                        // 200, so the countdown is 200 seconds.
                        if (differTime > 0) {
                            Log.d(TAG,flashIdStr + "-" + showStartScene
                                    +": handleLoginAndCondition:"
                                    +"用户注册后，注册10分钟内再次登录游戏," +
                                    "时间条件不满足，开启延迟计时器differTime="+differTime);
                            flashIDDTO.setShowType(rulesDTO.getShowType());
                            flashIDDTO.setFlashId(flashIdStr);
                            flashIDDTO.setDifferTime(differTime);    // 差值时间单位秒 大于0 需要开启倒计时
                            flashIDDTO.setStartDelayTime(true);
                        }else if (differTime ==0){
                            Log.d(TAG,flashIdStr + "-" + showStartScene
                                    +": handleLoginAndCondition:"
                                    +"用户注册后，注册10分钟内再次登录游戏,时间条件满足，立即记录flash_id并展示闪页");
                            flashIDDTO.setShowType(rulesDTO.getShowType());
                            flashIDDTO.setFlashId(flashIdStr);
                            flashIDDTO.setDifferTime(0);    // 差值时间单位秒 等于0表示已经达到阈值时间
                            flashIDDTO.setStartDelayTime(false);
                        }else {
                            isNeedCheckOnlineTime = true;
                            Log.d(TAG,flashIdStr + "-" + showStartScene
                                    +": handleLoginAndCondition: "
                                    +"用户注册后，注册超过10分钟内再次登录游戏,时间条件不满足，也不执行延迟计时器 differTime="+differTime);
                        }
                    }else{
                        // 超出阈值时间，当前规则不满足条件
                        Log.d(TAG, flashIdStr + "-" + showStartScene+
                                ": handleLoginAndCondition: 用户注册后，时间条件都不满足 differTime=" + differTime+
                                " rule=" + GsonUtils.toJson(rulesDTO));
                    }
                }else if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_NOT_MET){
                    // In the every-login case a not-met rule always asks for the online-time
                    // check, whether or not it is inside the window.
                    isNeedCheckOnlineTime = true;
                }
            }
        }else {
            //  条件检测 验证规则参数不符合要求
            Log.d(TAG,flashIdStr + "-" + showStartScene
                    +": handleLoginAndCondition: 条件都不满足 flashIdStr=" + rulesDTO.getFlashId());
        }
        // An empty id means no branch chose to show the screen, so the caller receives null and
        // adds nothing.
        if(TextUtils.isEmpty(flashIDDTO.getFlashId())){
            return null;
        }
        return flashIDDTO;
    }

    /**
     * 登录成功后且是Or条件的闪屏逻辑判断
     *  1、注册登录后X分钟弹闪屏、注册后X分钟弹闪屏
     */
    private FlashShowBean.FlashIDDTO handleLoginOrCondition(
            SyActivityShowResp activityRespBean,
            SyActivityShowResp.RulesDTO rulesDTO,
            SyActivityShowResp.RulesDTO
                    .FlashRuleListDTO flashRuleListDTO, int showStartScene) {
        // This OR handler mirrors the AND handler in structure, but a met rule is shown at once,
        // with no timing check, and the time window only matters for not-met rules.
        String flashIdStr = String.valueOf(rulesDTO.getFlashId());
        FlashShowBean.FlashIDDTO flashIDDTO = new FlashShowBean.FlashIDDTO();

        Log.d(TAG,flashIdStr + "-" + showStartScene+
                ":handleLoginOrCondition: 登录成功：处理或(condition_type=2)条件");
        // 验证规则参数和条件
        if (isValidRuleParams(rulesDTO, flashRuleListDTO, showStartScene)) {
            Log.d(TAG,flashIdStr + "-" + showStartScene+
                    ":handleLoginOrCondition: 或条件: " +
                    "用户注册后,不满足SATISFY_STATUS_MET条件，继续执行后续条件判断");
            // Same timing as the AND handler: seconds since epoch, firstLoginTime 0 is treated as
            // now, and differTime is the threshold in seconds minus the time elapsed since the
            // first login.
            long currentLoginTime = System.currentTimeMillis() / 1000;
            // 首次登录时间，未记录时取当前时间
            long loginTime = flashRuleListDTO.getFirstLoginTime() == 0 ? currentLoginTime : flashRuleListDTO.getFirstLoginTime();
            int threshold = flashRuleListDTO.getThreshold();//某一条规则配置的时间阈值，单位分钟

            int showType = rulesDTO.getShowType();//展示类型：1-首次启动 2-每次启动

            long differTime = 0;

            long thresholdTimeSeconds  = threshold * 60L;//阈值分钟转换成秒
            long timeMet =  currentLoginTime - loginTime; //当前时间和登录时间的差值
            //是否在阈值时间内
            boolean isUnderThresholdTime = thresholdTimeSeconds >=  timeMet;
            // 计算剩余时间，正数表示还需等待的时间，负数或零表示已经达到或超过 [探测条件的时间]
            differTime = thresholdTimeSeconds - timeMet;

            // For show type 1 the time window and isFirstLogin() only matter when the rule is not
            // met.
            if(showType == SHOW_TYPE_FIRST_LOGIN){
                //首次启动
                if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET){
                    // With OR, server-side satisfaction alone is enough: differTime 0 and no
                    // timer, however much time has passed.
                    Log.d(TAG,flashIdStr + "-" + showStartScene+
                            ":handleLoginOrCondition: 或条件: 用户注册后,满足SATISFY_STATUS_MET条件，立即记录flash_id并展示闪页");
                    flashIDDTO.setShowType(rulesDTO.getShowType());
                    flashIDDTO.setFlashId(flashIdStr);
                    flashIDDTO.setDifferTime(0);    // 差值时间单位秒 等于0表示立即展示
                    flashIDDTO.setStartDelayTime(false);
                }else if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_NOT_MET){
                    // A not-met rule inside the window still gets a screen, delayed by the
                    // remaining seconds, if this is the first login. For example, a 10-minute
                    // threshold with 60 seconds elapsed gives a 540-second delay.
                    if (isUnderThresholdTime) {
                        // If isFirstLogin() returns false inside the window, the method returns
                        // null and the flag is not touched.
                        if(UserLoginManager.isFirstLogin()){
                            if (differTime > 0) {
                                Log.d(TAG,flashIdStr + "-" + showStartScene
                                        +": handleLoginOrCondition:"
                                        +"用户注册后，不退出游戏，游戏内游玩10分钟内，时间条件不满足，开启延迟计时器" +
                                        "differTime="+differTime);
                                flashIDDTO.setShowType(rulesDTO.getShowType());
                                flashIDDTO.setFlashId(flashIdStr);
                                flashIDDTO.setDifferTime(differTime);    // 差值时间单位秒 大于0 需要开启倒计时
                                flashIDDTO.setStartDelayTime(true);
                            }else if (differTime ==0){
                                Log.d(TAG,flashIdStr + "-" + showStartScene
                                        +": handleLoginOrCondition:"
                                        +"用户注册后，不退出游戏，游戏内游玩10分钟内,时间条件满足，立即记录flash_id并展示闪页");
                                flashIDDTO.setShowType(rulesDTO.getShowType());
                                flashIDDTO.setFlashId(flashIdStr);
                                flashIDDTO.setDifferTime(0);    // 差值时间单位秒 等于0表示已经达到阈值时间
                                flashIDDTO.setStartDelayTime(false);
                            }else {
                                Log.d(TAG,flashIdStr + "-" + showStartScene
                                        +": handleLoginOrCondition:"
                                        +"用户注册后，不退出游戏，游戏内游玩10分钟内，时间条件不满足，" +
                                        "也不执行延迟计时器 differTime ="+differTime);
                            }
                        }
                    }else if(UserLoginManager.isFirstLogin()){
                        // 超出阈值时间的首次登录需要检查在线时长
                        isNeedCheckOnlineTime = true;
                    }
                }else{
                    // A satisfy status other than 0 or 1 produces only this log line and a null
                    // result.
                    Log.d(TAG,flashIdStr + "-" + showStartScene+
                            ":handleLoginOrCondition: 或条件: 条件都不满足 rule=" + GsonUtils.toJson(rulesDTO));
                }
            }else if(showType == SHOW_TYPE_EVERY_LOGIN){
                //每次启动
                if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET){
                    // Show type 2 met rules are likewise shown at once, with no first-login check.
                    Log.d(TAG,flashIdStr + "-" + showStartScene+
                            ":handleLoginOrCondition: 或条件: 用户注册后,满足SATISFY_STATUS_MET条件，立即记录flash_id并展示闪页");
                    flashIDDTO.setShowType(rulesDTO.getShowType());
                    flashIDDTO.setFlashId(flashIdStr);
                    flashIDDTO.setDifferTime(0);    // 差值时间单位秒 等于0表示立即展示
                    flashIDDTO.setStartDelayTime(false);
                }else if(rulesDTO.getSatisfyStatus() == SATISFY_STATUS_NOT_MET){
                    // For show type 2 the not-met case uses the window without any first-login
                    // check. Inside the window it delays or shows the screen; outside the window
                    // it sets the flag.
                    if (isUnderThresholdTime) {
                        if (differTime > 0) {
                            Log.d(TAG,flashIdStr + "-" + showStartScene
                                    +": handleLoginOrCondition:"
                                    +"用户注册后，注册10分钟内再次登录游戏," +
                                    "时间条件不满足，开启延迟计时器differTime="+differTime);
                            flashIDDTO.setShowType(rulesDTO.getShowType());
                            flashIDDTO.setFlashId(flashIdStr);
                            flashIDDTO.setDifferTime(differTime);    // 差值时间单位秒 大于0 需要开启倒计时
                            flashIDDTO.setStartDelayTime(true);
                        }else if (differTime ==0){
                            Log.d(TAG,flashIdStr + "-" + showStartScene
                                    +": handleLoginOrCondition:"
                                    +"用户注册后，注册10分钟内再次登录游戏,时间条件满足，立即记录flash_id并展示闪页");
                            flashIDDTO.setShowType(rulesDTO.getShowType());
                            flashIDDTO.setFlashId(flashIdStr);
                            flashIDDTO.setDifferTime(0);    // 差值时间单位秒 等于0表示已经达到阈值时间
                            flashIDDTO.setStartDelayTime(false);
                        }else {
                            Log.d(TAG,flashIdStr + "-" + showStartScene
                                    +": handleLoginOrCondition: 用户注册后，注册超过10分钟内再次登录游戏,时间条件不满足，也不执行延迟计时器 differTime="+differTime);
                        }
                    }else{
                        // 超出阈值时间，需要检查在线时长
                        isNeedCheckOnlineTime = true;
                        // This branch has no flash id set, so the method returns null even though
                        // the flag is now set.
                        Log.d(TAG,flashIdStr + "-" + showStartScene+
                                ": handleLoginOrCondition: 用户注册后，时间条件都不满足 differTime=" + differTime +
                                " rule=" + GsonUtils.toJson(rulesDTO));
                    }
                }else{
                    // Any other satisfy status yields null without setting the flag.
                    Log.d(TAG,flashIdStr + "-" + showStartScene+
                            ":handleLoginOrCondition: 或条件: 条件都不满足 rule=" + GsonUtils.toJson(rulesDTO));
                }
            }
        }
        // A null result tells processSpecificTypeRules to add nothing for this entry.
        if(TextUtils.isEmpty(flashIDDTO.getFlashId())){
            return null;
        }
        return flashIDDTO;
    }

    private FlashShowBean.FlashIDDTO handlePayAndCondition(
            SyActivityShowResp activityRespBean,
            SyActivityShowResp.RulesDTO rulesDTO,
            SyActivityShowResp.RulesDTO
                    .FlashRuleListDTO flashRuleListDTO,int showStartScene) {
        // The pay handlers ignore elapsed time. The delay is always the full threshold in seconds,
        // counted from the moment this runs.
        String flashIdStr = String.valueOf(rulesDTO.getFlashId());

        FlashShowBean.FlashIDDTO flashIDDTO = new FlashShowBean.FlashIDDTO();

        Log.d(TAG,flashIdStr + "-" + showStartScene+": handlePayAndCondition: 支付成功：处理且(condition_type=1)条件");
        // 验证规则参数和条件
        boolean isValid = isValidRuleParams(rulesDTO, flashRuleListDTO,showStartScene);
        /* 验证规则参数不符合要求 直接返回 */
        if (!isValid) {
            Log.d(TAG, flashIdStr + "-" + showStartScene
                    + ": handlePayAndCondition: 且条件: 条件都不满足 rule=" + GsonUtils.toJson(rulesDTO));
        } else {
            /* 验证规则参数符合要求 */
            if (rulesDTO.getSatisfyStatus() == SATISFY_STATUS_MET) {
                /** 开启延迟检查 */
                long differTime = flashRuleListDTO.getThreshold() * 60L;
                // showType:展示类型：1-首次启动 2-每次启动  threshold:单位minute
                int showType = rulesDTO.getShowType();
                // Show type 1 needs both the per-user pay-first flag and isFirstLogin() to be
                // true. Otherwise the method returns null even for a met rule.
                if (showType == SHOW_TYPE_FIRST_LOGIN){
                    //首次支付才触发延迟任务
                    if(UserLoginManager.isPayFirstShowForUser() && UserLoginManager.isFirstLogin()){
                        // The pay-first flag is cleared as soon as the screen is scheduled, before
                        // it is shown. A later payment in the first-login case then finds the flag
                        // false and gets nothing.
                        UserLoginManager.setPayFirstShowForUser(false);

                        flashIDDTO.setShowType(rulesDTO.getShowType());
                        flashIDDTO.setFlashId(flashIdStr);
                        flashIDDTO.setDifferTime(differTime);    // 延时秒数
                        flashIDDTO.setStartDelayTime(true);
                        Log.d(TAG,"handlePayAndCondition: 首次支付 " +
                                "开启延时弹窗 differTime ="+differTime);
                    }
                }else if(showType == SHOW_TYPE_EVERY_LOGIN){
                    //每次充值都触发延迟任务
                    flashIDDTO.setShowType(rulesDTO.getShowType());
                    // Every met payment schedules a delay of threshold × 60 seconds. For example,
                    // a threshold of 3 gives 180 seconds.
                    flashIDDTO.setFlashId(flashIdStr);
                    flashIDDTO.setDifferTime(differTime);    // 延时秒数
                    flashIDDTO.setStartDelayTime(true);
                    Log.d(TAG,"handlePayAndCondition: 每次支付 " +
                            "开启延时弹窗 differTime ="+differTime);
                }
                // This line is logged for every met rule, including the first-login case where no
                // screen was scheduled.
                Log.d(TAG,flashIdStr + "-" + showStartScene+
                        ": handlePayAndCondition: 且条件: 满足状态为1的情况 - 时间条件不满足 - 开启延时任务 showType ="
                        + showType +",differTime="+differTime);
            } else {
                Log.d(TAG, flashIdStr + "-" + showStartScene
                        + ": handlePayAndCondition: 且条件: 条件都不满足 rule=" + GsonUtils.toJson(rulesDTO));
            }
        }
        // A not-met rule, an invalid entry, or a first-login case that was already used leaves the
        // id empty, so null is returned.
        if(TextUtils.isEmpty(flashIDDTO.getFlashId())){
            return null;
        }
        return flashIDDTO;
    }

    private FlashShowBean.FlashIDDTO handlePayOrCondition(
            SyActivityShowResp activityRespBean,
            SyActivityShowResp.RulesDTO rulesDTO,
            SyActivityShowResp.RulesDTO
                    .FlashRuleListDTO flashRuleListDTO
            ,int showStartScene) {
        // Unlike the AND version, this handler does not read the satisfy status. Any valid entry
        // is scheduled, subject only to the show-type checks below.
        String flashIdStr = String.valueOf(rulesDTO.getFlashId());

        FlashShowBean.FlashIDDTO flashIDDTO = new FlashShowBean.FlashIDDTO();

        Log.d(TAG,flashIdStr + "-" + showStartScene+
                ": handlePayOrCondition: 支付成功：处理或(condition_type=2)条件");
        // 验证规则参数和条件
        if (!isValidRuleParams(rulesDTO, flashRuleListDTO, showStartScene)) {
            Log.d(TAG,flashIdStr + "-" + showStartScene+
                    ": handlePayOrCondition: 或条件: 条件都不满足 rule=" + GsonUtils.toJson(rulesDTO));
        } else {//验证规则参数符合要求
            // The delay is the threshold in whole minutes converted to seconds. For example, a
            // threshold of 2 gives 120 seconds, and 0 gives a zero delay that still has
            // startDelayTime true.
            long differTime = flashRuleListDTO.getThreshold() * 60L;
            // showType:展示类型：1-首次启动 2-每次启动  threshold:单位minute
            int showType = rulesDTO.getShowType();
            // Show type 1 is gated the same way as in the AND handler: both flags must be true,
            // and the pay-first flag is cleared once used.
            if (showType == SHOW_TYPE_FIRST_LOGIN){
                if(UserLoginManager.isPayFirstShowForUser() && UserLoginManager.isFirstLogin()){
                    // Clearing happens here, at decision time, so another matching pay rule
                    // handled later in the same call no longer passes this check.
                    UserLoginManager.setPayFirstShowForUser(false);

                    flashIDDTO.setShowType(rulesDTO.getShowType());
                    flashIDDTO.setFlashId(flashIdStr);
                    flashIDDTO.setDifferTime(differTime);    // 延时秒数
                    flashIDDTO.setStartDelayTime(true);
                    Log.d(TAG,"handlePayOrCondition: 首次支付：或条件: 满足状态为0的情况  " +
                            "开启延时任务differTime="+differTime);
                }
            }else if(showType == SHOW_TYPE_EVERY_LOGIN){
                // Show type 2 schedules a delayed screen for every valid pay entry, with no other
                // condition.
                flashIDDTO.setShowType(rulesDTO.getShowType());
                flashIDDTO.setFlashId(flashIdStr);
                flashIDDTO.setDifferTime(differTime);    // 延时秒数
                flashIDDTO.setStartDelayTime(true);

                Log.d(TAG,"handlePayOrCondition: 每次支付：或条件: 满足状态为0的情况  " +
                        "开启延时任务differTime="+differTime);

            }
            // Logged for every valid entry, whether or not a DTO was filled in.
            Log.d(TAG,flashIdStr + "-" + showStartScene+
                    ": handlePayOrCondition: 且条件: 满足状态为1的情况 - 时间条件不满足 - 开启延时任务 showType ="
                    + showType +",differTime="+differTime);
        }
        // Null is returned when the entry was invalid or the first-login gate was closed.
        if(TextUtils.isEmpty(flashIDDTO.getFlashId())){
            return null;
        }
        return flashIDDTO;
    }
    /**
     * 验证符合投放类型的规则参数
     */
    private boolean isValidRuleParams(SyActivityShowResp.RulesDTO rulesDTO,
                                      SyActivityShowResp.RulesDTO
                                              .FlashRuleListDTO flashRuleListDTO , int showStartScene) {

        // Show types other than 1 or 2 are rejected before the scene is checked, so no handler
        // branch ever sees them.
        if(rulesDTO.getShowType() != SHOW_TYPE_FIRST_LOGIN && rulesDTO.getShowType() != SHOW_TYPE_EVERY_LOGIN){
            Log.d(TAG, "isValidRuleParams: 验证规则参数不符合要求:"+showStartScene+"-->rule =" + GsonUtils.toJson(rulesDTO)+"-" +showStartScene);
            return false;
        }

        // An entry is valid only when its type equals the scene. The checks in
        // processSpecificTypeRules already require this, and it is checked again here.
        if (showStartScene == FLASH_TYPE_LOGIN) {
            return  flashRuleListDTO.getType() ==  FLASH_TYPE_LOGIN;
        }else if (showStartScene == FLASH_TYPE_PAY) {
            return flashRuleListDTO.getType() ==  FLASH_TYPE_PAY;
        }

        // Reached only for a scene other than 12 or 13, which is logged and rejected.
        Log.d(TAG, "isValidRuleParams: 验证规则参数不符合要求:"+showStartScene+"-->rule =" + GsonUtils.toJson(rulesDTO)+"-" +showStartScene);
        return false;
    }

    /**
     * Runs the operation and discards its result. Any Exception is caught and logged, so the
     * caller never sees it.
     */
    private <T> void safeExecute(Supplier<T> operation) {
        try {
            // Only Exception subclasses are caught; Errors still propagate to the caller.
            operation.get();
        } catch (Exception e) {
            // The message names the sort, because sortRulesByPriority is the only caller.
            Log.e(TAG, "sortRulesByPriority failed: ", e);
        }
    }
}
