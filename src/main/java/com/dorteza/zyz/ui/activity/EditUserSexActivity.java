/*
 * Lets the user pick a sex, 1 or 2, and passes it to EditUserBirthdayActivity with the avatar URL,
 * name, register flag, phone and code taken from this screen's intent. Tapping either option goes
 * through setSexSelect, which records the choice, swaps the two icons and refreshes the next
 * button. On tap, the next handler checks the avatar, the name and the sex again. It shows a toast
 * and stops at the first one that is missing.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

/**
 * 修改性别
 */
public class EditUserSexActivity extends BaseActivity {

    PublicTitle mPublicTitle;

    TextView sexManTv;

    TextView sexWemanTv;

    ImageView nextIv;

    // 当前选择的性别
    int curSex = 1;

    String fileUrl;
    String name;
    boolean isRegister = false;
    // 手机号
    String phone = "";

    String code = "";


    @Override
    public void initData() {
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("fileUrl");
        name = intent.getStringExtra("name");
        isRegister = intent.getBooleanExtra("isRegister", false);
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
    }

    @Override
    public void initListener() {
        // All four views share the one onClick, which dispatches on the view id.
        ViewClick.OnClick(sexManTv, this);
        ViewClick.OnClick(sexWemanTv, this);
        ViewClick.OnClick(nextIv, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
    }

    // 校验按钮状态
    private void checkButStatus() {
        // Depends only on name and fileUrl from the intent, not on curSex. It is only called from
        // setSexSelect, so nothing in this class sets the button state before the first sex tap.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(fileUrl)) {
            nextIv.setEnabled(false);
            nextIv.getBackground().setAlpha(50);
        } else {
            nextIv.setEnabled(true);
            nextIv.getBackground().setAlpha((int) 255);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = findViewById(R.id.public_title_fl);
        nextIv = findViewById(R.id.next_iv);
        sexManTv = findViewById(R.id.fragment_edit_userinfo_one_sex_man_tv);
        sexWemanTv = findViewById(R.id.fragment_edit_userinfo_one_sex_weman_tv);
    }

    // 设置性别选中状态
    private void setSexSelect(int sex) {
        curSex = sex;
        // Any other value still updates curSex but leaves the icons as they are; onClick only ever
        // passes 1 or 2.
        if (sex == 1) {
            sexManTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.new_man_icon, 0, 0, 0);
            sexWemanTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.report_normal, 0, 0, 0);
        } else if (sex == 2) {
            sexManTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.report_normal, 0, 0, 0);
            sexWemanTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.new_famale_icon, 0, 0, 0);
        }
        checkButStatus();
    }

    @Override
    public void onClick(View view, Object object) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.next_iv) {
            // These checks repeat checkButStatus's test because the button state is not set until
            // a sex is tapped. They run in the order avatar, name, sex, and only the first failure
            // is shown.
            if (TextUtils.isEmpty(fileUrl)) {
                ToastUtil.showToast(R.string.edit_userinfo_headimg);
                return;
            }

            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(R.string.edit_userinfo_nickname);
                return;
            }

            if (curSex != 1 && curSex != 2) {
                ToastUtil.showToast(R.string.edit_userinfo_sex);
                return;
            }

            // 跳转下一页
            Intent intent = new Intent(this, EditUserBirthdayActivity.class);
            intent.putExtra("fileUrl", fileUrl);
            intent.putExtra("name", name);
            // Sent as an int extra, while the other values are strings or a boolean.
            intent.putExtra("sex", curSex);
            intent.putExtra("isRegister", isRegister);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivity(intent);
        } else if (id == R.id.fragment_edit_userinfo_one_sex_man_tv) {
            setSexSelect(1);
        } else if (id == R.id.fragment_edit_userinfo_one_sex_weman_tv) {
            setSexSelect(2);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_sex;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
