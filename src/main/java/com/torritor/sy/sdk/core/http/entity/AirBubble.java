package com.torritor.sy.sdk.core.http.entity;

import java.io.Serializable;

/**
 * 悬浮气泡配置
 */
public class AirBubble implements Serializable {
}
