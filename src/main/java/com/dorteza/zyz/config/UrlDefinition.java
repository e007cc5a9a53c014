/*
 * Central string constants, all implicitly public static final because they sit in an interface.
 * They fall into three groups: a few relative page paths with an id query, many bare single-word
 * names, and a long run of key strings whose value repeats the constant's own name. Each is a
 * compile-time constant, so Java copies the literal into every class that reads it, and changing a
 * value needs those classes rebuilt too. Nothing here holds state or behavior; each value only has
 * to match what the receiving side expects.
 */
package com.dorteza.zyz.config;

public interface UrlDefinition {
    /**
     * The four detail paths differ only in the id query value, so pointing one at another page
     * means editing just that number; none carries a leading slash or host.
     */
    String ABOUT_YINSI = "index/index/detail?id=126";
    String ABOUT_AGREEMENT = "index/index/detail?id=129";
    String H5_USER_AGREEMENT = "index/index/detail?id=123";
    String H5_CHARGE_AGREEMENT = "index/index/detail?id=128";
    /**
     * Unlike the detail paths, this one names a page ending in .html and takes no query.
     */
    String SERVICE_CENTER = "index/index/ask.html";
    /**
     * From here on most values are single words with no path separators. The constant name and its
     * value often differ, for example PerfectUserInfo holds modifyData and ModifPassword holds
     * changePassword, so search by value when tracing a request.
     */
    String Login = "login";
    String Register = "register";
    String regModifInfoOne = "regModifInfoOne";
    String PerfectUserInfo = "modifyData";
    String GET_CODE = "getCode";
    String checkCode = "checkCode";
    String setAcount = "setAcount";
    String checkAcount = "checkAcount";
    String getFacePhoto = "getFacePhoto";
    String uploadPeoplePhoto = "uploadPeoplePhoto";
    String delFacePhoto = "delFacePhoto";
    String downloadPeoplePhoto = "downloadPeoplePhoto";

    String LoginOut = "logout";
    String uploadRealNameImg = "uploadRealNameImg";
    String ModifPassword = "changePassword";
    String GET_TOPLINE = "mapPlacard";
    String GET_INDEX_IMG = "getSystemConfig";
    String NearUsers = "getNearUsers";
    /**
     * BuyXiaBiList and BuyXiaBi differ in value only by a suffix (rechargeMoney versus recharge),
     * so swapping the two constants would silently send the other string.
     */
    String BuyXiaBiList = "rechargeMoney";
    String BuyXiaBi = "recharge";
    String BlockList = "blackList";
    String Block = "userBlack";
    String CancelBlock = "removeBlack";
    String BlockUserId = "getBlackUserId";
    String FeedBack = "postUserFeedback";
    String MyFeedBack = "getUserFeedbackList";
    String UserDetail = "userDetails";
    String Modif_User_HeadImg = "modifyHeadImg";
    /**
     * The value is uploadCircleBackgroundImg, so the constant name does not describe the string it
     * carries.
     */
    String Modif_User_FaceImg = "uploadCircleBackgroundImg";

    String trendList = "getDynamic";
    String myComment = "myComment";
    String myPraise = "myLike";
    String myIncome = "myIncome";
    String wallet = "wallet";

    String UserReport = "userReport";
    String GetUserDynamicList = "userDynamic";
    String ActivityList = "getActivityList";
    String ErrorLogs = "errorLogs";
    String SubFav = "attention";
    String release = "release";

    String GetUserDynamicDetail = "dynamicDetails";
    String PostAddUserDynamicLike = "dynamicLike";
    String PostAddUserDynamicComment = "sendDynamicComment";
    String PostAddUserDynamicCommentReply = "sendDynamicCommentReply";
    String PostAddUserDynamicCommentLike = "dynamicCommentLike";
    String GetUserDynamicCommentList = "getDynamicComment";
    String postDeleteUserDynamic = "myDelRelease";

    String VersionUpdate = "versionUpdate";
    String Location = "subLocation";

    String Edit_UserInfo_One = "modifInfoOne";
    String GetRongYunToken = "getRongYunToken";
    String hintNew = "popUpsSendMoney";
    String giftList = "getRewardGift";

    String CityList = "getCityList";

    String MessageList = "getMessageList";
    String MessageDetailList = "getMessageListByType";

    String myUserMsgStatus = "myUserMsgStatus";
    String getTopic = "getTopic";
    String getLabelList = "getLabelList";

    String myUserMessageList = "myUserMessageList";
    String myUserReleaseMessage = "myUserReleaseMessage";
    String myUserReplyMessage = "myUserReplyMessage";
    String messageTagList = "messageTagList";
    String messageInfo = "messageInfo";
    String addMessageRecord = "addMessageRecord";
    String userMessageRead = "userMessageReplyMsg";

