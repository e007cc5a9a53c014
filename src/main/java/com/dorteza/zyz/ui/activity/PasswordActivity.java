/*
 * Runs the reset, set or change password screen, where the user enters a phone number, an SMS code
 * and a new password twice. initView binds the views, initListener routes their clicks to onClick,
 * and initData picks the title from the "type" extra and wires text watchers that enable the
 * buttons. Requesting a code goes through GetCodePresenter, whose success starts a 60-second
 * countdown on the code button. Submitting sends the MD5 hash of the password through
 * ModifPassworPresenter. Its success in onSuccess then updates or clears the stored login
 * according to type. initData uses the bound views, so initView must have run first.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.presenter.CheckCodePresenter;
import com.dorteza.zyz.presenter.GetCodePresenter;
import com.dorteza.zyz.presenter.ModifPassworPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.rxbinding2.InitialValueObservable;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.EditTextUtil;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.MD5Util;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PasswordActivity extends BaseMVPActivity {
    PublicTitle mPublicTitle;
    /**
     * Chooses both the title and what happens after a successful submit: 1 reset, 2 set, 3 change.
     */
    private int type = 1;


    EditText phoneEt, codeEt, pswEt1, pswEt2;
    TextView getCodeTv, settingTv;
    ImageView clearIv, see2Iv, see1Iv;
    ModifPassworPresenter modifPassworPresenter;
    GetCodePresenter getCodePresenter;
    CheckCodePresenter mCheckCodePresenter;
    /**
     * Presenters are built with these tags and report back with them, so onSuccess can tell which
     * request finished.
     */
    String getCodeTag = "getCode";
    String CheckCodeTag = "CheckCode";
    String modifPasswordTag = "modifPassword";
    /**
     * True means the matching field currently shows plain text; each eye click flips it.
     */
    private boolean isSeePwd1 = false, isSeePwd2 = false;
    /**
     * The MD5 hash of the last submitted password, kept so a later type 2 success can store it in
     * the user info.
     */
    private String password;

    @Override
    public void initData() {
        // An intent without the extra behaves as type 1; a value outside 1 to 3 leaves the title
        // unchanged.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mPublicTitle.setTitleTv("找回密码");
        } else if (type == 2) {
            mPublicTitle.setTitleTv("设置密码");
        } else if (type == 3) {
            mPublicTitle.setTitleTv("修改密码");
        }
        setEditText();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = findViewById(R.id.public_title_fl);
        codeEt = findViewById(R.id.activity_login_getcode_et);
        phoneEt = findViewById(R.id.activity_login_mobile_et);
        pswEt1 = findViewById(R.id.activity_login_password_et);
        pswEt2 = findViewById(R.id.activity_login_password_et2);
        getCodeTv = findViewById(R.id.activity_login_getcode_tv);
        settingTv = findViewById(R.id.login_tv);
        clearIv = findViewById(R.id.activity_login_clear_iv);
        see2Iv = findViewById(R.id.activity_login_see_iv2);
        see1Iv = findViewById(R.id.activity_login_see_iv);
    }

    @Override
    public void initListener() {
        // The title's left icon has id public_title_left, which onClick handles by closing the
        // screen.
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(clearIv, this);
        ViewClick.OnClick(getCodeTv, this);
        ViewClick.OnClick(settingTv, this);
        ViewClick.OnClick(see1Iv, this);
        ViewClick.OnClick(see2Iv, this);
    }

    /**
     * Always resets the label to the plain "get code" text, which is how the countdown text is
     * cleared when the button is re-enabled.
     */
    private void setGetCodeTv(boolean isenable) {
        getCodeTv.setEnabled(isenable);
        if (isenable) {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_ff3658));
        } else {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_cccccc));
        }
        getCodeTv.setText(R.string.login_getcode);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void onClick(View view, Object tag) {
        int viewId = view.getId();

        if (viewId == R.id.public_title_left) {
            finish();
        } else if (viewId == R.id.login_tv) {

            // Checks run in order: first field empty, second field empty, then mismatch, each
            // showing its own toast and stopping before any request.
            String password = pswEt1.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(R.string.forgot_three_new_password);
                return;
            }
            String password2 = pswEt2.getText().toString();
            if (TextUtils.isEmpty(password2)) {
                ToastUtil.showToast(R.string.forgot_three_re_new_password);
                return;
            }
            if (!TextUtils.equals(password, password2)) {
                ToastUtil.showToast(R.string.forgot_three_password_not_consistent);
                return;
            }
            // The presenter is created lazily on the first valid submit and reused after that.
            if (modifPassworPresenter == null) {
                modifPassworPresenter = new ModifPassworPresenter(modifPasswordTag, this);
            }
            Map<String, String> param = new HashMap<>();
            // Stored before the request so onSuccess can read the hash without re-reading the
            // field.
            this.password = MD5Util.md5(password);
            // Any spaces in the phone field are removed, so "138 0000 0000" is sent as
            // "13800000000".
            param.put("phone", phoneEt.getText().toString().replaceAll(" ", ""));
            param.put("code", codeEt.getText().toString().trim());
            param.put("password", MD5Util.md5(password));
            // Both fields are known to be equal here, so the same hash fills both password
            // entries.
            param.put("repeat_password", MD5Util.md5(password));

            // The outcome arrives in onSuccess under modifPasswordTag; loading is shown and hidden
            // through showLoading and hideLoading.
            modifPassworPresenter.modifPassword(param);
        } else if (viewId == R.id.activity_login_clear_iv) {
            phoneEt.setText("");
        } else if (viewId == R.id.activity_login_getcode_tv) {
            if (getCodePresenter == null) {
                getCodePresenter = new GetCodePresenter(getCodeTag, this);
            }
            String photoText = phoneEt.getText().toString().replaceAll(" ", "");
            // Success comes back under getCodeTag and starts the countdown.
            getCodePresenter.getCode(photoText, "2");
        } else if (viewId == R.id.activity_login_see_iv2) {
            // Switches between masked and plain display and then flips the flag to match.
            if (isSeePwd2) {
                pswEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                pswEt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            isSeePwd2 = !isSeePwd2;
            Editable etable = pswEt2.getText();
            // Changing the transformation can move the caret, so it is put back at the trimmed
            // length: for "abc  " it lands at 3, before the trailing spaces.
            Selection.setSelection(etable, etable.toString().trim().length());
        } else if (viewId == R.id.activity_login_see_iv) {
            if (isSeePwd1) {
                pswEt1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                pswEt1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            isSeePwd1 = !isSeePwd1;
            Editable etable = pswEt1.getText();
            Selection.setSelection(etable, etable.toString().trim().length());
        }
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
    public void onFailure(String tag, String errorCode, String errorMsg) {
        if (isFinishing()) return;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Callbacks that arrive while the activity is finishing are dropped so no toast or
        // navigation follows a closed screen.
        if (isFinishing()) return;
        if (TextUtils.equals(getCodeTag, tag)) {
            showToast(R.string.login_getcode_suc);
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the button usable.
            countDown();
        } else if (TextUtils.equals(modifPasswordTag, tag)) {
            // Setting a password writes the new hash into the current user and saves it to both
            // caches. It then posts event 81 on RxBus and closes only this screen.
            if (type == 2) {
                showToast("设置密码成功");
                UserInfo  userInfo = AMTApplication.getUserInfo();
                userInfo.setPassword(password);
                LoginInfoCache.getInstance().update(userInfo);
                UserInfoCache.getInstance().update(userInfo);
                RxBus.getDefault().post(81, "");
                finish();
            } else if (type == 1) {
                showToast("找回密码成功,请重新登录");
                SPUtil.put("KEY_IS_LOGIN", false);
                AMTApplication.setUserInfo(null);
                UserInfoCache.getInstance().dele();
                finish();
            } else {
                showToast(R.string.forgot_three_password_suc);
                SPUtil.put("KEY_IS_LOGIN", false);
                AMTApplication.setUserInfo(null);
                UserInfoCache.getInstance().dele();
                // Logged out: close every screen and start over at the splash screen.
                AppManager.getInstance().finishAllActivity();
                startActivity(new Intent(this, SplashActivity.class));
            }
        } else if (TextUtils.equals(CheckCodeTag, tag)) {
        }
    }

    public void setEditText() {
        //设置手机号，验证码，密码格式限制和激活登录按钮
        char[] psw = getString(R.string.forgot_three_password_limit_hint).toCharArray();
        // Both password fields get the same input settings, including the allowed characters taken
        // from the hint string resource.
        EditTextUtil.setEditText(pswEt1, 12, psw, 1, true);
        EditTextUtil.setEditText(pswEt2, 12, psw, 1, true);
        Observable<CharSequence> pho = RxTextView.textChanges(phoneEt);
        Observable<CharSequence> pass = RxTextView.textChanges(pswEt1);
        Observable<CharSequence> conpass = RxTextView.textChanges(pswEt2);
        InitialValueObservable<CharSequence> code = RxTextView.textChanges(codeEt);

        // Decides whether a code can be requested: enabled only for a valid mobile number after
        // spaces are removed.
        pho.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                // Skipped during the countdown so phone edits don't overwrite the
                // remaining-seconds label or re-enable the button early.
                if (!isCountDown) {
                    if (StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""))) {
                        setGetCodeTv(true);
                    } else {
                        setGetCodeTv(false);
                    }
                }

            }
        });

        // A second watcher on the same field bolds non-empty text and shows the clear icon only
        // when there is something to clear.
        pho.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    phoneEt.getPaint().setFakeBoldText(true);
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    phoneEt.getPaint().setFakeBoldText(false);
                    clearIv.setVisibility(View.GONE);
                }
            }
        });
        pass.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    pswEt1.getPaint().setFakeBoldText(true);
                } else {
                    pswEt1.getPaint().setFakeBoldText(false);
                }
            }
        });
        conpass.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    pswEt2.getPaint().setFakeBoldText(true);
                } else {
                    pswEt2.getPaint().setFakeBoldText(false);
                }

            }
        });
        // combineLatest emits only after all four fields have emitted once, and again on each
        // later change. The submit button is enabled only when the phone, code and both passwords
        // each pass their format check. Whether the two passwords match is checked on click, not
        // here.
        Observable.combineLatest(pho, code, pass, conpass, new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) {
                return StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", "")) && StringUtil.checkCode(charSequence2.toString()) && StringUtil.checkPwd(charSequence3.toString()) && StringUtil.checkPwd(charSequence4.toString());

            }

        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new RxObservableSchedulers<Boolean>()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean pass) {
                // Enabling also swaps the button's rounded background between the solid and faded
                // versions of the same color.
                if (pass) {
                    settingTv.setEnabled(true);
                    ViewGradientDrawable.setViewGradientDrawable(settingTv, 0, 0, 23, R.color.color_ff3658);
                } else {
                    settingTv.setEnabled(false);
                    ViewGradientDrawable.setViewGradientDrawable(settingTv, 0, 0, 23, R.color.color_50ff3658);
                }

            }
        });
    }

    /**
     * Written by the countdown observer and read by the phone watcher; it is true from
     * subscription until completion or error.
     */
    boolean isCountDown = false;

    private void countDown() {
        // Ticks 0 through 60 are taken (61 values) and mapped to 60 minus the tick. Tick 0 shows
        // 60 and tick 60 shows 0, then the stream completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(61).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) {
                return 60 - aLong;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on subscribe before the first tick, so the button is disabled
                        // immediately and the phone watcher stops changing it.
                        isCountDown = true;
                        getCodeTv.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long value) {
                        // Shows the remaining seconds in the re-send label.
                        getCodeTv.setText(HelpUtil.formatString(R.string.login_re_getcode, value));

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does, so the button
                        // never stays disabled.
                        isCountDown = false;
                        setGetCodeTv(true);
                    }

                    @Override
                    public void onComplete() {
                        // The button is re-enabled whatever the phone text is now; the phone
                        // watcher checks it again on the next edit.
                        isCountDown = false;
                        setGetCodeTv(true);
                    }
                });
    }

}
