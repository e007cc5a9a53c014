/*
 * Hosts the merchant sign-up screen: a single Status2Fragment under the tag "fragment2" in
 * R.id.fl_main. The fragment receives the isRegister flag, phone and code taken from the launching
 * intent. A back press first pops the fragment back stack and only closes the activity when the
 * stack is empty. Activity results are handed to every attached fragment and, recursively, to
 * their children.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.fragment.Status2Fragment;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 商家入住
 */
public class ShopInActivity extends BaseMVPActivity {
    PublicTitle mPublicTitle;
    FragmentManager fm;
    FragmentTransaction ft;
    Fragment status2Fragment;

    boolean isRegister = false;
    String phone = "";
    String code = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        // phone and code are null when the intent lacks them, and they are passed to the fragment
        // unchanged.
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        mPublicTitle=findViewById(R.id.public_title_fl);
        fm = getSupportFragmentManager();
        status2Fragment = fm.findFragmentByTag("fragment2");
        // After recreation the fragment manager restores the tagged fragment itself, so returning
        // here keeps a second copy from being added on top of it.
        if (savedInstanceState != null && status2Fragment != null) return;
        ft = fm.beginTransaction();
        status2Fragment = new Status2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegister", isRegister);
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        status2Fragment.setArguments(bundle);
        // The tag used here is the one looked up above on recreation; the two must stay in step.
        ft.add(R.id.fl_main, status2Fragment, "fragment2").commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onFailure(String tag, String errorCode, String msg) {

    }

    @Override
    public void onSuccess(String tag, Object mObject) {

    }

    @Override
    public void initListener() {
        // The title's back icon goes through onBackPressed, so it follows the same
        // pop-before-finish rule as the system back key.
        ViewClick.OnClickQuick(mPublicTitle.getLeftIv(),this);
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shopin;
    }

    @Override
    public void onBackPressed() {
        // Any fragment transaction put on the back stack is undone first, and the activity closes
        // only when nothing is left.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0){
            getSupportFragmentManager().popBackStack();
        } else
            super.onBackPressed();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Every non-null top-level fragment gets the result, whatever its request code.
        for (int index = 0; index < fm.getFragments().size(); index++) {
            Fragment each = fm.getFragments().get(index);
            if (each != null) {
                handleResult(each, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 递归调用，对所有子Fragement生效
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Each fragment gets the result itself first, and then its children are visited
        // depth-first.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        // The child list is null-checked before iterating, so a fragment with no child list is
        // simply skipped.
        if (childFragment != null) {
            for (Fragment f : childFragment) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    protected int provideStyle() {
        return 0;
    }
}
