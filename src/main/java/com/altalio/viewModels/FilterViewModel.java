/*
 * Filter screen state: a meeting type loaded from the data service, an age range and a gender.
 * getAnswerMap turns them into query parameters, and apply hands that map to the navigation
 * service. Type selection arrives through selectedCallback, and the age fields record whether they
 * were ever set.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.entities.MeetingType;
import com.altalio.utils.Dialogs;
import com.altalio.utils.ICallback;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilterViewModel extends BaseViewModel {

    private final String TAG = this.getClass().getSimpleName();

    private Integer gender;

    /**
     * Set only by selectedCallback; stays null until a type is chosen.
     */
    private Integer currentCode;

    private MeetingType currentType;


    /**
     * getTypes starts the request before the age defaults are written, and it runs asynchronously.
     */
    public FilterViewModel() {
        // 2 means no gender filter
        gender=2;
        editedAge=false;
        getTypes();
        ageFrom.set(18);
        ageTo.set(65);
        // The two default sets above mark the age as edited, so the flag is cleared again and the
        // defaults 18 and 65 are not sent as a user choice.
        editedAge=false;
    }

    /**
     * Decides whether age_from and age_to go into the answer map.
     */
    private boolean editedAge;

    /**
     * Every set on ageFrom or ageTo marks the age as edited.
     */
    public ObservableInt ageFrom=new ObservableInt(){
        @Override
        public void set(int value) {
            super.set(value);
            editedAge=true;
        }
    };

    public ObservableInt ageTo=new ObservableInt(){
        @Override
        public void set(int value) {
            super.set(value);
            editedAge=true;
        }
    };



    @Bindable
    public ObservableArrayList<MeetingType> items=new ObservableArrayList<>();

    /**
     * code is the code of the chosen type, as FilterItemViewModel.click hands it.
     */
    public ICallback<Integer> selectedCallback=new ICallback<Integer>() {
        @Override
        public void onResponse(Integer code) {
            // Matches the code against the loaded types; with duplicate codes the last match wins,
            // and with no match currentType keeps its previous value.
            for (MeetingType type : items)
                if (type.getCode().equals(code))
                    setCurrentType(type);
            // currentCode is stored even when no loaded type matched.
            setCurrentCode(code);
        }
    };

    /**
     * Types are fetched off the main thread and added on it; progress clears on each type, on
     * error and at the end.
     */
    private void getTypes(){
        setProgress(true);
        dataService.getTypes()
                .subscribeOn(Schedulers.io())
                .flatMap(response -> Observable.from(response.getData()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(type -> {
                    items.add(type);
                })
                .subscribe(type -> {
                    // Each delivered type clears progress, so the spinner stops once the first
                    // type arrives.
                    setProgress(false);
                },throwable -> {
                    // The failure is reported to Crashlytics as well as shown to the user.
                    Crashlytics.logException(throwable);
                    Dialogs.showToast("Failed to load data");
                    setProgress(false);

                }, () -> setProgress(false));
    }

    /**
     * Example: code 3 chosen, ages never changed, gender 1 gives {category: "3", gender: "1"}.
     * After moving ageTo to 40 the map also holds age_from "18" and age_to "40".
     */
    public Map<String,String> getAnswerMap(){
        Map<String,String> res=new HashMap<>();
        // Ages are sent only together with a category; with no type chosen, or code 0, only gender
        // can be sent.
        if(currentCode!=null && currentCode!=0){
            if(editedAge){
                res.put("age_from",String.valueOf(ageFrom.get()));
                res.put("age_to",String.valueOf(ageTo.get()));
            }
            // The category is read from currentType, which selectedCallback sets when a loaded
            // type's code matched.
            res.put("category",String.valueOf(currentType.getCode()));
        }
        if(gender.intValue()!=2){
            res.put("gender",String.valueOf(gender));
        }
        return res;
    }

    public void apply(){
        navigationService.applySettings(getAnswerMap());
    }

    @Bindable

    public MeetingType getCurrentType() {
        return currentType;
    }

    public void setCurrentType(MeetingType currentType) {
        this.currentType = currentType;
        notifyPropertyChanged(BR.currentType);
    }

    private void setCurrentCode(Integer currentCode) {
        this.currentCode = currentCode;
    }

    @Bindable
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }
}
