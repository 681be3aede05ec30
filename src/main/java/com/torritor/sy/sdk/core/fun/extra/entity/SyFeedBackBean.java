/*
 * Chainable holder for a feedback ticket's type, content, contact, image list and extra text.
 * submitFeedback copies each field into the request, and any of them may stay null.
 */
package com.torritor.sy.sdk.core.fun.extra.entity;

import java.util.ArrayList;

/**
 * 工单反馈内容
 */
public class SyFeedBackBean {
    private String type;
    private String content;
    private String contact;
    private ArrayList<String> images;
    private String extra;

    public String getType() {
        return type;
    }

    public SyFeedBackBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SyFeedBackBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public SyFeedBackBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Keeps the given list itself, not a copy, so changing the list before submitting changes what
     * is sent.
     */
    public SyFeedBackBean setImages(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public SyFeedBackBean setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
