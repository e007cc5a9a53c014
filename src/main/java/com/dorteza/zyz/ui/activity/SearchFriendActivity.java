/*
 * Collects friend-search filters and hands them to SearchResultActivity through SPUtil. The
 * filters are a name, an age range, sex, industry, location, hometown and xingzuo. Age, sex and
 * xingzuo come from wheel pickers built from string arrays. Location and hometown share a
 * two-level city picker fed from CityCache. Industry is picked on IndustryActivity, which returns
 * the name as an RxBus event with code 92; that is why initData registers on RxBus and onDestroy
 * unregisters. Pressing search writes every filter under KEY_SEARCH_* keys, and the result screen
 * reads them back.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Industry;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.db.data.IndustryCache;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AssetsUtil;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.KeyboardUtils;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 查找好友页面
 */
public class SearchFriendActivity extends BaseMVPActivity {
    /**
     * 标题
     */
    private PublicTitle mPublicTitle;

    /**
     * Bound in initView; the Rl rows take the clicks and the matching Tv shows the chosen value.
     */
    EditText mEditText;
    LinearLayout searchLl;

    TextView searchTv;

    RelativeLayout ageRl;
    TextView ageTv;


    RelativeLayout sexRl;
    TextView sexTv;

    RelativeLayout industryRl;
    TextView industryTv;

    RelativeLayout locationRl;
    TextView locationTv;

    RelativeLayout homeRl;
    TextView homeTv;

    RelativeLayout xingzuoRl;
    TextView xingzuoTv;


    /**
     * Selected filter values; they start empty and are written unchanged to SPUtil when searching.
     */
    private String sex = "";
    private String location = "";
    private String home = "";
    private String xingzuo = "";
    private String industry = "";

    @Override
    public void initListener() {

        // Every click is routed to onClick, which dispatches on the view id.
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);


