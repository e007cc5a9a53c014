/*
 * Declares a flat set of integer codes with no methods or behaviour. Each field of an interface is
 * implicitly public, static and final, so every name here is a compile-time constant. Callers
 * compile the number itself into their own code and may use it directly as a switch case label.
 * The values cover every integer from 1 to 230 exactly once. So each name maps to a distinct
 * number, and comparing an incoming code against any one name matches only that name.
 */
package com.dorteza.zyz.config;

/**
 * Code that implements this interface gets every name in scope unqualified, and code that doesn't
 * writes RxBusCode.NAME. In both cases the number is copied into the calling class at compile
 * time, so changing a value here has no effect on that class until it is recompiled.
 */
public interface RxBusCode {

    /**
     * The hexadecimal literals 0x01 to 0x09 are the plain integers 1 to 9. A receiver comparing
     * against 9 or 0x09 sees the same value.
     */
    int NETWORK_CHANGE = 0x01;//网络变化代码
    int NETWORK_ERROR = 0x02;

    int DOWNLINE_CODE = 0x03;
    int CHAT_LOCATION = 0x04;
    int TOKEN_FAILE_CODE = 0x05;
    int REENTER_MAIN = 0x06;
    int MAIN_HINTDIALOG_CODE = 0x07;
    int CHAT_MORE = 0x08;
    int REFRESH_MESSAGE_NUM = 0x09;
    /**
     * The literals change from hexadecimal to decimal here, but the numbering carries on without a
     * gap: 0x09 is 9, and this value is 10.
     */
    int TAKE_PHOTO_ADMIN = 10;
    int REFRESH_HEAD = 11;
    int TAKE_PHOTO_CHAT_BG = 12;
    int CHAT_BG_SETTING = 13;
    int LOGINOUT_CODE = 14;
    int ADMIN_USERINFO_IMG_CODE = 15;

    int REFRESH_TREND = 16;
    int REPORT_TREND = 17;
    int TREND_DELETE = 18;
    int REMOVE_TREND = 19;
    int COPY_TREND_DETAIL = 20;
    int REPORT_TREND_DETAIL = 21;
    int REMOVE_TREND_DETAIL = 22;
    int USER_DETAIL_LOCATION_PERMISSION_CODE = 23;
    int USER_DETAIL_DIALOG_CODE = 24;
    int USER_DETAIL_LOCATION_CODE = 25;
    int USER_DETAIL_LOCATION_PERMISSION_FAILE_CODE = 26;
    int REENTER = 27;
    /**
     * 位置权限
     */
    int SPLASH_LOCATION_PERMISSION_CODE = 28;
    /**
     * 放弃发帖
     */
    int GIVE_UP_PUBLISH_TREND = 29;
    int RELEASE_TREND_ADDRESS = 30;
    int RELEASE_TREND_IMG_CODE = 31;
    int EDIT_USERINFO_IMG_CODE = 32;
    int TAKE_PHOTO_EDIT_USERINFO = 33;
    int FEEDBACK_IMG_CODE = 34;
    int FEEDBACK_TAKE_PHOTO_CODE = 35;
  int FORGOT_PASSWORD_THREE_CODE = 36;
  /**
     * 定位
     */
    int SPLASH_LOCATION_CODE = 37;

