package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.InstallBean;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.presenter.GetAddressBookListPresenter;
import com.dorteza.zyz.ui.adapter.FriendPhoneInstallListAdapter;
import com.dorteza.zyz.ui.adapter.FriendPhoneNoInstallListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device contacts, uploads them as one "mobile:name|mobile:name" string, and shows the
 * reply as two lists: contacts that are already users and contacts that can be invited.
 */
public class AddPhoneActivity extends BaseMVPActivity{

    PublicTitle mPublicTitle;
    private RecyclerView installRv;
    private RecyclerView noInstallRv;
    TextView installTv;
    TextView noInstallTv;
    FriendPhoneInstallListAdapter mFriendPhoneListAdapterInstall;
    FriendPhoneNoInstallListAdapter mFriendPhoneListAdapterNoInstall;


    private List<UserInfo> installList=new ArrayList<>();
    /**
     * Contacts read from the device. Only readContacts fills it, and it appends without clearing
     * first.
     */
    private List<UserInfo> list=new ArrayList<>();

    private List<UserInfo> noInstallList=new ArrayList<>();
    GetAddressBookListPresenter mGetAddressBookListPresenter;
    String GetAddressBookListtag="GetAddressBookListPresenter";


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_phone;
    }

    @Override
    public void initData() {
        readContacts();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(),this);
    }

    @Override
    public void initView(Bundle bundle) {
        mGetAddressBookListPresenter=new GetAddressBookListPresenter(GetAddressBookListtag,this);
        mPublicTitle=findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("添加通讯录好友");
        installRv=findViewById(R.id.rv_install);
        noInstallRv=findViewById(R.id.rv_noinstall);
        installTv=findViewById(R.id.install_title);
        noInstallTv=findViewById(R.id.no_install_title);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        installRv.setHasFixedSize(true);
        installRv.setLayoutManager(mLayoutManager1);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        noInstallRv.setHasFixedSize(true);
        noInstallRv.setLayoutManager(mLayoutManager2);

        mFriendPhoneListAdapterInstall=new FriendPhoneInstallListAdapter(this,this);
        mFriendPhoneListAdapterNoInstall=new FriendPhoneNoInstallListAdapter(this,this);
        installRv.setAdapter(mFriendPhoneListAdapterInstall);
        noInstallRv.setAdapter(mFriendPhoneListAdapterNoInstall);
        // The dialog closes in hideLoading. onFailure does nothing, so hideLoading is the only
        // place it is dismissed.
        showLoadingDialog(R.string.loading_hint,true);

    }


    @Override
    public void onClick(View v, Object object) {
        int id=v.getId();
        if (id==R.id.public_title_left){
            finish();
        }else if (id==R.id.right){
            UserInfo userInfo= (UserInfo) object;
            String msg="快来和我一起玩图妹社交打赏app，我的图妹昵称："+ AMTApplication.getUserInfo().getNickName()+"。#视频打赏社交，就在图妹";
            String smsTemplate= (String) SPUtil.get("MSG_TEMPET","");
            // Every '%' in the stored template becomes the user's nickname. For example, "hi %,
            // from %" fills in the nickname twice. With no stored template, the fixed text above
            // is used.
            if (!TextUtils.isEmpty(smsTemplate))
                msg=smsTemplate.replaceAll("%",AMTApplication.getUserInfo().getNickName());
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to this contact, with
            // sms_body as the draft text.
            intent.setData(Uri.parse("smsto:"+userInfo.getMobile()));
            intent.putExtra("sms_body",msg);
            startActivity(intent);

        }else if (id==R.id.status_tv){
            UserInfo userInfo= (UserInfo) object;
            Intent intent=new Intent(this,AddFriendActivity.class);
            intent.putExtra("friendId",userInfo.getUserId());
            startActivity(intent);

        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onSuccess(String tag, Object o) {
        // Skips view updates when the reply arrives after the activity has started finishing.
        if (isFinishing())
            return;
        InstallBean installBean= (InstallBean) o;
        installList=installBean.getInstall();
        noInstallList=installBean.getNot_install();
        // An empty group hides both its header and its list. Otherwise the header shows the count,
        // e.g. 3 entries gives "3个好友待添加".
        if (!installList.isEmpty()){
            installTv.setText(installList.size()+"个好友待添加");
            mFriendPhoneListAdapterInstall.setList(installList);
        }else{
            installRv.setVisibility(View.GONE);
            installTv.setVisibility(View.GONE);
        }

        if (!noInstallList.isEmpty()) {
            noInstallTv.setText(noInstallList.size() + "个好友可邀请");
            mFriendPhoneListAdapterNoInstall.setList(noInstallList);
        }else{
            noInstallRv.setVisibility(View.GONE);
            noInstallTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected int provideStyle() {
        return 0;
    }


    /**
     * Runs the contact queries off the main thread, then calls the presenter on the main thread.
     * The subscription is dropped on DESTROY, so no upload starts after the screen is gone.
     */
    private void readContacts() {
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {

                        StringBuilder sb=new StringBuilder();
                        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                                null, null, null, null);
                        if (cursor.moveToFirst()) { // moveToFirst返回是否成功
                            int idIndex1 = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                            do {
                                String contactId = cursor.getString(idIndex1);
                                String name = cursor.getString(nameIndex);

                                // HAS_PHONE_NUMBER is 0 for contacts without numbers. Those skip
                                // the second query.
                                int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                                if (phoneCount > 0) {
                                    // Fetches only the phone rows of this contact, matched by its
                                    // _ID.
                                    Cursor phones = getContentResolver().query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                                    int phoneNumberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                    if (phones.moveToFirst()) {
                                        do {
                                            String phoneNumber = phones.getString(phoneNumberIndex);
                                            // Each non-empty number becomes its own entry, so a
                                            // contact with two numbers appears twice. Rows with an
                                            // empty name or number are dropped.
                                            if (!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(name)){
                                                UserInfo userInfo=new UserInfo();
                                                userInfo.setNickName(name);
                                                // Only plain spaces are removed. Other characters in
                                                // the number are kept as stored.
                                                phoneNumber=phoneNumber.replaceAll(" ","");
                                                userInfo.setMobile(phoneNumber);
                                                list.add(userInfo);
                                            }
                                        } while (phones.moveToNext()); // moveToNext返回是否成功
                                    }
                                    phones.close();
                                }
                            } while (cursor.moveToNext()); // moveToNext返回是否成功
                        }
                        cursor.close();


                        // The last entry gets no trailing '|'. For example, two entries give
                        // "13800000000:Ann|13900000000:Bob". With no usable contacts the string is
                        // empty and is still sent.
                        for (int i=0;i<list.size();i++) {
                            UserInfo userInfo=list.get(i);
                        if (i==list.size()-1){
                            sb.append(userInfo.getMobile()).append(":").append(userInfo.getNickName());

                        }else
                            sb.append(userInfo.getMobile()).append(":").append(userInfo.getNickName()).append("|");

                        }



                        return sb.toString();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mGetAddressBookListPresenter.getAddressBookList(s);
                    }
                });

    }

}
