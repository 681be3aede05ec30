/*
 * Holds one CustomOaidImpl in an enum constant, which the JVM creates once on first use of the
 * enum, and hands it out as a CustomOaidPlugin.
 */
package com.torritor.sy.sdk.plugin.custom.oaid;

import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaidPlugin;

public final class CustomOaidPluginSingle {

    private  static  enum SingleEnum {
        Single(new CustomOaidImpl());
        private final CustomOaidPlugin instance;
        SingleEnum(CustomOaidImpl instance){
             this.instance = instance;
        }

    }

    public static CustomOaidPlugin getInstance(){
        return SingleEnum.Single.instance;
    }
}