    String getMyFriend = "getMyFriend";
    String userMessageInfo = "userMessageInfo";
    String addUserMessage = "addUserMessage";
    String userMessageList = "userMessageList";
    String receivePraise = "dynamicReceiptsLike";
    String receiveComment = "dynamicReceiptsComment";
    String getNewFriend = "getNewFriend";
    String searchFriend = "searchFriend";

    String getImUser = "getImUser";
    String setImUser = "setImUser";


    /**
     * From here the values no longer look like the single-word names above: each equals its own
     * constant name, so two constants collide only if two names are spelled the same.
     */
    String MSG_TEMPET = "MSG_TEMPET";

    String KEY_TOKEN = "KEY_TOKEN";
    String KEY_VERSION = "KEY_VERSION";
    String KEY_RONGYUN_USER_ID = "KEY_RONGYUN_USER_ID";
    String KEY_RONGYUN_TOKEN = "KEY_RONGYUN_TOKEN";
    String KEY_FILTER_SEX = "KEY_FILTER_SEX";
    String KEY_FILTER_AGE_START = "KEY_FILTER_AGE_START";
    String KEY_FILTER_AGE_END = "KEY_FILTER_AGE_END";
    String KEY_FILTER_CONSTELLATION = "KEY_FILTER_CONSTELLATION";
    String KEY_FILTER_TIME = "KEY_FILTER_TIME";
    /**
     * KEY_LACTION_ADDRESS and KEY_LOCATION_ADDRESS are distinct strings, as are KEY_LACTION and
     * the KEY_LON/KEY_LAT pair, so data stored under one spelling is not found under the other.
     */
    String KEY_LACTION_ADDRESS = "KEY_LACTION_ADDRESS";
    String KEY_LACTION = "KEY_LACTION";
    String KEY_LOCATION_ADDRESS = "KEY_LOCATION_ADDRESS";
    String KEY_LON = "KEY_LON";
    String KEY_LAT = "KEY_LAT";
    String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    String KEY_IS_MEMBER = "KEY_IS_MEMBER";
    String KEY_LIKE = "KEY_LIKE";
    String KEY_MOBILE = "KEY_MOBILE";
    String KEY_START_TIME = "KEY_START_TIME";
    String KEY_END_TIME = "KEY_END_TIME";
    String KEY_ALIAS = "KEY_ALIAS";
    String KEY_IS_CITY = "KEY_IS_CITY";
    String KEY_LOCATION_CITY_NAME = "KEY_LOCATION_CITY_NAME";
    String KEY_LOCATION_SUC = "KEY_LOCATION_SUC";
    String KEY_CITY_NAME = "KEY_CITY_NAME";
    String KEY_NUM_PHOTO_KEY = "KEY_NUM_PHOTO_KEY";
    String KEY_NUM_VIDEO_KEY = "KEY_NUM_VIDEO_KEY";
    String KEY_TX_IM_USER_ID = "KEY_TX_IM_USER_ID";
    String KEY_TX_IM_TOKEN = "KEY_TX_IM_TOKEN";



    String KEY_HEAD = "KEY_HEAD";
    String KEY_VOICE_STATUS = "KEY_VOICE_STATUS";
    String KEY_ZHENDONG_STATUS = "KEY_ZHENDONG_STATUS";
    String KEY_IS_FROM_USERDETAIL_CHAT = "KEY_IS_FROM_USERDETAIL_CHAT";
    String KEY_MSG_STATUS = "KEY_MSG_STATUS";
    String KEY_SYS_MSG_STATUS = "KEY_SYS_MSG_STATUS";
    String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    String SKIP_LEFT = "SKIP_LEFT";
    String SKIP_RIGHT = "SKIP_RIGHT";
    String KEY_OPEN_VIDEO = "KEY_OPEN_VIDEO";
    String KEY_JPUSH_ID = "KEY_JPUSH_ID";

    String CHOOSE_FACE = "CHOOSE_FACE";
    String CHOOSE_HEAD = "CHOOSE_HEAD";
    String KEY_HINT_PAY = "KEY_HINT_PAY";
    String KEY_NO_HINT_STATUS = "KEY_NO_HINT_STATUS";

    String KEY_SEARCH_SEX = "KEY_SEARCH_SEX";
    String KEY_SEARCH_NAME = "KEY_SEARCH_NAME";
    String KEY_SEARCH_AGE_START = "KEY_SEARCH_AGE_START";
    String KEY_SEARCH_AGE_END = "KEY_SEARCH_AGE_END";
    String KEY_SEARCH_INDUSTRY = "KEY_SEARCH_INDUSTRY";
    String KEY_SEARCH_LOCATION = "KEY_SEARCH_LOCATION";
    String KEY_SEARCH_HOME = "KEY_SEARCH_HOME";
    String KEY_SEARCH_XINGZUO = "KEY_SEARCH_XINGZUO";

