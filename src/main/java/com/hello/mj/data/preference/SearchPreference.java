/*
 * Stores the user's chosen search country and languages as separate strings in preference group
 * NAME, and rebuilds them into a SearchCriteria on request. Languages are kept as one comma-joined
 * string, which callers must build themselves before calling saveSearchLanguage.
 */
package com.hello.mj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class SearchPreference {

    public static final String NAME = "pre_search";

    private static final String COUNTRY = "search_country";
    private static final String LANGUAGE = "search_language";

    private static Context mContext = BaseApplication.getAppContext();

    private SearchPreference() {

    }

    public static void saveSearchCountry( String country ) {

        SharedPreferenceUtil.setStringValue( mContext, NAME, COUNTRY, country );

    }

    public static void saveSearchLanguage( String language ) {

        SharedPreferenceUtil.setStringValue( mContext, NAME, LANGUAGE, language );

    }

    public static SearchCriteria getSearchCriteria() {

        SearchCriteria searchCriteria = new SearchCriteria();

        // The country is null, not empty, when it has never been saved.
        searchCriteria.setCountry( SharedPreferenceUtil.getStringValue( mContext, NAME, COUNTRY, null ) );
        List< String > spokenLanguage = new ArrayList<>(  );

        // 语言以逗号分隔保存
        String language = SharedPreferenceUtil.getStringValue( mContext, NAME, LANGUAGE, null );
        if( !TextUtils.isEmpty(language) ){

            // For example, "en,zh" gives ["en", "zh"]. String.split drops trailing empty parts, so
            // "," yields a zero-length array and adds nothing, while "en,,zh" keeps an empty
            // middle entry.
            String[] languages = language.split( "," );
            if( languages.length > 0 ){

                for ( String string : languages ) {
                    spokenLanguage.add( string );
                }

            }

        }

        // A missing or empty language value still gives an empty list, never null.
        searchCriteria.setSpokenLanguage( spokenLanguage );

        return searchCriteria;
    }
}
