/*
 * Shows a single-choice list of report reasons about a user and sends the chosen reason as a
 * report. initData reads the user id and a type from the launching Intent. The type picks both the
 * page title and the string array that fills list, and that list is handed to ReportListAdapter.
 * Row clicks reach onClick with the row position, keep at most one Report selected and store its
 * title in content. The report button then sends user_id, the type title and content through
 * UserReportPresenter, whose success opens WithdrawalResultActivity and closes this screen.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Report;
import com.dorteza.zyz.presenter.UserReportPresenter;
import com.dorteza.zyz.ui.adapter.ReportListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户 信息 内容  报告
 */
public class UserReportContentActivity extends BaseMVPActivity {

    PublicTitle publicTitle;
    RecyclerView recyclerView;
    TextView reportBtn;
    String userReportTag = "userReport";
    UserReportPresenter userReportPresenter;
    ReportListAdapter reportListAdapter;
    int type;
    String title;
    String userId;
    /**
     * Title of the selected reason. It stays null until a row is clicked, and while it is empty
     * the report button only shows a hint.
     */
    String content;
    private String userType;

    /**
     * Rows built by getList or getList1 in initData. onClick reads and flags entries of this list
     * by the adapter position.
     */
    List<Report> list;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_report_content;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        recyclerView = (RecyclerView) findViewById(R.id.public_recyclerview_rv);
        reportBtn = (TextView) findViewById(R.id.public_btn_tv);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        type = intent.getIntExtra("type", 0);
        userType = intent.getStringExtra("userType");
        // Types 1, 3 and 4 use the report array and type 2 uses the report1 array. Each branch
        // also picks the title that is later sent as model. The list must be built here, before it
        // is logged and passed to the adapter below.
        if (type == 1) {
            title = getString(R.string.report_title1);
            getList();
        } else if (type == 2) {
            title = getString(R.string.report_title2);
            getList1();
        } else if (type == 3) {
            title = getString(R.string.report_title4);
            getList();
        } else if (type == 4) {
            title = getString(R.string.report_title5);
            getList();
        }

        // The header is the type title followed by the generic report label, e.g. type 2 shows
        // report_title2 then report_title.
        publicTitle.setTitleTv(title + getString(R.string.report_title));
        publicTitle.setBackground();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(this, 0,
                1, HelpUtil.getColor(R.color.color_f0f0f0));
        recyclerView.addItemDecoration(divider);

        reportListAdapter = new ReportListAdapter(this, this);
        recyclerView.setAdapter(reportListAdapter);
        LogUtil.d("list============" + list.size());
        reportListAdapter.setList(list);

        reportBtn.setText(R.string.report_title);
        ViewGradientDrawable.setViewGradientDrawable(reportBtn, 0, 0, 22,
                R.color.color_40a1ff);
        HelpUtil.setViewCompat(reportBtn, 3, 0);

    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(reportBtn, this);
    }

    @Override
    public void onClick(View v, Object o) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        } else if (v.getId() == R.id.item_report) {
            // The adapter passes the clicked row's position as the extra argument.
            int position = (int) o;

            Report report = list.get(position);
            // Clicking the row that is already selected only re-reads its title. No flag changes,
            // so no refresh is needed.
            if (report.isSel()) {
                content=report.getTitle();
                return;
            }

            // Every flag is cleared before the new one is set, so only one reason is marked. E.g.
            // with row 0 selected, clicking row 2 clears row 0, marks row 2, sets content to row
            // 2's title and refreshes the list.
            for (Report report1 : list) {
                report1.setSel(false);
            }
            report.setSel(true);
            content=report.getTitle();
            reportListAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.public_btn_tv) {
            if (TextUtils.isEmpty(content)) {
                showToast(R.string.report_sel_hint);
                return;
            }
            // The presenter is created on the first submit that has a reason and is reused for
            // later submits.
            if (userReportPresenter == null) {
                userReportPresenter = new UserReportPresenter(userReportTag, this);
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            // model carries the type title chosen in initData, and reason carries the selected
            // row's title.
            params.put("model", title);
            params.put("reason", content);
            userReportPresenter.userReport(true, params);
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
    public void onFailure(String tag, String code, String msg) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (isFinishing()) {
            return;
        }

        // A successful report opens the result screen with type 3 and closes this one, so back
        // does not return to the form.
        Intent intent = new Intent(this, WithdrawalResultActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
        finish();
    }


    /**
     * Builds one unselected Report per entry of the report array and replaces any previous list.
     */
    private void getList() {
        String[] data = getResources().getStringArray(R.array.report);
        list = new ArrayList<>();
        for (String s : data) {
            Report report = new Report();
            report.setTitle(s);
            report.setSel(false);
            list.add(report);

        }
    }

    /**
     * Same as getList but reads the report1 array, which type 2 uses.
     */
    private void getList1() {
        String[] data = getResources().getStringArray(R.array.report1);
        list = new ArrayList<>();
        for (String s : data) {
            Report report = new Report();
            report.setTitle(s);
            report.setSel(false);
            list.add(report);

        }
    }
}
