/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which APIFactory turns into one
 * shared proxy, and returns each request as an RxJava Observable. Every path is relative, so it
 * resolves against the base URL of the Retrofit instance that RetrofitClient supplies. Form posts
 * use FormUrlEncoded with Field or FieldMap, uploads pass a RequestBody built by the caller, and
 * reads use Query or QueryMap parameters. Replies are parsed into HttpResponse, typed with a bean
 * or a list of beans where one is given and left untyped where the raw HttpResponse is used. No
 * request is sent until the Observable is subscribed, and each new subscription sends it again.
 */
package com.dorteza.zyz.api;

import com.dorteza.zyz.bean.ActivityBean;
import com.dorteza.zyz.bean.AliBean;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.bean.Block;
import com.dorteza.zyz.bean.BlockUserId;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.bean.ChatBean;
import com.dorteza.zyz.bean.CheckZfbBean;
import com.dorteza.zyz.bean.City;
import com.dorteza.zyz.bean.ExtensionInfo;
import com.dorteza.zyz.bean.FaceBean;
import com.dorteza.zyz.bean.Friend;
import com.dorteza.zyz.bean.FriendBean;
import com.dorteza.zyz.bean.GiftBean;
import com.dorteza.zyz.bean.HeadBean;
import com.dorteza.zyz.bean.HttpResponse;
import com.dorteza.zyz.bean.ImMessageTagBean;
import com.dorteza.zyz.bean.InComeBean;
import com.dorteza.zyz.bean.IndexImg;
import com.dorteza.zyz.bean.IndexTopBean;
import com.dorteza.zyz.bean.InstallBean;
import com.dorteza.zyz.bean.Label;
import com.dorteza.zyz.bean.MarkerItem;
import com.dorteza.zyz.bean.Message;
import com.dorteza.zyz.bean.MineBean;
import com.dorteza.zyz.bean.MsgBean;
import com.dorteza.zyz.bean.MyFeedBack;
import com.dorteza.zyz.bean.PayInfo;
import com.dorteza.zyz.bean.PurseBean;
import com.dorteza.zyz.bean.SeePhotoBean;
import com.dorteza.zyz.bean.ShouYiBean;
import com.dorteza.zyz.bean.StarUserBean;
import com.dorteza.zyz.bean.TopLine;
import com.dorteza.zyz.bean.TopicBean;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.bean.TuBiDetail;
import com.dorteza.zyz.bean.UserCollectBean;
import com.dorteza.zyz.bean.UserFollowBean;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.bean.UserMemberInfo;
import com.dorteza.zyz.bean.UserMsgBean;
import com.dorteza.zyz.bean.UserProps;
import com.dorteza.zyz.bean.UserVipOrderBean;
import com.dorteza.zyz.bean.VersionInfo;
import com.dorteza.zyz.bean.ZhenBi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Method names often differ from the endpoint paths, so match server logs to calls by the path
 * string in each annotation, not by the method name.
 */
public interface ApiService {


    /**
     * Retrofit requires FormUrlEncoded for FieldMap; each map entry becomes one form field, and a
     * null key or value makes Retrofit throw when the call is built rather than skipping the
     * entry.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<HttpResponse<UserInfo>> login(@FieldMap Map<String, String> map);

    /**
     * There is no FormUrlEncoded or Multipart here, so the caller must build the whole
     * RequestBody, including any multipart boundary and content type, and Retrofit passes it
     * through unchanged.
     */
    @POST("regModifInfoOne")
    Observable<HttpResponse<UserInfo>> regModifInfoOne(@Body RequestBody file);

    /**
     * Same pass-through body upload as regModifInfoOne, but to the modifInfoOne path; the reply is
     * also parsed as UserInfo.
     */
    @POST("modifInfoOne")
    Observable<HttpResponse<UserInfo>> modifUserInfoOne(@Body RequestBody file);

    /**
     * The reply is parsed as HeadBean instead of UserInfo, so callers get no full profile back
     * from this upload.
     */
    @POST("modifyHeadImg")
    Observable<HttpResponse<HeadBean>> modifUserHeadImg(@Body RequestBody file);

