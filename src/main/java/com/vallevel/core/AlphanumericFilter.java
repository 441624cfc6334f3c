/*
 * Rejects any text inserted into a field unless it is made only of ASCII letters, digits and
 * spaces.
 */
package com.vallevel.core;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericFilter implements InputFilter {
	
	   @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		    // Returning "" drops the insertion, while null keeps it unchanged.
		    if(!Pattern.matches("^[0-9a-zA-Z ]+$", source.toString())){
		        return "";
		    }	   
		    return null;
	   }	   
}
