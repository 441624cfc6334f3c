/*
 * Gson TypeToken that captures the type List<CertificateStudentResponse>, so JsonResponseHandler
 * can deserialize a certificate list; subclassing keeps the generic argument available through
 * getType().
 */
package com.vallevel.core;

import com.vallevel.domain.CertificateStudentResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CertificateListTypeToken extends TypeToken<List<CertificateStudentResponse>>
{
    final JsonResponseHandler owner;

    CertificateListTypeToken(JsonResponseHandler owner)
    {
        this.owner = owner;
    }
}
