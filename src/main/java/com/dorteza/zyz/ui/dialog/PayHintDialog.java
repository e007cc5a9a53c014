/*
 * Asks the user to confirm paying for one gift before sending it. The confirm text includes the
 * gift's price. Either confirm option sends the gift through this object's own SendGiftPresenter
 * and closes the dialog at once. The later result is relayed on RxBus: sucCode with the gift on
 * success, rxBusCode on a "2" failure. The no_hint option also stores "KEY_HINT_PAY" as true,
 * which makes GiftDialog skip this dialog on later taps.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.presenter.SendGiftPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;

public class PayHintDialog implements View.OnClickListener, BaseMVPView {
    private Dialog mDialog;
    private View mView;
    private TextView mContent;
    private String money;
    private Context mContext;
    private TextView hintTv;
    private TextView noHintTv;
    private TextView mCancel;
    //发送失败且返回 "2" 时通过 RxBus 发出的 code
    private int rxBusCode;
    //购买成功后的 code
    private int sucCode;
    private Brand brand;
    SendGiftPresenter mSendGiftPresenter;
    String SendGiftTag = "SendGiftPresenter";
    String userId;
    String trendId;
    //成功回调中决定是否提示
    private boolean isDisMiss;

    public PayHintDialog(Context context, int rxBusCode,int sucCode,Brand brand,String userId,String trendId,boolean isDisMiss) {
        mContext = context;
        this.rxBusCode = rxBusCode;
        this.sucCode = sucCode;
        this.brand = brand;
        this.userId = userId;
        this.trendId = trendId;
        this.isDisMiss = isDisMiss;
        init();
    }

    private void init() {
        // A separate presenter bound to this object, so the send result comes here and not to the
        // GiftDialog that opened it.
        mSendGiftPresenter = new SendGiftPresenter(SendGiftTag,this);
        // Created without a style; showDialog gives the window a transparent background instead.
        mDialog = new Dialog(mContext);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_pay_hint, null);
        mContent = (TextView) mView.findViewById(R.id.dialog_base_hint);
        hintTv = (TextView) mView.findViewById(R.id.hint);
        noHintTv = (TextView) mView.findViewById(R.id.no_hint);
        mCancel = (TextView) mView.findViewById(R.id.cancel);
        noHintTv.setOnClickListener(this);
        hintTv.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // The price comes from the Brand passed in, so brand must not be null here.
        mContent.setText("\u672c\u6b21\u6d88\u8d39\u4f60\u9700\u8981\u652f\u4ed8"+brand.getPrice()+"\u56fe\u5e01\uff0c\u786e\u8ba4\u652f\u4ed8\u5417\uff1f");
    }

    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    /**
     * Leaves only the two send options; after that, the back key is the only way out without
     * sending, unless setBackInvalid was also called.
     */
    public void hideCancel() {
        if(mCancel != null) {
            mCancel.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // 设置在居中显示
            window.setLayout(DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(34)*2, -2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.color_00000000);
            mDialog.show();
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable,"HintDialog->showDialog()",false);
        }
    }

    public boolean isShowing() {
        if(mDialog!= null){
            return mDialog.isShowing();
        }
        return false;
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable, "HintDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog closes right after the request starts; its outcome arrives later through
            // onSuccess or onFailure.
            case R.id.hint:
                mSendGiftPresenter.sendGift(userId,brand.getId()+"",trendId);
                dismissDialog();
                break;
            case R.id.cancel:
                dismissDialog();
                break;
            // Same send as the hint option, but it first stores the flag that GiftDialog reads to
            // skip this confirmation from then on.
            case R.id.no_hint:
                SPUtil.put("KEY_HINT_PAY",true);
                mSendGiftPresenter.sendGift(userId,brand.getId()+"",trendId);
                dismissDialog();
                break;
        }
    }

    @Override
    public void showLoading(String tags) {

    }

    @Override
    public void hideLoading(String tags) {

    }

    @Override
    public void onFailure(String tags, String result, String msg) {
        if(TextUtils.equals(result,"2")) {
            RxBus.getDefault().post(rxBusCode, "");
        }
    }

    @Override
    public void onSuccess(String tags, Object object) {
        if(isDisMiss) {
            ToastUtil.showToast("\u8d60\u9001\u6210\u529f");
        }
        RxBus.getDefault().post(sucCode,brand);
    }
}
