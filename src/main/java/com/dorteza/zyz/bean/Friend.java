/*
 * Jackson-mapped profile of another user, carrying identity, display details and relation fields,
 * with unknown JSON keys ignored. Every field has a plain getter and setter that does no
 * validation, and int fields stay 0 when their key is absent.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend {

    private int id;
    /**
     * friend_id is text, while user_id_from and user_id_to are ints, so comparing them needs a
     * type conversion.
     */
    private String friend_id;
    private String head_img;
    private int sex;
    private String nickname;
    /**
     * Birth date and generate_time stay as raw strings; no date parsing happens here.
     */
    private String date_birth;
    private String career;
    private String sign;
    private String city_name;
    private String constellation;
    private String generate_time;
    private int status;
    /**
     * status_str is declared int despite its name, so JSON holding a non-numeric string under this
     * key fails to bind.
     */
    private int status_str;
    private int user_id_from;
    private int user_id_to;
    private String check_message;
    /**
     * age is stored as sent; it is not computed from date_birth here.
     */
    private int age;
    /**
     * Integer flag read as sent; nothing in this class limits it to 0 or 1.
     */
    private int is_star_friend;

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public int getIs_star_friend() {
        return is_star_friend;
    }

    public void setIs_star_friend(int is_star_friend) {
        this.is_star_friend = is_star_friend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id_from() {
        return user_id_from;
    }

    public void setUser_id_from(int user_id_from) {
        this.user_id_from = user_id_from;
    }

    public int getUser_id_to() {
        return user_id_to;
    }

    public void setUser_id_to(int user_id_to) {
        this.user_id_to = user_id_to;
    }

    public String getCheck_message() {
        return check_message;
    }

    public void setCheck_message(String check_message) {
        this.check_message = check_message;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStatus_str() {
        return status_str;
    }

    public void setStatus_str(int status_str) {
        this.status_str = status_str;
    }
}