    /**
     * Declaration order has no effect on any value. FORGOT_PASSWORD_TWO_CODE holds 39 even though
     * it is declared two lines below, after PERFECT_USERINFO_IMG_CODE at 40.
     */
    int FORGOT_PASSWORD_ONE_CODE = 38;
    int PERFECT_USERINFO_IMG_CODE = 40;
    int FORGOT_PASSWORD_TWO_CODE = 39;
    int TAKE_PHOTO_USERDETAIL = 41;
    int CHANGE_BG = 42;
    /**
     * 定位
     */
    int MAIN_LOCATION_PERMISSION_CODE = 43;
    /**
     * 定位
     */
    int MAIN_LOCATION_CODE = 44;
    int TAKE_PHOTO_RELEASE_TREND = 45;
    int EDIT_CUSTOM_LABEL_NAME_CODE = 46;
    int ADD_LABEL_NAME_CODE = 47;
    int SEARCH = 48;
    int MAIN_WRITE_EXTERNAL_STORAGE_CODE = 49;
    int MAIN_LOCATION_PERMISSION_FAILE_CODE = 50;
    int FILTER_TREND = 51;
    int REENTER_SEARCH = 52;
    int ZONE_REFRESH = 53;
    int REFRESH_END = 54;
    int HOME_REFRESH = 55;
    int COPY_WX = 56;
    int COPY_QQ = 57;
    int SHOP_COPY = 58;
    int COMMENT_REPLY = 59;
    int REFRESH_TIME_TREND = 60;
    int DEL_TIME_TREND = 61;
    int MAIN_NOTICE_BTN = 62;
    int MAIN_REFRESH_STOP_CODE = 63;
    int MAIN_CANCEL_NEAR_USERS_CODE = 64;
    /**
     * 弹出用户详情并收起地图
     */
    int MAIN_GOTO_USERDETAIL = 65;
    int MAIN_ADDRESS_CODE = 66;
    int MAP_WINDOW_DIALOG_CITY_ADDRESS_CODE = 67;
    int SELECT_INDEX = 68;
    int REFRESH_TYPE = 69;
    int SET_PAGER_INDEX = 70;
    int MAIN_REFRESH_CODE = 71;
    int MAIN_FILTER_CODE = 72;

    int APPOINTMENT_FILTER = 73;
    int MAIN_NEAR_USERS_CODE = 74;
    int BLOCK_USER_IDS = 75;
    //开启开关（此处开启或关闭的是，聊天页面拍照上传或语音通话视频通话开关，关闭后不可点击）
    int OPEN_SWITCH_CODE = 77;
    //关闭开关（此处开启或关闭的是，聊天页面拍照上传或语音通话视频通话开关，关闭后不可点击）
    int CLOSE_SWITCH_CODE = 76;
    int DIALOG_CITY_ADDRESS_CODE = 78;
    int SELECT_GROUND_INDEX = 79;
    int REFRESH_GROUND_TYPE = 80;
    int REFRESH_PASSWORD = 81;
    int BLOCK_CANCEL_CODE = 82;

    int READ_CONTACTS = 83;
    int READ_CONTACTS_FAILE_CODE = 84;
    //地图弹窗筛选
    int FILTER = 85;
    int WX_PAY_CODE = 86;
    int WALLET_RECHARGE_ALIPAY_CODE = 87;
    int TREND_DETAIL_PAY = 88;
    int TREND_DETAIL_XIAVBI_TOPUP = 89;
    int TREND_PAY = 90;
    int TREND_XIAVBI_TOPUP = 91;

    int EDIT_CUR_INDUSTRY_NAME_CODE = 92;

    //签名
    int EDIT_SIGN_CODE = 93;

    //跳转到体重页面
    int DIALOG_WEIGHT = 95;

    //跳转到身高页面
    int DIALOG_HEIGHT = 94;

    //完善用户资料退出
    int PERFECT_USERINFO_EXIT_CODE = 96;

    // 刷新个人数据页同步数据
    int REFRESH_USER = 97;
    int TAKE_PHOTO_REGISTER = 98;
    //完善用户资料页面上传头像
    int PERFECT_REGISTER_IMG_CODE = 99;
    int SELECT_NEXT = 100;

    int SELECT_IMAGE = 101;
    int REPORT_TREND_MY = 102;
    int REMOVE_TREND_MY = 103;
    int CAMERA_PERMISSION = 104;
    //选择话题
    int TOPIC_SELECT = 105;
    int READ_NEICUN_PERMISSION = 106;
    int WRITE_NEICUN_PERMISSION = 107;
    // 录音权限
    int RECORD_AUDIO = 108;
    // 照相权限验证失败
    int CAMERA_PERMISSION_FAILE_CODE = 109;
    /**
     * The suffixes 1 and 2 give separate codes, 110 and 111, distinct from
     * CAMERA_PERMISSION_FAILE_CODE at 109. A check that matches only 109 does not react to either
     * of these.
     */
    int CAMERA_PERMISSION_FAILE_CODE1 = 110;
    int CAMERA_PERMISSION_FAILE_CODE2 = 111;
    int REENTER_USER = 112;

    int CHAT_BLOCK_ADD_CODE = 113;
    int CHAT_BLOCK_CANCEL_CODE = 114;

    int BLACK_STATUS_CHANGE = 115;

