/*
 * Stores the user's chosen app language in the default SharedPreferences and applies it to the
 * default locale and the Resources configuration. getLanguage resolves the effective code: the
 * stored preference when EQLApplication allows language changes, otherwise the device locale
 * mapped to en, zh or zh-TW, falling back to en. initAppLanguage applies a code only when a
 * preference is stored, using createConfiguration on Android N and later and updateConfiguration
 * before that. changeLanguage saves, applies and then clears CertificateCache, and the spinner
 * helpers map between list positions and codes.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.standard.activity.ResourceIds.StringIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageHelper
{
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_CHINESE = "zh";
    public static final String LANGUAGE_CHINESE_TW = "zh-TW";
    /**
     * Empty code meaning no stored choice; getLanguage maps it to the device language or to
     * English.
     */
    public static final String LANGUAGE_AUTO = "";

    /**
     * Preference key under which the chosen code is stored.
     */
    private static final String LANGUAGE_KEY = "languageKey";

    /**
     * Built once on first use with names from the resources active at that time, then cached for
     * the process; the names keep that first language after later changes.
     */
    private static List<LanguageItem> languageList = null;

    /**
     * Applies the stored language while a base context is attached. On every version the same
     * context object comes back, because both configuration paths change its resources in place
     * and return it.
     */
    public static Context attachBaseContext(Context context)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            return initAppLanguage(context, true);
        }
        initAppLanguage(context, true);
        return context;
    }

    /**
     * Maps a spinner position to the code at that index in getLanguageList; out-of-range positions
     * such as 3 or -1 are ignored.
     */
    public static void changeLanguage(Context context, int position)
    {
        List<LanguageItem> list = getLanguageList(context);
        if (position >= 0 && position < list.size())
        {
            LanguageItem item = list.get(position);
            String newLanguage = item.code;
            changeLanguage(context, newLanguage);
        }
    }

    /**
     * The preference is written first so initAppLanguage sees it, and the certificate cache is
     * cleared last. When changes aren't allowed, or newLanguage is empty, no preference is found
     * and only the cache clear has an effect.
     */
    public static void changeLanguage(Context context, String newLanguage)
    {
        setLanguage(context, newLanguage);

        initAppLanguage(context, false);

        CertificateCache.clearCache(context);
    }

    /**
     * Compares only the language part of the current primary locale, so passing zh-TW never
     * matches, because that part is just zh.
     */
    private static boolean checkLanguage(Context context, String languageCode)
    {
        String language;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        else
        {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        return TextUtils.equals(languageCode, language);
    }

    /**
     * Sets the default Locale and LocaleList and writes the locale into the resource
     * configuration. The change reaches the returned context through
     * resources.updateConfiguration, which updates the existing resources in place.
     */
    private static Context createConfiguration(Context context, String newLanguage)
    {
        Log.d("langugage", "createConfiguration:" + newLanguage);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale locale = getLocaleByLanguage(newLanguage);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList  = new LocaleList(locale);
        LocaleList.setDefault(localeList );
        configuration.setLocales(localeList);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, dm);
        return context;
    }

    /**
     * Maps the effective code to a fixed Locale: zh-TW gives TRADITIONAL_CHINESE, zh gives
     * SIMPLIFIED_CHINESE, and anything else, including en, gives US.
     */
    public static Locale getAppConfigurationLocale(Context context)
    {
        Locale locale;
        String language = getLanguage(context);
        if(language.equals(LANGUAGE_CHINESE_TW))
        {
            locale = java.util.Locale.TRADITIONAL_CHINESE;
        }
        else if(language.equals(LANGUAGE_CHINESE))
        {
            locale = java.util.Locale.SIMPLIFIED_CHINESE;
        }
        else
        {
            locale = java.util.Locale.US;
        }
        return locale;
    }

    public static String getLanguage(Context context)
    {
        String language = LANGUAGE_CHINESE;
        if (context != null)
        {
            language = getLanguagePreference(context);
            // An empty preference, whether nothing is stored or changes are not allowed, falls
            // back to the default locale. For example, zh_TW gives zh-TW, zh_CN gives zh, and
            // fr_FR stays empty and ends as en.
            if (TextUtils.isEmpty(language))
            {
                Locale locale = Locale.getDefault();
                if(locale != null)
                {
                    String defaultlanguage = locale.getLanguage();
                    if(LANGUAGE_CHINESE.equalsIgnoreCase(defaultlanguage))
                    {
                        language = LANGUAGE_CHINESE;
                        String country = locale.getCountry();
                        if("TW".equalsIgnoreCase(country))
                        {
                            language = LANGUAGE_CHINESE_TW;
                        }
                    }
                    else
                    if(LANGUAGE_ENGLISH.equalsIgnoreCase(defaultlanguage))
                    {
                        language = LANGUAGE_ENGLISH;
                    }
                }
            }
        }
        else
        {
            // A null context gives the auto value, which the return line turns into en.
            language = LANGUAGE_AUTO;
        }
        return TextUtils.isEmpty(language) ? LANGUAGE_ENGLISH : language;
    }

    /**
     * Finds the spinner index of the effective code, ignoring case; a code that matches nothing
     * yields 0, the English entry.
     */
    public static int getLanguageIndex(Context context)
    {
        int index = 0;
        String language = getLanguage(context);
        List<LanguageItem> list = getLanguageList(context);
        for (int i = 0; i < list.size(); i++)
        {
            if (language.equalsIgnoreCase(list.get(i).code))
            {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Insertion order defines the positions used by changeLanguage and getLanguageIndex: 0 is en,
     * 1 is zh, 2 is zh-TW.
     */
    public static List<LanguageItem> getLanguageList(Context context)
    {
        if(languageList == null)
        {
            languageList = new ArrayList<>();
            languageList.add(new LanguageItem(LANGUAGE_ENGLISH, context.getResources().getString( StringIds.lan_en ), -1));
            languageList.add(new LanguageItem(LANGUAGE_CHINESE, context.getResources().getString( StringIds.lan_zh ), -1));
            languageList.add(new LanguageItem(LANGUAGE_CHINESE_TW, context.getResources().getString( StringIds.lan_zh_rtw ), -1));
        }
        return languageList;
    }

    /**
     * Returns empty whenever changes are not allowed, even if a value is stored, so a stored
     * choice is ignored while changes are off.
     */
    private static String getLanguagePreference(Context context)
    {
        String language = "";
        if (isCanChangeLanguage(context))
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            language = sharedPreferences.getString(LANGUAGE_KEY, LANGUAGE_AUTO);
        }
        return language;
    }

    /**
     * Each built-in item has resId -1, so with this list the result is -1 whether or not a code
     * matches.
     */
    public static int getLanguageResId(Context context)
    {
        List<LanguageItem> list = getLanguageList(context);
        String language = getLanguage(context);
        for (LanguageItem item : list)
        {
            if (item.getCode().equals(language))
                return item.getResId();
        }
        return -1;
    }

    public static String[] getLanguageStrArray(Context context)
    {
        List<String> list = getLanguageStrList(context);
        return list.toArray(new String[list.size()]);
    }

    /**
     * Display names in list order, taken from LanguageItem.toString, used as spinner data.
     */
    public static List<String> getLanguageStrList(Context context)
    {
        List<LanguageItem> list = getLanguageList(context);
        List<String> items = new ArrayList<>();
        for (LanguageItem item : list)
        {
            items.add(item.toString());
        }
        return items;
    }

    public static Locale getLocaleByLanguage(Context context)
    {
        String language = getLanguage(context);
        return getLocaleByLanguage(language);
    }

    /**
     * Splits at the first hyphen past position 0: zh-TW gives language zh and country TW, and en
     * gives en with an empty country.
     */
    public static Locale getLocaleByLanguage(String language)
    {
        Locale locale;
        String languageName;
        String countryName = "";
        int indexOf = language.indexOf("-");
        if(indexOf > 0)
        {
            languageName = language.substring(0, indexOf);
            countryName = language.substring(indexOf + 1);
        }
        else
        {
            languageName = language;
        }
        locale = new Locale(languageName, countryName);
        return locale;
    }

    /**
     * Applies the given code without checking the preference; Android N and later go through
     * createConfiguration, which also sets the default LocaleList.
     */
    public static Context initAppLanguage(Context context, String language, boolean needCheck)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return createConfiguration(context, language);
        }
        else
        {
            updateConfiguration(context, language);
            return context;
        }
    }

    /**
     * When no preference is stored, the system locale is left in place and the context is returned
     * as is.
     */
    public static Context initAppLanguage(Context context, boolean needCheck)
    {
        if (isSetLanguage(context))
        {
            String language = getLanguage(context);
            return initAppLanguage(context, language, needCheck);
        }
        return context;
    }

    /**
     * Only below Android O, this also applies the stored language to the application context; from
     * O onward it does nothing.
     */
    public static void initAppLanguageWithO(Context context)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            Context applicationContext = context.getApplicationContext();
            initAppLanguage(applicationContext, false);
        }
    }

    /**
     * The listener is cleared before data and selection are set and attached again last, so
     * setSelectedIndex can't reach a LanguageSpinnerListener.
     */
    public static void initLanguageSpinner(Context context, NiceSpinner spinner)
    {
        spinner.setOnItemSelectedListener(null);
        spinner.setTileText(context.getString( StringIds.dialog_title_please_select ));
        spinner.attachDataSource(getLanguageStrList(context));
        spinner.setSelectedIndex(getLanguageIndex(context));
        spinner.setOnItemSelectedListener(new LanguageSpinnerListener(context));
    }

    /**
     * Casts the application context to EQLApplication; a null context yields false, which blocks
     * both reading and writing the preference.
     */
    private static boolean isCanChangeLanguage(Context context)
    {
        if(context != null && context.getApplicationContext() != null)
        {
            return ((EQLApplication)context.getApplicationContext()).isCanChangeLanguage();
        }
        return false;
    }

    public static boolean isSetLanguage(Context context)
    {
        String language = getLanguagePreference(context);
        return !TextUtils.isEmpty(language);
    }

    public static void setLanguage(Context context, String language)
    {
        if(isCanChangeLanguage(context))
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // commit writes the value before returning.
            edit.putString(LANGUAGE_KEY, language).commit();
        }
    }

    /**
     * Path used before Android N: sets the default Locale and updates the resources in place,
     * without the LocaleList that createConfiguration sets.
     */
    private static void updateConfiguration(Context context, String language)
    {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale locale = getLocaleByLanguage(language);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Pairs a language code with its display name; toString returns the name, which the spinner
     * list shows.
     */
    public static class LanguageItem
    {
        private String code;
        private String name;
        private int resId;

        public LanguageItem(String code, String name, int resId)
        {
            this.code = code;
            this.name = name;
            this.resId = resId;
        }

        public int getResId()
        {
            return this.resId;
        }

        public String getCode()
        {
            return this.code;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }
}
