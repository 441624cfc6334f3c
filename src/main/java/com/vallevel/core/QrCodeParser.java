/*
 * Turns scanned QR text into a QRCodeInfo by reading it first as plain or decrypted JSON and
 * otherwise as a URI, then setting isSuccess from isValid.
 */
package com.vallevel.core;

import android.net.Uri;

import com.vallevel.domain.QRCodeInfo;

import org.json.JSONObject;

public class QrCodeParser {
	
    public static QRCodeInfo parseQrCode(String code) {
    	
        QRCodeInfo bi = new QRCodeInfo();

        try {
            JSONObject obj;
            try {
                obj = new JSONObject(code);
            } catch (Exception jsonex) {
                String rightCode = CryptoUtils.decrypt(code, "YOUR_QR_CODE_KEY");
                obj = new JSONObject(rightCode);
            }
            bi.host = obj.getString("host");
            bi.port = obj.getInt("port");
            bi.sessionCode = obj.getString("sessionCode");
            // read only to reject codes that lack these fields
            obj.getString("sessionType");
            if (obj.has("lessonSource")) {
                obj.getInt("lessonSource");
            }
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse(code.toLowerCase());

                bi.host = uri.getHost();
                bi.port = uri.getPort();
                if (bi.port == -1) bi.port = 80;

                bi.sessionCode = uri.getQueryParameter("sessioncode");
                bi.sessionId = uri.getQueryParameter("sessionid");

                bi.type = uri.getQueryParameter("type");
            } catch (Exception uriex) {
                // If a URI read throws, the partly filled object is returned without the isValid
                // check.
                return bi;
            }
        }
        
        try {
            // If isValid throws, isSuccess keeps its prior value.
            bi.isSuccess = bi.isValid();
        } catch (Exception e) {
        }
        return bi;
    }
}
