/*
 * Holds one client key and value pair; each setter returns the same instance, so calls can be
 * chained while building it.
 */
package com.torritor.sy.sdk.core.web.bean;

public class WebSpBean {

    private String clientKey;
    private String clientValue;
    public String getClientKey() {
        return clientKey;
    }

    public WebSpBean setClientKey(String clientKey) {
        this.clientKey = clientKey;
        return this;
    }

    public String getClientValue() {
        return clientValue;
    }

    public WebSpBean setClientValue(String clientValue) {
        this.clientValue = clientValue;
        return this;
    }


}
