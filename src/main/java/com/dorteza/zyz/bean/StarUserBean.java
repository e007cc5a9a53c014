package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The users the caller follows (userFollowList).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StarUserBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A followed user: is_star_friend 1 when marked as a star friend.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {
        private int user_id_to;
        private int is_star_friend;
        private UserInfoBean userInfo;

        public int getUser_id_to() {
            return user_id_to;
        }

        public void setUser_id_to(int user_id_to) {
            this.user_id_to = user_id_to;
        }

        public int getIs_star_friend() {
            return is_star_friend;
        }

        public void setIs_star_friend(int is_star_friend) {
            this.is_star_friend = is_star_friend;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * The followed user's profile.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class UserInfoBean {
            private String nickname;
            private int sex;
            private String head_img;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }
        }
    }
}
