/*
 * Shows answer upload progress as percentage text and passes the two final result flags to
 * updateWebLayout.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

class SessionUploadProgressListener
    implements AnswerUploadListener {

    final SessionUploadHolder holder;

    SessionUploadProgressListener(
        SessionUploadHolder sup) {
        holder = sup;
    }

    public void onProgress(int total, int sucessCount) {
        int count = 0;
        // With total 0 or less, the text stays 0% instead of dividing by zero; 3 successes out of
        // 8 gives floor(37.5), shown as 37%.
        if (total > 0) {
            double p = sucessCount * 1.0 / total;
            count = (int)Math.floor(p * 100.0);
        }
        holder.activity.getBaseHelper().updateProgressText(
            (new StringBuilder()).append(count).append("%").toString());
    }

    public void onResult(boolean flag, boolean flag1) {
        holder.activity.updateWebLayout(flag, flag1);
    }
}