    /**
     * Named modifUserFaceImg but posts to uploadCircleBackgroundImg, and shares the HeadBean reply
     * type with modifUserHeadImg.
     */
    @POST("uploadCircleBackgroundImg")
    Observable<HttpResponse<HeadBean>> modifUserFaceImg(@Body RequestBody file);


    /**
     * The raw HttpResponse type leaves the payload untyped, so callers can only use the reply's
     * outer fields; QueryMap entries are URL-encoded and appended to the query string.
     */
    @GET("getCode")
    Observable<HttpResponse> getCode(@QueryMap Map<String, String> map);


    /**
     * The reply to modifyData is parsed as UserInfo, the same bean that login returns.
     */
    @FormUrlEncoded
    @POST("modifyData")
    Observable<HttpResponse<UserInfo>> perfectUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("checkCode")
    Observable<HttpResponse> checkCode(@FieldMap Map<String, String> map);

    /**
     * 发布注册
     */
    @POST("register")
    Observable<HttpResponse<UserInfo>> register(@Body RequestBody files);

    /**
     * 获取地图内附近用户
     */
    @GET("getNearUsers")
    Observable<HttpResponse<List<MarkerItem>>> getNearUsers(@QueryMap Map<String, String> filter);

    /**
     * QueryMap entries are appended in the map's iteration order, and a null value throws when the
     * call is built, so leave unset filters out of the map instead of putting null.
     */
    @GET("getMessageList")
    Observable<HttpResponse<List<Message>>> getMessageList(@QueryMap Map<String, String> filter);

    /**
     * getBlockList maps to the blackList path.
     */
    @GET("blackList")
    Observable<HttpResponse<List<Block>>> getBlockList(@QueryMap Map<String, String> filter);


    @GET("getMyFriend")
    Observable<HttpResponse<List<UserInfo>>> getMyFriend(@QueryMap Map<String, String> filter);


    /**
     * Parsed as a single MyFeedBack object, not as a list.
     */
    @GET("getUserFeedbackList")
    Observable<HttpResponse<MyFeedBack>> getFeedBackList(@QueryMap Map<String, String> filter);


    /**
     * notReadMessNumcount and getFridendCountData call the same getFridendCountData path but parse
     * its reply into different beans, MsgBean here and FriendBean below, so a change to that
     * reply's shape affects both.
     */
    @GET("getFridendCountData")
    Observable<HttpResponse<MsgBean>> notReadMessNumcount();

    /**
     * FriendBean view of the same reply that notReadMessNumcount reads as MsgBean.
     */
    @GET("getFridendCountData")
    Observable<HttpResponse<FriendBean>> getFridendCountData();

    /**
     * honeyPay posts to showFireEyeJinjing, and its reply payload is untyped.
     */
    @FormUrlEncoded
    @POST("showFireEyeJinjing")
    Observable<HttpResponse> honeyPay(@FieldMap Map<String, String> map);

    /**
     * Map values are Object, and Retrofit turns each into text before form-encoding, so pass
     * values whose string form is what the server reads.
     */
    @FormUrlEncoded
    @POST("setImUser")
    Observable<HttpResponse> setImUser(@FieldMap Map<String, Object> map);

