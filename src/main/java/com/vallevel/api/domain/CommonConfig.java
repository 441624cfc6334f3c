package com.vallevel.api.domain;

import com.google.gson.annotations.Expose;

/**
 * Common settings read from a profile value; the login screen shows "about us" only when
 * aboutUsUrl is set.
 */
public class CommonConfig {
    @Expose
    private String aboutUsUrl;

    /**
     * Null when the profile value lacks it, and then "about us" stays hidden.
     */
    public String getAboutUsUrl() {
        return aboutUsUrl;
    }
}
