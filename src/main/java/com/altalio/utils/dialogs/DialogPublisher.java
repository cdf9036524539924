/*
 * Relays DialogData from any caller to whoever subscribes to the observable, such as a
 * DialogSubscriber, with no buffering.
 */
package com.altalio.utils.dialogs;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DialogPublisher {

    private PublishSubject<DialogData> publishSubject = PublishSubject.create();

    public Observable<DialogData> dialogDataObservable(){
        return publishSubject;
    }

    public void showDialog(DialogData notificationData){
        // A PublishSubject does not replay, so a dialog requested while nobody is subscribed is
        // dropped and never shown later.
        if(publishSubject.hasObservers()){
            publishSubject.onNext(notificationData);
        }
    }
}
