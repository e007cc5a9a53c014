package com.dorteza.zyz.bean;

/**
 * A report reason offered in the report screen, with its selection state.
 */
public class Report {
    private String title;
    private boolean sel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
