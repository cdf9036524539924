/*
 * View model for one meeting type in the filter list, built from a MeetingType's name and code. On
 * click it reports its code to the owner's callback and marks itself selected.
 */
package com.altalio.viewModels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.altalio.BR;
import com.altalio.entities.MeetingType;
import com.altalio.utils.ICallback;

public class FilterItemViewModel extends BaseObservable {

    private boolean status;

    @Bindable
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    private String title;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    private Integer code;

    private ICallback<Integer> callback;

    /**
     * Every item starts unselected; nothing in this class clears status after a click.
     */
    public FilterItemViewModel(MeetingType type, ICallback<Integer> callback){
        setStatus(false);
        setTitle(type.getName());
        setCode(type.getCode());
        this.callback=callback;
    }

    /**
     * The callback runs before status becomes true, so the owner sees the new code before this
     * item's selected state shows.
     */
    public void click(){
        callback.onResponse(code);
        setStatus(true);
    }
}
