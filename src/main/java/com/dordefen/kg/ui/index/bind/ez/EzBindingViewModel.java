package com.dordefen.kg.ui.index.bind.ez;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The page of the EZ pairing flow, shared by EzBindingActivity and its fragments. */
public class EzBindingViewModel extends ViewModel {

    public enum BindingPresent {
        TUTORIAL_1, TUTORIAL_2, CONNECTING, FAILED, END
    }

    private final MutableLiveData<BindingPresent> event = new MutableLiveData<>();

    public MutableLiveData<BindingPresent> getEvent() {
        return event;
    }
}
