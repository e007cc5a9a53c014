/*
 * Screen for choosing media to post. It always has a photo tab, and adds a video-recording tab and
 * a local-media tab only when the stored KEY_OPEN_VIDEO value is 1. Recorder settings are built
 * once with AliyunSnapVideoParam and copied into the argument bundles of those two tabs. It talks
 * to its fragments over RxBus. The next button posts code 100, and a code 101 event brings the
 * chosen images, which are compressed and passed with "beh_price" to ReleaseTrendActivity. A code
 * 155 event finishes the screen. Registering in initView and unregistering in onDestroy bound the
 * time it receives these events.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorderFragment;
import com.aliyun.apsaravideo.recorder.Common;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.crop.MediaFragment;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.darsh.multipleimageselect.models.Image;
import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapterpager.TabsAdapter;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.fragment.PhotoFragment;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;
import java.util.ArrayList;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.compress.CompressImage;
import org.devio.takephoto.compress.CompressImageImpl;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.uitl.TConstant;

public class SelectPhotoActivity extends BaseActivity{

    XTabLayout xTabLayout;
    ViewPager viewPager;
    ImageView closeIv;
    TextView nextTv;
    TabsAdapter tabsAdapter;
    String[] tabStr=new String[3];
    /**
     * Tab to open first, from the "curItem" intent extra.
     */
    int curItem=0;

    /**
     * Price string from the intent. It is passed on to both video tabs and to the release screen.
     */
    private String beh_price;
    private VideoQuality videoQuality = VideoQuality.HD;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
    private int resolutionMode, ratioMode;
    String[] effectDirs;
    /**
     * Kept so that showHintDialog can avoid opening a second dialog while one is visible.
     */
    private BaseDialog mBaseDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initData() {
        // Has to run before the builder below, so effectDirs is filled when setFilterList uses it.
        initAssetPath();

        Intent intent = getIntent();
        curItem=intent.getIntExtra("curItem",0);
        beh_price=intent.getStringExtra("beh_price");

        tabStr[0]=getString(R.string.photo_tab1);
        tabStr[1]=getString(R.string.photo_tab2);
        tabStr[2]=getString(R.string.photo_tab3);

        tabsAdapter=new TabsAdapter(this,viewPager);
        Bundle bundle1 = new Bundle();
        bundle1.putString("catename",tabStr[0]);
        tabsAdapter.addTab(PhotoFragment.class,bundle1);
        // 是否开启视频功能
        int isOpenVideo = (int) SPUtil.get("KEY_OPEN_VIDEO",0);
        // Without the flag only the photo tab exists.
        if(isOpenVideo==1) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("catename",tabStr[1]);

            resolutionMode = 1;
            ratioMode = 2;
            AliyunSnapVideoParam mAliyunSnapVideoParam = new AliyunSnapVideoParam.Builder()
                    .setResolutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(effectDirs)
                    .setBeautyLevel(100)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.FRONT)
                    .setFlashType(FlashType.ON)
                    .setNeedClip(true)
                    .setMaxDuration(15 * 1000)
                    .setMinDuration(2 * 1000)
                    .setVideoQuality(videoQuality)
                    .setGop(5)
                    .setVideoCodec(mVideoCodec)
                    .setFrameRate(25)
                    .setCropMode(VideoDisplayMode.FILL)
                    .setSortMode(0)
                    .build();
            // The settings reach the recorder tab as separate bundle entries, not as the param
            // object, each read back from the built param.
            bundle2.putInt("video_resolution", mAliyunSnapVideoParam.getResolutionMode());
            bundle2.putInt("video_ratio", mAliyunSnapVideoParam.getRatioMode());
            bundle2.putInt("record_mode", mAliyunSnapVideoParam.getRecordMode());
            bundle2.putStringArray("filter_list", mAliyunSnapVideoParam.getFilterList());
            bundle2.putInt("beauty_level",mAliyunSnapVideoParam.getBeautyLevel());
            bundle2.putBoolean("beauty_status",mAliyunSnapVideoParam.getBeautyStatus());
            bundle2.putSerializable("camera_type", mAliyunSnapVideoParam.getCameraType());
            bundle2.putSerializable("falsh_type", mAliyunSnapVideoParam.getFlashType());
            bundle2.putBoolean("need_clip", mAliyunSnapVideoParam.isNeedClip());
            bundle2.putInt("max_duration", mAliyunSnapVideoParam.getMaxDuration());
            bundle2.putInt("min_duration", mAliyunSnapVideoParam.getMinDuration());
            bundle2.putSerializable("video_quality", mAliyunSnapVideoParam.getVideoQuality());
            bundle2.putInt("video_gop",mAliyunSnapVideoParam.getGop());
            bundle2.putInt("video_bitrate", mAliyunSnapVideoParam.getVideoBitrate());
            bundle2.putInt("sort_mode", mAliyunSnapVideoParam.getSortMode());
            bundle2.putInt("video_framerate", mAliyunSnapVideoParam.getFrameRate());
            bundle2.putSerializable("crop_mode", mAliyunSnapVideoParam.getScaleMode());
            bundle2.putInt("min_crop_duration",mAliyunSnapVideoParam.getMinCropDuration());
            bundle2.putInt("min_video_duration", mAliyunSnapVideoParam.getMinVideoDuration());
            bundle2.putInt("max_video_duration",mAliyunSnapVideoParam.getMaxVideoDuration());
            bundle2.putSerializable("video_codec",mAliyunSnapVideoParam.getVideoCodec());
            bundle2.putInt("sort_mode", mAliyunSnapVideoParam.getSortMode());
            bundle2.putString("beh_price", beh_price);
            tabsAdapter.addTab(AliyunVideoRecorderFragment.class, bundle2);

            Bundle bundle3 = new Bundle();
            bundle3.putString("catename",tabStr[2]);
            bundle3.putInt("video_resolution", mAliyunSnapVideoParam.getResolutionMode());
            bundle3.putInt("video_ratio", mAliyunSnapVideoParam.getRatioMode());
            // need_record false separates this media tab from the recording tab. Its codec comes
            // from the field, which is the same value the builder received.
            bundle3.putBoolean("need_record", false);
            bundle3.putSerializable("video_quality", mAliyunSnapVideoParam.getVideoQuality());
            // Literal 5, the same gop that was given to the builder.
            bundle3.putInt("video_gop", 5);
            bundle3.putInt("video_bitrate", mAliyunSnapVideoParam.getVideoBitrate());
            bundle3.putInt("video_framerate", mAliyunSnapVideoParam.getFrameRate());
            bundle3.putSerializable("crop_mode", mAliyunSnapVideoParam.getScaleMode());
            bundle3.putInt("min_crop_duration", mAliyunSnapVideoParam.getMinCropDuration());
            bundle3.putInt("min_video_duration", mAliyunSnapVideoParam.getMinVideoDuration());
            bundle3.putInt("max_video_duration", mAliyunSnapVideoParam.getMaxVideoDuration());
            bundle3.putInt("sort_mode", mAliyunSnapVideoParam.getSortMode());
            bundle3.putSerializable("video_codec",mVideoCodec);
            bundle3.putString("beh_price", beh_price);
            tabsAdapter.addTab(MediaFragment.class, bundle3);
        }
        // Set up after every tab is added, so the tab layout lists them all.
        xTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(curItem);
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The next button shows only on the photo tab, because onClick posts from position
                // 0 only.
                if(tab.getPosition()==0) {
                    nextTv.setVisibility(View.VISIBLE);
                }else{
                    nextTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {}

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {}
        });
        // The listener only reacts to later tab changes, so the starting visibility is set here
        // from curItem.
        if(curItem==0) {
            nextTv.setVisibility(View.VISIBLE);
        }else{
            nextTv.setVisibility(View.INVISIBLE);
        }
    }

    private void initAssetPath() {
        String assetPath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;
        File effectFile = new File(assetPath);
        File filterFile = new File(effectFile, "filter");
        // One slot more than the filter count. With 3 filters the array has 4 entries, and indices
        // 1 to 3 hold filters 0 to 2.
        effectDirs = new String[Common.getColorFilterList().size() + 1];
        // 第一项为空，表示无滤镜
        effectDirs[0] = null;
        for(int i = 0 ;i < Common.getColorFilterList().size(); i++) {
            effectDirs[i + 1] = Common.getColorFilterList().get(i);
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(closeIv,this);
        ViewClick.OnClick(nextTv,this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);

        xTabLayout = findViewById(R.id.activity_tab_layout);
        viewPager = findViewById(R.id.activity_view_pager);
        closeIv = findViewById(R.id.iv_close);
        nextTv = findViewById(R.id.next_tv);
        ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 4, R.color.color_fe2c55);
    }

    @Override
    public void onClick(View v, Object paramObject) {
        switch (v.getId()){
            case R.id.next_tv:
                // Posts code 100 with the current position, always 0 here, so the photo tab can
                // send back its selection.
                if(viewPager.getCurrentItem()==0)
                    RxBus.getDefault().post(100,viewPager.getCurrentItem());
                break;
            case R.id.iv_close:
                // On the recording tab, closing asks for confirmation first. Every other tab
                // closes at once.
                if(viewPager.getCurrentItem()==1){
                    showHintDialog(155,"确定放弃编辑这段视频？",getString(R.string.dialog_cancel),getString(R.string.dialog_sure),"2");
                }else{
                    finish();
                }
                break;
        }
    }

    public void showHintDialog(int what, String hint, String cancel, String sure, Object object) {
        // A new dialog is built only when none is showing, so repeated taps don't stack dialogs.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            // The dialog is built with code 155, the same code locationFaile listens for.
            mBaseDialog = new BaseDialog(this, what,0, hint, cancel, sure, false);
            mBaseDialog.setDepositDialog(true);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    /**
     * Runs on the main thread for code 155 events. It ignores the payload and finishes the screen.
     */
    @RxSubscribe(code = 155, observeOnThread = EventThread.MAIN)
    public void locationFaile(String deposit){
        finish();
    }

    @RxSubscribe(code = 101, observeOnThread = EventThread.MAIN)
    public void refreshHead(ArrayList<Image> list) {
        // Closed again in both compression callbacks below.
        showLoadingDialog(R.string.loading_hint, true);
        int maxNum;
        // Only the last item is removed, so 10 images become 9 but 11 become 10.
        if (list.size() > 9) {
            maxNum = list.size();
            list.remove(maxNum - 1);
        }
        ArrayList<TImage> tImages = getTImagesWithImages(list, TImage.FromType.OTHER);
        int screenWidth = DeviceUtils.getScreenWidth();
        int screenHeight = DeviceUtils.getScreenHeight();
        // Longer screen side: a 1080 x 1920 screen gives 1920.
        int maxPixel = screenWidth < screenHeight ? screenHeight:screenWidth;
        // 200 * 1024 = 204800, passed as the maximum size for the compressor.
        int maxSize = 200 * 1024;
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(maxPixel)
                .enableReserveRaw(true)
                .create();
        // Both callbacks do the same thing: they send the tImages list built before compression,
        // not the callback's images argument, then finish. The release screen opens even if
        // compression fails.
        CompressImageImpl.of(this, config , tImages, new CompressImage.CompressListener() {
                    @Override
                    public void onCompressSuccess(ArrayList<TImage> images) {
                        closeLoadingDialog();
                        Intent intent=new Intent(SelectPhotoActivity.this, ReleaseTrendActivity.class);
                        intent.putExtra("list", tImages);
                        intent.putExtra("beh_price",beh_price);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCompressFailed(ArrayList<TImage> images, String msg) {
                        closeLoadingDialog();
                        Intent intent=new Intent(SelectPhotoActivity.this, ReleaseTrendActivity.class);
                        intent.putExtra("list", tImages);
                        intent.putExtra("beh_price",beh_price);
                        startActivity(intent);
                        finish();
                    }
                }).compress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no RxBus event reaches this activity after it
        // is destroyed.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Wraps each image path as a TImage of the given source type, keeping the list order. An empty
     * list gives an empty result.
     */
    public static ArrayList<TImage> getTImagesWithImages(ArrayList<Image> list, TImage.FromType fromType) {
        ArrayList<TImage> images = new ArrayList<>();
        for (Image item: list) {
            TImage image = TImage.of(item.path, fromType);
            images.add(image);
        }
        return images;
    }

    /**
     * Builds content URIs through the FileProvider authority that TConstant gives. getUriForFile
     * throws IllegalArgumentException for a path outside the roots configured for that provider.
     */
    public static ArrayList<Uri> convertImageToUri(Context context, ArrayList<Image> list) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (Image item: list) {
           uriList.add(FileProvider.getUriForFile(context, TConstant.getFileProviderName(context), new File(item.path)));
        }
        return uriList;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
