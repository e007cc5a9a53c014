package com.dorteza.zyz.bean;

import java.util.List;

/**
 * A group of chat backgrounds shown under a title.
 */
public class ChatBgBean {
    private String title;
    private List<DataBean> dataBeanList;

    public ChatBgBean(String title, List<DataBean> dataBeanList) {
        this.title = title;
        this.dataBeanList = dataBeanList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * A background: a built-in picture (img_big, a drawable id) or a custom one (img, its bytes);
     * select is 1 for the chosen one.
     */
    public static class DataBean {
        private String id;
        private String img_small;
        private int img_big;
        private byte[] img;
        private int select;

        public DataBean(String id, String img_small, int img_big, byte[] img, int select) {
            this.id = id;
            this.img_small = img_small;
            this.img_big = img_big;
            this.img = img;
            this.select = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg_small() {
            return img_small;
        }

        public void setImg_small(String img_small) {
            this.img_small = img_small;
        }

        public int getImg_big() {
            return img_big;
        }

        public void setImg_big(int img_big) {
            this.img_big = img_big;
        }

        public byte[] getImg() {
            return img;
        }

        public void setImg(byte[] img) {
            this.img = img;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
