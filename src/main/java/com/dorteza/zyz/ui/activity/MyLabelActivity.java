/*
 * Lets the user edit up to five labels. The current labels arrive as a "|"-joined "label" extra,
 * and the final set is posted on the bus under the "rxcode" extra before the activity closes.
 * Tapping a recommended tag posts code 46, and the custom-label dialog is given code 46.
 * customLabel receives that code and adds the label unless it is a duplicate or the limit is
 * reached. Recommended labels come once from LabelListPresenter into onSuccess, and batch shows
 * them twelve at a time, wrapping around. curLabelList mirrors myLabelTag's tags position by
 * position, so each change updates both.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Label;
import com.dorteza.zyz.presenter.LabelListPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.CustomLabelDialog;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的标签、推荐标签（自定义、选择）
 * 最多添加5个标签
 */
public class MyLabelActivity extends BaseMVPActivity {

    PublicTitle publicTitle;
    TextView customTv;
    TagContainerLayout myLabelTag;
    TextView batchTv;

    /**
     * Raw "|"-joined label string from the intent; null or empty means the user starts with no
     * labels.
     */
    String curLabel;
    /**
     * Kept in the same order as myLabelTag's tags, so one position removes the matching entry from
     * both.
     */
    List<String> curLabelList=new ArrayList<>();

    LabelListPresenter labelListPresenter;

    String labelListTag="labelList";
    List<Label> recommendedList=new ArrayList<>();

    /**
     * Bus code for posting the result, taken from the "rxcode" extra, or 0 when the extra is
     * absent.
     */
    int rxCode;

    TagContainerLayout recommendedTag;//推荐列表的标签容器

    /**
     * totalSize is the number of recommended labels loaded; curPage and pageSize pick the slice
     * that batch shows next.
     */
    int totalSize=0;
    int curPage=1;
    int pageSize=12;

    List<Label> curRecommendedList=new ArrayList<>();


    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle= (PublicTitle) findViewById(R.id.activity_mylabel_title);
        customTv= (TextView) findViewById(R.id.activity_mylabel_custom);
        myLabelTag= (TagContainerLayout) findViewById(R.id.activity_mylabel_tag);
        batchTv= (TextView) findViewById(R.id.activity_recommended_label_batch);
        recommendedTag= (TagContainerLayout) findViewById(R.id.activity_mylabel_recommended_tag);

        ViewGradientDrawable.setViewGradientDrawable(customTv,1,R.color.color_f2efc3,3,0);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        curLabel=intent.getStringExtra("label");
        rxCode=intent.getIntExtra("rxcode",0);

        RxBus.getDefault().register(this);

        publicTitle.setRightTv(0,getString(R.string.complete));
        publicTitle.setBackground();

        if (!TextUtils.isEmpty(curLabel)){
            String[] split = curLabel.split("\\|");
            curLabelList.addAll(Arrays.asList(split));
            myLabelTag.setTags(curLabelList);
        }
        // A tap or a cross on a current label removes it at the same position from both the list
        // and the view.
        myLabelTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                curLabelList.remove(position);
                myLabelTag.removeTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                curLabelList.remove(position);
                myLabelTag.removeTag(position);
            }
        });

        //添加item的点击事件
        recommendedTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Recommended tags go through the same bus path as custom labels, so customLabel
                // applies the duplicate and five-label checks to them too.
                RxBus.getDefault().post(46,text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        //请求接口获取推荐标签列表
        labelListPresenter=new LabelListPresenter(labelListTag,this);
        labelListPresenter.getLabelList(false);

    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mylabel;
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onFailure(String tag, String errorNo, String strMsg) {

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        if (isFinishing()){
            return;
        }
        // A non-empty result is appended to recommendedList, totalSize is updated, and the first
        // group is shown; an empty result changes nothing.
        List<Label> list= (List<Label>) obj;
        if (!list.isEmpty()){
            recommendedList.addAll(list);
            totalSize=recommendedList.size();
            batch();
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(),this);
        ViewClick.OnClick(publicTitle.getRightTv(),this);
        ViewClick.OnClick(customTv,this);
        ViewClick.OnClick(batchTv,this);
    }

    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()){
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:
                // Joins the labels with "|" and drops the trailing separator, so ["a","b"] becomes
                // "a|b". With no labels, an empty string is posted.
                String str="";
                for (String s:curLabelList){
                    str+=s;
                    str+="|";
                }
                if (!TextUtils.isEmpty(str)){
                    str=str.substring(0,str.length()-1);
                }
                RxBus.getDefault().post(rxCode,str);
                finish();
                break;
            case R.id.activity_mylabel_custom:
                new CustomLabelDialog(this,46).showDialog();
                break;
            case R.id.activity_recommended_label_batch:
                batch();
                break;
        }
    }

    @RxSubscribe(code = 46,observeOnThread = EventThread.MAIN)
    public void customLabel(String labelStr){
        for (String s:curLabelList){
            if (TextUtils.equals(s,labelStr)){
                return;
            }
        }
        if (curLabelList.size()>=5){
            showToast(R.string.mylabel_max_lenght);
            return;
        }
        curLabelList.add(labelStr);
        myLabelTag.addTag(labelStr);
    }

    private void batch(){
        if (totalSize==0){
            return;
        }
        // The slice starts at curPage*pageSize and wraps to the start when past the end. With 30
        // labels and curPage 1, the calls show items 12–23, then 24–29, and then wrap to 0–11 with
        // curPage back at 1. With 10 labels, the first call wraps at once and shows 0–9.
        int startIndex=curPage*pageSize;
        int endIndex=(curPage+1)*pageSize;
        if (startIndex>=totalSize){
            curPage=0;
            startIndex=curPage*pageSize;
            curPage+=1;
            endIndex=(curPage)*pageSize;

            if (endIndex>totalSize){
                endIndex=totalSize;
            }
        }else {
            curPage+=1;
            endIndex=(curPage)*pageSize;
            if (endIndex>totalSize){
                endIndex=totalSize;
            }
        }
        // The visible group is rebuilt from a copy of the chosen slice, and only its names become
        // tags.
        if (!curRecommendedList.isEmpty()){
            curRecommendedList.clear();
        }
        curRecommendedList.addAll(recommendedList.subList(startIndex,endIndex));

        List<String> tagList=new ArrayList<>();
        for (int i=0;i<curRecommendedList.size();i++){
            tagList.add(curRecommendedList.get(i).getName());
        }
        recommendedTag.setTags(tagList);

    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
