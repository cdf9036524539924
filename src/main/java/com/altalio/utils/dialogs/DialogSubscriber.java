/*
 * Observer that turns each DialogData it receives into an agree dialog on the Activity it was
 * created with. Completion and error signals are ignored.
 */
package com.altalio.utils.dialogs;

import android.app.Activity;

import rx.Observer;

public class DialogSubscriber implements Observer<DialogData> {

    private Activity activity;

    /**
     * Private, so instances come only from create.
     */
    private DialogSubscriber(Activity activity){
        this.activity=activity;
    }

    public static DialogSubscriber create (Activity activity){
        return new DialogSubscriber(activity);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(DialogData notificationData) {
        // Only title and desc are passed on; posTxt and negTxt are not used here.
        NDialogs.showDialogAgree(activity,notificationData.title,notificationData.desc);
    }
}
