/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.torritor.sy.sdk.core.http.entity;

public class SyFloatInfoResp {
}
