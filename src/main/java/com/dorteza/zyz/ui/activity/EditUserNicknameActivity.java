/*
 * Collects a nickname and passes it on to EditUserSexActivity, together with the avatar URL,
 * register flag, phone and code that this screen received in its intent. The next button starts
 * disabled and dimmed. A text watcher re-checks it after every edit and enables it only when the
 * trimmed nickname is non-empty and an avatar URL was passed in.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

/**
 * 修改昵称
 */
public class EditUserNicknameActivity extends BaseActivity {


    PublicTitle mPublicTitle;


    ImageView nextIv;

    // 昵称
    EditText nickNameEt;
    // 头像链接
    String fileUrl;
    /**
     * Read from the intent and passed on unchanged; this screen never branches on it.
     */
    boolean isRegister = false;

    // 手机号
    String phone = "";

    String code = "";

    @Override
    public void initData() {
        Intent intent = getIntent();
        // fileUrl never changes on this screen, so if it arrives empty the next button stays
        // disabled whatever is typed.
        fileUrl = intent.getStringExtra("fileUrl");
        isRegister = intent.getBooleanExtra("isRegister", false);
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(nextIv, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);

        nickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so clearing the field disables the
                // button again.
                checkButStatus();
            }
        });
    }

    // 校验按钮状态
    private void checkButStatus() {
        // Whitespace-only input counts as empty: "  " trims to length 0, so the button stays off.
        // Alpha 255 is fully opaque, and 50 gives the dimmed look of the disabled state.
        if (nickNameEt.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(fileUrl)) {
            nextIv.setEnabled(true);
            nextIv.getBackground().setAlpha((int) 255);
        } else {
            nextIv.setEnabled(false);
            nextIv.getBackground().setAlpha(50);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = findViewById(R.id.public_title_fl);
        nickNameEt = findViewById(R.id.nickname_et);
        nextIv = findViewById(R.id.next_iv);
        // The watcher only runs on edits, so the initial disabled and dimmed state has to be set
        // here.
        nextIv.setEnabled(false);
        nextIv.getBackground().setAlpha(50);
    }

    @Override
    public void onClick(View view, Object object) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.next_iv) {
            // 跳转下一页
            Intent intent = new Intent(this, EditUserSexActivity.class);
            intent.putExtra("fileUrl", fileUrl);
            // Sends the trimmed nickname, the same value that checkButStatus tested.
            intent.putExtra("name", nickNameEt.getText().toString().trim());
            intent.putExtra("isRegister", isRegister);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivity(intent);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