    /**
     * Here and in the next two lines the values run 117, 116 and 118 in declaration order. All
     * three are distinct, and together they fill the range 116 to 118.
     */
    int CAMERA_PERMISSION_FAILE_CODE1_HEAD = 117;
    int CAMERA_PERMISSION_FAILE_CODE2_HEAD = 116;
    int CAMERA_PERMISSION_FAILE_CODE_HEAD = 118;
    int CAMERA_PERMISSION_HEAD = 119;
    // 录音权限
    int RECORD_AUDIO_HEAD = 120;
    int WRITE_NEICUN_PERMISSION_HEAD = 121;


    int AT_FRIEND = 122;
    int ZHENBI_NOT_ENOUGH = 123;

    int USER_TREND_LIST_ZHENBI_TOPUP = 124;
    int USER_TREND_LIST_ZHENBI = 125;

    int TREND_LIST_ZHENBI_TOPUP = 126;
    int TREND_LIST_ZHENBI = 127;

    int VIDEO_DETAIL_ZHENBI_TOPUP = 128;
    int VIDEO_DETAIL_ZHENBI = 129;

    int TREND_DETAIL_ZHENBI = 130;
    int TREND_DETAIL_ZHENBI_TOPUP = 131;

    int USER_DETAIL_ZHENBI = 132;

    // 刷新钱数
    int REFRESH_MONEY = 133;
    // 删除动态处理
    int TREND_DELETE_MY = 134;
    int REPORT_TREND_LIST = 135;
    int TREND_DELETE_LIST = 136;
    //删除动态列表
    int REMOVE_TREND_LIST = 137;
    int TREND_DELETE_DETAIL = 138;
    int CAMERA_PERMISSION_FAILE_CODE2_USER = 139;
    int CAMERA_PERMISSION_FAILE_CODE1_USER = 140;
    int CAMERA_PERMISSION_FAILE_CODE_USER = 141;
    // 摄像头权限
    int CAMERA_PERMISSION_USER = 142;
    // 录音权限
    int RECORD_AUDIO_USER = 143;
    int WRITE_NEICUN_PERMISSION_USER = 144;

    //举报视频详情
    int REPORT_TREND_VIDEO_DETAIL = 145;
    //删除动态处理
    int REMOVE_TREND_VIDEO_DETAIL = 146;

    int REPORT_TREND_USER_DETAIL = 147;

    //点赞
    int LIKE_CLICK = 148;
    /**
     * VIDEO_DETAIL_SUC on the next line holds 149, so this name jumps ahead to 150. Read the
     * values rather than the line order when checking which numbers are taken.
     */
    int TREND_DETAIL_SUC = 150;
    int VIDEO_DETAIL_SUC = 149;
    int USER_TREND_LIST_SUC = 151;
    int USER_DETAIL_SUC = 152;
    int USER_DETAIL_ZHENBI_TOP_UP = 153;

    int TREND_LIST_SUC = 154;
    int CLOSE_VIDEO = 155;

    int EDIT_USERINFO_TWO_IMG_WIDTH_HEIGHT_CODE = 156;
    int TAKE_PHOTO_REAL_NAME = 157;
    int EDIT_USERINFO_IMG_FILE_CODE = 158;
    int PERFECT_USERINFO_BG_IMG_CODE = 159;
    // 拍照背景图完善后台用户资料界面
    int TAKE_PHOTO_BG_ADMIN = 160;
    //修改用户头像
    int MODIFY_USER_PHOTO = 161;
    int TAKE_PHOTO_PERFECT_USER = 162;