    /**
     * checkAcount and setAcount take the same kind of form map, and neither reply has a typed
     * payload.
     */
    @FormUrlEncoded
    @POST("checkAcount")
    Observable<HttpResponse> checkAcount(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("setAcount")
    Observable<HttpResponse> setAcount(@FieldMap Map<String, String> map);

    /**
     * A GET with no parameters whose method name differs from the popUpsSendMoney path.
     */
    @GET("popUpsSendMoney")
    Observable<HttpResponse> hintNew();


    /**
     * Uses the same Message bean as getMessageList but calls getMessageListByType.
     */
    @GET("getMessageListByType")
    Observable<HttpResponse<List<Message>>> getMessageDetailList(@QueryMap Map<String, String> filter);

    /**
     * The userDetails reply is parsed into UserInfo, the same bean that login and the profile
     * edits use.
     */
    @GET("userDetails")
    Observable<HttpResponse<UserInfo>> getUserDetail(@QueryMap Map<String, String> filter);

    /**
     * A GET with no parameters; the counters come back as one MineBean.
     */
    @GET("getCountData")
    Observable<HttpResponse<MineBean>> getCountData();

    @GET("getFriendCollection")
    Observable<HttpResponse<List<Friend>>> getFriendCollection(@QueryMap Map<String, String> filter);

    /**
     * A GET with no parameters that returns the full Label list in one reply.
     */
    @GET("getLabelList")
    Observable<HttpResponse<List<Label>>> getLabelList();

    /**
     * userMsgList maps to userMessageList; related paths below reuse UserMsgBean.
     */
    @GET("userMessageList")
    Observable<HttpResponse<List<UserMsgBean>>> userMsgList(@QueryMap Map<String, String> filter);

    /**
     * A GET with no parameters that returns the whole City list.
     */
    @GET("getCityList")
    Observable<HttpResponse<List<City>>> getCityList();


    /**
     * Parsed as one StarUserBean rather than a list, although the path names a list.
     */
    @GET("userFollowList")
    Observable<HttpResponse<StarUserBean>> getUserFollowList(@QueryMap Map<String, String> filter);

    @GET("extensionInfo")
    Observable<HttpResponse<ExtensionInfo>> extensionInfo(@QueryMap Map<String, String> filter);


    /**
     * myCollection, myComment and myPraise all return lists of Trend, the bean that trendList also
     * uses.
     */
    @GET("myCollection")
    Observable<HttpResponse<List<Trend>>> myCollection(@QueryMap Map<String, String> filter);


    @GET("myComment")
    Observable<HttpResponse<List<Trend>>> myComment(@QueryMap Map<String, String> filter);

    /**
     * myPraise maps to the myLike path.
     */
    @GET("myLike")
    Observable<HttpResponse<List<Trend>>> myPraise(@QueryMap Map<String, String> filter);

    /**
     * receiveComment and receivePraise both parse into TrendComment, the bean used for comment
     * lists.
     */
    @GET("dynamicReceiptsComment")
    Observable<HttpResponse<List<TrendComment>>> receiveComment(@QueryMap Map<String, String> filter);

    @GET("dynamicReceiptsLike")
    Observable<HttpResponse<List<TrendComment>>> receivePraise(@QueryMap Map<String, String> filter);


    /**
     * Returns UserMsgBean items, like userMsgList, but from the myUserMessageList path.
     */
    @GET("myUserMessageList")
    Observable<HttpResponse<List<UserMsgBean>>> myUserMessageList(@QueryMap Map<String, String> filter);

    /**
     * HttpResponse<Object> accepts any payload shape without binding it to a bean.
     */
    @FormUrlEncoded
    @POST("myUserMsgStatus")
    Observable<HttpResponse<Object>> myUserMsgStatus(@FieldMap Map<String, String> map);


    /**
     * getTopLine maps to mapPlacard.
     */
    @GET("mapPlacard")
    Observable<HttpResponse<List<TopLine>>> getTopLine();

    /**
     * getGiftList returns Brand items, while giftList below returns GiftBean from getRewardGift.
     */
    @GET("getGiftList")
    Observable<HttpResponse<List<Brand>>> getGiftList();

    /**
     * getMapIndexTop maps to getIndexTop and returns a list of IndexTopBean.
     */
    @GET("getIndexTop")
    Observable<HttpResponse<List<IndexTopBean>>> getMapIndexTop();


    /**
     * A null type leaves the parameter out of the URL instead of failing, unlike a null value
     * inside a QueryMap.
     */
    @GET("myprops")
    Observable<HttpResponse<List<UserProps>>> myprops(@Query("type") String type);


    /**
     * No parameters; the authorization data comes back as AliBean.
     */
    @GET("appAliPayAuthorization")
    Observable<HttpResponse<AliBean>> appAliPayAuthorization();


    /**
     * buyXiaBi posts to recharge, and the PayInfo reply is what the caller reads after the order
     * is placed.
     */
    @FormUrlEncoded
    @POST("recharge")
    Observable<HttpResponse<PayInfo>> buyXiaBi(@FieldMap Map<String, String> map);

    /**
     * Integer map values are sent as their decimal text; for example, a value of 2 goes into the
     * query string as 2.
     */
    @GET("rechargeMoney")
    Observable<HttpResponse<List<ZhenBi>>> getBuyXiaBiList(@QueryMap Map<String, Integer> map);


    /**
     * wallet returns one PurseBean for the given filter map.
     */
    @GET("wallet")
    Observable<HttpResponse<PurseBean>> wallet(@QueryMap Map<String, String> filter);

    /**
     * zzMoneyDetail returns a list of TuBiDetail entries.
     */
    @GET("zzMoneyDetail")
    Observable<HttpResponse<List<TuBiDetail>>> zzMoneyDetail(@QueryMap Map<String, String> filter);

    /**
     * myIncome takes no parameters and returns one InComeBean.
     */
    @GET("myIncome")
    Observable<HttpResponse<InComeBean>> myIncome();

    @FormUrlEncoded
    @POST("userReport")
    Observable<HttpResponse> userReport(@FieldMap Map<String, String> map);


    /**
     * Both arguments become the cur_version and platform query parameters, and a null argument is
     * left out of the URL.
     */
    @GET("versionUpdate")
    Observable<HttpResponse<VersionInfo>> versionUpdate(@Query("cur_version") String cur_version, @Query("platform") String platform);

    /**
     * giftDetail returns ShouYiBean items.
     */
    @GET("giftDetail")
    Observable<HttpResponse<List<ShouYiBean>>> giftDetail(@QueryMap Map<String, String> filter);


    @FormUrlEncoded
    @POST("userClickFollow")
    Observable<HttpResponse> userClickFollow(@FieldMap Map<String, String> map);

    /**
     * myUserReleaseMessage and myUserReplyMessage both return UserMsgBean lists from separate
     * paths.
     */
    @GET("myUserReleaseMessage")
    Observable<HttpResponse<List<UserMsgBean>>> myUserReleaseMessage(@QueryMap Map<String, String> filter);

    @GET("myUserReplyMessage")
    Observable<HttpResponse<List<UserMsgBean>>> myUserReplyMessage(@QueryMap Map<String, String> filter);

    /**
     * trendList maps to the getDynamic path.
     */
    @GET("getDynamic")
    Observable<HttpResponse<List<Trend>>> trendList(@QueryMap Map<String, String> filter);

    /**
     * Each value is a list, but QueryMap converts each list to one string value rather than
     * repeating the parameter once per element.
     */
    @GET("getImUser")
    Observable<HttpResponse> getImUser(@QueryMap Map<String, List<String>> map);

    /**
     * giftList maps to getRewardGift.
     */
    @GET("getRewardGift")
    Observable<HttpResponse<List<GiftBean>>> giftList(@QueryMap Map<String, String> filter);

    /**
     * The field names differ: cancelBlock sends id, while block below sends user_id.
     */
    @FormUrlEncoded
    @POST("removeBlack")
    Observable<HttpResponse> cancelBlock(@Field("id") String id);

    /**
     * block posts to userBlack with the user_id field.
     */
    @FormUrlEncoded
    @POST("userBlack")
    Observable<HttpResponse> block(@Field("user_id") String id);

    /**
     * A form POST that returns data: the UserMsgBean list for the given messageID.
     */
    @FormUrlEncoded
    @POST("userMessageInfo")
    Observable<HttpResponse<List<UserMsgBean>>> userMessageInfo(@Field("messageID") String messageID);

    /**
     * getUserDynamicList and getUserDynamicCommentList return Trend and TrendComment lists from
     * separate paths.
     */
    @GET("userDynamic")
    Observable<HttpResponse<List<Trend>>> getUserDynamicList(@QueryMap Map<String, String> filter);

    @GET("getDynamicComment")
    Observable<HttpResponse<List<TrendComment>>> getUserDynamicCommentList(@QueryMap Map<String, String> filter);

    /**
     * getIndexImg maps to getSystemConfig, and its reply is parsed as one IndexImg.
     */
    @GET("getSystemConfig")
    Observable<HttpResponse<IndexImg>> getIndexImg();


    /**
     * bindZFB posts to bindingPay.
     */
    @FormUrlEncoded
    @POST("bindingPay")
    Observable<HttpResponse> bindZFB(@FieldMap Map<String, String> map);


    /**
     * The ChatBean reply carries what getRongYunToken returns; there are no parameters.
     */
    @GET("getRongYunToken")
    Observable<HttpResponse<ChatBean>> getRongYunToken();


    /**
     * zzMoneyPay posts a form map, and its reply is untyped.
     */
    @FormUrlEncoded
    @POST("zzMoneyPay")
    Observable<HttpResponse> zzMoneyPay(@FieldMap Map<String, String> map);


    /**
     * 上传人脸
     */
    @POST("uploadFireEyeJingjingImg")
    Observable<HttpResponse> uploadFireEyeJingjingImg(@Body RequestBody f);

    /**
     * 上传人脸匹配
     */
    @POST("uploadComparisonImg")
    Observable<HttpResponse> uploadComparisonImg(@Body RequestBody f);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("changePassword")
    Observable<HttpResponse> modifPassword(@FieldMap Map<String, String> map);

    /**
     * 获取人脸照片
     */
    @GET("getFacePhoto")
    Observable<HttpResponse<FaceBean>> getFacePhoto();

    /**
     * 删除人脸照片
     */
    @FormUrlEncoded
    @POST("delFacePhoto")
    Observable<HttpResponse> delFacePhoto(@Field("id") String id);

    /**
     * 上传实名制认证
     */
    @POST("uploadRealNameImg")
    Observable<HttpResponse> uploadRealNameImg(@Body RequestBody f);


    /**
     * 上传手机联系人
     */
    @POST("uploadPeoplePhoto")
    Observable<HttpResponse> uploadPeoplePhoto(@Body RequestBody f);

    /**
     * 下载手机联系人数据
     */
    @GET("downloadPeoplePhoto")
    Observable<HttpResponse<UserInfo>> downloadPeoplePhoto(@Query("phone") String phone);

    /**
     * All three values go as query parameters; lon and lat are passed as strings, and a null one
     * is dropped from the URL.
     */
    @GET("dynamicDetails")
    Observable<HttpResponse<Trend>> getUserDynamicDetail(@Query("dynamic_id") String dynamic_id, @Query("lon") String lon, @Query("lat") String lat);

    /**
     * getTopic takes no parameters and returns a list of TopicBean.
     */
    @GET("getTopic")
    Observable<HttpResponse<List<TopicBean>>> getTopic();


    /**
     * The whole book goes as one form field string, so the caller must serialize it before the
     * call.
     */
    @FormUrlEncoded
    @POST("getAddressBookList")
    Observable<HttpResponse<InstallBean>> getAddressBookList(@Field("book") String book);

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("userWithdraw")
    Observable<HttpResponse> withdrawal(@FieldMap Map<String, String> map);


    /**
     * A null city leaves the city query parameter out of the URL.
     */
    @GET("getActivityList")
    Observable<HttpResponse<List<ActivityBean>>> getActivityList(@Query("city") String city);


    /**
     * 点赞动态
     */
    @FormUrlEncoded
    @POST("dynamicLike")
    Observable<HttpResponse> postAddUserDynamicLike(@Field("dynamic_id") String dynamic_id);

    /**
     * 关注好友收藏的动态
     */
    @FormUrlEncoded
    @POST("friendCollection")
    Observable<HttpResponse> friendCollection(@Field("friend_id") String dynamic_id);


    /**
     * 收藏动态
     */
    @FormUrlEncoded
    @POST("dynamicCollection")
    Observable<HttpResponse> collection(@Field("dynamic_id") String dynamic_id, @Field("dynamic_user_id") String type);

    /**
     * 查看那几个人关注了该收藏的动态
     */
    @GET("userFriendCollectDynamicInfo")
    Observable<HttpResponse<List<UserCollectBean>>> userFriendCollectDynamicInfo(@Query("dynamic_id") String dynamic_id);


    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("dynamicCommentLike")
    Observable<HttpResponse> postAddUserDynamicCommentLike(@Field("comment_id") String comment_id);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("sendDynamicCommentReply")
    Observable<HttpResponse> postAddUserDynamicCommentReply(@FieldMap Map<String, String> filter);


    /**
     * 给动态评论
     */
    @FormUrlEncoded
    @POST("sendDynamicComment")
    Observable<HttpResponse> postAddUserDynamicComment(@Field("dynamic_id") String dynamic_id, @Field("content") String content);


    /**
     * 转发他人动态
     */
    @FormUrlEncoded
    @POST("shareDynamic")
    Observable<HttpResponse> shareDynamic(@Field("dynamic_id") String dynamic_id, @Field("user_id") String user_id);


    /**
     * 发布视频和好友动态带文字
     */
    @POST("release")
    Observable<HttpResponse> postAddUserDynamic(@Body RequestBody file);

    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST("myDelRelease")
    Observable<HttpResponse> postDeleteUserDynamic(@Field("id") String id);


    /**
     * 设置添加好友验证
     */
    @FormUrlEncoded
    @POST("settingAddFriendCheck")
    Observable<HttpResponse> settingAddFriendCheck(@Field("status") String status);

    /**
     * 是否开启手机推荐
     */
    @FormUrlEncoded
    @POST("settingPhoneStatus")
    Observable<HttpResponse> settingPhoneStatus(@Field("status") String status);


    /**
     * 修改用户位置信息
     */
    @FormUrlEncoded
    @POST("subLocation")
    Observable<HttpResponse> subLocation(@FieldMap Map<String, String> map);

    /**
     * 收益转出
     */
    @FormUrlEncoded
    @POST("incomeTurnOut")
    Observable<HttpResponse> incomeTurnOut(@Field("amount") String amount);

    /**
     * 关注某人
     */
    @FormUrlEncoded
    @POST("attention")
    Observable<HttpResponse> subFav(@Field("user_id_from_id") String user_id_from_id);

    /**
     * 用户接受/拒绝/请求添加好友
     */
    @FormUrlEncoded
    @POST("addFriend")
    Observable<HttpResponse> addFriend(@Field("friend_id") String friend_id, @Field("status") String status, @Field("check_message") String check_message);


    /**
     * Object map values are converted to text before form-encoding, as in setImUser.
     */
    @FormUrlEncoded
    @POST("push_msg")
    Observable<HttpResponse<Object>> push_msg(@FieldMap Map<String, Object> map);

    /**
     * 提交搜索过的好友信息
     */
    @POST("addImFriend")
    Observable<HttpResponse> addImFriend(@QueryMap Map<String, Object> map);


    /**
     * Same Object-valued form map as push_msg, but to the addImchatRecord path.
     */
    @FormUrlEncoded
    @POST("addImchatRecord")
    Observable<HttpResponse<Object>> addImchatRecord(@FieldMap Map<String, Object> map);

    /**
     * 我的会员信息
     */
    @GET("userMemberInfo")
    Observable<HttpResponse<UserMemberInfo>> userMemberInfo();

    /**
     * userMemberList maps to memberList; its Integer map values are sent as decimal text.
     */
    @GET("memberList")
    Observable<HttpResponse<List<UserMemberInfo>>> userMemberList(@QueryMap Map<String, Integer> map);


    /**
     * 提交开通会员
     */
    @FormUrlEncoded
    @POST("openUserMember")
    Observable<HttpResponse<UserVipOrderBean>> openUserMember(@FieldMap Map<String, String> map);


    /**
     * userCollectDynamic maps to userFollowDynamic and returns one UserFollowBean.
     */
    @GET("userFollowDynamic")
    Observable<HttpResponse<UserFollowBean>> userCollectDynamic(@QueryMap Map<String, String> map);

    /**
     * 错误日志上传
     *
     * @param errorlog errorlog 错误日志
     * @param platform platform :平台
     */
    @FormUrlEncoded
    @POST("errorLogs")
    Observable<HttpResponse> errorLogs(@Field("errorlog") String errorlog, @Field("platform") String platform);


    /**
     * getVideoDynamicList reuses the Trend bean for video items.
     */
    @GET("getVideoDynamicList")
    Observable<HttpResponse<List<Trend>>> getVideoDynamicList(@QueryMap Map<String, String> map);


    /**
     * loginOut posts to logout with no parameters, so Retrofit sends an empty body.
     */
    @POST("logout")
    Observable<HttpResponse> loginOut();

    /**
     * bindJpush posts to bindUserRegistrationId.
     */
    @FormUrlEncoded
    @POST("bindUserRegistrationId")
    Observable<HttpResponse> bindJpush(@FieldMap Map<String, String> parameters);


    /**
     * The caller supplies the full feedback RequestBody, as for the other body uploads.
     */
    @POST("postUserFeedback")
    Observable<HttpResponse> feedBack(@Body RequestBody requestBody);

    /**
     * addMessageRecord posts a form map, and its reply is untyped.
     */
    @FormUrlEncoded
    @POST("addMessageRecord")
    Observable<HttpResponse> addMessageRecord(@FieldMap Map<String, String> map);


    /**
     * getNewFriend returns the same Friend bean as searchFriend and getFriendCollection.
     */
    @GET("getNewFriend")
    Observable<HttpResponse<List<Friend>>> getNewFriend(@QueryMap Map<String, String> map);


    /**
     * 搜索好友
     */
    @GET("searchFriend")
    Observable<HttpResponse<List<Friend>>> searchFriend(@QueryMap Map<String, String> map);


    /**
     * 动态上提到我的
     */
    @GET("dynamicMentionMy")
    Observable<HttpResponse<List<Trend>>> dynamicMentionMy(@QueryMap Map<String, String> filter);


    /**
     * 绑定第三方登录
     */
    @FormUrlEncoded
    @POST("bindThirdPartyLogin")
    Observable<HttpResponse> bindThirdPartyLogin(@Field("openid") String openid, @Field("type") String type);

    /**
     * 欢迎语
     */
    @FormUrlEncoded
    @POST("addUserMessage")
    Observable<HttpResponse<Object>> addUserMessage(@FieldMap Map<String, String> filter);

    /**
     * 微信登录绑定用户的手机号
     */
    @FormUrlEncoded
    @POST("bindPhone")
    Observable<HttpResponse<UserInfo>> wxBindPhone(@FieldMap Map<String, String> map);


    /**
     * getBlockUserId returns one BlockUserId object rather than a list.
     */
    @GET("getBlackUserId")
    Observable<HttpResponse<BlockUserId>> getBlockUserId();

    /**
     * The payload is parsed as a plain String.
     */
    @GET("setUserSig")
    Observable<HttpResponse<String>> setUserSig();

    /**
     * 后台行为推送参数
     */
    @FormUrlEncoded
    @POST("addBehavior")
    Observable<HttpResponse> addBehavior(@FieldMap Map<String, String> filter);

    /**
     * behaviorInfo sends its Integer map values as decimal text.
     */
    @GET("behaviorInfo")
    Observable<HttpResponse<BehaviorInfo>> behaviorInfo(@QueryMap Map<String, Integer> filter);

    /**
     * 同步用户信息
     */
    @GET("behaviorUserInfo")
    Observable<HttpResponse<String>> behaviorUserInfo(@QueryMap Map<String, String> filter);

    /**
     * 获取消息标签列表
     */
    @GET("messageTagList")
    Observable<HttpResponse<List<ImMessageTagBean>>> getMessageTagList(@QueryMap Map<String, String> filter);

    /**
     * The reply payload is untyped; a null tag_id leaves the query parameter out.
     */
    @GET("messageInfo")
    Observable<HttpResponse> getMessageInfo(@Query("tag_id") String tag_id);

    /**
     * A GET named as a read action; all three values go as query parameters, and any null one is
     * left out.
     */
    @GET("userMessageReplyMsg")
    Observable<HttpResponse<Object>> userMessageRead(@Query("user_id") String user_id, @Query("reply_user_id") String reply_user_id, @Query("reply_user_identity") String reply_user_identity);

    /**
     * 查看我的隐私照片列表
     */
    @GET("showFireEyeList")
    Observable<HttpResponse<List<SeePhotoBean>>> seeMyPhoto(@QueryMap Map<String, String> filter);

    /**
     * 设置在线状态
     */
    @FormUrlEncoded
    @POST("settingOnlineStatus")
    Observable<HttpResponse> settingOnlineStatus(@Field("status") String status);


    /**
     * 获取是否绑定了支付宝
     */
    @FormUrlEncoded
    @POST("isBindingAlipay")
    Observable<HttpResponse<CheckZfbBean>> checkIsBindZFB(@Field("alipay_user_id") String alipay_user_id);


}
