/*
 * Holds progress and error flags for a loading view and forwards retry taps to an optional
 * callback. The setters are private, so state changes only through startLoading and finishLoading.
 */
package com.altalio.viewModels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.altalio.BR;
import com.altalio.utils.ICallback;

public class LoaderViewModel extends BaseObservable {

    public LoaderViewModel(ICallback<Object> retryCallback){
        this.retryCallback=retryCallback;
    }

    @Bindable
    public boolean isProgress() {
        return progress;
    }

    private boolean progress;

    /**
     * With a null callback, retry does nothing; otherwise the callback receives null as its
     * argument.
     */
    public void retry(){
        if(retryCallback!=null){
            retryCallback.onResponse(null);
        }
    }

    private ICallback<Object> retryCallback;

    /**
     * Clears the error before showing progress, so a retry never shows both at once.
     */
    public void startLoading(){
        setError(false);
        setProgress(true);
    }

    /**
     * For example, finishLoading(false) leaves error true and progress false, which is the state
     * in which a retry control would be bound.
     */
    public void finishLoading(boolean ifSuccess){
        setError(!ifSuccess);
        setProgress(false);

    }

    private void setProgress(boolean progress) {
        this.progress = progress;
        notifyPropertyChanged(BR.progress);
    }

    @Bindable
    public boolean isError() {
        return error;
    }

    private void setError(boolean error) {
        this.error = error;
        notifyPropertyChanged(BR.error);
    }

    private boolean error;
}
