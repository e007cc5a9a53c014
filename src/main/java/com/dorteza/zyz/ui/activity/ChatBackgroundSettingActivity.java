/*
 * Lets the user choose a chat background and saves the choice. The list holds two bundled groups
 * of three images with ids "0" to "5", plus a last slot that is null or holds a custom group with
 * id "6". The saved chat number is used to restore the current selection when the list is built.
 * Tapping an item selects it, or opens UploadPhotoDialog. Its code 12 event makes takeResult start
 * a capture or pick through TakePhotoView, and the result comes back on code 13 to getPhotoSuc or
 * getPhotoFaile. Confirm writes the selected item into the shared ChatDbBean and ChatBgCache,
 * returns RESULT_OK and finishes. Lifecycle callbacks are forwarded to TakePhotoView.
 */
package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ChatBgBean;
import com.dorteza.zyz.bean.ChatDbBean;
import com.dorteza.zyz.db.data.ChatBgCache;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.ChatBgAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

public class ChatBackgroundSettingActivity extends BaseMVPActivity {
    PublicTitle mPublicTitle;
    RecyclerView mRecyclerView;
    ChatBgAdapter mChatBgAdapter;
    private List<ChatBgBean> mList;
    /**
     * Click guard: onClick returns early while it is false. It is set false at the start of a
     * click and back to true in both branches, and again when a photo result or error arrives.
     */
    boolean isFinish = true;
    /**
     * position1 is the group (row) index and position2 the item index inside that group for the
     * current selection; confirm saves the item they point at.
     */
    private int position1;
    private int position2;
    /**
     * Group index of the previous selection, found while clearing flags, so its row can be redrawn
     * after the selection moves.
     */
    private int pos;
    TakePhotoView takePhotoView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_chat_bg_setting;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(mPublicTitle.getRightTv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        // 13 is the code both getPhotoSuc and getPhotoFaile subscribe to.
        takePhotoView.setRxBusCode(13);
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_chat_bg_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mChatBgAdapter = new ChatBgAdapter(this, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object object) {
                if (!isFinish) {
                    return;
                }
                isFinish = false;
                pos = 0;
                String positions = (String) object;
                // Clears every select flag and records in pos the group that held the previous
                // selection; the null custom slot is skipped.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i) == null) {
                        continue;
                    }
                    for (int i2 = 0; i2 < mList.get(i).getDataBeanList().size(); i2++) {
                        if (mList.get(i).getDataBeanList().get(i2).getSelect() == 1) {
                            pos = i;
                        }
                        mList.get(i).getDataBeanList().get(i2).setSelect(0);
                    }
                }
                // For a payload of "2|1", position1 becomes 1 (the second group) and position2
                // becomes 2 (its third item).
                position1 = Integer.parseInt(positions.split("\\|")[1]);
                position2 = Integer.parseInt(positions.split("\\|")[0]);
                // A null last slot means no custom photo exists yet, so the tap opens the photo
                // source dialog instead of selecting anything; getPhotoSuc marks the new item
                // later. isFinish is reset first because the pick finishes asynchronously.
                if (mList.get(position1) == null) {
                    isFinish = true;
                    //选择本地背景
                    takePhotoView.setWidthHeight(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
                    takePhotoView.setAspect(true);
                    // The 12 passed here matches the code that takeResult subscribes to.
                    UploadPhotoDialog photoDialog = new UploadPhotoDialog(ChatBackgroundSettingActivity.this, 12, false, false, getResources().getString(R.string.choose_photo_from));
                    photoDialog.showDialog();
                } else {
                    isFinish = true;
                    // Marks the tapped item, then redraws its group row and the row that held the
                    // old selection.
                    mList.get(Integer.parseInt(positions.split("\\|")[1])).getDataBeanList().get(Integer.parseInt(positions.split("\\|")[0])).setSelect(1);
                    mChatBgAdapter.notifyItemChanged(Integer.parseInt(positions.split("\\|")[1]));
                    mChatBgAdapter.notifyItemChanged(pos);
                    // Choosing from a bundled group drops any custom photo by resetting the last
                    // slot to null. A tap inside the custom group instead reopens the picker to
                    // replace its photo.
                    if (position1 != mList.size() - 1) {
                        mList.set(mList.size() - 1, null);
                        mChatBgAdapter.notifyItemChanged(mList.size() - 1);
                    } else {
                        //选择本地背景
                        takePhotoView.setWidthHeight(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
                        takePhotoView.setAspect(true);
                        UploadPhotoDialog photoDialog = new UploadPhotoDialog(ChatBackgroundSettingActivity.this, 12, false, false, getResources().getString(R.string.choose_photo_from));
                        photoDialog.showDialog();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mChatBgAdapter);
        // Two bundled groups of three drawables, then a null trailing slot reserved for the custom
        // background.
        mList = new ArrayList<>();
        List<ChatBgBean.DataBean> list0 = new ArrayList<>();
        list0.add(new ChatBgBean.DataBean("0", "", R.mipmap.chat_bg01, null, 0));
        list0.add(new ChatBgBean.DataBean("1", "", R.mipmap.chat_bg, null, 0));
        list0.add(new ChatBgBean.DataBean("2", "", R.mipmap.chat_bg03, null, 0));
        List<ChatBgBean.DataBean> list1 = new ArrayList<>();
        list1.add(new ChatBgBean.DataBean("3", "", R.mipmap.chat_bg04, null, 0));
        list1.add(new ChatBgBean.DataBean("4", "", R.mipmap.chat_bg05, null, 0));
        list1.add(new ChatBgBean.DataBean("5", "", R.mipmap.chat_bg06, null, 0));
        mList.add(new ChatBgBean("星空夜景", list0));
        mList.add(new ChatBgBean("唯美爱情", list1));
        mList.add(null);
        //数据回显
        if (AMTApplication.getChat().getChatNum() == 6) {
            List<ChatBgBean.DataBean> list2 = new ArrayList<>();
            list2.add(new ChatBgBean.DataBean("6", "", 0, AMTApplication.getChat().getChatBg(), 1));
            mList.set(mList.size() - 1, new ChatBgBean("自定义背景", list2));
            position1 = mList.size() - 1;
            position2 = 0;
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == null) {
                    continue;
                }
                for (int i2 = 0; i2 < mList.get(i).getDataBeanList().size(); i2++) {
                    // The string ids are parsed to compare with the stored number. break leaves
                    // only the inner loop, but the ids "0" to "5" are unique, so at most one item
                    // matches.
                    if (Integer.parseInt(mList.get(i).getDataBeanList().get(i2).getId()) == AMTApplication.getChat().getChatNum()) {
                        mList.get(i).getDataBeanList().get(i2).setSelect(1);
                        position1 = i;
                        position2 = i2;
                        break;
                    }
                }
            }
        }
        mChatBgAdapter.setList(mList);

        mPublicTitle.setTitleTv(getResources().getString(R.string.chat_bg_setting_title));
        mPublicTitle.getTitleTv().setTextSize(16);
        mPublicTitle.getTitleTv().setTextColor(getResources().getColor(R.color.color_1d3155));
        mPublicTitle.setLeftIvResId(R.mipmap.chat_back_gray, 0);
        mPublicTitle.getRightTv().setText(R.string.dialog_sure);
        mPublicTitle.getRightTv().setTextSize(14);
        mPublicTitle.getRightTv().setTextColor(getResources().getColor(R.color.color_7385a0));
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:
                ChatDbBean chat = AMTApplication.getChat();
                // Ids below 6 are bundled drawables, stored as PNG bytes. Id 6 already holds the
                // bytes of the picked photo. With no click yet, positions hold the restored
                // selection, or 0/0 when none matched.
                if (mList.get(position1) == null) {
                    // When the positions point at the empty custom slot, meaning a photo pick was
                    // not completed, confirm saves nothing and the screen stays open.
                    break;
                }
                if (Integer.parseInt(mList.get(position1).getDataBeanList().get(position2).getId()) < 6) {
                    // Converts the item's large drawable to PNG bytes through img.
                    chat.setChatBg(img(mList.get(position1).getDataBeanList().get(position2).getImg_big()));
                    chat.setUserId(AMTApplication.getUserInfo().getUserId());
                    chat.setChatNum(Integer.parseInt(mList.get(position1).getDataBeanList().get(position2).getId()));
                    // Updates the in-memory chat setting and stores it in ChatBgCache.
                    AMTApplication.setChat(chat);
                    ChatBgCache.getInstance().insert(chat);
                } else {
                    //自定义背景
                    chat.setChatBg(mList.get(position1).getDataBeanList().get(position2).getImg());
                    chat.setUserId(AMTApplication.getUserInfo().getUserId());
                    chat.setChatNum(Integer.parseInt(mList.get(position1).getDataBeanList().get(position2).getId()));
                    AMTApplication.setChat(chat);
                    ChatBgCache.getInstance().insert(chat);
                }
                // RESULT_OK with an empty intent tells the caller that a background was saved.
                this.setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;


        }
    }


    /**
     * Renders the drawable's bitmap to PNG bytes. The cast needs a bitmap resource, and because
     * PNG is lossless the quality value 100 has no effect.
     */
    public byte[] img(int imgId) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(imgId);
        Bitmap bitmap = bd.getBitmap();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        byte[] datas = baos.toByteArray();// 图像的 byte 数组
        return datas;
    }

    //选择本地背景结果
    @RxSubscribe(code = 13, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult) {
        // Logs both paths; only the compressed path is stored.
        LogUtil.d("tResult=======" + tResult.getImage().getCompressPath());
        LogUtil.d("tResult=======" + tResult.getImage().getOriginalPath());
        List<ChatBgBean.DataBean> list2 = new ArrayList<>();
        // The compressed file's bytes become item "6" of a fresh custom group, which replaces
        // whatever the last slot held.
        list2.add(new ChatBgBean.DataBean("6", "", 0, File2byte(tResult.getImage().getCompressPath()), 0));
        mList.set(mList.size() - 1, new ChatBgBean("自定义背景", list2));
        mChatBgAdapter.notifyItemChanged(mList.size() - 1);
        // When the picker was opened from the last slot, position1 and position2 point at the new
        // item. It is marked here, and its row is redrawn along with the previous selection's row.
        mList.get(position1).getDataBeanList().get(position2).setSelect(1);
        mChatBgAdapter.notifyItemChanged(position1);
        mChatBgAdapter.notifyItemChanged(pos);
        isFinish = true;
    }

    /**
     * Reads the whole file in 1024-byte chunks. It returns null after printing the stack trace
     * when the file is missing or a read fails.
     */
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    @RxSubscribe(code = 12, observeOnThread = EventThread.MAIN)
    public void takeResult(int rxCode) {
        // 输出图片保存的路径
        File baseDir = Environment.getExternalStorageDirectory();
        // A millisecond timestamp gives each capture its own file name; the parent folder is
        // created when missing.
        String path = "/temp/" + System.currentTimeMillis() + ".png";
        File f = new File(baseDir, path);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(f);
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        // Code 0 captures with the camera into imageUri and crops; code 1 picks one existing image
        // and crops, which does not use imageUri; other codes do nothing.
        if (rxCode == 0) {
            takePhotoView.onPickFromCaptureWithCrop(imageUri);
        } else if (rxCode == 1) {
            takePhotoView.onPickMultipleWithCrop(1);
        }
    }

    @RxSubscribe(code = 13, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String errorMsg) {
        isFinish = true;
        ToastUtil.showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in initData so no events reach the destroyed screen.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhotoView receives activity results, saved state and permission results so that a
        // capture or pick can complete.
        takePhotoView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        takePhotoView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The loading and result callbacks are left empty; this screen makes no presenter requests.
     */
    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object resultBean) {

    }

    @Override
    public void onFailure(String tag, String code, String errorMsg) {

    }
}
