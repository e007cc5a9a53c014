/*
 * Shows a centered dialog for buying messaging with one user and sends that purchase through
 * ImMsgPayPresenter. It reuses the face-purchase layout, relabels the button and highlights the
 * price starting at index 4 of the title. The constructor runs init, which registers with RxBus;
 * the dismiss listener unregisters. A buy tap calls addBehavior with the target user, the price
 * and beh_id. On success the dialog closes; failure code "2" opens a recharge prompt tied to event
 * 227, which xiaBiTopup answers by opening ZhenBiMoneyActivity, and any other failure shows the
 * server message.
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
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.ImMsgPayPresenter;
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

public class BuyIMMsgDialog implements MyOnClickListenerWithView, BaseMVPView {

    private View mView;

    ImageView closeIv;

    //标题
    TextView honeyTv;

    //开始支付
    TextView payTv;

    ImMsgPayPresenter mImMsgPayPresenter;

    /**
     * Tag given to ImMsgPayPresenter and checked in onSuccess.
     */
    String imPayTag = "imPayTag";

    MyOnClickListenerWithView mOnclick;
    private Dialog mDialog;

    private Context mContext;

    String buyUserId;

    private String mBeh_price;

    UserDetailPresenter mUserDetailPresenter;

    private String userInfoTag = "userInfo";


    RelativeLayout mRelativeLayout;

    /**
     * Identifier sent to addBehavior together with the user and the price.
     */
    private int beh_id;

    /**
     * The view tree and the RxBus registration are created here through init, before showDialog is
     * called.
     */
    public BuyIMMsgDialog(Context context, String buy_userId, String beh_price, int id){
        this.mContext = context;
        this.buyUserId = buy_userId;
        this.mBeh_price = beh_price;
        this.beh_id = id;

        init();
    }

    /**
     * 设置触摸外面不能消失
     */
    public void setBackInvalid() {
        if (mDialog != null) {
            // Turns off back-key and outside-touch dismissal; the close icon still works.
            mDialog.setCancelable(false);
        }
    }

    private void init() {

        // Needed so event 227 from the recharge prompt reaches xiaBiTopup.
        RxBus.getDefault().register(this);

        mDialog = new Dialog(mContext, R.style.dialogTancStyle);

        mView = LinearLayout.inflate(mContext, R.layout.dialog_buy_face, null);

        closeIv = mView.findViewById(R.id.close_iv);
        honeyTv = mView.findViewById(R.id.title);
        payTv = mView.findViewById(R.id.buy_tv);
        mRelativeLayout = mView.findViewById(R.id.bottom_rl);
        // Overrides the button text that the shared face layout provides.
        payTv.setText("立即购买");

        ViewGradientDrawable.setViewGradientDrawable(mRelativeLayout, 0, 0, 0, 0, 10, 10, R.color.color_ffffff);

        ViewClick.OnClick(closeIv, this);
        ViewClick.OnClick(payTv, this);

        String text;
        text = HelpUtil.formatString(R.string.buy_im_str, mBeh_price);

        // The price is assumed to start at index 4 of buy_im_str; changing the text before the
        // placeholder misplaces both spans.
        int start = 4;
        int end = text.length();

        Spannable spannable = new SpannableString(text);
        // The last two characters keep normal style. The size span covers the price from index 4.
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), end-2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //绝对大小（文本字体）
        AbsoluteSizeSpan AbSpan = new AbsoluteSizeSpan(25,true);
        // Price "30" gives indices 4 to 6; setSpan throws if that range passes the end of the
        // text.
        spannable.setSpan(AbSpan, start, start + mBeh_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字前景色
        ForegroundColorSpan colorSpan;
        colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe385f));
        // Uses the same range as the size span, so the enlarged and coloured characters are the
        // same.
        spannable.setSpan(colorSpan, start, start + mBeh_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        honeyTv.setText(spannable);
        ViewGradientDrawable.setViewGradientDrawable(payTv, 0, 0, 20, R.color.color_ffde01);




        // Every dismissal path, including a successful purchase, ends the RxBus subscription here.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RxBus.getDefault().unregister(BuyIMMsgDialog.this);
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
            // Width is the screen width minus twice dip2px(20), with the height wrapping the
            // content.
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
        // Handles only the close icon and the buy button; other ids fall through.
        switch (v.getId()){
            case R.id.close_iv:
                dismissDialog();
                break;

            case R.id.buy_tv:


                AMTApplication.getUserInfo();

                if(mImMsgPayPresenter == null){
                    // Created on the first buy tap and reused for later taps.
                    mImMsgPayPresenter = new ImMsgPayPresenter(imPayTag, BuyIMMsgDialog.this);
                }

                // beh_id goes as an int, while the price keeps its original string form.
                mImMsgPayPresenter.addBehavior(buyUserId, mBeh_price, beh_id);
                break;
        }
    }


    /**
     * Receives event 227 on the main thread; the string payload is ignored and mContext starts the
     * recharge screen.
     */
    @RxSubscribe(code = 227, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String str){
        Intent intent = new Intent(mContext, ZhenBiMoneyActivity.class);
        mContext.startActivity(intent);
    }

    public void showHintDialog(int code, String content, String cancel , String st, Object obj, boolean isDeposit, boolean isTwoBtn){
        // The code is passed through to BaseDialog, and this class passes 227 so it matches
        // xiaBiTopup.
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
            // Code "2" shows the recharge prompt instead of a toast.
            showHintDialog(227, mContext.getString(R.string.left_xiabi_insufficient_hint1), mContext.getString(R.string.dialog_cancel), mContext.getString(R.string.recharge), "", true, true);
        }else {
            // Any other failure code shows the server-supplied msg as a toast.
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {

        // On success it only closes and posts event 226 with the user the chat was bought for. User info is not refreshed here.
        if(TextUtils.equals(imPayTag, tag)){
            // Dismissing first also unregisters from RxBus before event 226 goes out.
            dismissDialog();

            RxBus.getDefault().post(226, buyUserId);
            ToastUtil.showToast("购买成功");


        }

    }
}
