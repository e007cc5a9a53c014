package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.SocialTestSupport.row;
import static com.dorteza.zyz.SocialTestSupport.started;
import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New friends: accept a request; friends from the phone's contacts; send a friend request. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {

    /** The phone's address book: id, name, number. */
    static String[][] book;

    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            MatrixCursor c = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] e : book) {
                if (!phones) {
                    c.addRow(new Object[]{e[0], e[1], 1});
                } else if (selection.endsWith("= " + e[0])) {
                    c.addRow(new Object[]{e[2]});
                }
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void acceptRequestThenAddFriendFromPhoneContacts() {
        UserInfo me = TestSupport.loggedIn("小明");
        call("settingAddFriendCheck", me, "status", "1");
        UserInfo asking = TestSupport.register(TestSupport.newPhone(), "赵六", 1);
        call("addFriend", asking, "friend_id", me.getUserId(), "status", "1", "check_message", "我是赵六");

        Activity a = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        waitUntil("the request", () -> texts(a).contains("我是赵六") && texts(a).contains("通过验证"));
        row(a.findViewById(R.id.public_recyclerview_rv), "赵六", R.id.status_tv).performClick();
        waitUntil("the accepted request", () -> texts(a).contains("已添加"));
        assertEquals(asking.getUserId(), call("getMyFriend", me, "page", "1", "size", "10").get("data").get(0).get("userId").asText());

        // Contacts: one is a user who checks requests, one is not a user yet.
        UserInfo her = TestSupport.register(TestSupport.newPhone(), "小红", 2);
        call("settingAddFriendCheck", her, "status", "1");
        String stranger = TestSupport.newPhone();
        book = new String[][]{{"1", "红红", her.getMobile()}, {"2", "老王", stranger}};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestSupport.idle(600);
        a.findViewById(R.id.add_phone).performClick();
        Activity phone = TestSupport.start(started(a, AddPhoneActivity.class));
        waitUntil("the contacts", () -> texts(phone).contains("1个好友待添加") && texts(phone).contains("1个好友可邀请"));
        assertTrue(texts(phone).contains("小红") && texts(phone).contains("老王"));

        row(phone.findViewById(R.id.rv_noinstall), "老王", R.id.right).performClick();
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals("smsto:" + stranger, sms.getDataString());

        row(phone.findViewById(R.id.rv_install), "小红", R.id.status_tv).performClick();
        Activity add = TestSupport.start(started(phone, AddFriendActivity.class));
        ((EditText) add.findViewById(R.id.et)).setText(" 我是小明 ");
        add.findViewById(R.id.public_title_right).performClick();
        waitUntil("the request sent", add::isFinishing);
        assertEquals("你已发送好友请求,请等待对方验证通过", ShadowToast.getTextOfLatestToast());
        JsonNode request = call("getNewFriend", her, "page", "1", "size", "10").get("data").get(0);
        assertEquals("我是小明", request.get("check_message").asText());
        assertEquals(3, request.get("status_str").asInt());
    }
}
