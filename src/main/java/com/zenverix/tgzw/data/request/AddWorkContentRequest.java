/*
 * Pairs a numeric id with a content string; the only constructor requires both, so no empty
 * instance can be made.
 */
package com.zenverix.tgzw.data.request;

public class AddWorkContentRequest {


    public AddWorkContentRequest(int id, String content) {
        Id =id ;
        Content = content;
    }
    private int Id;
    private String Content;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
