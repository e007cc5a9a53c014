package com.dorteza.zyz.bean;

import com.dorteza.zyz.utils.IFirstPinYin;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user as the server sends it (login, register, profile and detail answers, friend lists) and
 * as the local caches keep it. Lists such as label, photo and face are joined with "|". The
 * initials, pinyin and firstPinYin fields are filled locally by the friend lists for sorting
 * (IFirstPinYin).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements IFirstPinYin {
    private String userId;
    private String token;
    private String mobile;
    private String password;
    private String nickName;
    private String headImg;
    private int sex;
    private int age;
    private String date_birth;
    private String constellation;
    private String sign;
    private String city_name;
    private String career;
    private String nativePlace;
    private String residence;
    private String height;
    private String weight;
    private String bloodType;
    private String drinking;
    private String smoking;
    private String school;
    private String sexOrientation;
    private String maritalStatus;
    private String label;
    private String number;
    private String generate_time;
    private String userBg;
    private String photo;
    private String face;
    private int is_perfect;
    private int mark;
    private int auth;
    private int is_member;
    private int is_member_auth;
    private int is_collect;
    private int see_photo;
    private String see_photo_num;
    private int zz_money;
    private int online_status;
    private int check_message_staut;
    private int phone_status;
    private int status;
    private String wx_openid;
    private String qq_openid;
    private String wb_openid;
    private String name;
    private String initials;
    private String pinyin;
    private String firstPinYin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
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

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getDrinking() {
        return drinking;
    }

    public void setDrinking(String drinking) {
        this.drinking = drinking;
    }

    public String getSmoking() {
        return smoking;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSexOrientation() {
        return sexOrientation;
    }

    public void setSexOrientation(String sexOrientation) {
        this.sexOrientation = sexOrientation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public String getUserBg() {
        return userBg;
    }

    public void setUserBg(String userBg) {
        this.userBg = userBg;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public int getIs_member_auth() {
        return is_member_auth;
    }

    public void setIs_member_auth(int is_member_auth) {
        this.is_member_auth = is_member_auth;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getSee_photo() {
        return see_photo;
    }

    public void setSee_photo(int see_photo) {
        this.see_photo = see_photo;
    }

    public String getSee_photo_num() {
        return see_photo_num;
    }

    public void setSee_photo_num(String see_photo_num) {
        this.see_photo_num = see_photo_num;
    }

    public int getZz_money() {
        return zz_money;
    }

    public void setZz_money(int zz_money) {
        this.zz_money = zz_money;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getCheck_message_staut() {
        return check_message_staut;
    }

    public void setCheck_message_staut(int check_message_staut) {
        this.check_message_staut = check_message_staut;
    }

    public int getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(int phone_status) {
        this.phone_status = phone_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWb_openid() {
        return wb_openid;
    }

    public void setWb_openid(String wb_openid) {
        this.wb_openid = wb_openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
