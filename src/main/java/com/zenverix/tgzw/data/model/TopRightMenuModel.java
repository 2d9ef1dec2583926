package com.zenverix.tgzw.data.model;

/**
 * An entry of the menu under the top-right button: icon resource and text.
 */
public class TopRightMenuModel {
    private int icon;
    private String text;

    public TopRightMenuModel(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
