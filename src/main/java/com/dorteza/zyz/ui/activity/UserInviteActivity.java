/*
 * Shows the user's invitation QR code and nickname, then lets the user save or share a snapshot of
 * that content. Tapping save or share stores the choice in isShare and requests storage
 * permission. The permission answer comes back through an RxBus subscription with code 222, which
 * captures the scroll content as a bitmap and passes it to saveQrCodeImg. That method writes the
 * image once, records its path in mImagePath and adds it to the media store. It then either
 * confirms the save or opens the share dialog, and later taps reuse the stored path. RxBus
 * registration is made in initView and undone in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import co.lujun.androidtagview.Utils;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ExtensionInfo;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.ShareDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.FileUtil;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.io.FileNotFoundException;

/**
 * 邀请好友界面
 */

public class UserInviteActivity extends BaseMVPActivity {
    private PublicTitle mPublicTitle;
    private ScrollView mContentLay;
    private ImageView mQrCodeIv;
    private TextView mUserNameTv;
    private ImageView mQrCodeIv1;
    private TextView mUserNameTv1;
    private View mSaveImageIv;
    private TextView mShareBtnTv;
    /**
     * True when the last tap asked to share and false when it asked to save; it is read when the
     * permission answer arrives.
     */
    private boolean isShare;
    private ExtensionInfo mExtensionInfo;
    /**
     * Absolute path of the saved snapshot. It stays empty until the first successful write, after
     * which saves and shares reuse it without capturing again.
     */
    private String mImagePath;
    /**
     * The share dialog and share helper are created on the first share and reused afterwards.
     */
    private ShareDialog mShareDialog;
    private ShareUtil mShareUtil;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_invite;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets the method annotated with code 222 receive permission results; it must
        // be paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        mPublicTitle = findViewById(R.id.public_title_fl);
        mContentLay = findViewById(R.id.contentLay1);
        TextView mRightTv = mPublicTitle.getRightTv();
        // The right title view becomes a 25 dp square icon button: its text is cleared and a
        // background is set. Its layout params are cast to FrameLayout params.
        mRightTv.setText("");
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mRightTv.getLayoutParams();
        mLayoutParams.width = (int) Utils.dp2px(this, 25);
        mLayoutParams.height = (int) Utils.dp2px(this, 25);
        mRightTv.setLayoutParams(mLayoutParams);
        mRightTv.setBackgroundResource(R.mipmap.icon_user_invite);
        mPublicTitle.getTitleTv().setTextColor(Color.WHITE);
        mPublicTitle.setTitleTv("\u9080\u8bf7\u597d\u53cb");
        mQrCodeIv = findViewById(R.id.qrCodeIv);
        mUserNameTv = findViewById(R.id.userNameTv);
        mQrCodeIv1 = findViewById(R.id.qrCodeIv1);
        mUserNameTv1 = findViewById(R.id.userNameTv1);
        mSaveImageIv = findViewById(R.id.saveImageIv);
        mShareBtnTv = findViewById(R.id.shareBtnTv);
    }

    @Override
    public void initListener() {
        // All four views send their clicks to onClick, with this activity as handler.
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(mPublicTitle.getRightTv(), this);
        ViewClick.OnClick(mSaveImageIv, this);
        ViewClick.OnClick(mShareBtnTv, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mExtensionInfo = (ExtensionInfo) intent.getSerializableExtra("ExtensionInfo");
            // Without ExtensionInfo there is nothing to show, so the screen closes. If the intent
            // itself is null, the field stays null and the views stay empty.
            if (mExtensionInfo == null) {
                finish();
            }
        }

        if (mExtensionInfo != null) {
            // The QR image address is a fixed base plus the qrcode value; both image views and
            // both name views receive the same data.
            String img = "http://images.example/" + mExtensionInfo.getQrcode();
            GlideImageLoader.getInstance().loadImage(mQrCodeIv, img, 0);
            GlideImageLoader.getInstance().loadImage(mQrCodeIv1, img, 0);
            mUserNameTv.setText(mExtensionInfo.getNickname());
            mUserNameTv1.setText(mExtensionInfo.getNickname());
        }
    }

    @Override
    public void showLoading(String hint) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Returns early once the activity is finishing; no result is handled here otherwise.
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.public_title_left://  返回
                finish();
                break;
            case R.id.public_title_right:
            case R.id.shareBtnTv://  分享
                // Sharing requires ExtensionInfo; the save case below has no such check.
                if (mExtensionInfo == null) {
                    return;
                }
                isShare = true;
                // Code 222 ties the permission result to ime_permission. Both share entry points
                // set isShare first, so the result handler knows which action to complete.
                RxPermissionsUtil.requestEach(this, 222, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.saveImageIv://  保存
                isShare = false;
                RxPermissionsUtil.requestEach(this, 222, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no further permission events reach this
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the permission outcome on the main thread; the string 1 counts as granted and
     * anything else as denied.
     */
    @RxSubscribe(code = 222, observeOnThread = EventThread.MAIN)
    public void ime_permission(String permission) {
        if ("1".equals(permission)) {
            Bitmap bitmap = null;
            try {
                // Any Throwable from the capture leaves bitmap null, which saveQrCodeImg reports
                // with a failure toast.
                bitmap = captureView(mContentLay);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            saveQrCodeImg(bitmap);
        } else {
            ToastUtil.showToast("\u8bfb\u5199\u5185\u5b58\u5361\u6743\u9650\u62d2\u7edd\uff0c\u4fdd\u5b58\u5931\u8d25\uff01");
        }

    }

    private void saveQrCodeImg(Bitmap bitmap) {
        // A path from an earlier save is reused, so the passed bitmap is ignored and no file is
        // written again.
        if (!TextUtils.isEmpty(mImagePath)) {
            if (!isShare) {
                ToastUtil.showToast("\u4e8c\u7ef4\u7801\u4fdd\u5b58\u6210\u529f");
            } else {
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                shareInfoBean.share_type = 1;
                shareInfoBean.share_img = mImagePath;
                share(shareInfoBean);
            }
            return;
        }

        // The progress toast appears only for a save, not for a share.
        if (!isShare) {
            ToastUtil.showToast("\u6b63\u5728\u4fdd\u5b58\u56fe\u7247...");
        }

        if (bitmap != null) {
            // A snapshot of isShare taken now, so the background write completes the action that
            // was requested even if isShare changes before the thread ends.
            final boolean toShare = isShare;
            new Thread(() -> {
                // File writing runs off the main thread. FileUtil paths here are relative, and
                // mImagePath is rebuilt below by prefixing the SD card path.
                FileUtil.createMoreFiles("/zyz/Cache/Temp");
                FileUtil.saveFile(bitmap, "/zyz/Cache/Temp/ShareQrCode.jpg");

                // The field update, media insertion, view change and toasts run back on the UI
                // thread.
                runOnUiThread(() -> {
                    mImagePath = FileUtil.getSdCardPath() + "/zyz/Cache/Temp/ShareQrCode.jpg";
                    try {
                        // Inserting into the media store and broadcasting a scan both make the
                        // file visible to galleries; a missing file is only logged.
                        MediaStore.Images.Media.insertImage(getContentResolver(), mImagePath, "ShareQrCode.jpg", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mImagePath)));
                    // The save button is hidden once the file exists.
                    mSaveImageIv.setVisibility(View.GONE);
                    if (!toShare) {
                        ToastUtil.showToast("\u4e8c\u7ef4\u7801\u4fdd\u5b58\u6210\u529f");
                    } else {
                        ShareInfoBean shareInfoBean = new ShareInfoBean();
                        shareInfoBean.share_type = 1;
                        shareInfoBean.share_img = mImagePath;
                        share(shareInfoBean);
                    }
                });
            }).start();
        } else {
            // A null bitmap gets a failure toast worded for whichever action was requested.
            if (!isShare) {
                ToastUtil.showToast("\u4e8c\u7ef4\u7801\u4fdd\u5b58\u5931\u8d25");
            } else {
                ToastUtil.showToast("\u83b7\u53d6\u5206\u4eab\u56fe\u7247\u5931\u8d25");
            }
        }
    }

    public Bitmap captureView(View v) throws Throwable {
        Bitmap screenshot;
        // Width and height come from the view's current layout; for a ScrollView this is its
        // on-screen size. A view not yet laid out gives 0, which createBitmap rejects with an
        // exception that the caller catches.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        // draw renders the view and its children into the canvas backed by the new bitmap.
        v.draw(canvas);

        return screenshot;
    }

    public Bitmap onCut(Activity act) {
        //获取系统装饰图层
        View v = act.getWindow().getDecorView();

        //生成截图
        v.buildDrawingCache();

        //获取可视区(扣除状态栏，下沉效果计算在内)
        Rect r = new Rect();

        //参数r：the location is filled into r，also relative to window
        v.getWindowVisibleDisplayFrame(r);
        //状态栏高度
        int statusHeight = r.top;

        // The crop starts below the status bar. For example, with heightPixels 1920 and r.top 72,
        // the result starts at y 72 and is 1848 pixels tall at full screen width.
        WindowManager mWindowManager = act.getWindowManager();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        //获得屏幕的宽高
        int screenHeight = mDisplayMetrics.heightPixels;
        int screenWidth = mDisplayMetrics.widthPixels;

        v.setDrawingCacheEnabled(true);
        Bitmap newBmp = Bitmap.createBitmap(v.getDrawingCache(),
                0, statusHeight, screenWidth, screenHeight - statusHeight);

        // The drawing cache is destroyed and disabled again once the crop has been taken.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return newBmp;
    }

    private void share(ShareInfoBean shareInfo) {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        if (mShareUtil == null) {
            mShareUtil = ShareDialogUtil.initShare(this);
        }

        // The share info built by saveQrCodeImg, type 1 with the saved image path, is handed to
        // the shared dialog helper.
        ShareDialogUtil.showShareDialog(this, mShareDialog, mShareUtil, shareInfo);
    }
}
