/*
 * Connects ShareDialog to ShareUtil. showShareDialog builds and shows a new share dialog whose
 * taps call the matching ShareUtil method. initShare creates a ShareUtil whose result callbacks go
 * through a Handler and become toasts. A result travels from the ShareUtil listener, as
 * Message.what, to MyHandler.handleMessage, where 1, 2 and 3 mean success, cancel and failure. The
 * handler holds its Activity weakly and drops results once the Activity has been collected.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class ShareDialogUtil {
    /**
     * Returns silently if any argument is null; otherwise each call creates, initialises and shows
     * a new ShareDialog.
     */
    public static void showShareDialog(final Context ctx, final ShareDialog dialog, final ShareUtil share, final ShareInfoBean shareInfoBean){
        if(ctx==null||dialog==null||share==null||shareInfoBean==null){
            return;
        }

        final ShareDialog shareDialog = new ShareDialog(ctx);
        shareDialog.init();
        shareDialog.setOnClickListener(new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object obj) {
                switch (v.getId()) {
                    case R.id.rl_share_wx:
                        // This case and the next check that the package named here is installed
                        // and show the install hint toast in place of sharing when it is not; the
                        // other three entries share without that check.
                        if(InstallUtils.isInstallByRead(ctx,"com.tencent.mm")){
                            // A share_type of 1 shares the whole bean as an image; any other value
                            // shares a link built from the bean's title, intro, URL and image
                            // fields.
                            if (shareInfoBean.share_type == 1) {
                                share.WeiXinFriendsImage(shareInfoBean);
                            }else{
                                share.WeiXinFriends(shareInfoBean.share_title, shareInfoBean.share_intr,shareInfoBean.share_url,shareInfoBean.share_img);
                            }
                        }else{
                            ToastUtil.showToast(ctx.getResources().getString(R.string.install_wx_hint));
                        }
                        break;
                    case R.id.rl_share_pyq:
                        if(InstallUtils.isInstallByRead(ctx,"com.tencent.mm")){
                            if (shareInfoBean.share_type == 1) {
                                share.CircleFriendsImage(shareInfoBean);
                            }else{
                                share.CircleFriends(shareInfoBean.share_title, shareInfoBean.share_intr,shareInfoBean.share_url,shareInfoBean.share_img);
                            }
                        }else{
                            ToastUtil.showToast(ctx.getResources().getString(R.string.install_wx_hint));
                        }
                        break;
                    case R.id.rl_share_qq:
                            if (shareInfoBean.share_type == 1) {
                                share.QQFriendsImage(shareInfoBean);
                            }else{
                                share.QQFriends(shareInfoBean.share_title, shareInfoBean.share_intr,shareInfoBean.share_url,shareInfoBean.share_img);
                            }
                        break;
                    case R.id.rl_share_qqzone:
                            if (shareInfoBean.share_type == 1) {
                                share.QQZoneImage(shareInfoBean);
                            }else{
                                share.QQZone(shareInfoBean.share_title, shareInfoBean.share_intr,shareInfoBean.share_url,shareInfoBean.share_img);
                            }
                        break;
                    case R.id.rl_share_sina:
                        if (shareInfoBean.share_type == 1) {
                            share.SinaImage(shareInfoBean);
                        }else{
                            share.Sina(shareInfoBean.share_title, shareInfoBean.share_intr,shareInfoBean.share_url,shareInfoBean.share_img);
                        }
                        break;
                }
            }
        });

        if (!shareDialog.isShow()) {
            shareDialog.showDialog();
        }

    }

    /**
     * 处理分享结果的handler
     */
    static class MyHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep a finished Activity in memory.
         */
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final Activity mActivity = mActivityReference.get();
            // Results that arrive after the Activity has been collected are dropped with no toast.
            if (mActivity != null) {
                try {
                    switch (msg.what) {
                        case 1:
                            ToastUtil.showToast(R.string.share_suc);
                            // Success also posts event code 203 with an empty string, so
                            // subscribers to that code learn of it.
                            RxBus.getDefault().post(203, "");
                            break;
                        case 2:
                            ToastUtil.showToast(R.string.share_cancel);
                            break;
                        case 3:
                            ToastUtil.showToast(R.string.share_fial);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Failures while toasting are printed and not rethrown out of handleMessage.
                    e.printStackTrace();
                }
            }
        }
    }
    //分享工具及回调
    public static ShareUtil initShare(Activity getActivity){
        final MyHandler handler = new MyHandler(getActivity);
        return new ShareUtil(new ShareUtil.ShareListener() {
            @Override
            public void share(int what, Object obj) {
                // Only the result code is passed on; the obj from ShareUtil is dropped.
                Message message = new Message();
                message.what = what;
                handler.sendMessage(message);
            }
        }, getActivity);
    }
}
