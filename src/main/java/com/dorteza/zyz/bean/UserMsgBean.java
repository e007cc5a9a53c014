/*
 * Holds one message record and lets Android pass it between components as a Parcel. The record has
 * a head image with its verify and status codes, ids, a read flag, a type, a nickname, a phone,
 * reply data, a time, content, a title and identity codes. writeToParcel writes all nineteen
 * fields as six Strings and thirteen ints, and the protected Parcel constructor reads them back in
 * the same order; CREATOR is what the platform calls to run that constructor. The two lists must
 * stay in step, because a Parcel carries no field tags, only position.
 */
package com.dorteza.zyz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMsgBean implements Parcelable{

        /**
         * Every field is set either through its accessor or by the Parcel constructor.
         * head_img_status is third here and in both Parcel lists, though its accessors sit at the
         * end of the class.
         */
        private String head_img;
        private int head_img_verify;
        private int head_img_status;
        private int id;
        private int message_is_read;
        private int msg_type;
        private String nickname;
        private String phone;
        private int replyMsg;
        private int reply_user_id;
        private String u_add_time;
        private String u_content;
        private int u_pid;
        private int u_status;
        private String u_title;
        private int user_id;
        private int release_user_identity;
        private int reply_user_identity;
        private int u_user_identity;

        public int getHead_img_verify() {
            return head_img_verify;
        }

        public void setHead_img_verify(int head_img_verify) {
            this.head_img_verify = head_img_verify;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMessage_is_read() {
            return message_is_read;
        }

        public void setMessage_is_read(int message_is_read) {
            this.message_is_read = message_is_read;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getReplyMsg() {
            return replyMsg;
        }

        public void setReplyMsg(int replyMsg) {
            this.replyMsg = replyMsg;
        }

        public int getReply_user_id() {
            return reply_user_id;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public String getU_add_time() {
            return u_add_time;
        }

        public void setU_add_time(String u_add_time) {
            this.u_add_time = u_add_time;
        }

        public String getU_content() {
            return u_content;
        }

        public void setU_content(String u_content) {
            this.u_content = u_content;
        }

        public int getU_pid() {
            return u_pid;
        }

        public void setU_pid(int u_pid) {
            this.u_pid = u_pid;
        }

        public int getU_status() {
            return u_status;
        }

        public void setU_status(int u_status) {
            this.u_status = u_status;
        }

        public String getU_title() {
            return u_title;
        }

        public void setU_title(String u_title) {
            this.u_title = u_title;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getRelease_user_identity() {
            return release_user_identity;
        }

        public void setRelease_user_identity(int release_user_identity) {
            this.release_user_identity = release_user_identity;
        }

        public int getReply_user_identity() {
            return reply_user_identity;
        }

        public void setReply_user_identity(int reply_user_identity) {
            this.reply_user_identity = reply_user_identity;
        }

        public int getU_user_identity() {
            return u_user_identity;
        }

        public void setU_user_identity(int u_user_identity) {
            this.u_user_identity = u_user_identity;
        }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives the null back, so a missing head image
        // survives the round trip.
        dest.writeString(this.head_img);
        dest.writeInt(this.head_img_verify);
        dest.writeInt(this.head_img_status);
        dest.writeInt(this.id);
        dest.writeInt(this.message_is_read);
        dest.writeInt(this.msg_type);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeInt(this.replyMsg);
        dest.writeInt(this.reply_user_id);
        dest.writeString(this.u_add_time);
        dest.writeString(this.u_content);
        dest.writeInt(this.u_pid);
        dest.writeInt(this.u_status);
        dest.writeString(this.u_title);
        dest.writeInt(this.user_id);
        dest.writeInt(this.release_user_identity);
        dest.writeInt(this.reply_user_identity);
        dest.writeInt(this.u_user_identity);
    }

    /**
     * Empty constructor for building the bean in code or by a mapper; all ints start at 0 and all
     * Strings at null.
     */
    public UserMsgBean() {
    }

    /**
     * Reads the slots in exactly the order writeToParcel wrote them, starting from the Parcel's
     * current position.
     */
    protected UserMsgBean(Parcel in) {
        this.head_img = in.readString();
        this.head_img_verify = in.readInt();
        this.head_img_status = in.readInt();
        this.id = in.readInt();
        this.message_is_read = in.readInt();
        this.msg_type = in.readInt();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.replyMsg = in.readInt();
        this.reply_user_id = in.readInt();
        this.u_add_time = in.readString();
        this.u_content = in.readString();
        this.u_pid = in.readInt();
        this.u_status = in.readInt();
        this.u_title = in.readString();
        this.user_id = in.readInt();
        this.release_user_identity = in.readInt();
        this.reply_user_identity = in.readInt();
        this.u_user_identity = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling; without it, a
     * UserMsgBean cannot be read back from a Parcel.
     */
    public static final Parcelable.Creator<UserMsgBean> CREATOR = new Parcelable.Creator<UserMsgBean>() {
        @Override
        public UserMsgBean createFromParcel(Parcel source) {
            return new UserMsgBean(source);
        }

        @Override
        public UserMsgBean[] newArray(int size) {
            // Only allocates an array of the given size, whose elements start as null.
            return new UserMsgBean[size];
        }
    };

    public int getHead_img_status() {
        return head_img_status;
    }

    public void setHead_img_status(int head_img_status) {
        this.head_img_status = head_img_status;
    }
}
