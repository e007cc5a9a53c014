package com.dorteza.zyz.ui.activity;

import android.app.Activity;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.MineSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhotoActivityTest {

    @Test
    public void addsAPhotoToMyAlbum() throws Exception {
        UserInfo me = MineSupport.me("相册君");
        Activity album = Robolectric.buildActivity(ModifyPhotoActivity.class).setup().get();
        album.findViewById(R.id.public_title_right).performClick();
        MineSupport.pickPhoto(album);
        TestSupport.waitUntil("uploaded", () -> TestSupport.call("getFacePhoto", me).path("data").path("photo").size() == 1);
    }
}
