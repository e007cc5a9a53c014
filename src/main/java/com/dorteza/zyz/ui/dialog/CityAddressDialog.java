/*
 * Lets the user pick a city and search points of interest in it through the AMap PoiSearch
 * service, then posts the tapped PoiItem on RxBus under rxCode and closes. One RecyclerView is
 * shared by two modes. City mode shows CityListAdapter, filtered by cityEt, with the side letter
 * bar for jumping. Address mode shows AppointmentAddressAdapter, filled by onPoiSearched. The
 * constructor builds the views and starts a first search for the current city name, and showDialog
 * must then be called to display it. In trend mode the city cannot be changed and the search is
 * bounded to 2000 m around a saved coordinate.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.City;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.AppointmentAddressAdapter;
import com.dorteza.zyz.ui.adapter.CityListAdapter;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.ui.widget.SideLetterBar;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CityAddressDialog implements MyOnClickListenerWithView, PoiSearch.OnPoiSearchListener, SideLetterBar.OnLetterChangedListener {

    TextView curCityTv;
    EditText cityEt, addressEt;
    RecyclerView recyclerView;
    SideLetterBar sideLetterBar;

    CityListAdapter cityListAdapter;
    List<City> allCityList;

    AppointmentAddressAdapter appointmentAddressAdapter;
    List<PoiItem> poiItemList;

    /**
     * Latest search request: getAddressData uses it to skip a repeated keyword, and onPoiSearched
     * uses it to drop responses to older requests.
     */
    PoiSearch.Query query;
    PoiSearch poiSearch;

    int rxCode;

    private View mView;
    private Dialog mDialog;
    private Context mContext;
    private TextView mCancel;
    private LinearLayoutManager linearLayoutManager;
    String curCity;

    boolean isTrend;

    /**
     * init reads isTrend and curCity, so these fields must be assigned before it runs.
     */
    public CityAddressDialog(Context context, String cityName, int rxCode, boolean isTrend) {
        this.mContext = context;
        this.curCity = cityName;
        this.rxCode = rxCode;
        this.isTrend = isTrend;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_city_address, null);

        curCityTv = mView.findViewById(R.id.dialog_city_address_city_tv);
        cityEt = mView.findViewById(R.id.dialog_city_address_city_et);
        addressEt = mView.findViewById(R.id.dialog_city_address_address_et);
        mCancel = mView.findViewById(R.id.dialog_city_address_cancel);
        recyclerView = mView.findViewById(R.id.dialog_city_address_recycler);
        sideLetterBar = mView.findViewById(R.id.dialog_city_address_letterbar);
        recyclerView.setBackgroundColor(HelpUtil.getColor(R.color.color_ffffff));

        // In trend mode the city label loses its drawable, and onClick also ignores taps on it, so
        // the city stays fixed.
        if (isTrend) {
            curCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            addressEt.setHint("搜索附近2公里内地点");
        }
        curCityTv.setText(curCity);

        sideLetterBar.setOnLetterChangedListener(this);
        // The letter bar only makes sense in city mode and is shown again when the city label is
        // tapped.
        sideLetterBar.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        RecyclerViewDivider divider = new RecyclerViewDivider(mContext, 0, 1, HelpUtil.getColor(R.color.color_f0f0f0));
        divider.setDrawBottomLine(false);
        recyclerView.addItemDecoration(divider);

        // Each watcher holds only a weak reference to this dialog and does nothing once it is
        // gone.
        cityEt.addTextChangedListener(new CityTextWatcher(this));
        addressEt.addTextChangedListener(new AddressTextWatcher(this));


        // Gaining focus on the address field leaves city mode and searches the current text;
        // getAddressData returns early if that text equals the last query.
        addressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    curCityTv.setVisibility(View.VISIBLE);
                    cityEt.setVisibility(View.GONE);
                    sideLetterBar.setVisibility(View.GONE);

                    addressEt.setFocusable(true);
                    addressEt.setFocusableInTouchMode(true);//拥有聚焦的能力
                    addressEt.requestFocus(); //获取焦点

                    setAddressModel();
                    getAddressData(addressEt.getText().toString());
                }
            }
        });

        // With an empty keyword, getAddressData searches the current city's name, so results are
        // already loaded when the dialog opens.
        setAddressModel();
        getAddressData("");

        ViewClick.OnClick(curCityTv, this);
        ViewClick.OnClick(addressEt, this);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

    }

    /**
     * The adapter is created once and reused each time city mode is entered.
     */
    private void setCityModel() {
        if (cityListAdapter == null)
            cityListAdapter = new CityListAdapter(mContext, this);
        recyclerView.setAdapter(cityListAdapter);
    }

    /**
     * The result is kept in allCityList because onClick resolves a tapped city by its position in
     * this list.
     */
    private void getCityAll() {
        allCityList = CityCache.getInstance().queryCityListByKeyWord("");
        cityListAdapter.setList(allCityList);
    }


    private void setAddressModel() {
        if (appointmentAddressAdapter == null)
            appointmentAddressAdapter = new AppointmentAddressAdapter(mContext, this);

        recyclerView.setAdapter(appointmentAddressAdapter);
    }

    /**
     * Empty input falls back to the city name. If the keyword equals the last query string, no
     * request is sent; for example, typing "a" again after a search for "a" does nothing. Each
     * request asks for page 0 with up to 10 items within curCity.
     */
    void getAddressData(String word) {
        if (TextUtils.isEmpty(word))
            word = curCity;

        if (query != null && TextUtils.equals(word, query.getQueryString()))
            return;

        query = new PoiSearch.Query(word, "", curCity);
        query.setPageSize(10); // 设置每页最多返回多少条poiitem
        query.setPageNum(0); // 设置查第一页
        if (poiSearch == null) {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);

            if (isTrend) {
                // The bound is set only when the PoiSearch is first created: a 2000 m circle
                // around the latitude and longitude strings stored in SPUtil, which are parsed to
                // doubles.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble((String) SPUtil.get("SEL_KEY_LAT", "0")), Double.parseDouble((String) SPUtil.get("SEL_KEY_LON", "0"))), 2000));
            }
        } else {
            poiSearch.setQuery(query);
        }

        // The search runs asynchronously, and its results arrive in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    /**
     * A non-cancelable dialog ignores the back key; it still closes through dismissDialog.
     */
    public void setBackInvalid() {
        if (mDialog != null) mDialog.setCancelable(false);
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            final Window window = mDialog.getWindow();
            // The keyboard starts hidden and does not resize the layout, and the window fills the
            // screen.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mDialog.show();
        } catch (Throwable t) {
            AppErrorHandler.getInstance().handleException(t, "RecycleViewDialog->showDialog()", false);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) mDialog.dismiss();
        } catch (Throwable t) {
            AppErrorHandler.getInstance().handleException(t, "RecycleViewDialog->dismissDialog()", false);
        }
    }

    /**
     * ViewClick routes taps on the city label and the address field here; adapter item taps arrive
     * with entity holding the row position as an Integer.
     */
    @Override
    public void onClick(View v, Object entity) {
        int id = v.getId();
        switch (id) {
            case R.id.dialog_city_address_city_tv:
                if (isTrend) break;
                curCityTv.setVisibility(View.GONE);
                cityEt.setVisibility(View.VISIBLE);
                sideLetterBar.setVisibility(View.VISIBLE);

                cityEt.setFocusable(true);
                cityEt.setFocusableInTouchMode(true);//拥有聚焦的能力
                cityEt.requestFocus(); //获取焦点

                setCityModel();
                getCityAll();
                break;
            case R.id.item_industry:
                curCityTv.setVisibility(View.VISIBLE);
                cityEt.setVisibility(View.GONE);
                sideLetterBar.setVisibility(View.GONE);

                // The position indexes allCityList, which CityTextWatcher keeps in step with the
                // list the adapter shows.
                int position = (int) entity;
                curCity = allCityList.get(position).getCityName();
                curCityTv.setText(curCity);
                setAddressModel();

                // Clearing query forces a new search after a city change. Otherwise the unchanged
                // keyword would match the last query string and getAddressData would return early.
                query = null;
                getAddressData(addressEt.getText().toString());
                break;
            case R.id.item_appointment_address:
                // Ignores a tap that arrives before any results have been received.
                if (poiItemList == null || poiItemList.isEmpty()) return;
                position = (int) entity;
                RxBus.getDefault().post(rxCode, poiItemList.get(position));
                dismissDialog();
                break;
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // The adapter maps the letter to the first row position for it, and the list scrolls
        // there.
        int position = cityListAdapter.getLetterPosition(letter);
        recyclerView.scrollToPosition(position);
    }

    /**
     * Triggers a POI search after every edit of the address field.
     */
    static class AddressTextWatcher implements TextWatcher {

        WeakReference<CityAddressDialog> weakReference;

        public AddressTextWatcher(CityAddressDialog pub) {
            weakReference = new WeakReference<CityAddressDialog>(pub);
        }


        @Override
        public void afterTextChanged(Editable s) {
            CityAddressDialog dialog = weakReference.get();
            if (dialog != null) {
                String word = s.toString();
                dialog.getAddressData(word);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    static class CityTextWatcher implements TextWatcher {

        WeakReference<CityAddressDialog> weakReference;

        public CityTextWatcher(CityAddressDialog pub) {
            weakReference = new WeakReference<CityAddressDialog>(pub);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CityAddressDialog dialog = weakReference.get();
            if (dialog != null) {
                String word = s.toString();
                // allCityList is replaced as well as the adapter's data, so a tapped position in
                // onClick refers to the filtered list.
                dialog.allCityList = CityCache.getInstance().queryCityListByKeyWord(word);
                dialog.cityListAdapter.setList(dialog.allCityList);
            }

        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Results are used only on success and only when their query equals the latest one, so a
        // slow reply to an earlier keystroke cannot overwrite newer results.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItemList = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    appointmentAddressAdapter.setList((ArrayList<PoiItem>) poiItemList);
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