    /**
     * These, the SEL_ pair and the KEY_RELEASE_TREND_ADDRESS_ pair are separate strings from
     * KEY_LON and KEY_LAT, so each longitude/latitude pair keeps its own value.
     */
    String MODIF_KEY_LON = "MODIF_KEY_LON";
    String MODIF_KEY_LAT = "MODIF_KEY_LAT";

    String SHARE_NUM = "SHARE_NUM";
    String KEY_COMMENT_NUM = "KEY_COMMENT_NUM";
    String KEY_FRIEND_NUM = "KEY_FRIEND_NUM";
    String KEY_MSG_NUM = "KEY_MSG_NUM";
    String KEY_IS_SHOW_TOPUP_AGREEMENT = "KEY_IS_SHOW_TOPUP_AGREEMENT";
    String KEY_IS_AGREE = "KEY_IS_AGREE";

    String KEY_DOWNLOAD = "KEY_DOWNLOAD";

    String KEY_RELEASE_TREND_ADDRESS_LON = "KEY_RELEASE_TREND_ADDRESS_LON";
    String KEY_RELEASE_TREND_ADDRESS_LAT = "KEY_RELEASE_TREND_ADDRESS_LAT";
    String KEY_OPEN_CITY = "KEY_OPEN_CITY";
    String KEY_TAB1_INDEX = "KEY_TAB1_INDEX";
    String KEY_TAB2_INDEX = "KEY_TAB2_INDEX";
    String SEL_KEY_LON = "SEL_KEY_LON";
    String SEL_KEY_LAT = "SEL_KEY_LAT";

    /**
     * The values go back to the single-word style here; they sit after the keys only by position
     * in the file.
     */
    String ad = "getCarouselMap";
    String appAliPayAuthorization = "appAliPayAuthorization";
    String bindJpush = "bindUserRegistrationId";
    String bindZFB = "bindingPay";
    String bindThirdPartyLogin = "bindThirdPartyLogin";
    String behaviorInfo = "behaviorInfo";
    String behaviorUserInfo = "behaviorUserInfo";
    String myprops = "myprops";
    String addBehavior = "addBehavior";
    String seeMyPhoto = "showFireEyeList";
    String createUploadVideo = "createUploadVideo";
    String extensionInfo = "extensionInfo";
    String incomeTurnOut = "incomeTurnOut";
    String userWithdraw = "userWithdraw";
    String zzMoneyDetail = "zzMoneyDetail";
    String zzMoneyPay = "zzMoneyPay";
    String getGiftList = "getGiftList";
    String giftDetail = "giftDetail";
    String myCollection = "myCollection";
    String uploadComparisonImg = "uploadComparisonImg";
    String userClickFollow = "userClickFollow";
    String userFollowList = "userFollowList";
    /**
     * The spelling getFridendCountData is the same in both name and value. notReadMessNumcount
     * further down holds the identical string, so renaming the value in one place alone would
     * split the two.
     */
    String getFridendCountData = "getFridendCountData";
    String getCountData = "getCountData";
    String checkIsBindZFB = "isBindingAlipay";
    String addFriend = "addFriend";
    String honeyPay = "showFireEyeJinjing";
    String uploadFireEyeJingjingImg = "uploadFireEyeJingjingImg";
    String addImchatRecord = "addImchatRecord";
    String addImFriend = "addImFriend";
    String collection = "dynamicCollection";
    String friendCollection = "friendCollection";
    String userFriendCollectDynamicInfo = "userFriendCollectDynamicInfo";
    String getFriendCollection = "getFriendCollection";
    String shareDynamic = "shareDynamic";
    String dynamicMentionMy = "dynamicMentionMy";
    String wxBindPhone = "bindPhone";
    String setUserSig = "setUserSig";

    String settingPhoneStatus = "settingPhoneStatus";
    String settingAddFriendCheck = "settingAddFriendCheck";
    String settingOnlineStatus = "settingOnlineStatus";
    String userMemberInfo = "userMemberInfo";
    String openUserMember = "openUserMember";
    String userMemberList = "memberList";
    String userCollectDynamic = "userFollowDynamic";
    String getVideoDynamicList = "getVideoDynamicList";

    /**
     * This is the one value in lower case with an underscore that equals its own name, like the
     * KEY_ constants rather than the names around it.
     */
    String push_msg = "push_msg";
    String getMapIndexTop = "getIndexTop";
    /**
     * Same value as getFridendCountData above; Java allows duplicate constant values, so nothing
     * warns if the two drift apart.
     */
    String notReadMessNumcount = "getFridendCountData";
    String getAddressBookList = "getAddressBookList";

}
