/*
 * Loads the country list from ServerApi, builds a CountryAdapter and hands it to the view, then
 * tracks a single selection. A loading dialog is shown before the request and dismissed on every
 * outcome. On an item click, the previously selected item is unmarked and the tapped one is
 * marked. The list is redrawn, and the English country name and an fid built from
 * AppConfig.versionCode and the country number are saved to PlatformPreference. Finally a
 * CountryEvent with true is posted, which enables registration in the activity.
 */
package com.hello.mj.ui.country;

import android.content.Context;
import android.view.View;

import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.mj.R;
import com.hello.mj.data.model.CountryInfo;
import com.hello.mj.data.model.TDicCountry;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.event.CountryEvent;
import com.hello.mj.view.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.ServerApi;
import unnamed.ResultCallback;

public class CountryPresenter {

    private CountryContract.ViewCallback view;

    private Context context;

    /**
     * Starts at 0, so the first click clears item 0's flag whether or not it was set.
     */
    private int selectedIndex = 0;

    private LoadingDialog loadingDialog;

    private CountryAdapter adapter;


    public CountryPresenter(CountryContract.ViewCallback view) {
        this.view = view;
        // The context is captured once; showLoading and the adapter both use it.
        this.context = view.getViewContext();
    }

    public void loadCountries() {
        showLoading();
        ServerApi.loadCountryInfo(new ResultCallback() {
            @Override
            public void onResult(Object o, boolean integrity) {
                CountryInfo countryInfo = (CountryInfo) o;
                handleCountryInfo(countryInfo, integrity);
            }

            @Override
            public void onError(String e, boolean integrity) {
                // The view's network-error callback runs only when integrity is true; the dialog
                // is dismissed either way.
                if (integrity) {
                    view.showNetError();
                }
                dismissLoading();
            }

            public void handleCountryInfo(CountryInfo response, boolean integrity) {
                if (response == null) {
                    dismissLoading();
                    return;
                }
                final List<TDicCountry> countries = response.getCountry();

                // A null or empty list never reaches the view, so the grid stays without an
                // adapter.
                if (countries == null || countries.size() <= 0) {
                    dismissLoading();
                    return;
                }
                adapter = new CountryAdapter(context, R.layout.country_list_item, countries);
                // The adapter is handed to the view before the click listener is set; both happen
                // in this callback.
                view.showCountries(adapter);
                adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                        // Example: with selectedIndex 2 and a tap at 5, item 2 becomes false, item
                        // 5 becomes true and selectedIndex becomes 5.
                        countries.get(selectedIndex).setSelect(false);
                        countries.get(position).setSelect(true);
                        selectedIndex = position;
                        adapter.notifyDataSetChanged();
                        PlatformPreference.saveIfNotEmpty("country",countries.get(position).getCountryEnglish());
                        // Both the fid preference and setChinaFid receive the same value.
                        PlatformPreference.saveIfNotEmpty("fid", AppConfig.versionCode+countries.get(position).getCountryNum());
                        PlatformPreference.setChinaFid(AppConfig.versionCode+countries.get(position).getCountryNum());
                        // Always posts true, so any selection enables registration.
                        EventBus.getDefault().post(new CountryEvent(true));
                    }
                });
                dismissLoading();
            }
        });
    }

    public void onResume() {

    }

    private void showLoading() {
        loadingDialog = LoadingDialog.create(context)
                .showDialog();
    }

    private void dismissLoading() {
        // Safe to call repeatedly; nulling the reference makes later calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