        ViewClick.OnClick(ageRl, this);
        ViewClick.OnClick(sexRl, this);
        ViewClick.OnClick(industryRl, this);
        ViewClick.OnClick(locationRl, this);
        ViewClick.OnClick(homeRl, this);
        ViewClick.OnClick(xingzuoRl, this);
        ViewClick.OnClick(searchTv, this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initData() {
        // Needed before IndustryActivity can post code 92 back to industryName; paired with the
        // unregister in onDestroy.
        RxBus.getDefault().register(this);
        // Preloads the city lists so the location and home pickers have data on their first open.
        getCityList();
        // When the cache check with argument "0" returns false, the industry list is read from the
        // "industry" asset. It is parsed as a JSON array of Industry and inserted into
        // IndustryCache.
        if (!IndustryCache.getInstance().querySize(new String[]{"0"})) {

            String jsonStr = AssetsUtil.readAssetsTxt(this, "industry");
            LogUtil.d("jsonStr===============" + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    Industry[] industries = objectMapper.readValue(jsonStr, Industry[].class);
                    IndustryCache.getInstance().insert(industries);
                } catch (IOException e) {
                    LogUtil.d("e==================" + e.toString());
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("查找好友");

        mEditText = findViewById(R.id.et_shop__search);
        searchLl = findViewById(R.id.ll_search);
        searchTv=findViewById(R.id.search_tv);
        ViewGradientDrawable.setViewGradientDrawable(searchLl, 0, 0, 23, R.color.color_ffffff);
        ViewGradientDrawable.setViewGradientDrawable(searchTv, 0, 0, 5, R.color.color_008aff);


        ageRl = findViewById(R.id.age_rl);
        ageTv = findViewById(R.id.age_tv);

        sexRl = findViewById(R.id.sex_rl);
        sexTv = findViewById(R.id.sex_tv);

        industryRl = findViewById(R.id.industry_rl);
        industryTv = findViewById(R.id.industry_tv);

        locationRl = findViewById(R.id.location_rl);
        locationTv = findViewById(R.id.location_tv);

        homeRl = findViewById(R.id.home_rl);
        homeTv = findViewById(R.id.home_tv);

        xingzuoRl = findViewById(R.id.xingzuo_rl);
        xingzuoTv = findViewById(R.id.xingzuo_tv);


    }

    /**
     * Both age wheels are filled from the same R.array.filterage, so an index means the same entry
     * on either wheel. Index 0 of the start wheel is treated as "unlimited".
     */
    private List<String> startAgeList = new ArrayList<>();
    String startAge = "";

    private OptionsPickerView pvNoLinkOptions;
    private List<String> endAgeList = new ArrayList<>();
    String endAge = "";

    /**
     * Fills the age lists and builds the picker only on the first call; later calls reuse the same
     * picker. show(ageTv) passes ageTv into the callback as v, so the result text lands there.
     */
    private void initNoLinkOptionsPicker() {
        if (startAgeList == null || startAgeList.isEmpty()) {
            List<String> array = Arrays.asList(getResources().getStringArray(R.array.filterage));
            startAgeList.addAll(array);
            endAgeList.addAll(array);

        }
        if (pvNoLinkOptions == null) {
            pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (options1 != 0 && option2 != 0 && option2 < options1) {
                        showToast(R.string.filter_age_hint);
                    } else {
                        // Start index 0 clears both ends whatever the end wheel shows. If start is
                        // non-zero and end is 0, endAge becomes entry 0 of the list.
                        if (options1 == 0) {
                            startAge = "";
                            endAge = "";
                            ageTv.setText(R.string.unlimited);
                        } else {
                            startAge = startAgeList.get(options1);
                            endAge = endAgeList.get(option2);
                            // Equal indexes show a single age. Otherwise both ends are formatted
                            // with filter_age_sel, so start 2 and end 4 show entries 2 and 4.
                            if (options1 == option2) {
                                ((TextView) v).setText(startAge);
                            } else {
                                ((TextView) v).setText(HelpUtil.formatString(R.string.filter_age_sel, startAge, endAge));
                            }
                        }
                    }
                }
            })

                    .build();
            // Two independent wheels with no linkage between them; the null leaves out the third
            // wheel.
            pvNoLinkOptions.setNPicker(startAgeList, endAgeList, null);
        }
        pvNoLinkOptions.show(ageTv);

    }

    OptionsPickerView onePickerView;

