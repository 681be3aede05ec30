/*
 * Feedback ticket content, built through chained setters for the type, text, contact and image
 * list.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.ArrayList;

/**
 * 工单反馈内容
 */
public class FxFeedBackBean {
    private String type;
    private String content;
    private String contact;
    /**
     * The list passed to setImages is stored and returned as the same reference, so later changes
     * made by the caller show through here.
     */
    private ArrayList<String> images;
    private String extra;

    public String getType() {
        return type;
    }

    public FxFeedBackBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getContent() {
        return content;
    }

    public FxFeedBackBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public FxFeedBackBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public FxFeedBackBean setImages(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public String getExtra() {
        return extra;
    }
}
