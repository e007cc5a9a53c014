/*
 * Shows a centered purchase dialog for photo views and sends the payment request. It highlights a
 * value in the title starting at index 4: the remaining photo-view count if it is positive,
 * otherwise the price. The constructor runs init, which registers with RxBus, inflates the layout,
 * styles the title and wires the close and buy taps. Tapping buy calls FacePayPresenter.honeyPay,
 * and the result returns through the BaseMVPView callbacks. On success the dialog lowers the
 * cached photo count, refreshes the user detail and posts event 180; on failure code "2" it shows
 * a recharge prompt tied to event 179, which xiaBiTopup handles.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.FacePayPresenter;
import com.dorteza.zyz.presenter.UserDetailPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class BuyFaceDialog implements MyOnClickListenerWithView, BaseMVPView {

    private View mView;

    ImageView closeIv;

    //标题
    TextView honeyTv;

    //开始支付
    TextView payTv;

    //蜂蜜支付
    FacePayPresenter mHoneyPayPresenter;

    /**
     * Tag handed to FacePayPresenter; onSuccess compares against it to tell the payment result
     * apart from the user-detail result.
     */
    String honeyPayTag = "honeyPay";

    MyOnClickListenerWithView mOnclick;
    private Dialog mDialog;

    private Context mContext;

    /**
     * Target user id sent with the payment request.
     */
    String buyUserId;

    /**
     * Price text shown in the title when mSee_photo_num is not positive, and always sent to
     * honeyPay.
     */
    private String mBeh_price;

    UserDetailPresenter mUserDetailPresenter;

    /**
     * Tag handed to UserDetailPresenter so onSuccess can recognise the refreshed UserInfo.
     */
    private String userInfoTag = "userInfo";


    RelativeLayout mRelativeLayout;

    /**
     * A positive count switches the title to buy_face_str1 and highlights the count instead of the
     * price.
     */
    private int mSee_photo_num;

    /**
     * Everything is built here through init, so the views and the RxBus registration exist as soon
     * as the object is constructed.
     */
    public BuyFaceDialog(Context context, String buy_userId, String beh_price, int see_photo_num){
        this.mContext = context;
        this.buyUserId = buy_userId;
        this.mBeh_price = beh_price;
        this.mSee_photo_num = see_photo_num;

        init();
    }

    /**
     * 设置触摸外面不能消失
     */
    public void setBackInvalid() {
        if (mDialog != null) {
            // Stops the back key and outside touches from dismissing, so only the close icon or a
            // successful payment closes the dialog.
            mDialog.setCancelable(false);
        }
    }

    private void init() {

        // Lets xiaBiTopup receive event 179 while the dialog exists; the dismiss listener below
        // removes the registration.
        RxBus.getDefault().register(this);

        mDialog = new Dialog(mContext, R.style.dialogTancStyle);

        // Inflated with no parent; the width comes from the window layout set in showDialog.
        mView = LinearLayout.inflate(mContext, R.layout.dialog_buy_face, null);

        closeIv = mView.findViewById(R.id.close_iv);
        honeyTv = mView.findViewById(R.id.title);
        payTv = mView.findViewById(R.id.buy_tv);
        mRelativeLayout = mView.findViewById(R.id.bottom_rl);

        ViewGradientDrawable.setViewGradientDrawable(mRelativeLayout, 0, 0, 0, 0, 10, 10, R.color.color_ffffff);

        ViewClick.OnClick(closeIv, this);
        ViewClick.OnClick(payTv, this);

        String text;
        if(mSee_photo_num>0){
            // Example: a count of 3 formats buy_face_str1 with 3; a count of 0 formats
            // buy_face_str with the price instead.
            text = HelpUtil.formatString(R.string.buy_face_str1, mSee_photo_num);

        }else{
            text = HelpUtil.formatString(R.string.buy_face_str, mBeh_price);

        }
        // The spans assume the value starts at index 4 of the formatted string, so changing the
        // text before the placeholder moves the highlight onto the wrong characters.
        int start = 4;
        int end = text.length();

        // If start plus the value length passes the end of the text, setSpan throws; for example,
        // price "99" gives a size span over indices 4 to 6.
        Spannable spannable = new SpannableString(text);
        // The last two characters keep normal style.
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), end-2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //绝对大小（文本字体）
        AbsoluteSizeSpan AbSpan = new AbsoluteSizeSpan(25,true);
        // This size span (25dp) covers the highlighted value from index 4.
        spannable.setSpan(AbSpan, start, start + (mSee_photo_num > 0 ? String.valueOf(mSee_photo_num).length() : mBeh_price.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字前景色
        ForegroundColorSpan colorSpan;
        if(mSee_photo_num>0) {
            colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe385f));
            // The count branch extends the colour one character past the digits: for count 12 it
            // colours indices 4 to 7.
            spannable.setSpan(colorSpan, start, start + String.valueOf(mSee_photo_num).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else{
            colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe385f));
            spannable.setSpan(colorSpan, start, start + mBeh_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        honeyTv.setText(spannable);
        ViewGradientDrawable.setViewGradientDrawable(payTv, 0, 0, 20, R.color.color_ffde01);




        // Every dismissal path (close icon, back key, successful payment) goes through here, so
        // event delivery always stops once the dialog closes.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RxBus.getDefault().unregister(BuyFaceDialog.this);
            }
        });

    }

    public void setOnClickBtn(MyOnClickListenerWithView onclick){
        mOnclick = onclick;
    }

    public void showDialog() {

        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();
            // Width is the screen width minus 20dp on each side; if dip2px(20) returns 60 on a
            // 1080px screen, the window is 960px wide.
            dialogWindow.setLayout(DeviceUtils.getScreenWidth() - (DeviceUtils.dip2px(20)*2), LinearLayout.LayoutParams.WRAP_CONTENT);

            dialogWindow.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "BuyWxDialog->showDialog()", false);
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "BuyWxDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View v, Object o) {
        // Dispatches on the id of the tapped view; other ids do nothing.
        switch (v.getId()){
            case R.id.close_iv:
                dismissDialog();
                break;

            case R.id.buy_tv:


                AMTApplication.getUserInfo();

                //蜂蜜支付
                if(mHoneyPayPresenter == null){
                    // The presenter is created on the first tap and reused for later taps.
                    mHoneyPayPresenter = new FacePayPresenter(honeyPayTag, BuyFaceDialog.this);
                }

                // The count is sent as a string, so 0 becomes "0".
                mHoneyPayPresenter.honeyPay(buyUserId, mBeh_price, mSee_photo_num+"");
                break;
        }
    }


    /**
     * Runs on the main thread when event 179 arrives, ignores the string, and opens the recharge
     * screen from mContext.
     */
    @RxSubscribe(code = 179, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String str){
        Intent intent = new Intent(mContext, ZhenBiMoneyActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * code is forwarded to BaseDialog; this class passes 179, the same code xiaBiTopup subscribes
     * to.
     */
    public void showHintDialog(int code, String content, String cancel , String st, Object obj, boolean isDeposit, boolean isTwoBtn){
        BaseDialog baseDialog = new BaseDialog(mContext, code, 0, content, cancel,st, isTwoBtn);
        baseDialog.setDepositDialog(isDeposit);
        baseDialog.setObject(obj);
        baseDialog.showDialog();
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        //虾币余额不足
        if(TextUtils.equals(code, "2")){
            // Only code "2" is handled; every other failure shows nothing to the user.
            showHintDialog(179, mContext.getString(R.string.left_xiabi_insufficient_hint1), mContext.getString(R.string.dialog_cancel), mContext.getString(R.string.recharge), "", true, true);
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {

        // The payment and user-detail results share this callback and are told apart only by tag.
        if(TextUtils.equals(honeyPayTag, tag)){
            //蜂蜜支付
            dismissDialog();

            //更新userinfo
            if(mUserDetailPresenter == null){
                mUserDetailPresenter = new UserDetailPresenter(userInfoTag, BuyFaceDialog.this);
            }

            UserInfo userInfo = AMTApplication.getUserInfo();
            // Lowers the cached count before the server refresh returns, so "5" becomes "4";
            // parseInt throws if the stored value is not a number.
            userInfo.setSee_photo_num((Integer.parseInt(userInfo.getSee_photo_num()) -1)+"");

            // The fresh UserInfo comes back through the userInfoTag branch below.
            mUserDetailPresenter.getUserDetail(false, userInfo.getUserId());
            RxBus.getDefault().post(180, "");

            ToastUtil.showToast("购买成功");


        }else if(TextUtils.equals(userInfoTag, tag)){
            // Replaces both the application-wide user and the cached copy with the server's
            // version.
            UserInfo userInfo = (UserInfo) obj;
            AMTApplication.setUserInfo(userInfo);
            UserInfoCache.getInstance().update(userInfo);
        }
    }
}
