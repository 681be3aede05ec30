package com.torritor.sy.sdk.core.web.login;

/**
 * 渠道账号换取的平台登录信息，交给网页完成登录
 */
public class SyWebThirdLoginMsg {
}
