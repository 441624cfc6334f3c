package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CertificateStudentResponse;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * The student's certificates fetched again after a session was taken; the sessions screen picks
 * its certificate out of them. A failure keeps what is shown.
 */
class CertificateFetchCallback implements ResponseCallback {

    final CertificateSessionsActivity activity;

    CertificateFetchCallback(CertificateSessionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // getType supplies the list's generic type for parsing. The bytes are decoded with the
        // platform's default charset.
        List<CertificateStudentResponse> certificates = AppUtils.fromJson(new String(responseBody), new RecorderController(this).getType());
        activity.onCertificatesLoaded(certificates);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // Null tells the activity to keep the certificates it already shows.
        activity.onCertificatesLoaded(null);
    }
}
