/*
 * Screen for writing and publishing a post: a text body, up to nine images in a three-column grid,
 * an optional place, one topic tag and one friend mention, plus an emoji keyboard. initData loads
 * the picked images from the intent and appends an empty "+" tile, and it relies on the views and
 * adapter that initView creates. Dialogs and pickers report back through RxBus codes: 45 for the
 * photo source, 31 for photo results, 30 for the place, 29 for leaving, 223 for recharge, and 105
 * and 122 for topic and friend. The publish button collects text, ids, place and image files for
 * PostAddUserDynamicPresenter, whose callbacks below close the screen or show a prompt.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.TopicBean;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.emoji.EmojiIndicatorView;
import com.dorteza.zyz.emoji.EmotionGridViewAdapter;
import com.dorteza.zyz.emoji.EmotionKeyboard;
import com.dorteza.zyz.emoji.EmotionPagerAdapter;
import com.dorteza.zyz.emoji.GlobalOnItemClickManagerUtils;
import com.dorteza.zyz.emoji.MyAndroidEmoji;
import com.dorteza.zyz.presenter.PostAddUserDynamicPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.PerfectUserInfoAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.CityAddressDialog;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class ReleaseTrendActivity extends BaseMVPActivity {
    RecyclerView recyclerview;
    PublicTitle publicTitle;
    PerfectUserInfoAdapter adapter;
    LinearLayout emojiLl;
    TextView addressTv;
    ImageView addressDeleteIv;
    LinearLayout addressLl;
    TextView numTv;
    RelativeLayout bottomRl;
    ImageView mEmoticonToggle; //表情标记
    LinearLayout containerLl;  //内容容器
    ImageView emojiIv;   //表情按钮
    ImageView topicIv;
    ImageView atIv;
    /**
     * Read from the intent extra "beh_price" and passed unchanged to every addUserDynamic call.
     */
    private String beh_price;
    PostAddUserDynamicPresenter mPostAddUserDynamicPresenter;
    /**
     * Tag given to the presenter; showLoading, onFailure and onSuccess compare against it to tell
     * this request apart.
     */
    String postAddUserDynamicTag = "postAddUserDynamic";
    private EmotionKeyboard mEmotionKeyboard;
    private ViewPager vp_complate_emotion_layout;

    private EmojiIndicatorView ll_point_group;  //表情
    private EmotionPagerAdapter emotionPagerGvAdapter;
    UserInfo mUserInfo;
    MyTextWatcher textWatcher;
    EditText mEditText;
    TakePhotoView takePhotoView;
    /**
     * Place text set by setModifAddress and cleared by the delete button; it is sent as "position"
     * only when the stored latitude and longitude are also non-empty.
     */
    private String address;   //记录地点

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_release_trend;
    }

    @Override
    public void initData() {
        // The watcher is kept in a field so afterTextChanged can remove and re-add this same
        // instance around its own setText calls.
        textWatcher = new MyTextWatcher();
        mEditText.addTextChangedListener(textWatcher);
        mUserInfo = AMTApplication.getUserInfo();
        Intent intent = getIntent();
        // This replaces the list created at the field declaration. The caller must pass a "list"
        // extra; without it imgList is null and the size check below throws.
        imgList = (List<TImage>) intent.getSerializableExtra("list");
        beh_price = intent.getStringExtra("beh_price");
        publicTitle.setRightTv(0, getResources().getString(R.string.release_trend_title));

        // The @RxSubscribe methods get events only after this registration; onDestroy unregisters.
        RxBus.getDefault().register(this);
        mPostAddUserDynamicPresenter = new PostAddUserDynamicPresenter(this, postAddUserDynamicTag, this);

        // With fewer than nine real images, a TImage with an empty path is appended as the "+"
        // tile, e.g. 3 picked images give a list of 4 whose last entry is the tile. With nine, no
        // tile is added, so no more can be picked.
        if (imgList.size() < 9) {   //添加后最后一张图片是“+”
            imgList.add(imgList.size(), TImage.of("", TImage.FromType.OTHER));
            adapter.setList(imgList, false);
        } else {
            adapter.setList(imgList, false);
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getRightTv(), this);
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(addressTv, this);
        ViewClick.OnClick(addressDeleteIv, this);
        ViewClick.OnClick(topicIv, this);
        ViewClick.OnClick(atIv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        // Code 31 is the one getPhotoSuc and getPhotoFaile subscribe to.
        takePhotoView.setRxBusCode(31);  //设置回掉暗号

        recyclerview = findViewById(R.id.activity_release_trend_rv);
        publicTitle = findViewById(R.id.public_title_fl);
        mEditText = findViewById(R.id.activity_release_trend_et);
        addressTv = (TextView) findViewById(R.id.activity_release_trend_address);
        addressDeleteIv = (ImageView) findViewById(R.id.activity_release_trend_delete);
        addressLl = (LinearLayout) findViewById(R.id.activity_release_trend_address_ll);
        numTv = (TextView) findViewById(R.id.activity_release_trend_num);

        //找到表情控件
        bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
        vp_complate_emotion_layout = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        emojiLl = (LinearLayout) findViewById(R.id.emoji_ll);
        containerLl = (LinearLayout) findViewById(R.id.ll_container);
        emojiIv = (ImageView) findViewById(R.id.bottom_emoji);
        atIv = (ImageView) findViewById(R.id.bottom_at);
        topicIv = findViewById(R.id.bottom_topic);

        publicTitle.setPadding(0, 0, 0, 0);
        publicTitle.setLeftIvResId(0, 0);
        publicTitle.setLeftTv(0, getResources().getString(R.string.dialog_cancel));
        TextView rightTv = publicTitle.getRightTv();
        rightTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        rightTv.setTextSize(14);
        rightTv.setPadding(DeviceUtils.dip2px(15), DeviceUtils.dip2px(5)
                , DeviceUtils.dip2px(15), DeviceUtils.dip2px(5));
        ViewGradientDrawable.setViewGradientDrawable(publicTitle.getRightTv(), 0, 0, 4, R.color.color_ff3658);
        ViewGradientDrawable.setViewGradientDrawable(addressLl, 0, 0, 16, R.color.color_f5f5f5);

        recyclerview.setPadding(DeviceUtils.dip2px(7), 0, 0, 0);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);
        // The adapter reports taps back to onClick(View, Object) with the item position as data.
        adapter = new PerfectUserInfoAdapter(this, this, 4, 3, 0, false);
        recyclerview.setAdapter(adapter);
        // The pager must be filled before the EmotionKeyboard below binds emojiLl as the emotion
        // view.
        initEmotion();

        //绑定表情、表情键盘
        mEmotionKeyboard = EmotionKeyboard.with(this, true, true)
                .setEmotionView(emojiLl)
                .bindToContent(containerLl)
                .bindToEditText(mEditText)
                .bindToEmotionButton(emojiIv)
                .build();
        //给表情容器添加监听事件
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this, 500);
        // Taps in the emoji grids go to this handler, which inserts into the post body.
        globalOnItemClickManager.attachToEditText(mEditText);
    }

    private void initEmotion() {
        int emotionWidth = DeviceUtils.getScreenWidth();
        int dp12 = DeviceUtils.dip2px(12);
        // Seven columns need eight gaps: padding on both sides plus six spacings. With a 1080 px
        // screen and dp12 = 36, the item width is (1080 - 288) / 7 = 113 px after integer
        // division.
        int emotionItemWidth = (emotionWidth - dp12 * 8) / 7;
        // Three rows plus six dp12: top and bottom padding and two vertical spacings of 2 * dp12
        // each, matching createEmotionGridView. With the numbers above, 339 + 216 = 555 px.
        int emotionHeight = emotionItemWidth * 3 + dp12 * 6;
        List<GridView> gvs = new ArrayList<GridView>();
        List<MyAndroidEmoji.EmojiInfo> emotionNames = new ArrayList<>();
        MyAndroidEmoji.init(this);
        for (MyAndroidEmoji.EmojiInfo emotionName : MyAndroidEmoji.getEmojiList()) {
            emotionNames.add(emotionName);
            // Each page holds 20 emoji, which fit in the 7 x 3 = 21 cells; e.g. 45 emoji make
            // pages of 20, 20 and 5.
            if (emotionNames.size() == 20) {
                GridView gv = createEmotionGridView(emotionNames, emotionWidth, dp12, emotionItemWidth, emotionHeight);
                gvs.add(gv);
                emotionNames = new ArrayList<>();
            }
        }

        // The leftover emoji that did not fill a page get a last, partial page; with an exact
        // multiple of 20 no empty page is made.
        if (emotionNames.size() > 0) {
            GridView gv = createEmotionGridView(emotionNames, emotionWidth, dp12, emotionItemWidth, emotionHeight);
            gvs.add(gv);
        }

        // One indicator dot per page.
        ll_point_group.initIndicator(gvs.size());
        emotionPagerGvAdapter = new EmotionPagerAdapter(gvs);
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);

        // The pager is sized to exactly one grid page, so each page shows whole.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(emotionWidth, emotionHeight);
        vp_complate_emotion_layout.setLayoutParams(layoutParams);
    }

    private GridView createEmotionGridView(List<MyAndroidEmoji.EmojiInfo> emotionNames, int gvWidth, int padding,
                                           int itemWidth, int gvHeight) {
        GridView gv = new GridView(this);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        // Vertical spacing is twice the padding, which is why initEmotion adds dp12 * 6 to the
        // height.
        gv.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(layoutParams);
        EmotionGridViewAdapter gvAdapter = new EmotionGridViewAdapter(this, emotionNames, itemWidth);
        gv.setAdapter(gvAdapter);
        // Item clicks use the listener from the same GlobalOnItemClickManagerUtils that initView
        // attaches to mEditText.
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(this, 500).getOnItemClickListener());
        return gv;
    }

    /**
     * 表情键盘是否拦截返回键
     */
    public boolean isInterceptBackPress() {
        // True when the emotion keyboard consumed the back press; onBackPressed then skips the
        // discard dialog.
        return mEmotionKeyboard.interceptBackPress();
    }

    List<TImage> imgList = new ArrayList<>();

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.public_image_view_cancel:
                int pos = (int) data;
                // The image's own cancel button was tapped; data is its position in imgList.
                imgList.remove(pos);
                //如果数量不够展示+按钮就添加一个空文件
                if (imgList.size() > 0 && imgList.size() < 9) {
                    if (!TextUtils.isEmpty(imgList.get(imgList.size() - 1).getOriginalPath())) {
                        imgList.add(TImage.of("", TImage.FromType.OTHER));
                    }
                } else {  //否则补上+按钮
                    imgList.add(TImage.of("", TImage.FromType.OTHER));
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.public_title_right:
                // If the user deleted the "#topic" text, the topic id is dropped so it is not
                // sent.
                if (!mEditText.getText().toString().trim().contains("#" + topic)) {
                    topicId = "";
                }

                // Any list under nine images carries the "+" tile, so a size of 1 or less means no
                // real image was chosen.
                if (imgList.size() <= 1) {
                    showToast("至少选择一张图片");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("title", mEditText.getText().toString().trim());
                if (!TextUtils.isEmpty(topicId)) {
                    params.put("topic_id", topicId);
                }
                if (!TextUtils.isEmpty(friendId)) {
                    params.put("friend_id", friendId);
                }
                params.put("type", "1");

                // A place is sent only when both the text and the stored coordinates exist;
                // otherwise "position" is still sent, empty.
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty((String) SPUtil.get("KEY_RELEASE_TREND_ADDRESS_LON", ""))
                        && !TextUtils.isEmpty((String) SPUtil.get("KEY_RELEASE_TREND_ADDRESS_LAT", ""))) {
                    params.put("position", address);
                } else {
                    params.put("position", "");
                }

                params.put("city_name", (String) SPUtil.get("KEY_LOCATION_CITY_NAME", ""));

                // The size field is reused here as the number of files to upload.
                size = imgList.size();
                if (size > 1) {
                    String originalfile = imgList.get(size - 1).getOriginalPath();
                    String compressfile = "";
                    if (TextUtils.isEmpty(originalfile)) {
                        compressfile = imgList.get(size - 1).getCompressPath();
                    } else {
                        compressfile = originalfile;
                    }
                    // A last entry with neither an original nor a compressed path is the "+" tile
                    // and is left out, e.g. 4 images plus the tile give size 5, reduced to 4.
                    if (TextUtils.isEmpty(compressfile)) {
                        size--;
                    }
                    LinkedHashMap<String, File> files = new LinkedHashMap<>();
                    for (int i = 0; i < size; i++) {
                        // Files are keyed "file1", "file2", … in list order; the LinkedHashMap
                        // keeps that order for the request.
                        String key = "file" + Integer.toString(i + 1);
                        // The compressed file is preferred and the original is used when no
                        // compressed path exists.
                        String file = imgList.get(i).getCompressPath();
                        if (TextUtils.isEmpty(file)) {
                            file = imgList.get(i).getOriginalPath();
                        }
                        if (!TextUtils.isEmpty(file)) {
                            files.put(key, new File(file));
                            // The request starts once, right after the last file is added. If an
                            // entry within size has no path, the map never reaches size and no
                            // request is sent.
                            if (files.size() == size) {
                                mPostAddUserDynamicPresenter.addUserDynamic(files, params, beh_price);
                            }
                        }
                    }
                } else {
                    mPostAddUserDynamicPresenter.addUserDynamic(null, params, beh_price);
                }
                break;

            case R.id.public_image_view:
                int pos1 = (int) data;
                // Only a tap on the last tile can open the picker, and only when that tile has no
                // compressed path, i.e. it is the "+" tile.
                if (pos1 == imgList.size() - 1) {
                    if (TextUtils.isEmpty(imgList.get(pos1).getCompressPath())) {
                        // The dialog reports the chosen source on code 45, which takeResult
                        // handles.
                        UploadPhotoDialog dialog = new UploadPhotoDialog(this, 45, false,
                                true, getResources().getString(R.string.choose_photo_from));
                        dialog.showDialog();
                    }
                }
                break;
            case R.id.activity_release_trend_delete:
                // Resets the place row to its empty look and clears the stored coordinates and
                // address, so publish then sends an empty position.
                addressTv.setText("你在哪里");
                addressTv.setTextColor(getResources().getColor(R.color.color_b5b5b5));
                ViewGradientDrawable.setViewGradientDrawable(addressLl, 0, 0, 16, R.color.color_f5f5f5);
                addressTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_location, 0, 0, 0);
                SPUtil.put("KEY_RELEASE_TREND_ADDRESS_LAT", "");
                SPUtil.put("KEY_RELEASE_TREND_ADDRESS_LON", "");
                address = "";
                addressDeleteIv.setVisibility(View.GONE);
                break;
            case R.id.activity_release_trend_address:
                // The chosen place comes back on code 30 to setModifAddress.
                CityAddressDialog addressDialog = new CityAddressDialog(this, (String) SPUtil.get("KEY_CITY_NAME", ""), 30, true);
                addressDialog.showDialog();
                break;

            case R.id.public_title_left:
                // Confirming leave in this dialog posts code 29, handled by finish(String).
                showHintDialog(29, getString(R.string.give_up_publish_trend)
                        , getString(R.string.perfect_userinfo_exit_give_up), getString(R.string.perfect_userinfo_exit_continue_edit), "", false);
                break;
            case R.id.bottom_topic:
                // topic() and friend() below are the subscribers for codes 105 and 122 that carry
                // the selection back.
                HelpUtil.startActivity(this, TopicActivity.class, false);
                break;
            case R.id.bottom_at:
                HelpUtil.startActivity(this, AtFriendActivity.class, false);
                break;
        }
    }

    @Override
    public void showLoading(String tag) {
        // The publish button stays disabled while the request runs, so a second tap cannot send
        // the post twice.
        publicTitle.getRightTv().setEnabled(false);
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        publicTitle.getRightTv().setEnabled(true);
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (TextUtils.equals(tag, postAddUserDynamicTag)) {
            // Code "2" opens a balance prompt whose confirm posts 223 to xiaBiTopup. Other
            // failures show nothing here.
            if (TextUtils.equals(code, "2")) {
                showHintDialog(223,getString(R.string.left_xiabi_insufficient_hint1)
                        , getString(R.string.dialog_cancel), getString(R.string.recharge), "", true,true);
                return;
            }
        }


    }

    /**
     * Opens the recharge screen when the balance dialog is confirmed.
     */
    @RxSubscribe(code = 223,observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String val){
        startActivity(new Intent(this, ZhenBiMoneyActivity.class));
    }
    /**
     * This overload passes isFaile to BaseDialog; the six-argument one below always passes false.
     */
    public void showHintDialog(int code,String title,String left,String right,Object obj,boolean isDeposit,boolean isFaile){
        BaseDialog dialog = new BaseDialog(this, code, 0, title, left, right, isFaile);
        dialog.setDepositDialog(isDeposit);
        dialog.setObject(obj);
        dialog.showDialog();
    }
    @Override
    public void onSuccess(String tag, Object obj) {
        if (TextUtils.equals(tag, postAddUserDynamicTag)) {
            showToast("动态发布成功");
            // After success the screen closes and posts codes 16 and 97 for other subscribers.
            finish();

            RxBus.getDefault().post(16, "");
            RxBus.getDefault().post(97, 1);
        }
    }

    int size = 0;

    @RxSubscribe(code = 45, observeOnThread = EventThread.MAIN)
    public void takeResult(int result) {
        // Each capture gets a new timestamp-named file under the external storage "temp" folder,
        // whose folder is created if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        // 0 means camera and 1 means gallery; any other value does nothing.
        if (result == 0) {
            takePhotoView.onPickFromCapture(imageUri);
        } else if (result == 1) {
            // The list includes the "+" tile, so 10 - size equals the free slots, e.g. 3 images
            // plus the tile gives 10 - 4 = 6, which is 9 - 3.
            takePhotoView.onPickMultiple(10 - imgList.size());
        }

    }

    @RxSubscribe(code = 31, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        Log.e("ccc3", imgList.toString());
        for (int i = 0; i < result.getImages().size(); i++) {
            // New images go in before the last entry, so the "+" tile stays at the end.
            imgList.add(imgList.size() - 1, result.getImages().get(i));
        }

        // Once a tenth entry exists, the list holds nine real images plus the tile, so the tile is
        // removed, e.g. 3 + tile + 6 new = 10, leaving 9 images.
        if (imgList.size() > 9) {
            imgList.remove(imgList.size() - 1);
        }
        adapter.setList(imgList, false);
    }

    @RxSubscribe(code = 31, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Title of the last chosen topic; topic() finds the "#" + topic text in the body to swap it
     * for a new topic.
     */
    String topic;

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The caret is saved first because the setText calls below move it.
            int location = mEditText.getSelectionStart();   //取消监听，避免死循环
            // The listener is removed because each setText below would run afterTextChanged again
            // without end.
            mEditText.removeTextChangedListener(textWatcher);

            // Shows the length as "n/500", e.g. 37 characters give "37/500"; no limit is enforced
            // here.
            numTv.setText(editable.length() + "/500");

            Editable ee = mEditText.getText();
            String s = editable.toString();
            Spannable span = new SpannableString(s);
            if (!TextUtils.isEmpty(temptopic)) {
                // Only the first "#topic" occurrence, found by indexOf, is colored.
                if (editable.toString().contains("#" + temptopic)) {

                    int st = editable.toString().indexOf("#" + temptopic);
                    span.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_fe2c55)), st
                            , st + ("#" + temptopic).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else {
                    // When the tag text is gone, the body is reset as plain text.
                    mEditText.setText(editable.toString());
                    mEditText.setSelection(location);
                }
            }
            if (!TextUtils.isEmpty(tempfriend)) {
                // Same as the topic case, with "@" and a different color for the friend mention.
                if (editable.toString().contains("@" + tempfriend)) {

                    int st = editable.toString().indexOf("@" + tempfriend);
                    span.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_0086ff)), st
                            , st + ("@" + tempfriend).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else {
                    mEditText.setText(editable.toString());
                    mEditText.setSelection(location);
                }
            }


            // The final setText with the span replaces any plain-text reset above, and the saved
            // caret is restored before the listener is re-attached.
            mEditText.setText(span);
            mEditText.setSelection(location);
            mEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Mention name used only for highlighting in MyTextWatcher.
     */
    private String tempfriend;
    /**
     * Id of the last chosen topic, sent as "topic_id"; publish clears it when the tag text is
     * gone.
     */
    String topicId;
    /**
     * Topic title used only for highlighting in MyTextWatcher.
     */
    String temptopic;
    /**
     * Id of the last chosen friend, sent as "friend_id".
     */
    String friendId;

    @RxSubscribe(code = 105, observeOnThread = EventThread.MAIN)
    public void topic(TopicBean topicBean) {
        // Only one topic is kept: each new choice overwrites the id.
        topicId = topicBean.getId() + "";
        if (TextUtils.isEmpty(topic)) {  //为空
            temptopic = topicBean.getTopic_title();
            topic = topicBean.getTopic_title();
            int index = mEditText.getSelectionStart();
            Editable editable = mEditText.getText();
            // The first topic is inserted at the caret, which also triggers the watcher to color
            // it.
            editable.insert(index, "#" + topicBean.getTopic_title());
        } else {
            if (mEditText.getText().toString().trim().contains("#" + topic)) {
                temptopic = topicBean.getTopic_title();
                // If the previous tag is still in the text, every "#old" is replaced by "#new".
                // The body is trimmed, and the caret moves to the end.
                String content = mEditText.getText().toString().trim().replace("#" + topic, "#" + topicBean.getTopic_title());
                mEditText.setText(content);
                mEditText.setSelection(content.toString().length());
                topic = topicBean.getTopic_title();
            } else {
                // The previous tag was deleted by the user, so the new one is inserted at the
                // caret, as on the first choice.
                temptopic = topicBean.getTopic_title();
                topic = topicBean.getTopic_title();
                int index = mEditText.getSelectionStart();
                Editable editable = mEditText.getText();
                editable.insert(index, "#" + topicBean.getTopic_title());
            }
        }
    }

    String friend;

    @RxSubscribe(code = 122, observeOnThread = EventThread.MAIN)
    public void friend(UserInfo userInfo) {
        // Same flow as topic(): one friend is kept, and each new choice overwrites the id and
        // replaces or inserts the "@" mention.
        friendId = userInfo.getUserId();
        if (TextUtils.isEmpty(friend)) {  //为空
            tempfriend = userInfo.getNickName();
            friend = userInfo.getNickName();
            int index = mEditText.getSelectionStart();
            Editable editable = mEditText.getText();
            editable.insert(index, "@" + userInfo.getNickName());
        } else {
            if (mEditText.getText().toString().trim().contains("@" + friend)) {
                tempfriend = userInfo.getNickName();
                // Replaces every "@old" with "@new" in the trimmed body and moves the caret to the
                // end.
                String content = mEditText.getText().toString().trim().replace("@" + friend, "@" + userInfo.getNickName());
                mEditText.setText(content);
                mEditText.setSelection(content.toString().length());
                friend = userInfo.getNickName();
            } else {
                tempfriend = userInfo.getNickName();
                friend = userInfo.getNickName();
                int index = mEditText.getSelectionStart();
                Editable editable = mEditText.getText();
                editable.insert(index, "@" + userInfo.getNickName());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivery to this activity once it is destroyed.
        RxBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo helper must see camera and gallery results to post them on code 31.
        takePhotoView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The photo helper saves its own state so a capture in progress can resume after the
        // activity is recreated.
        takePhotoView.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the photo helper, which asks for camera and storage access.
        takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen only closes through the dialog's code
        // 29 or a successful publish.
        if (!isInterceptBackPress()) {
            showHintDialog(29, getString(R.string.give_up_publish_trend)
                    , getString(R.string.perfect_userinfo_exit_give_up), getString(R.string.perfect_userinfo_exit_continue_edit), "", false);
        }
    }

    public void showHintDialog(int code, String title, String left, String right
            , Object obj, boolean failOne) {
        // The deposit flag is set from failOne, while the failure flag is always false here.
        BaseDialog dialog = new BaseDialog(this, code, 0, title, left, right, false);
        dialog.setDepositDialog(failOne);
        dialog.setObject(obj);
        dialog.showDialog();
    }

    @RxSubscribe(code = 29, observeOnThread = EventThread.MAIN)
    public void finish(String val) {
        // Receives the leave confirmation and calls the no-argument finish, the Activity method.
        finish();
    }

    @RxSubscribe(code = 30, observeOnThread = EventThread.MAIN)
    public void setModifAddress(PoiItem poiItem) {
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        // Publish checks these stored coordinates before sending the place.
        SPUtil.put("KEY_RELEASE_TREND_ADDRESS_LAT", latLonPoint.getLatitude());
        SPUtil.put("KEY_RELEASE_TREND_ADDRESS_LON", latLonPoint.getLongitude());
        // The shown and sent place is city, district and title joined with no separator.
        addressTv.setText(address = poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle());

        ViewGradientDrawable.setViewGradientDrawable(addressLl, 0, 0, 0, R.color.color_00000000);
        addressTv.setTextColor(getResources().getColor(R.color.color_ff3658));
        addressTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_address_red, 0, 0, 0);
        // Shows the delete button, which reverses all of the above.
        addressDeleteIv.setVisibility(View.VISIBLE);
    }
}
