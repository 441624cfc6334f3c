package com.vallevel.core;

import android.content.DialogInterface;

/**
 * The OK button of a message dialog: hands the click to the listener the dialog was shown with.
 */
class AnswerValidator implements DialogInterface.OnClickListener {
    final MessageDialogTask2 task;

    AnswerValidator(MessageDialogTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A dialog shown without a listener does nothing more on OK.
        if (task.listener != null) {
            task.listener.onClick(dialog, which);
        }
    }
}
