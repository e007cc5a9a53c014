/*
 * Shows a two-column industry picker: the left list holds IndustryCache entries queried with key
 * "0", and the right list holds the children of the selected left entry. initData fills both lists
 * with the first left entry preselected. onClick, called by both adapters, decodes a
 * "type|position" tag to either switch the selected parent or return a child's name. The name is
 * posted on RxBus under the request code from the launching intent, and then the screen closes.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Industry;
import com.dorteza.zyz.db.data.IndustryCache;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.IndustryListAdapter;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.rxbinding2.view.RxView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.HelpUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description 行业
 */
public class IndustryActivity extends BaseActivity{

    PublicTitle publicTitle;

    RecyclerView parentRv;
    RecyclerView childerRv;

    IndustryListAdapter parentAdapter;
    IndustryListAdapter childerAdapter;

    List<Industry> parentList;
    List<Industry> childerList;

    /**
     * Request code read from the "rxcode" intent extra, or -1 when it is absent; it tags the RxBus
     * post so the caller can match the reply.
     */
    int rxCode;

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle)findViewById(R.id.activity_industry_title);

        parentRv = (RecyclerView)findViewById(R.id.activity_industry_parent_rv);
        childerRv = (RecyclerView)findViewById(R.id.activity_industry_child_rv);
    }

    @Override
    public void initData() {
        rxCode = getIntent().getIntExtra("rxcode", -1);

        publicTitle.setTitleTv(getString(R.string.industry_title));
        publicTitle.setBackground();

        RecyclerView.LayoutManager parentLayoutManager = new LinearLayoutManager(this);
        parentRv.setHasFixedSize(true);
        parentRv.setLayoutManager(parentLayoutManager);

        RecyclerView.LayoutManager childerLayoutManager = new LinearLayoutManager(this);
        childerRv.setHasFixedSize(true);
        childerRv.setLayoutManager(childerLayoutManager);

        RecyclerViewDivider divider = new RecyclerViewDivider(this, 0,
                1, HelpUtil.getColor(R.color.color_f0f0f0));
        parentRv.addItemDecoration(divider);
        childerRv.addItemDecoration(divider);

        // Both adapters get this activity as their click listener, so onClick tells the two lists
        // apart by the tag they pass.
        parentAdapter = new IndustryListAdapter(this, this);
        parentRv.setAdapter(parentAdapter);

        childerAdapter = new IndustryListAdapter(this, this);
        childerRv.setAdapter(childerAdapter);

        parentList = IndustryCache.getInstance().query(new String[]{"0"});
        // The first left entry starts selected, and its id, as a string, is the query key for the
        // first right list.
        parentList.get(0).setSel(true);
        childerList = IndustryCache.getInstance().query(new String[]{Integer.toString(parentList.get(0).getIndustryId())});

        parentAdapter.setList(parentList);
        childerAdapter.setList(childerList);
    }

    @Override
    public void initListener() {
        // throttleFirst ignores further back-icon taps for one second after one is handled.
        RxView.clicks(publicTitle.getLeftIv())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v, Object t) {
        // For the tag "1|3", type is 1 and position is 3, so the name of childerList item 3 is
        // posted.
        String[] arr = ((String)t).split("\\|");
        int type = Integer.parseInt(arr[0]);
        int position = Integer.parseInt(arr[1]);
        if (type == 0){
            Industry item = parentList.get(position);
            // Tapping the parent that is already selected does nothing, which skips a needless
            // requery.
            if (item.isSel())
                return;

            // Clearing every flag before setting the new one keeps exactly one parent selected.
            for (Industry industry : parentList){
                industry.setSel(false);
            }

            item.setSel(true);
            childerList = IndustryCache.getInstance().query(new String[]{Integer.toString(item.getIndustryId())});
            parentAdapter.notifyDataSetChanged();
            childerAdapter.setList(childerList);
        }else{
            // childerList is replaced on each parent switch, so position indexes the list
            // currently shown.
            RxBus.getDefault().post(rxCode, childerList.get(position).getName());
            finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_industry;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
