/*
 * A feedback form: text plus up to four photos, sent through FeedBackPresenter. Photos are kept in
 * imgList, and while there is room its last entry is an empty placeholder TImage that the adapter
 * shows as the add-photo cell. Tapping the placeholder opens UploadPhotoDialog, whose choice
 * arrives on bus code 35. takeResult then starts TakePhotoView, and its results arrive on code 34.
 * The activity forwards lifecycle callbacks to TakePhotoView and registers with RxBus in initView,
 * before any of these events can come back.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.config.RxBusCode;
import com.dorteza.zyz.presenter.FeedBackPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.PerfectUserInfoAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class FeedBackActivity extends BaseMVPActivity {

    PublicTitle publicTitle;
    EditText feedbackEt;
    TextView subBtn;
    RecyclerView recyclerview;

    TakePhotoView takePhotoView;
    String feedBackTag = "feedBack";
    FeedBackPresenter feedBackPresenter;
    PerfectUserInfoAdapter adapter;
    /**
     * The last entry is an empty placeholder whenever fewer than four photos are held.
     */
    List<TImage> imgList = new ArrayList<TImage>();
    /**
     * Count of photos to upload, worked out on each submit; it leaves out the placeholder.
     */
    int size = 0;
    TextView feedBackHintTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        feedbackEt = (EditText) findViewById(R.id.activity_feedback_et);
        subBtn = (TextView) findViewById(R.id.public_btn_tv);
        recyclerview = (RecyclerView) findViewById(R.id.activity_feedback_photo);
        feedBackHintTv = (TextView) findViewById(R.id.activity_feedback_hint);
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        // TakePhotoView posts its results on code 34, which getPhotoSuc and getPhotoFaile
        // subscribe to.
        takePhotoView.setRxBusCode(34);
    }

    @Override
    public void initData() {
        publicTitle.setTitleTv(getString(R.string.admin_feedback));
        publicTitle.setBackground();
        subBtn.setText(R.string.sub_title);
        ViewGradientDrawable.setViewGradientDrawable(subBtn, 0, 0,
                22, R.color.color_40a1ff);
        HelpUtil.setViewCompat(subBtn, 3, 0);
        feedBackPresenter = new FeedBackPresenter(feedBackTag, this);
        recyclerview.setPadding(DeviceUtils.dip2px(7f), DeviceUtils.dip2px(7f), DeviceUtils.dip2px(7f),
                DeviceUtils.dip2px(7f));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(this,
                2, DeviceUtils.dip2px(7f), HelpUtil.getColor(R.color.color_ffffff));
        recyclerview.addItemDecoration(recyclerViewDivider);
        adapter = new PerfectUserInfoAdapter(this, this, 5, 4,
                0, false);
        recyclerview.setAdapter(adapter);
        // Starts the list with the placeholder alone, so the grid first shows only the add cell.
        imgList.add(TImage.of("", TImage.FromType.OTHER));
        adapter.setList(imgList, false);
        feedBackHintTv.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String errorCode, String msg) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (isFinishing()) {
            return;
        }
        // Posts FEEDBACK_REFRESH before finishing so other subscribers learn a feedback was sent.
        RxBus.getDefault().post(RxBusCode.FEEDBACK_REFRESH, "");
        showToast(R.string.feedback_suc);
        finish();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(subBtn, this);
    }

    @Override
    public void onClick(View v, Object o) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;

            case R.id.public_btn_tv:
                String info = feedbackEt.getText().toString().trim();
                // Empty or whitespace-only text stops the submit before any photo is checked.
                if (TextUtils.isEmpty(info)) {
                    showToast(R.string.feedback_hint);
                    return;
                }
                size = imgList.size();
                // More than one entry means at least one real photo. If the last entry has neither
                // an original nor a compressed path, it is the placeholder and is left out of the
                // upload.
                if (size > 1) {
                    String ImgUrl = imgList.get(size - 1).getOriginalPath();
                    if (TextUtils.isEmpty(ImgUrl)) {
                        ImgUrl = imgList.get(size - 1).getCompressPath();
                    }
                    // the last item is the empty "add photo" placeholder
                    if (TextUtils.isEmpty(ImgUrl)) {
                        size = size - 1;
                    }
                    Map<String, File> map = new HashMap<String, File>();
                    // Keys start at file1. Example: two photos plus the placeholder gives size 2
                    // and keys file1 and file2. Any photo without a compressed path aborts the
                    // whole submit with a toast.
                    for (int i = 0; i < size; i++) {
                        String key = "file" + Integer.toString(i + 1);
                        String compressPath = imgList.get(i).getCompressPath();
                        if (!TextUtils.isEmpty(compressPath)) {
                            map.put(key, new File(compressPath));
                            // The presenter is called once, when the map holds every photo, which
                            // is on the last pass of the loop.
                            if (map.size() == size) {
                                feedBackPresenter.feedBack(map, info);
                            }
                        } else {
                            ToastUtil.showToast("图片有误，请重新上传");
                            return;
                        }
                    }
                } else {
                    // With only the placeholder present, the text is sent with a null file map.
                    feedBackPresenter.feedBack(null, info);
                }
                break;

            case R.id.public_image_view:
                int position = (Integer) o;
                // Only the last cell can open the picker, and only while it is still the empty
                // placeholder.
                if (position == imgList.size() - 1) {
                    //拍照
                    if (TextUtils.isEmpty(imgList.get(position).getCompressPath())) {
                        UploadPhotoDialog photoDialog = new UploadPhotoDialog(this,
                                35, true, false,
                                getResources().getString(R.string.choose_photo_from));
                        photoDialog.showDialog();
                    }
                }
                break;

            case R.id.public_image_view_cancel:
                int removePosition = (Integer) o;
                imgList.remove(removePosition);
                // After a removal the list holds at most three items. A placeholder is appended if
                // the last item is a real photo, or if the list is now empty.
                if (imgList.size() > 0 && imgList.size() < 4) {
                    String originalPath = imgList.get(imgList.size() - 1).getCompressPath();
                    if (!TextUtils.isEmpty(originalPath)) {
                        imgList.add(TImage.of("", TImage.FromType.OTHER));
                    }
                } else {
                    imgList.add(TImage.of("", TImage.FromType.OTHER));
                }
                adapter.notifyDataSetChanged();
                break;

            default:

                break;
        }
    }

    @RxSubscribe(code = 35, observeOnThread = EventThread.MAIN)
    public void takeResult(int index) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +
                System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        if (0 == index) {
            takePhotoView.onPickFromCapture(imageUri);
        } else if (1 == index) {
            // The limit counts the placeholder. Example: two photos plus the placeholder gives 5 -
            // 3 = 2 more images.
            takePhotoView.onPickMultiple(5 - imgList.size());
        }
    }

    @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        for (int i = 0; i < result.getImages().size(); i++) {
            imgList.add(imgList.size() - 1, result.getImages().get(i));
        }
        int size = imgList.size();
        // Past four entries, the last one is dropped. Example: three photos plus the placeholder,
        // with one more picked, gives five entries, and dropping the placeholder leaves four
        // photos.
        if (size > 4) {
            imgList.remove(size - 1);
        }
        adapter.setList(imgList, false);
    }

    @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        takePhotoView.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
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
}
