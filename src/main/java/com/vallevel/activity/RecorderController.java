package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CertificateStudentResponse;

import java.util.List;

/**
 * Captures the type List<CertificateStudentResponse> for Gson, for the handlers of
 * api/certificate/student/{id}. The owner is not used.
 */
class RecorderController extends TypeToken<List<CertificateStudentResponse>> {

    final ResponseCallback owner;

    /**
     * The owner is only stored; Gson reads the list type from this class's generic superclass.
     */
    RecorderController(ResponseCallback owner) {
        this.owner = owner;
    }
}
