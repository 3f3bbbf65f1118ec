/*
 * Static helpers shared across the app, with no state beyond the manufacturer string read when the
 * class loads. They turn photo lists into URL lists, wrap models as one-key JSON via Gson, format
 * durations, and read asset text files. Other helpers derive a country label and language from the
 * device locale and turn the country label into a platform fid. convertPrice applies a per-fid
 * factor, using the fid stored in the "pre_platform" preferences. The rest handle the soft
 * keyboard, request signing, unicode unescaping, frame animations, sound playback and the app
 * locale.
 */
package com.hello.mj.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.hello.library.util.NotificationHelper;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.library.util.Utils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.CountryInfo;
import com.hello.mj.data.model.LocationInfo;
import com.hello.mj.data.model.UploadInfoParams;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.data.preference.SaveVideoInvitePreference;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import unnamed.AudioPlayer;

public class CommonUtils {

    private static long startTime = System.currentTimeMillis();
    static String manufacturer = Build.MANUFACTURER;

    public static List<String> getPhotoUrls(List<UserPhoto> userPhotos) {
        List<String> userPhotoUrls = new ArrayList<>();

        // A null or empty input yields a new empty list, never null. Null entries are skipped, but
        // a null URL from a non-null photo is still added.
        if (userPhotos == null || userPhotos.isEmpty()) {
            return userPhotoUrls;
        }

        for (UserPhoto userPhoto : userPhotos) {
            if (userPhoto != null) {
                userPhotoUrls.add(userPhoto.getFileUrl());
            }
        }

        return userPhotoUrls;
    }

    public static String toUploadJson(UploadInfoParams uploadInfoParams) {
        Map<String, Object> params = new HashMap<>();
        // The object is nested under one key, so the output has the form
        // {"uploadInfoParams":{...}}; toLocationJson does the same under "locationInfo".
        params.put("uploadInfoParams", uploadInfoParams);

        Gson gson = new Gson();
        return gson.toJson(params);
    }

    public static String toLocationJson(LocationInfo locationInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("locationInfo", locationInfo);

        Gson gson = new Gson();
        return gson.toJson(params);
    }


    public static int getRandomPhotoIcon() {
        // All five entries are the same drawable, so the random pick always returns it;
        // getRandomCircleIcon works the same way.
        int[] ints = {R.drawable.my_photo_icon, R.drawable.my_photo_icon, R.drawable.my_photo_icon,
                R.drawable.my_photo_icon, R.drawable.my_photo_icon};

        int index = new Random().nextInt(ints.length);
        return ints[index];
    }

    public static int getRandomCircleIcon() {
        int[] ints = {R.drawable.my_circle_icon, R.drawable.my_circle_icon, R.drawable.my_circle_icon,
                R.drawable.my_circle_icon, R.drawable.my_circle_icon};

        int index = new Random().nextInt(ints.length);
        return ints[index];
    }


    public static String formatDuration(int given) {
        StringBuilder sb = new StringBuilder();

        // Examples: 45 gives "00:45"; 125 gives 2 min 5 s, "02:05"; 3725 gives 1 h 2 min 5 s,
        // "01:02:05". Values of 86400 or more match no branch and return "".
        if (given < 60) {
            sb.append("00:").append(padTwoDigits(given));
        } else if (given >= 60 && given < 3600) {
            int minute = given / 60;
            int second = given % 60;
            sb.append(padTwoDigits(minute)).append(":").append(padTwoDigits(second));
        } else if (given >= 3600 && given < 86400) {
            int hour = given / 3600;
            int minute = given % 3600 / 60;
            int second = given % 60;
            sb.append(padTwoDigits(hour)).append(":").append(padTwoDigits(minute)).append(":").append(padTwoDigits(second));
        }

        return sb.toString();
    }


    public static String padTwoDigits(int x) {
        // Pads only single digits: 7 gives "07", while 100 stays "100".
        if (x < 10) {
            return "0" + x;
        }

        return String.valueOf(x);
    }


