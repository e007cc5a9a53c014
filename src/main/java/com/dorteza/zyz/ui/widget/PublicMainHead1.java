/*
 * Builds a header whose tab strip holds two or three tabs, each with its own inflated label, and
 * keeps the label styling, the selected tab and an RxBus channel in step. A user tap on a tab
 * restyles the labels and posts code 79 with 11, 12 or 13, while an incoming code-80 event selects
 * a tab from those same three values. The view also chains permission results: a code-119 "1" asks
 * for storage under code 121, a "1" there asks for audio under code 120, and a "1" there opens
 * SelectPhotoActivity. A refusal at any step shows a hint dialog instead. The view registers with
 * RxBus when inflated and unregisters when detached.
 */
package com.dorteza.zyz.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.SelectPhotoActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.OpenVipDialog;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;

/**
 *tab切换Head
 */
public class PublicMainHead1 extends RelativeLayout implements MyOnClickListenerWithView, XTabLayout.OnTabSelectedListener, RxPermissionsCallBack {

  TextView videoTv;
  XTabLayout xTabLayout1;
  TextView tab1Tv;
  TextView tab2Tv;
  TextView tab3Tv;
  private View.OnClickListener mListener;
  private OpenVipDialog mOpenVipDialog;
  private String mBeh_price;
  private BaseDialog mBaseDialog;
  /**
   * Set by every constructor; the permission and settings handlers cast it to Activity, so this
   * view must be inflated with an Activity context or those casts throw ClassCastException.
   */
  private Context mContext;

  public PublicMainHead1(Context context) {
    super(context);
    mContext=context;
  }

  public PublicMainHead1(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext=context;
  }

  public PublicMainHead1(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext=context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Makes the @RxSubscribe methods below receive events; the matching unregister is in
    // onDetachedFromWindow.
    RxBus.getDefault().register(this);
    xTabLayout1 = findViewById(R.id.activity_tab_layout1);
    videoTv = findViewById(R.id.public_main_title_right);
    ViewClick.OnClick(videoTv, this);

    XTabLayout.Tab tab1 = xTabLayout1.newTab();
    // Each tab gets its own inflated item_tab2 view, so setTabTitle can style the three label
    // TextViews independently.
    View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tab2, null);
    tab1Tv = inflate.findViewById(R.id.tv_tab2);
    tab1.setCustomView(inflate);

