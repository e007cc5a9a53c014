package com.dorteza.zyz.bean;

/**
 * A place picked on the map: its title, its address and the state of the pick.
 */
public class MapBean {
    private String title;
    private String content;
    private int status;

    public MapBean() {
    }

    public MapBean(String title, String content, int status) {
        this.title = title;
        this.content = content;
        this.status = status;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
