package com.talrelor.deepguard.result;

/**
 * token结果. Only code 200 carries a token (or, on failure or timeout, the device-info string
 * WatchMan builds instead).
 */
public class AntiCheatResult {
    /**
     * Result id read from the head of the native buffer -> code.
     */
    private static final int RESULT_ID_SUCCESS = 0;
    private static final int RESULT_ID_BUSINESS_ID_INVALID = 3;

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_BUSINESS_ID_INVALID = 203;
    private static final int CODE_UNKNOWN = 301;

    public String token;
    public int code;
    public String codeStr;
    public String businessId;

    public AntiCheatResult(String token, int code, String codeStr, String businessId) {
        this.token = token;
        this.code = code;
        this.codeStr = codeStr;
        this.businessId = businessId;
    }

    /**
     * 结果id转结果码: 0 -> 200, 3 -> 203, any other id -> 301.
     */
    public static int getCode(int resultId) {
        switch (resultId) {
            case RESULT_ID_SUCCESS:
                return CODE_SUCCESS;
            case RESULT_ID_BUSINESS_ID_INVALID:
                return CODE_BUSINESS_ID_INVALID;
            default:
                return CODE_UNKNOWN;
        }
    }

    /**
     * 结果码描述, worded as WatchMan words the same codes.
     */
    public static String getCodeStr(int code) {
        switch (code) {
            case CODE_SUCCESS:
                return "success";
            case CODE_BUSINESS_ID_INVALID:
                return "businessId invalid";
            default:
                return "unknown error";
        }
    }
}
