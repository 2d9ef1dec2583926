/*
 * Holds the three text parts of a feedback submission: a title, the body and a materials string.
 * The constructor sets all three together, and each can be replaced later through its setter.
 */
package com.zenverix.tgzw.data.request;

public class FeedbackRequest {
    private String title;
    private String content;
    private String materials;

    /**
     * No field is checked, so null or empty values pass through unchanged.
     */
    public FeedbackRequest(String title, String content, String materials) {
        this.title = title;
        this.content = content;
        this.materials = materials;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }
}