    public static String readAssetFile(Context context, String filename) {
        String ret = null;
        if (!TextUtils.isEmpty(filename)) {
            BufferedReader r = null;
            try {
                r = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
                StringBuilder sb = new StringBuilder();

                // The loop stops at end of file or at the first empty line, whichever comes first.
                // Line breaks are dropped, so the lines are joined directly.
                for (String line; !TextUtils.isEmpty(line = r.readLine()); )
                    sb.append(line);
                ret = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (r != null)
                    try {
                        r.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            }
        }
        // Null when filename is empty or when opening or reading the asset throws; the reader is
        // closed in both cases.
        return ret;
    }

    public static CountryInfo getCountryInfo(String fileName) {
        String countriesJson = readAssetFile(getContext(), fileName);
        Gson gson = new Gson();
        // When the asset could not be read, countriesJson is null and Gson returns a null
        // CountryInfo.
        CountryInfo countryInfo = gson.fromJson(countriesJson, CountryInfo.class);
        return countryInfo;
    }


    public static Context getContext(){
        return BaseApplication.getAppContext();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static String getCountry(){
        String country="Taiwan";
        String lang=getLanguage();
        // getLanguage returns "Traditional" for every language except English, so only English
        // locales reach the region switch. Examples: zh-TW or fr-FR gives "Taiwan", en-IN gives
        // "India", en-US gives "United State".
        if(lang.equals("Traditional")){
            return "Taiwan";
        }


        Locale locale;

        // From API 24 the first entry of the user's locale list is used; older versions fall back
        // to Locale.getDefault().
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String countryTwo=locale.getCountry();

        switch (countryTwo){
            case "IN":
                country="India";

                break;
            default:
                country="United State";
        }

        return country;
    }

    public static String getLanguage(){
        String language="Traditional";
        String countryTwo = "";
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

       String lan= locale.getLanguage();
        countryTwo=locale.getCountry();
        // Any language other than "en" keeps the default "Traditional", so "zh" only repeats the
        // default.
        switch (lan){
            case "zh":
                language="Traditional";
                break;
            case "en":
                language="English";

                break;
        }
        return language;

    }

    /**
     * A stored fid wins. Otherwise it is chosen from the getCountry label, so renaming a label
     * there changes the result here.
     */
    public static String getPlatformFid(){
        String fid=SharedPreferenceUtil.getStringValue(BaseApplication.getAppContext(), "pre_platform", "fid", null);
        if(!TextUtils.isEmpty(fid)){
            return fid;
        }
        String country=CommonUtils.getCountry();

        // getCountry returns only these three labels, so the default branch is not reached from
        // here.
        switch (country){

            case "Taiwan":
                fid="30708";
                break;
            case "United State":
                fid="30701";
                break;
            case "India":

                fid="30712";
                break;
            default:
                fid="30708";
        }

        return fid;
    }



    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static String signRequest(String body) {

        StringBuffer sb1 = new StringBuffer();
        // The string to encrypt is the encoded body, then "-", then the device id. The result is
        // null when encryption throws InvalidAlgorithmParameterException.
        String specially_request_data = AesUtils.encodeRequestData(body);
        String device_id = DeviceUtils.getDeviceId();
        sb1.append(specially_request_data).append("-").append(device_id);

        String one_aes = null;

        try {
            one_aes = AesUtils.encrypt(sb1.toString());
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return one_aes;
    }

    public static String decodeUnicode(String in) {
        if (in == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int length = in.length();
        for (int parse = 0; parse < length; parse++) {
            char currentchar = in.charAt(parse);
            if (currentchar == 92 && parse < length - 5) {
                char symbol = in.charAt(parse + 1);
                if (symbol == 117 || symbol == 85) {
                    try {
                        result.append((char) Integer.parseInt(in.substring(parse + 2, parse + 6), 16));
                        // Adds 5 here because the loop's own increment skips the sixth character
                        // of the escape.
                        parse += 5;
                    } catch (NumberFormatException localNumberFormatException) {
                        result.append(in.charAt(parse));
                    }
                } else {
                    result.append(in.charAt(parse));
                }
            } else {
                result.append(in.charAt(parse));
            }
        }
        return result.toString();
    }

    public static AnimationDrawable createAnimation(List<Drawable> frames, boolean repeat, int frameInterval) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // repeat true sets one-shot to false, so the animation loops. Null or empty frames give an
        // animation with no frames. Every frame lasts frameInterval milliseconds.
        animationDrawable.setOneShot(!repeat);
        if (!CommonUtils.isEmpty(frames)) {
            for (int i = 0; i < frames.size(); i++) {
                animationDrawable.addFrame(frames.get(i), frameInterval);
            }
        }

        return animationDrawable;
    }

    private static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static List<Drawable> getOnlineFrames(Context context) {
        List<Drawable> drawables = new ArrayList<>();
        // Frames run 1, 2, 3, 4, 3, 2, so looping plays forward then backward without showing
        // either end frame twice in a row.
        drawables.add(getDrawable(context, R.drawable.online_1));
        drawables.add(getDrawable(context, R.drawable.online_2));
        drawables.add(getDrawable(context, R.drawable.online_3));
        drawables.add(getDrawable(context, R.drawable.online_4));
        drawables.add(getDrawable(context, R.drawable.online_3));
        drawables.add(getDrawable(context, R.drawable.online_2));
        return drawables;
    }


    public static boolean isVivo() {
        if (manufacturer == null) {
            manufacturer = Build.MANUFACTURER;
        }
        // The match is exact and case-sensitive, so "Vivo" or "VIVO" returns false.
        if (manufacturer.equals("vivo")) {
            return true;
        }
        return false;
    }

    public static void playStartSound() {
        AssetFileDescriptor afd = Utils.getApp().getResources().openRawResourceFd(R.raw.start);
        AudioPlayer.getInstance().play(afd, true);
    }

    public static void stopSound(){
        // Clears the stored play flag, stops the shared player and cancels the notification with
        // id 100.
        SaveVideoInvitePreference.setPlayMp3(false);
        AudioPlayer.getInstance().stop();
        NotificationHelper.getInstance(BaseApplication.getAppContext()).cancel(100);

    }

    public static void applySavedLanguage() {
        String language = SharedPreferenceUtil.getStringValue(BaseApplication.getAppContext(), "pre_platform", "language", null);
        CommonUtils.changeLanguage(language);
    }

    /**
     * language must not be null, since equals is called on it. "Traditional" selects
     * Locale.SIMPLIFIED_CHINESE; any other value selects English. The change is applied to the
     * application context's resources.
     */
    public static void changeLanguage(String language) {
        Log.i("hlz","changeLanguage: "+language);
        Resources resources = BaseApplication.getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          if(language.equals("Traditional")){
              config.setLocale(Locale.SIMPLIFIED_CHINESE);
          }else{
              config.setLocale(Locale.ENGLISH);
          }


        } else {
            if(language.equals("Traditional")){
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }else{
                config.locale = Locale.ENGLISH;
            }

        }
        resources.updateConfiguration(config, dm);
    }


  public static Double convertPrice(String price){

      String fid=SharedPreferenceUtil.getStringValue(BaseApplication.getAppContext(), "pre_platform", "fid", null);
      try{
          double aDouble = Double.parseDouble(price);
          // Empty fid, a zero price, an unparsable price (caught below) or an unlisted fid all
          // return 0.0. Example: fid "30708" and price "100" give 100 * 0.0325 = 3.25, while
          // "30701" returns the price unchanged.
          if (TextUtils.isEmpty(fid) || aDouble == 0 ) return 0.00;
          if (fid.equals("30708")){
              return aDouble*0.0325;
          }else if(fid.equals("30712")){
              return aDouble*0.0149;
          }else if(fid.equals("30724")){
              return aDouble*0.0098;
          }else if(fid.equals("30713")){
              return aDouble*0.00007005;
          }else if(fid.equals("30701")){
              return aDouble;
          }else if(fid.equals("30754")){
              return aDouble*0.03163;
          }else if(fid.equals("30729")){
              return aDouble*0.2378;
          }
      }catch (Exception e){

      }



      return 0.00;
  }


}
