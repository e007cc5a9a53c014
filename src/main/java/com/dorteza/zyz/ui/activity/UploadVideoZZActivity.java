/*
 * Shows a recorded video as a looping preview and lets the user write a caption with a character
 * counter, an emoji panel, a #topic and an @friend, then publish it. Topic and friend picks arrive
 * as RxBus events with codes 105 and 122; they insert or replace the tag text and record the ids,
 * and the text watcher colours the tags. Publishing writes a cover frame to a JPEG and hands the
 * video, cover and caption to UploadManager. Its success callback sends the caption, the ids and
 * mBeh_price through PostAddUserDynamicPresenter, and that presenter's onSuccess or onFailure then
 * closes the screen or offers a top-up. initData and initListener use views that initView looks
 * up, and the upload is paused in onStop and resumed in onStart.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.video.common.widget.AlivcCustomAlertDialog;
import com.dorteza.zyz.R;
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
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.view.UploadView;
import com.dorteza.zyz.ui.widget.listvideo.ListVideoView;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.UploadManager;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UploadVideoZZActivity  extends BaseMVPActivity {


  /**
   * onUploadFailed treats this error code as final: it shows a message and offers no retry dialog.
   */
  private static final String TEIM_STAMP_ERROR = "InvalidTimeStamp.Expired";
  /**
   * Checked together with the stored longitude and latitude before a position is put into the
   * publish request.
   */
  private String address ;
  ImageView closeIv;
  RelativeLayout mRelativeLayout;

  TextView publishTv;

  ListVideoView mListVideoView;
  private UploadView mUploadView;

  /**
   * mVideoPath, mThumbnailPath and mVideoDesc keep the last arguments of startUpload, so the retry
   * dialog can upload again with the same values.
   */
  private String mVideoPath;
  private String mThumbnailPath;
  private String mVideoDesc;
  /**
   * Price string taken from the launching intent and passed unchanged to addUserDynamic.
   */
  private String mBeh_price;
  private EditText mEditText;
  private UploadManager mUploadManager;
  private TextView numTv;
  /**
   * The presenter is given this tag, and onFailure compares against it to tell which request
   * failed.
   */
  String postAddUserDynamicTag = "postAddUserDynamic";

  PostAddUserDynamicPresenter mPostAddUserDynamicPresenter;



  ImageView videoAt;
  ImageView videoTopic;
  ImageView mEmoticonToggle;
  /**
   * Ids of the last picked topic and friend, sent as topic_id and friend_id, or "0" while empty.
   */
  String topicId;
  String friendId;

  /**
   * Title and nickname currently tagged in the caption; a later pick searches the text for
   * "#"+topic or "@"+friend to decide whether to replace that tag or insert a new one.
   */
  String topic;
  String friend;


  private EmotionKeyboard mEmotionKeyboard;
  MyTextWatcher textWatcher;
  private EmotionPagerAdapter emotionPagerGvAdapter;
  private ViewPager vp_complate_emotion_layout;
  private EmojiIndicatorView ll_point_group;
  LinearLayout emojiLl; // 表情布局
  private LinearLayout containerLl; // 内容布局(围绕着emojiLl)

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_upload;
  }

  @Override
  protected int provideStyle() {
    return 0;
  }

  @Override
  public void initData() {
    textWatcher = new MyTextWatcher();
    mEditText.addTextChangedListener(textWatcher);
    mPostAddUserDynamicPresenter = new PostAddUserDynamicPresenter(this,postAddUserDynamicTag,this);
    // Registration lets topic, friend and xiaBiTopup receive events; onDestroy unregisters.
    RxBus.getDefault().register(this);
    Intent intent = getIntent();
    // The extra key is read exactly as spelled here; mVideoPath is null if the launching intent
    // lacks it.
    mVideoPath = intent.getStringExtra("vidseo_path");
    mBeh_price = intent.getStringExtra("beh_price");
    playVideo();
  }




  private class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
      // The cursor is saved first because setText moves the selection; it is restored after each
      // setText below.
      int selectionStart = mEditText.getSelectionStart();
      // Detached while the text is replaced, so the setText calls here do not call
      // afterTextChanged again; it is attached again at the end.
      mEditText.removeTextChangedListener(textWatcher);
      // Shows the raw length: a 12-character caption shows "12/30". The watcher does not enforce
      // the limit.
      numTv.setText(s.length() + "/30");
      Editable editable = mEditText.getText();
      String text = s.toString();
      Spannable builder = new SpannableString(text);
      // Only a tag that was picked is coloured. If the user edits part of it away, contains()
      // fails and that tag gets no span.
      if(!TextUtils.isEmpty(temptopic)){
        if (s.toString().contains("#" + temptopic)) {
          int indexOfTopic = s.toString().indexOf("#" + temptopic);
          // Only the first match is coloured, via indexOf. With temptopic "cat" and text "hi
          // #cat", the span runs from 3 to 3 + 4 = 7.
          builder.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_fe2c55)), indexOfTopic, indexOfTopic + ("#" + temptopic).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
          mEditText.setText(s.toString());
          mEditText.setSelection(selectionStart);
        }
      }
      if(!TextUtils.isEmpty(tempfriend)){
        if (s.toString().contains("@" + tempfriend)) {
          int indexOfFriend = s.toString().indexOf("@" + tempfriend);
          builder.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_0086ff)), indexOfFriend, indexOfFriend + ("@" + tempfriend).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
          mEditText.setText(s.toString());
          mEditText.setSelection(selectionStart);
        }
      }
      // builder has the same characters as s, so the saved cursor index is still within range
      // after this replacement.
      mEditText.setText(builder);
      mEditText.setSelection(selectionStart);
      mEditText.addTextChangedListener(textWatcher);
    }
  }


  /**
   * Deletes any existing file, then writes the bitmap as a quality-100 JPEG named name + ".jpg" in
   * the external storage root. Returns the absolute path, or null when an IOException is caught.
   */
  public static String bitmap2File(Bitmap bitmap, String name) {
    String filePath = null;
    File file = new File(Environment.getExternalStorageDirectory() + "/" + name + ".jpg");
    if (file.exists()) {
      file.delete();
    }

    try {
      FileOutputStream out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();

    } catch (IOException e) {
      return filePath;
    }
    filePath = file.getAbsolutePath();
    return filePath;
  }

  /**
   * getFrameAtTime() with no arguments returns a representative frame, saved as "face.jpg". Every
   * publish therefore overwrites the same cover file. The retriever is released in finally even
   * when setDataSource throws.
   */
  public static String getVideoThumb(String path) {
    MediaMetadataRetriever media = new MediaMetadataRetriever();
    try {
      media.setDataSource(path);


      return bitmap2File(media.getFrameAtTime(), "face");
    } finally {
      try {
        media.release();
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public void initListener() {


    // These four views are the ones onClick dispatches on by view id.
    ViewClick.OnClick(publishTv, this);
    ViewClick.OnClick(closeIv, this);
    ViewClick.OnClick(videoAt, this);
    ViewClick.OnClick(videoTopic, this);
    vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      //上一次选中的页面
      int oldPagerPos = 0;
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Moves the indicator dot from the previous page to the newly selected one. oldPagerPos
        // starts at 0, which matches the first page shown.
        ll_point_group.playByStartPointToNext(oldPagerPos, position);//切换指示点
        oldPagerPos = position;
      }

    });
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    mListVideoView = findViewById(R.id.videoView);
    mUploadView = findViewById(R.id.upload_view);
    mEditText = findViewById(R.id.edittext);
    publishTv = findViewById(R.id.publish_tv);
    closeIv = findViewById(R.id.back_iv);
    mRelativeLayout = findViewById(R.id.rl);
    videoAt = findViewById(R.id.video_at);
    videoTopic = findViewById(R.id.video_topic);
    numTv = findViewById(R.id.num_tv);
    mEmoticonToggle = findViewById(R.id.video_emoji);
    vp_complate_emotion_layout = findViewById(R.id.vp_complate_emotion_layout);
    ll_point_group = findViewById(R.id.ll_point_group);
    emojiLl = findViewById(R.id.emoji_ll);
    containerLl = findViewById(R.id.container_ll);


    ViewGradientDrawable.setViewGradientDrawable(publishTv, 0, 0, 4, R.color.color_fe2c55);
    ViewGradientDrawable.setViewGradientDrawable(mRelativeLayout, 0, 0, 5, R.color.color_77000000);

    //---------------初始化表情面板
    initEmotion();
    // Links the toggle button, emoji panel, content container and caption field. It is kept as a
    // field because onBackPressed asks it whether to consume the back press.
    mEmotionKeyboard = EmotionKeyboard.with(this, true, true)
            .setEmotionView(emojiLl)
            .bindToContent(containerLl)
            .bindToEditText(mEditText)
            .bindToEmotionButton(mEmoticonToggle)
            .build();


    // Runs after initEmotion has given every grid a click listener from the same getInstance(this,
    // 30) call, and attaches the caption field to that manager.
    GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this, 30);
    globalOnItemClickManager.attachToEditText(mEditText);

  }

  /**
   * 初始化adapter、GridView和表情页内容
   */
  private void initEmotion() {
    int width = DeviceUtils.getScreenWidth();
    int gvPadding = DeviceUtils.dip2px(12);
    // Seven columns need eight paddings: two outer edges plus six gaps. At 1080 px width and a 36
    // px padding, each item is (1080 - 288) / 7 = 113 px with integer division.
    int emotionGvItemWidth = (width - gvPadding * 8) / 7; // 7 = 一行显示的表情的数量(即列数)  --- 计算出等分的宽度
    // Gives three rows of items. Continuing the example: 113 * 3 + 36 * 6 = 555 px, where 6 counts
    // the top and bottom padding plus two vertical gaps of twice the padding.
    int gvHeight = emotionGvItemWidth * 3 + gvPadding * 6; // 6 = 上下 padding(2) + 两行间隙(2 * 2)

    List<GridView> gvList = new ArrayList<GridView>();

    List<MyAndroidEmoji.EmojiInfo> datas = new ArrayList<MyAndroidEmoji.EmojiInfo>();
    MyAndroidEmoji.init(this);
    List<MyAndroidEmoji.EmojiInfo> list = MyAndroidEmoji.getEmojiList();
    for (int j = 0; j < list.size(); j++) {
      datas.add(list.get(j));
      // Pages hold 20 emoji, one fewer than the 7 × 3 = 21 cells the height allows. A list of 45
      // gives pages of 20, 20 and 5.
      if (datas.size() == 20) { // 一个页面加载满了
        GridView gridView = createEmotionGridView(datas, width, gvPadding, emotionGvItemWidth, gvHeight);
        gvList.add(gridView);
        // 清除数据，继续添加
        datas = new ArrayList<>();
      }
    }
    // 剩余的不够填充满一页的记载到下面
    if (datas.size() > 0) {
      // The final, partly filled page. It is skipped when the count divides by 20 exactly, so no
      // empty page is made.
      GridView gridView = createEmotionGridView(datas, width, gvPadding, emotionGvItemWidth, gvHeight);
      gvList.add(gridView);
    }

    //添加指示点
    ll_point_group.initIndicator(gvList.size());

    // 设置显示表情数据
    emotionPagerGvAdapter = new EmotionPagerAdapter(gvList);
    vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);

    // 修改vp的布局
    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, gvHeight);
    // Sized to exactly one grid page, so the pager's height matches the computed gvHeight.
    vp_complate_emotion_layout.setLayoutParams(layoutParams);
  }

  /**
   * 创建显示表情的GridView
   */
  private GridView createEmotionGridView(List<MyAndroidEmoji.EmojiInfo> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
    //创建GridView
    GridView gv = new GridView(this);
    // A transparent selector hides the default highlight when an emoji is tapped.
    gv.setSelector(android.R.color.transparent);
    // 设置7列
    gv.setNumColumns(7);
    // 设置间隙
    gv.setPadding(padding, padding, padding, padding);
    // The horizontal gap equals padding and the vertical gap is twice padding, matching the width
    // and height formulas in initEmotion.
    gv.setHorizontalSpacing(padding);
    gv.setVerticalSpacing(padding * 2);
    // 设置宽高
    gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
    // 设置适配器
    gv.setAdapter(new EmotionGridViewAdapter(this, emotionNames, itemWidth));
    // 设置全局点击事件
    GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this, 30);
    gv.setOnItemClickListener(globalOnItemClickManager.getOnItemClickListener());
    return gv;
  }

  public boolean isInterceptBackPress() {
    return mEmotionKeyboard.interceptBackPress();
  }

  private String temptopic;
  private String tempfriend;

  @Override
  public void onBackPressed() {
    // The default back handling only runs when the emotion keyboard did not consume the press.
    if (!isInterceptBackPress()) {
      super.onBackPressed();
    }
  }

  @RxSubscribe(code = 105, observeOnThread = EventThread.MAIN)
  public void topic(TopicBean b) {
    topicId = b.getId()+"";
    if(TextUtils.isEmpty(topic)){
      // temptopic is set before the insert, so the watcher fired by the insert already colours the
      // new tag.
      temptopic = b.getTopic_title();
      topic = b.getTopic_title();
      int index = mEditText.getSelectionStart(); //获取光标所在位置
      Editable edit = mEditText.getText(); //获取EditText的文字
      edit.insert(index, "#" + b.getTopic_title()); //光标所在位置插入文字
    }else{
      if(mEditText.getText().toString().trim().contains("#"+topic)){
        temptopic = b.getTopic_title();
          // replace() swaps every occurrence, and the text is trimmed first. For example, "hi #cat
          // " with a new pick "dog" becomes "hi #dog", and the cursor moves to the end.
          String newTopic = mEditText.getText().toString().trim().replace("#"+topic,"#"+b.getTopic_title());
        mEditText.setText(newTopic);
        mEditText.setSelection(newTopic.toString().length());
        topic = b.getTopic_title();
      }else{
        temptopic = b.getTopic_title();
        topic = b.getTopic_title();
        int index = mEditText.getSelectionStart(); //获取光标所在位置
        Editable edit = mEditText.getText(); //获取EditText的文字
        edit.insert(index, "#" + b.getTopic_title()); //光标所在位置插入文字
      }
    }
  }


  @RxSubscribe(code = 122, observeOnThread = EventThread.MAIN)
  public void friend(UserInfo b) {
    // Mirrors topic() with "@" and the nickname. tempfriend is likewise set before each insert or
    // setText, so the watcher colours the new tag.
    friendId = b.getUserId();
    if(TextUtils.isEmpty(friend)){
      tempfriend = b.getNickName();
      friend = b.getNickName();
      int index = mEditText.getSelectionStart(); //获取光标所在位置
      Editable edit = mEditText.getText(); //获取EditText的文字
      edit.insert(index, "@" + b.getNickName()); //光标所在位置插入文字
    }else{
      if(mEditText.getText().toString().trim().contains("@"+friend)){
        tempfriend = b.getNickName();
        String newfriend = mEditText.getText().toString().trim().replace("@"+friend,"@"+b.getNickName());
        mEditText.setText(newfriend);
        mEditText.setSelection(newfriend.toString().length());
        friend = b.getNickName();
      }else{
        tempfriend = b.getNickName();
        friend = b.getNickName();
        int index = mEditText.getSelectionStart(); //获取光标所在位置
        Editable edit = mEditText.getText(); //获取EditText的文字
        edit.insert(index, "@" + b.getNickName()); //光标所在位置插入文字
      }
    }



  }

  private void playVideo() {
    mListVideoView.setVideoPath(mVideoPath);//直接播放视频
    mListVideoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
      }
    });

    mListVideoView.getMediaPlayer().setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
      }
    });
    // Looping keeps the preview repeating until the screen is left. prepareAsync prepares without
    // blocking the calling thread.
    mListVideoView.setLooping(true);
    mListVideoView.prepareAsync();
  }

  // 释放视频资源
  private void releaseVideo() {
    // 释放资源
    mListVideoView.stopPlayback();
  }

  @Override
  public void showLoading(String tag) {

  }

  @Override
  public void hideLoading(String tag) {

  }


  @Override
  public void onClick(View view, Object tag) {
    int id = view.getId();
    if (id == R.id.publish_tv) {
      String video = mVideoPath;
      // The cover is extracted on the click thread before upload starts, and it may be null if
      // writing the JPEG failed.
      String cover = getVideoThumb(mVideoPath);
      String desc = mEditText.getText().toString().trim();
      startUpload(video, cover, desc);
      if (publishTv != null) {
        // Disabled so a second tap cannot start another upload. The success path and the
        // retry-dialog failure path enable it again; the timestamp-error path does not.
        publishTv.setEnabled(false);
      }
    } else if (id == R.id.back_iv) {
      finish();
    }else if (id == R.id.video_topic) {
      HelpUtil.startActivity(this, TopicActivity.class, false);
    }else if (id == R.id.video_at) {
      HelpUtil.startActivity(this, AtFriendActivity.class, false);
    }
  }


  @Override
  public void onFailure(String TAG, String errorCode, String msg) {
    // Only error code "2" from the publish request shows a dialog. Its request code 225 is the
    // same number as the event xiaBiTopup subscribes to.
    if (TextUtils.equals(TAG, postAddUserDynamicTag) && TextUtils.equals(errorCode, "2")) {
      showHintDialog(225, getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
    }
  }

  @Override
  public void onSuccess(String TAG, Object obj) {

    RxBus.getDefault().post(16, "");
    RxBus.getDefault().post(97, 2);

    // Also closes SelectPhotoActivity, so leaving this screen does not return to the picker.
    AppManager.getInstance().finishActivity(SelectPhotoActivity.class);
    ToastUtil.showToast("发布成功");
    finish();
  }


  @RxSubscribe(code = 225, observeOnThread = EventThread.MAIN)
  public void xiaBiTopup(String s) {
    // Runs for event code 225, the code given to the insufficient-balance dialog, and opens the
    // recharge screen.
    startActivity(new Intent(UploadVideoZZActivity.this, ZhenBiMoneyActivity.class));
  }



  public void showHintDialog(int requestCode, String mHint, String mCancel, String mOk,
                             Object object, boolean isDeposit, boolean isCanceledClickOutside) {

    BaseDialog baseDialog = new BaseDialog(this, requestCode,
            0, mHint, mCancel, mOk, isCanceledClickOutside);
    baseDialog.setDepositDialog(isDeposit);
    baseDialog.setObject(object);

    baseDialog.showDialog();
  }

  public void startUpload(String videoPath, String coverPath, String desc) {
    // 记录本次上传参数，供失败后重试使用
    mVideoPath = videoPath;
    mThumbnailPath = coverPath;
    mVideoDesc = desc;
    // The manager is created and given its callback once; later calls, including retries, reuse
    // it.
    if (mUploadManager == null) {
      mUploadManager = new UploadManager(this);
      mUploadManager.setUploadCallback(mUploadCallback);
    }
    mUploadManager.startUpload(videoPath, coverPath, desc);
    mUploadView.showProgress(coverPath);
  }


  private UploadManager.VideoUploadCallback mUploadCallback = new UploadManager.VideoUploadCallback() {
    @Override
    public void onUploadSucceed(String videoId, String imageURL) {
      // The request is built only here because video_id exists only after the upload succeeds.
      // imageURL is not added to the map.
      Map<String, String> map = new HashMap<>();
      map.put("title", mEditText.getText().toString().trim());//标题
      if (!TextUtils.isEmpty(topicId)) {
        map.put("topic_id", topicId);
      } else {
        map.put("topic_id", "0");
      }
      if (!TextUtils.isEmpty(friendId)) {
        map.put("friend_id", friendId);
      } else {
        map.put("friend_id", "0");
      }
      map.put("type", 3 + "");
      map.put("video_id", videoId);
      if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty((String) SPUtil.get("KEY_RELEASE_TREND_ADDRESS_LON", "")) && !TextUtils.isEmpty((String) SPUtil.get("KEY_RELEASE_TREND_ADDRESS_LAT", "")) ) {
        map.put("position", address);
      }
      map.put("position", "1");
      map.put("city_name", (String) SPUtil.get("KEY_LOCATION_CITY_NAME", ""));
      // The presenter was built with this activity and postAddUserDynamicTag, and the result is
      // handled by onSuccess or onFailure.
      mPostAddUserDynamicPresenter.addUserDynamic(null, map, mBeh_price);
      if (publishTv != null) {
        publishTv.setEnabled(true);
      }
    }

    @Override
    public void onUploadFailed(String code, String message) {
      //时间戳失败，不做重试。
      if (TEIM_STAMP_ERROR.equals(code)) {
        // Timestamp failures show the failure state on the upload view and offer no retry.
        mUploadView.showFailed(getResources().getString(R.string.alivc_time_stamp_error));
      } else {
        //刷新到准备发布状态
        mUploadView.post(new Runnable() {
          @Override
          public void run() {
            mUploadView.clearUploadProgress();
          }
        });
        //展示重试dialog
        AlivcCustomAlertDialog alivcCustomAlertDialog = new AlivcCustomAlertDialog.Builder(UploadVideoZZActivity.this)
                .setMessage("网络中断，上传失败")
                .setDialogClickListener("重试", "关闭", new AlivcCustomAlertDialog.OnDialogClickListener() {
                  @Override
                  public void onConfirm() {
                    // Reuses the stored fields. startUpload writes the same values back, so
                    // repeated retries keep the same video, cover and caption.
                    startUpload(mVideoPath, mThumbnailPath, mVideoDesc);
                  }

                  @Override
                  public void onCancel() {
                  }
                }).create();
        alivcCustomAlertDialog.show();
        if (publishTv != null) {
          publishTv.setEnabled(true);
        }
      }

    }

    @Override
    public void onUploadProgress(long uploadedSize, long totalSize) {
      // Byte counts are passed on unchanged; the upload view turns them into progress.
      mUploadView.updateProgress(uploadedSize, totalSize);
    }

    @Override
    public void onUploadRetry(String code, String message) {

    }

    @Override
    public void onUploadRetryResume() {

    }
  };




  @Override
  public void onStart() {
    super.onStart();
    // The null check skips screens where publish was never pressed, because the manager is only
    // created in startUpload.
    if (mUploadManager != null) {
      mUploadManager.resumeUpload();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mUploadManager != null) {
      mUploadManager.pauseUpload();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops playback, then unregisters so no further bus events reach the destroyed activity.
    releaseVideo();
    RxBus.getDefault().unregister(this);
    if (mUploadManager != null) {
      mUploadManager.onDestroy();
    }
  }

}
