/*
 * Keeps JSON text and turns it into an object of valueType only when getValue first asks for it,
 * then caches the result; source and converter are only stored.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.vallevel.standard.service.common.Utils;

import androidx.documentfile.provider.DocumentFile;

import java.lang.reflect.Type;

public class LazyValue {
    public DocumentFile source;
    public BackupSource converter;
    private Type valueType;
    private Object value;
    public String json;

    public LazyValue(DocumentFile source, BackupSource converter,  Type valueType) {
        this.source = source;
        this.converter = converter;
        this.valueType = valueType;
        // Starts empty, so getValue returns null until setJson supplies text.
        this.json = "";
    }

    // Deserializes the stored JSON into the target type; failures leave the value unset.
    private void parse() {
        if (!TextUtils.isEmpty(json)) {
            try {
                value = Utils.fromJson(json, valueType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses again on every call while value is null, which covers empty text and a failed parse.
     * Once a value is cached, a later setJson no longer changes what is returned.
     */
    public Object getValue() {
        if (value == null) {
            parse();
        }
        return value;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