    /**
     * Builds a new one-wheel picker on every call and stores it in onePickerView, so callers must
     * call show() right after. The type code picks which field takes the chosen text: 1 sex, 2
     * location, 3 home, 4 xingzuo. The chosen text also goes to whichever TextView was passed to
     * show().
     */
    private void initOnePickerView(final int type, int title, final List<String> list) {
        KeyboardUtils.hideKeyboard(mEditText);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = list.get(options1);
                if (type == 1) {
                    sex = text;
                } else if (type == 2) {
                    location = text;
                } else if (type == 3) {
                    home = text;
                } else if (type == 4) {
                    xingzuo = text;
                }
                ((TextView) v).setText(text);

            }
        })
                .setTitleText(getString(title))
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000);//设置外部遮罩颜色

        onePickerView = builder.build();
        onePickerView.setPicker(list);


    }

    /**
     * Each branch returns after handling its view.
     */
    @Override
    public void onClick(View v, Object object) {
        int i = v.getId();

        if (i == R.id.age_rl) {
            initNoLinkOptionsPicker();
            return;
        } else if (i == R.id.sex_rl) {
            // Sex and xingzuo each rebuild onePickerView and then show it against their own
            // TextView.
            initOnePickerView(1, R.string.sex, Arrays.asList(getResources().getStringArray(R.array.sexArray)));
            onePickerView.show(sexTv);
            return;
        } else if (i == R.id.industry_rl) {
            // The extra rxcode 92 matches the @RxSubscribe code on industryName, which is how the
            // chosen name comes back.
            Intent intent = new Intent(this, IndustryActivity.class);
            intent.putExtra("rxcode", 92);
            startActivity(intent);

            return;
        } else if (i == R.id.location_rl) {
            // Reloads from CityCache if either list is empty; initOptionPicker then rebuilds
            // cityOptions over the current lists.
            if (parentCityList == null || parentCityList.isEmpty() || childerCityList == null || childerCityList.isEmpty()) {
                getCityList();
            }

            initOptionPicker();
            // Location and home share cityOptions; the view given to show() decides which TextView
            // gets the picked city.
            cityOptions.show(locationTv);
            return;
        } else if (i == R.id.home_rl) {
            if (parentCityList == null || parentCityList.isEmpty() || childerCityList == null || childerCityList.isEmpty()) {
                getCityList();
            }

            initOptionPicker();
            cityOptions.show(homeTv);
            return;
        } else if (i == R.id.xingzuo_rl) {
            initOnePickerView(4, R.string.base_infoconstellation_hint, Arrays.asList(getResources().getStringArray(R.array.xingzuo)));
            onePickerView.show(xingzuoTv);
            return;

        } else if (i == R.id.public_title_left) {
            finish();
            return;
        } else if (i == R.id.search_tv) {//搜索
            // The keys must match those read in SearchResultActivity.init. Name, location and home
            // come from the on-screen text, trimmed; the other filters come from the fields.
            SPUtil.put("KEY_SEARCH_NAME", mEditText.getText().toString().trim());
            SPUtil.put("KEY_SEARCH_AGE_START", startAge);
            SPUtil.put("KEY_SEARCH_AGE_END", endAge);
            SPUtil.put("KEY_SEARCH_SEX", sex);
            SPUtil.put("KEY_SEARCH_INDUSTRY", industry);
            SPUtil.put("KEY_SEARCH_LOCATION", locationTv.getText().toString().trim());
            SPUtil.put("KEY_SEARCH_HOME", homeTv.getText().toString().trim());
            SPUtil.put("KEY_SEARCH_XINGZUO", xingzuo);


            HelpUtil.startActivity(this, SearchResultActivity.class, false);
        }
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly; it also sets the
     * industry filter saved on search.
     */
    @RxSubscribe(code = 92, observeOnThread = EventThread.MAIN)
    public void industryName(String name) {
        industry = name;
        industryTv.setText(name);
    }


    List<String> parentCityList = new ArrayList<>();
    List<List<String>> childerCityList = new ArrayList<>();
    private OptionsPickerView cityOptions;

    //获取城市列表
    private void getCityList() {
        // The first row of the query result becomes the parent list, and the remaining rows become
        // the child lists, aligned by index. For example, [[A,B],[a1,a2],[b1]] gives parents [A,B]
        // and children [[a1,a2],[b1]]. remove(0) changes the list the cache returned. A null or
        // empty result keeps whatever the lists already held.
        List<List<String>> rs = CityCache.getInstance().query();
        if (rs != null && !rs.isEmpty()) {
            parentCityList.clear();
            parentCityList.addAll(rs.get(0));
            rs.remove(0);
            childerCityList.clear();
            childerCityList.addAll(rs);
        }
    }

    private void initOptionPicker() {

        KeyboardUtils.hideKeyboard(mEditText);

        // Built anew on each open, so it always reflects the current parent and child lists.
        cityOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ((TextView) v).setText(parentCityList.get(options1) + childerCityList.get(options1).get(option2));
            }
        })
                .setTitleText(getString(R.string.base_info_city))
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        cityOptions.setPicker(parentCityList, childerCityList);//添加数据


    }

    /**
     * This screen creates no presenter, so these callbacks are left empty.
     */
    @Override
    public void onSuccess(String tag, Object object) {

    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus drops this activity once it is gone.
        RxBus.getDefault().unregister(this);
    }
}
