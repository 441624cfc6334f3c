/*
 * Completion callback for sending an answer to the hub: it reports the hub's flag, the parsed
 * answer and the originating handler's payload to onAnswerSubmitted.
 */
package com.vallevel.activity;

class SessionContentChoiceListener
    implements SessionContentV3Activity.BooleanCallback {

    final SessionContentSuccessHandler holder;
    final com.vallevel.domain.Answer content;

    SessionContentChoiceListener(
        SessionContentSuccessHandler scsh, com.vallevel.domain.Answer answer) {
    	holder = scsh;
	    content = answer;
    }

    @Override
    public void onComplete(boolean flag) {
        holder.activity.onAnswerSubmitted(flag, content, holder.payload);
    }
}
