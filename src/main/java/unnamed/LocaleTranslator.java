package unnamed;

import android.os.Build;

import com.hello.mj.common.CommonUtils;

import java.util.Locale;

/**
 * Prepares user text (nicknames, messages) for display in the device language. The server keeps
 * non-ASCII text as \\uXXXX escapes, which are decoded here; for Traditional Chinese locales the
 * text is also turned from Simplified into Traditional characters where the platform can do it.
 */
public final class LocaleTranslator {

    /**
     * ICU transform from Simplified to Traditional Chinese (android.icu, API 29 and later).
     */
    private static final String HANS_TO_HANT = "Hans-Hant";

    private LocaleTranslator() {
    }

    /**
     * Device language as language-COUNTRY, e.g. "zh-TW" or "en-US" ("en" when no country is set).
     */
    public static String currentLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * Decodes text and, in a Traditional Chinese locale (zh-TW, zh-HK, zh-MO), converts it to
     * Traditional characters. Null stays null.
     */
    public static String translate(String text) {
        String decoded = decodeUnicode(text);
        if (decoded == null || !isTraditionalChinese()) {
            return decoded;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                return android.icu.text.Transliterator.getInstance(HANS_TO_HANT).transliterate(decoded);
            } catch (RuntimeException e) {
                // No transform data on this device: show the decoded text as it is.
                return decoded;
            }
        }
        return decoded;
    }

    /**
     * Text of a chat message; handled like any other user text.
     */
    public static String translateContent(String content) {
        return translate(content);
    }

    /**
     * Turns \\uXXXX escapes back into characters.
     */
    public static String decodeUnicode(String text) {
        return CommonUtils.decodeUnicode(text);
    }

    private static boolean isTraditionalChinese() {
        String language = currentLanguage();
        return language.equals("zh-TW") || language.equals("zh-HK") || language.equals("zh-MO");
    }
}
