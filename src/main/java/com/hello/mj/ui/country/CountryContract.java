/*
 * View contract for the country screen: it receives the built adapter and a network-error signal.
 */
package com.hello.mj.ui.country;

import unnamed.BaseView;

public interface CountryContract {

    interface ViewCallback extends BaseView{

        void showCountries(CountryAdapter countryAdapter);

        void showNetError();
    }
}
