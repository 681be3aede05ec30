/*
 * Holds the client URLs decoded from the gameClientUrl reply. Gson fills each field from its
 * SerializedName key rather than its Java name. Any key the reply leaves out stays null, so a
 * getter can return null and callers need to check before loading the URL.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class ClientUrlGroup {

    /**
     * Its key carries no url suffix, unlike most of the others, but the field is still a String
     * filled from that key.
     */
    @SerializedName("personal_information_protection")
    private String personalInformationProtection;
    @SerializedName("anti_cheat_url")
    private String antiCheatUrl;
    @SerializedName("logout_url")
    private String logoutUrl;
    @SerializedName("box_authorization_url")
    private String boxAuthorizationUrl;
    @SerializedName("customer_url")
    private String customerUrl;
    @SerializedName("gift_url")
    private String giftUrl;
    @SerializedName("login_url")
    private String loginUrl;
    @SerializedName("silent_login_url")
    private String silentLoginUrl;
    @SerializedName("new_game_url")
    private String newGameUrl;
    @SerializedName("payment_url")
    private String paymentUrl;
    @SerializedName("personal_url")
    private String personalUrl;
    /**
     * The key is box_url, while the field and accessors say boxLoginUrl. Renaming the field leaves
     * decoding unchanged, but editing this key stops it from matching the reply.
     */
    @SerializedName("box_url")
    private String boxLoginUrl;

    public String getAntiCheatUrl() {
        return antiCheatUrl;
    }

    /**
     * Setters for antiCheatUrl, boxAuthorizationUrl, personalInformationProtection, logoutUrl and
     * silentLoginUrl return this and can be chained. The rest return void, so a chain must end at
     * one of those.
     */
    public ClientUrlGroup setAntiCheatUrl(String antiCheatUrl) {
        this.antiCheatUrl = antiCheatUrl;
        return this;
    }

    public String getBoxAuthorizationUrl() {
        return boxAuthorizationUrl;
    }

    public ClientUrlGroup setBoxAuthorizationUrl(String boxAuthorizationUrl) {
        this.boxAuthorizationUrl = boxAuthorizationUrl;
        return this;
    }

    public String getPersonalInformationProtection() {
        return personalInformationProtection;
    }

    public ClientUrlGroup setPersonalInformationProtection(String personalInformationProtection) {
        this.personalInformationProtection = personalInformationProtection;
        return this;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public ClientUrlGroup setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
        return this;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    /**
     * Returns void, unlike setLogoutUrl just above, so it cannot continue a setter chain.
     */
    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getSilentLoginUrl() {
        return silentLoginUrl;
    }

    /**
     * Chainable like setLogoutUrl, though it sits among void setters; because of this mix, a
     * change to any setter's return type affects only the callers that chain it.
     */
    public ClientUrlGroup setSilentLoginUrl(String silentLoginUrl) {
        this.silentLoginUrl = silentLoginUrl;
        return this;
    }

    public String getNewGameUrl() {
        return newGameUrl;
    }

    public void setNewGameUrl(String newGameUrl) {
        this.newGameUrl = newGameUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getPersonalUrl() {
        return personalUrl;
    }

    public void setPersonalUrl(String personalUrl) {
        this.personalUrl = personalUrl;
    }

    public String getBoxLoginUrl() {
        return boxLoginUrl;
    }

    public void setBoxLoginUrl(String boxLoginUrl) {
        this.boxLoginUrl = boxLoginUrl;
    }
}
