/*
 * Shows a consent dialog for the service agreement and privacy policy that the user cannot close
 * with back, outside touches or cancel. Two clickable spans in the text open WebViewActivity with
 * type 1 or 2. Agreeing stores KEY_IS_AGREE = true through SPUtil and calls onConfirm. Refusing
 * shows a toast and calls onCancel, and both buttons then dismiss the fragment. show first removes
 * any earlier add of this fragment and, if committing throws, falls back to a state-loss commit
 * that sets DialogFragment's internal flags by reflection.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aliyun.video.common.utils.ToastUtils;
import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.DialogDismissListener;
import com.dorteza.zyz.ui.activity.WebViewActivity;
import com.dorteza.zyz.utils.SPUtil;

import java.lang.reflect.Field;

/**
 * 用户协议弹窗
 */

public class UserAgreementDialogFragment extends DialogFragment implements View.OnClickListener {

    private String TAG = "UserAgreement";

    private Dialog mDialog;
    private TextView mContent;
    private TextView mAgree;
    private TextView mCancel;
    private Activity mActivity;
    /**
     * Set true when the view is built and false on either dismissal path, so callers can avoid
     * showing a second copy.
     */
    private boolean isShowing;

    /**
     * Optional; when null, agreeing only writes the preference and refusing only shows the toast.
     */
    private DialogDismissListener mDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog can be null when the fragment is not shown as a dialog, so window setup is
        // skipped in that case.
        mDialog = getDialog();
        mActivity = getActivity();
        if (mDialog != null && mActivity != null) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // The transparent window background lets the layout's own background and corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = inflater.inflate(R.layout.dialog_usergreement, container, false);
        initView(view);
        //屏蔽返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open even if it somehow became
                // cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void initView(View view) {
        isShowing = true;
        mAgree = (TextView) view.findViewById(R.id.btn_agree);
        mCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mContent = (TextView) view.findViewById(R.id.usergremment_content_3);
        SpannableStringBuilder spb = new SpannableStringBuilder();
        // The span offsets below are character indices into this exact text, so any wording change
        // before or inside the brackets must move them too.
        spb.append("3、您可以查看完整版的《服务协议》和《隐私政策》以便了解我们收集，使用、共享、存储信息的情况，以及对信息的保护措施。");

        // Both spans colour the link blue without an underline; the click forwards to the matching
        // WebView launcher.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                userAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1C8AFA"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                privacy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1C8AFA"));
                ds.setUnderlineText(false);
            }
        };
        //设置并开启点击事件,11 到 17 对应《服务协议》
        spb.setSpan(agreementSpan, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置并开启点击事件,18 到 24 对应《隐私政策》
        spb.setSpan(privacySpan, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置textview可点击
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(spb);
        // A fully transparent highlight stops a coloured background flashing behind a tapped link.
        mContent.setHighlightColor(Color.parseColor("#00000000"));
        mAgree.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * Covers dismissals started by the framework, keeping isShowing in step with the visible
     * state.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Each call returns a new instance with an empty arguments bundle, not a shared one.
     */
    public static UserAgreementDialogFragment getInstance() {
        UserAgreementDialogFragment fragment = new UserAgreementDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Both buttons fall through to onDismiss() below, so the dialog closes whether the user agrees
     * or refuses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                //同意
                SPUtil.put("KEY_IS_AGREE", true);
                if (mDismissListener != null){
                    mDismissListener.onConfirm();
                }
                break;

            case R.id.btn_cancel:
                //不同意
                showToast();
                if (mDismissListener != null){
                    mDismissListener.onCancel();
                }
                break;
        }
        onDismiss();
    }

    /**
     * Skipped when the host is gone, because the toast needs a live activity context.
     */
    private void showToast() {
        if (isFinish()) {
            return;
        }
        ToastUtils.show(mActivity, "请您同意授权，否则将无法使用图妹APP，对您的使用带来不便我们深表歉意");
    }

    /**
     * Type 2 asks WebViewActivity for the privacy policy; startActivity needs the fragment
     * attached, hence the guard.
     */
    private void privacy() {
        if (isFinish()) {
            return;
        }
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Type 1 asks WebViewActivity for the service agreement.
     */
    private void userAgreement() {
        if (isFinish()) {
            return;
        }
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity has
     * saved its state.
     */
    private void onDismiss() {
        dismissAllowingStateLoss();
        isShowing = false;
    }

    /**
     * True when the activity is missing or finishing, or the fragment is not attached, so no UI or
     * navigation work should start.
     */
    private boolean isFinish() {
        if (mActivity == null || mActivity.isFinishing() || !isAdded() || isDetached()) {
            return true;
        }
        return false;
    }


    /**
     * Removing first stops a repeated show from adding the same fragment twice; if the commit
     * throws, for example after state is saved, the state-loss path is used.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ignored) {
            //出现异常时改用允许状态丢失的方式显示
            showAllowingStateLoss(manager, tag);
        }
    }

    /**
     * Sets mDismissed false and mShownByMe true, the same flags DialogFragment.show sets, then
     * adds with commitAllowingStateLoss; if a field lookup fails, the trace is printed and the add
     * still runs.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Replaces any earlier listener; pass null to stop callbacks.
     */
    public void setDismissListener(DialogDismissListener pListener) {
        this.mDismissListener = pListener;
    }
}
