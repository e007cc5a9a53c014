package com.dorteza.zyz.bean;

import java.io.File;

/**
 * The profile entered step by step during registration: age holds the birthday text, img the
 * picked head image.
 */
public class ShopInBean {
    private String name;
    private String sex;
    private String age;
    private String constellation;
    private File img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public File getImg() {
        return img;
    }

    public void setImg(File img) {
        this.img = img;
    }
}
