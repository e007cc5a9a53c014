package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.activity.AccountScreens.next;
import static com.dorteza.zyz.ui.activity.AccountScreens.open;
import static com.dorteza.zyz.ui.activity.AccountScreens.tap;
import static com.dorteza.zyz.ui.activity.AccountScreens.type;
import static com.dorteza.zyz.ui.activity.AccountScreens.waitToast;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacePhoneActivityTest {

    private static final String ENGINE_FAIL = "人脸识别引擎初始化失败,请稍后再试";

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    /** Job: face login from the phone screen stops at the face engine's licence activation, which is refused. */
    @Test
    public void faceLoginStopsAtLicence() {
        String phone = TestSupport.newPhone();
        TestSupport.register(phone, "刷脸", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA");
        Activity login = open(PhoneLoginActivity.class, new Intent());
        tap(login, R.id.face_login);
        Activity face = open(next(login));
        type(face, R.id.activity_login_mobile_et, phone);
        tap(face, R.id.public_btn_tv);
        waitToast(ENGINE_FAIL);
        assertNull(shadowOf(face).getNextStartedActivity());

        // the face screen itself, as the phone screen would open it for a recorded face, stops there too
        Activity faceLogin = open(FaceLoginActivity.class, new Intent()
                .putExtra("mobile", phone).putExtra("head", "").putExtra("face", "http://127.0.0.1:18080/files/f.png"));
        tap(faceLogin, R.id.public_btn_tv);
        ShadowToast.reset();
        open(next(faceLogin));
        waitToast(ENGINE_FAIL);
    }
}