    XTabLayout.Tab tab2 = xTabLayout1.newTab();
    View inflate2 = LayoutInflater.from(mContext).inflate(R.layout.item_tab2, null);
    tab2Tv = inflate2.findViewById(R.id.tv_tab2);
    tab2.setCustomView(inflate2);
    tab1Tv.setText(R.string.ground_tab1);
    tab2Tv.setText(R.string.ground_tab2);
    xTabLayout1.addTab(tab1);
    xTabLayout1.addTab(tab2);
    XTabLayout.Tab tab3 = xTabLayout1.newTab();
    View inflate3 = LayoutInflater.from(mContext).inflate(R.layout.item_tab2, null);
    tab3Tv = inflate3.findViewById(R.id.tv_tab2);
    tab3.setCustomView(inflate3);
    tab3Tv.setText(R.string.ground_tab3);
    //城市开放
    if ((int) SPUtil.get("KEY_OPEN_CITY", 0) == 1) {
      xTabLayout1.addTab(tab3);
    }
    // The first tab is selected before this view adds itself as listener, so startup posts no
    // code-79 event; the first tab's styling comes from the direct setTabTitle(0) call instead.
    xTabLayout1.getTabAt(0).select();
    xTabLayout1.addOnTabSelectedListener(this);
    setTabTitle(0);
  }

  /**
   * Highlights one label and resets the others: the chosen one gets color_2a2832, fake bold, 21sp
   * and the tab_ffd801_bg drawable under its text; the rest get color_222222, normal weight, 12sp
   * and tab_trans_bg. A type outside 0..2 changes nothing.
   */
  private void setTabTitle(int type) {
    if (type == 0) {
      tab1Tv.setTextColor(getResources().getColor(R.color.color_2a2832));
      tab1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_ffd801_bg);
      tab1Tv.getPaint().setFakeBoldText(true);
      tab1Tv.setTextSize(21);


      tab2Tv.setTextColor(getResources().getColor(R.color.color_222222));
      tab2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab2Tv.getPaint().setFakeBoldText(false);
      tab2Tv.setTextSize(12);

      tab3Tv.setTextColor(getResources().getColor(R.color.color_222222));
      tab3Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab3Tv.getPaint().setFakeBoldText(false);
      tab3Tv.setTextSize(12);

    } else if (type == 1) {
      tab1Tv.setTextColor(getResources().getColor(R.color.color_222222));
      tab1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab1Tv.getPaint().setFakeBoldText(false);
      tab1Tv.setTextSize(12);


      tab2Tv.setTextColor(getResources().getColor(R.color.color_2a2832));
      tab2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_ffd801_bg);
      tab2Tv.getPaint().setFakeBoldText(true);
      tab2Tv.setTextSize(21);

      tab3Tv.setTextColor(getResources().getColor(R.color.color_222222));
      tab3Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab3Tv.getPaint().setFakeBoldText(false);
      tab3Tv.setTextSize(12);

    } else if (type == 2) {
      tab1Tv.setTextColor(getResources().getColor(R.color.color_222222));
      tab1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab1Tv.getPaint().setFakeBoldText(false);
      tab1Tv.setTextSize(12);


      tab2Tv.setTextColor(getResources().getColor(R.color.color_222222));
      tab2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab2Tv.getPaint().setFakeBoldText(false);
      tab2Tv.setTextSize(12);


      tab3Tv.setTextColor(getResources().getColor(R.color.color_2a2832));
      tab3Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_ffd801_bg);
      tab3Tv.getPaint().setFakeBoldText(true);
      tab3Tv.setTextSize(21);


    }
  }
  /**
   * Maps the bus values 11, 12 and 13 to tab positions 0, 1 and 2 and restyles that tab; any other
   * value is ignored. For example, a code-80 event carrying 12 reaches select, then setType(12),
   * which selects position 1 and bolds tab2Tv.
   */
  public void setType(int type) {
    if (type == 11) {
      setTabTitle(0);
      xTabLayout1.getTabAt(0).select();
    } else if (type == 12) {
      xTabLayout1.getTabAt(1).select();
      setTabTitle(1);
    } else if (type == 13) {
      setTabTitle(2);
      xTabLayout1.getTabAt(2).select();
    }
  }

  /**
   * Undoes both registrations made in onFinishInflate before the base detach runs, so a detached
   * header no longer receives bus events or tab callbacks.
   */
  @Override
  protected void onDetachedFromWindow() {
    xTabLayout1.removeOnTabSelectedListener(this);
    RxBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  /**
   * Only the right title view is wired to this listener; its click is forwarded to the listener
   * from setMainTitleRightClickListener and dropped when none is set.
   */
  @Override
  public void onClick(View v, Object obj) {
    switch (v.getId()) {
      case R.id.public_main_title_right:
        if (mListener != null) {
          mListener.onClick(v);
        }
        break;
      default:
        break;
    }
  }

  /**
   * 视频icon
   */
  public void setMainTitleRightClickListener(OnClickListener listener) {
    mListener = listener;
  }

  /**
   * Stored here only to be passed as the beh_price extra when SelectPhotoActivity is started; it
   * stays null if never set.
   */
  public void setBehPrice(String beh_price) {
    mBeh_price = beh_price;
  }
  /**
   * A new dialog is built only when none exists or the last one is no longer showing, so a second
   * call while a dialog is open is silently dropped rather than stacking dialogs.
   */
  public void showHintDialog(int code, String content, String cancel, String sure,
                             Object object) {
    if (mBaseDialog == null || !mBaseDialog.isShowing()) {
      mBaseDialog = new BaseDialog(mContext, code, 0, content, cancel, sure, false);
      mBaseDialog.setDepositDialog(true);
      mBaseDialog.setObject(object);
      mBaseDialog.showDialog();
    }
  }

  /**
   * 接收相机权限请求结果
   */
  @RxSubscribe(code = 119, observeOnThread = EventThread.MAIN)
  public void camera_permission(String object) {
    // Only the exact payload "1" continues the chain by requesting both storage permissions under
    // code 121; any other payload, null included, shows a dialog with code 118 and object "2", the
    // same code and value that locationFaile reacts to by opening settings.
    if ("1".equals(object)) {
      RxPermissionsUtil.requestEach((Activity) mContext, 121, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    } else {
      showHintDialog(118, "相机权限被拒绝,是否去设置", mContext.getString(R.string.dialog_cancel),
        mContext.getString(R.string.admin_setting), "2");
    }

  }

  /**
   * 存储权限请求结果
   */
  @RxSubscribe(code = 121, observeOnThread = EventThread.MAIN)
  public void write_neicun_permission(String object) {
    // A "1" moves to the last step, asking for RECORD_AUDIO under code 120; anything else shows a
    // dialog with code 117, which locationFaile1 listens for.
    if ("1".equals(object)) {
      RxPermissionsUtil.requestEach((Activity) mContext, 120, Manifest.permission.RECORD_AUDIO);
    } else {
      showHintDialog(117, "存储权限被拒绝,是否去设置", mContext.getString(R.string.dialog_cancel),
        mContext.getString(R.string.admin_setting), "2");
    }

  }

  /**
   * 录音权限请求结果
   */
  @RxSubscribe(code = 120, observeOnThread = EventThread.MAIN)
  public void record_audio(String object) {
    // Starts SelectPhotoActivity on page 1 when the stored KEY_OPEN_VIDEO int is 1, and on page 0
    // for any other stored value, including the default 0.
    if ("1".equals(object)) {
      // The stored value must be an Integer for this cast to succeed.
      if ((int) SPUtil.get("KEY_OPEN_VIDEO", 0) == 1) {
        Intent intent = new Intent(mContext, SelectPhotoActivity.class);
        intent.putExtra("curItem", 1);
        intent.putExtra("beh_price", mBeh_price);
        mContext.startActivity(intent);
      } else {
        Intent intent = new Intent(mContext, SelectPhotoActivity.class);
        intent.putExtra("curItem", 0);
        intent.putExtra("beh_price", mBeh_price);
        mContext.startActivity(intent);
      }

    } else {
      showHintDialog(111, "录音权限被拒绝,是否去设置", mContext.getString(R.string.dialog_cancel),
        mContext.getString(R.string.admin_setting), "2");
    }

  }

  /**
   * Only code 119 with result 1 acts; page choice here is inverted relative to record_audio: a
   * stored KEY_OPEN_VIDEO of 0 gives curItem 0, and every other value gives curItem 1.
   */
  @Override
  public void permissionsBack(int code, int result) {
    LogUtil.d("result==================" + result);
    if (code == 119) {
      if (result == 1) {
        if ((int) SPUtil.get("KEY_OPEN_VIDEO", 0) == 0) {
          Intent intent = new Intent(mContext, SelectPhotoActivity.class);
          intent.putExtra("curItem", 0);
          intent.putExtra("beh_price", mBeh_price);
          mContext.startActivity(intent);
        } else {
          Intent intent = new Intent(mContext, SelectPhotoActivity.class);
          intent.putExtra("curItem", 1);
          intent.putExtra("beh_price", mBeh_price);
          mContext.startActivity(intent);
        }
      }
    }

  }
  /**
   * Opens the system settings page only when the payload is exactly "2"; TextUtils.equals also
   * tolerates a null payload.
   */
  @RxSubscribe(code = 118, observeOnThread = EventThread.MAIN)
  public void locationFaile(String object) {
    if (TextUtils.equals("2", object)) {
      HelpUtil.gotoSettingActivity((Activity) mContext);
    }
  }

  @RxSubscribe(code = 117, observeOnThread = EventThread.MAIN)
  public void locationFaile1(String object) {
    if (TextUtils.equals("2", object)) {
      HelpUtil.gotoSettingActivity((Activity) mContext);
    }
  }

  @RxSubscribe(code = 116, observeOnThread = EventThread.MAIN)
  public void locationFaile2(String object) {
    if (TextUtils.equals("2", object)) {
      HelpUtil.gotoSettingActivity((Activity) mContext);
    }
  }

  /**
   * Lets other screens drive the tab strip with the same 11/12/13 values this view posts under
   * code 79.
   */
  @RxSubscribe(code = 80,observeOnThread = EventThread.MAIN)
  public void select(int index){
    setType(index);
  }
  /**
   * Restyles and announces the new tab: position 0 posts 11, 1 posts 12, 2 posts 13 under code 79.
   * Positions beyond 2 do nothing.
   */
  @Override
  public void onTabSelected(XTabLayout.Tab tab) {
    if (tab.getPosition() == 0) {
      setTabTitle(0);
      RxBus.getDefault().post(79, 11);
    } else if (tab.getPosition() == 1) {
      setTabTitle(1);
      RxBus.getDefault().post(79, 12);
    } else if (tab.getPosition() == 2) {
      setTabTitle(2);
      RxBus.getDefault().post(79, 13);
    }

  }

  @Override
  public void onTabUnselected(XTabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(XTabLayout.Tab tab) {

  }

}