    /**
     * 键盘状态
     */
    int KEYBOARD_STATUS = 163;
    int FACE_IME = 164;
    int FACE_CAREMA = 165;
    int IME_PERMISSION_FAILE_CODE_FACE = 166;
    int CAMERA_PERMISSION_FAILE_CODE_FACE = 167;
    int FACE_ERROR = 168;
    int FACE_ERROR2 = 169;
    int NO_REGISTER = 170;
    int NO_FACE_BIND = 171;
    int NO_FACE_ENTRY = 172;
    int NO_FACE_ENTRY2 = 173;
    int NO_FACE_LOGIN = 174;
    int NO_FACE_LOGIN2 = 175;
    int BACK_FACE = 177;
    int BACK_FACE1 = 178;
    /**
     * NO_FACE_BIND2 holds 176, which lies between NO_FACE_LOGIN2 at 175 and BACK_FACE at 177. That
     * is true even though it is declared after BACK_FACE1 at 178.
     */
    int NO_FACE_BIND2 = 176;
    int BUY_FACE_ZHENBI_TOPUP = 179;
    int REFRESH_FACE_BUY_STATUS = 180;
    /**
     * This line and the three after it take 183, 184, 182 and 181. Together they cover 181 to 184,
     * between REFRESH_FACE_BUY_STATUS at 180 and FACE_IME_ENTRY at 185.
     */
    int IME_PERMISSION_FAILE_CODE_FACE_BIND_PHONE = 183;
    int CAMERA_PERMISSION_FAILE_CODE_FACE_BIND_PHONE = 184;
    int FACE_CAREMA_BIND_PHONE = 182;
    int FACE_IME_BIND_PHONE = 181;
    int FACE_IME_ENTRY = 185;
    int FACE_CAREMA_ENTRY = 186;
    int IME_PERMISSION_FAILE_CODE_FACE_ENTRY = 187;
    int CAMERA_PERMISSION_FAILE_CODE_FACE_ENTRY = 188;
    int FACE_IME_STATUS3 = 189;
    /**
     * 摄像头
     */
    int FACE_CAREMA_STATUS3 = 190;
    int IME_PERMISSION_FAILE_CODE_FACE_STATUS3 = 191;
    int CAMERA_PERMISSION_FAILE_CODE_FACE_STATUS3 = 192;
    int CAMERA_PERMISSION_FAILE_CODE_FACE_PHONE_LOGIN = 193;
    int IME_PERMISSION_FAILE_CODE_FACE_PHONE_LOGIN = 194;
    int IME_PERMISSION_FAILE_CODE_FACE_LOGIN = 195;
    int CAMERA_PERMISSION_FAILE_CODE_FACE_LOGIN = 196;
    /**
     * 摄像头
     */
    int FACE_CAREMA_LOGIN = 197;
    int FACE_IME_LOGIN = 198;
    int FACE_CAREMA_PHONE_LOGIN = 199;
    int FACE_IME_PHONE_LOGIN = 200;
    int REFRESH_GIFT = 201;

    /**
     * This 230 sits among values in the low 200s. The codes 202 to 229 are given out further down,
     * so the number declared on the last line of the file is not the highest in use.
     */
    int FEEDBACK_REFRESH = 230;
    int COMMENT_NUM = 202;
    int SHARE_SUC = 203;

    //完善用户资料上传头像
  int PERFECT_FACE_IMG_CODE = 204;
    int TAKE_PHOTO_FACE = 205;
    int PERFECT_USERINFO_FACE_CODE = 206;
    int TAKE_PHOTO_PERFECT_FACE = 207;
    //摄像头权限
    int CAMERA_PERMISSION_FAILE_CODE_FACE_RELOAD = 217;
    int IME_PERMISSION_FAILE_CODE_FACE_RELOAD = 215;
    int FACE_CAREMA_RELOAD = 214;
    int FACE_IME_RELOAD = 216;
    int RELOAD_FACE = 211;
    int MAIN_RED = 213;
    //刷新人脸
    int REFRESH_FACE = 212;
    //支付宝授权
    int AUTH_ALIPAY_CODE = 208;
    //绑定支付宝成功
    int BIND_ZFB_SUC = 209;
    int STAR_CANCEL = 210;
    int PERFECT_USERINFO_IMG_CODE_INNER = 219;
    int TAKE_PHOTO_USERDETAIL_INNER = 218;
    int OPEN_VIP_SUCCESS = 220;
    /**
     * 已读消息提醒
     */
    int MSG_IS_READ = 221;
    /**
     * 写权限
     */
    int WRITE_EXTERNAL_STORAGE = 222;
    int RELEASE_TREND_ZHENBI = 223;
    int BUY_VIDEO_ZHENBI_TOPUP = 224;
    int UPLOAD_VIDEO_ZHENBI = 225;
    int REFRESH_IM_BUY_STATUS = 226;
    int BUY_IM_MSG_ZHENBI = 227;
    int BUY_FACE_TREND = 228;
    /**
     * The largest value in use is 230, held by FEEDBACK_REFRESH.
     */
    int USER_CONVERSATION_ZHENBI = 229;
}
