package com.bralerix.floatteleprompter.bean;

import java.io.Serializable;

/**
 * A saved tip: its title (the storage key), content and word count, stored as JSON.
 */
public class Tip implements Serializable {
    private String title;
    private String content;
    private String num;

    public Tip(String title, String content, String num) {
        this.title = title;
        this.content = content;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }
}
