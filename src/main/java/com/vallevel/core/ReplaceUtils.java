/*
 * Fills Replaceable views with localized replacement text. Each string resource id on a view
 * yields a localization id, which is looked up in the application's culture list for the current
 * locale, and the view is updated only when at least one translation is non-empty.
 * getReplaceStringId finds a string resource named after another one with a _replace suffix.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.vallevel.activity.view.replace.Replaceable;
import com.vallevel.domain.localization.ContentItem;

import java.util.Locale;

public class ReplaceUtils {
	
	/**
	 * 获取替换文字的资源编号
	 * @param srcStringResId 替换文字源文字编号
	 */
	public static int getReplaceStringId(int srcStringResId, Context context){
		
		int replaceResId = 0;
		if(srcStringResId != 0) {
			Resources myResources = context.getResources();
			// getResourceName gives the full package:type/entry form, so a source named
			// app:string/title looks up app:string/title_replace. getIdentifier returns 0 when no
			// such resource exists.
			String replaceStringName = myResources.getResourceName(srcStringResId) + "_replace";
			String packageName = context.getPackageName();
			replaceResId = myResources.getIdentifier(replaceStringName, "string", packageName);
		}
		return replaceResId;
	}
	
	/**
	 * 获取替换字符串的翻译数据
	 */
	public static String translateReplaceString(String localizationId, Context context) {
		String localName = "en-us";
		Locale local = ((EQLApplication) context.getApplicationContext()).getAppConfigurationLocale();
		try {
			String locallanguage = local.getLanguage().toLowerCase();
			String country = local.getCountry().toLowerCase();
			// Only Chinese is told apart: country tw gives zh-TW and any other zh gives zh-Hans.
			// Every other locale, or a failure while reading it, stays en-us.
			if(locallanguage.equals("zh")) {
				if(country.equals("tw"))
					localName = "zh-TW";
				else
					localName = "zh-Hans";
			}
		} catch (Exception e) {
		}
		
		for(ContentItem item : ((EQLApplication) context.getApplicationContext()).getCultures()) {
			String localname = item.getLocaleName();
			// The locale name must match exactly, including case; with no match the result is an
			// empty string.
			if(localName.equals(localname)) {
				return item.getTranslation(localizationId);
			}
		}
		return "";
	}
	
	/**
	 * 设置替换文字语言的文字
	 */
	public static boolean applyReplaceContents(View replaceView) {
		if(replaceView instanceof Replaceable) {
			Context context = replaceView.getContext();
			Replaceable replaceView1 =  (Replaceable)replaceView;
			int[] replaceResIds = replaceView1.getReplaceResIds();
			String[] replaceContents = new String[replaceResIds.length];
			boolean hasTranslate = false;
			for(int i=0; i<replaceResIds.length; i++) {
				int resId = replaceResIds[i];
				String translate = "";
				if(resId != 0) {
					String localizationId = context.getString(resId);
					translate = translateReplaceString(localizationId, context);
				}
				// Slots stay aligned with the ids, and an id of 0 leaves an empty string in its
				// slot.
				replaceContents[i] = translate;
				if(!TextUtils.isEmpty(translate)) {
					hasTranslate = true;
				}
			}
			if(hasTranslate) {
				replaceView1.setReplaceContents(replaceContents);
				return true;
			}
		}
		return false;
	}
	
}
