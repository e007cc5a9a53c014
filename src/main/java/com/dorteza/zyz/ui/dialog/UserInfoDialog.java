/*
 * Builds a bottom-anchored dialog that shows one user's profile fields and label tags, filled once
 * from the UserInfo passed to the constructor. The constructor calls init, which inflates the
 * layout, finds each row's title and content views, fills them from mUserInfo and registers this
 * object for clicks on the close icon. showDialog then attaches the inflated view, sizes the
 * window and shows it. onClick dismisses the dialog when the close icon is tapped, and isShow
 * reports whether it is currently on screen.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class UserInfoDialog implements MyOnClickListenerWithView {


    /**
     * Created in init, which the constructor calls, so it is set before any other public method
     * can run unless init throws.
     */
    private Dialog mDialog;
    TextView numContent;

    TextView timeContent;

    TextView homeContent;

    TextView locationContent;

    TextView heightContent;

    TextView weightContent;

    TextView bloodContent;

    TextView drinkContent;

    TextView smokeContent;

    TextView xingzuoContent;

    TextView industryContent;

    TagContainerLayout mTagContainerLayout;
    LinearLayout mLayout;

    TextView numTitle, timeTitle, homeTitle, locationTitle, heightTitle, weightTitle, bloodTitle, drinkTitle,
            smokeTitle, xingzuoTitle, industryTitle;
    String userId;
    ImageView closeIv;
    private View mView;

    private MyOnClickListenerWithView onclick;
    LinearLayout numLl,timeLl, homeLl, locationLl,heightLl,weightLl,bloodLl,
            drinkLl,smokeLl,xingzuoLl,industryLl;
    private UserInfo mUserInfo;

    private Context context;

    /**
     * init runs straight away and reads every field of mUserInfo, so a null mUserInfo throws a
     * NullPointerException here.
     */
    public UserInfoDialog(Context context, UserInfo mUserInfo) {
        this.context = context;
        this.mUserInfo = mUserInfo;
        init();
    }

    public void setOnClickListener(MyOnClickListenerWithView onclick) {
        this.onclick = onclick;

    }

    /**
     * Calling this again replaces mView and mDialog with new instances, so a dialog already
     * showing can no longer be reached or dismissed through this object.
     */
    public void init() {
        mView = LinearLayout.inflate(context, R.layout.dialog_user_info, null);
        mDialog = new Dialog(context, R.style.dialogTancStyle);
        mLayout = (LinearLayout) mView.findViewById(R.id.ll);

        // Every row layout reuses the same child ids user_info_title and user_info_content, so
        // each lookup is done on its own row's LinearLayout; looking them up on mView could not
        // tell the rows apart.
        numLl = (LinearLayout) mView.findViewById(R.id.num);
        numTitle = (TextView) numLl.findViewById(R.id.user_info_title);
        numContent = (TextView) numLl.findViewById(R.id.user_info_content);
        numTitle.setText("图妹号:");



        timeLl = (LinearLayout) mView.findViewById(R.id.time);
        timeTitle = (TextView) timeLl.findViewById(R.id.user_info_title);
        timeContent = (TextView) timeLl.findViewById(R.id.user_info_content);
        timeTitle.setText("注册时间:");



        homeLl = (LinearLayout) mView.findViewById(R.id.home);
        homeTitle = (TextView) homeLl.findViewById(R.id.user_info_title);
        homeContent = (TextView) homeLl.findViewById(R.id.user_info_content);
        homeTitle.setText("故乡:");



        locationLl = (LinearLayout) mView.findViewById(R.id.location);
        locationTitle = (TextView) locationLl.findViewById(R.id.user_info_title);
        locationContent = (TextView) locationLl.findViewById(R.id.user_info_content);
        locationTitle.setText("当前所在地:");



        heightLl = (LinearLayout) mView.findViewById(R.id.height);
        heightTitle = (TextView) heightLl.findViewById(R.id.user_info_title);
        heightContent = (TextView) heightLl.findViewById(R.id.user_info_content);
        heightTitle.setText("身高:");



        weightLl = (LinearLayout) mView.findViewById(R.id.weight);
        weightTitle = (TextView) weightLl.findViewById(R.id.user_info_title);
        weightContent = (TextView) weightLl.findViewById(R.id.user_info_content);
        weightTitle.setText("体重:");



        bloodLl = (LinearLayout) mView.findViewById(R.id.blood);
        bloodTitle = (TextView) bloodLl.findViewById(R.id.user_info_title);
        bloodContent = (TextView) bloodLl.findViewById(R.id.user_info_content);
        bloodTitle.setText("血型:");



        drinkLl = (LinearLayout) mView.findViewById(R.id.drink);
        drinkTitle = (TextView) drinkLl.findViewById(R.id.user_info_title);
        drinkContent = (TextView) drinkLl.findViewById(R.id.user_info_content);
        drinkTitle.setText("饮酒情况:");



        smokeLl = (LinearLayout) mView.findViewById(R.id.smoke);
        smokeTitle = (TextView) smokeLl.findViewById(R.id.user_info_title);
        smokeContent = (TextView) smokeLl.findViewById(R.id.user_info_content);
        smokeTitle.setText("吸烟情况:");



        xingzuoLl = (LinearLayout) mView.findViewById(R.id.xingzuo);
        xingzuoTitle = (TextView) xingzuoLl.findViewById(R.id.user_info_title);
        xingzuoContent = (TextView) xingzuoLl.findViewById(R.id.user_info_content);
        xingzuoTitle.setText("星座:");



        industryLl = (LinearLayout) mView.findViewById(R.id.industry);
        industryTitle = (TextView) industryLl.findViewById(R.id.user_info_title);
        industryContent = (TextView) industryLl.findViewById(R.id.user_info_content);
        industryTitle.setText("职业:");




        mTagContainerLayout = (TagContainerLayout) mView.findViewById(R.id.activity_user_detail_base_label);


        // Gives mLayout a white background through the project helper, with the numeric arguments
        // passed as they stand.
        ViewGradientDrawable.setViewGradientDrawable(mLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);

        // These fields are set unconditionally, so a null value shows as empty text, since
        // TextView treats null text as empty.
        numContent.setText(mUserInfo.getNumber());
        timeContent.setText(mUserInfo.getGenerate_time());
        homeContent.setText(mUserInfo.getNativePlace());
        locationContent.setText(mUserInfo.getResidence());
        // Height, weight and blood type go through formatted string resources only when non-empty,
        // so an empty value leaves the layout's own text instead of a template with a blank
        // inserted.
        if (!TextUtils.isEmpty(mUserInfo.getHeight())) {
            heightContent.setText(HelpUtil.formatString(R.string.dialog_height,mUserInfo.getHeight()));
        }
        if (!TextUtils.isEmpty(mUserInfo.getWeight())) {
            weightContent.setText(HelpUtil.formatString(R.string.dialog_weight,mUserInfo.getWeight()));
        }
        if (!TextUtils.isEmpty(mUserInfo.getBloodType())) {
            bloodContent.setText(HelpUtil.formatString(R.string.dialog_bloodtype,mUserInfo.getBloodType()));
        }
        xingzuoContent.setText(mUserInfo.getConstellation());
        drinkContent.setText(mUserInfo.getDrinking());
        smokeContent.setText(mUserInfo.getSmoking());
        industryContent.setText(mUserInfo.getCareer());
        if (!TextUtils.isEmpty(mUserInfo.getLabel())){
            // split takes a regular expression, so the pipe must be escaped; "a|b|c" gives three
            // tags, while trailing empty pieces are dropped, so "a|b|" gives two.
            String[] tags=mUserInfo.getLabel().split("\\|");
            mTagContainerLayout.setTags(tags);
        }

        closeIv = (ImageView) mView.findViewById(R.id.close_iv);
        // Clicks on the close icon reach onClick below, which picks the action by view id.
        ViewClick.OnClick(closeIv, this);

    }

    /**
     * 设置为不能执行后退
     */
    public void setBackInvalid() {
        // With cancelable off, the back key and outside touches no longer close the dialog,
        // leaving the close icon as the way out.
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    /**
     * 底部展示
     */
    public void showDialog() {
        // The content view is attached at show time, and the window is then given full width,
        // content height and bottom gravity; any failure is passed to AppErrorHandler instead of
        // propagating.
        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The animation style is written into the window attributes before show so that it
            // applies to the entrance.
            dialogWindow.getAttributes().windowAnimations = R.style.PauseDialogAnimation; // 添加动画
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->showDialog()", false);
        }
    }

    /**
     * 关闭
     */
    private void dismissDialog() {
        // Guarded and wrapped so that dismissing an unshown or already-detached dialog is reported
        // to AppErrorHandler rather than thrown.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "ShareDialog->dismissDialog()", false);
        }
    }

    /**
     * 是否展示中
     */
    public boolean isShow() {
        // True only while the dialog exists and is showing; it returns false after dismissal.
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View v, Object obj) {
        // Only the close icon id is acted on; clicks from any other view are ignored.
        int res = v.getId();
        if (res == R.id.close_iv) {
            dismissDialog();
        }
    }
}
