/*
 * Binds CountryActivity's grid, back button and register button from the source view. Clicks on
 * both buttons go to target.onClick through DebouncingOnClickListener. unbind clears the fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.hello.mj.ui.country;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  private View ivCountryBackView;

  private View btnRegisterView;

  public CountryActivity_ViewBinding(final CountryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type.
    target.xrlv_country = Utils.findRequiredViewAsType(source, R.id.xrlv_country, "field 'xrlv_country'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_country_back, "field 'iv_country_back' and method 'onClick'");
    target.iv_country_back = Utils.castView(view, R.id.iv_country_back, "field 'iv_country_back'", ImageView.class);
    ivCountryBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    btnRegisterView = view;
    // Kept in btnRegisterView so unbind can detach this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CountryActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call is detected by the check above.
    this.target = null;
    target.xrlv_country = null;
    target.iv_country_back = null;
    target.btn_register = null;
    ivCountryBackView.setOnClickListener(null);
    ivCountryBackView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
