package com.dordefen.kg.ui.index.bind.ez2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The page of the EZ2 pairing flow, shared by Ez2BindingActivity and its fragments. */
public class Ez2BindingViewModel extends ViewModel {

    public enum BindingPresent {
        NONE, FIRST, TUTORIAL_1, TUTORIAL_2, START_CONNECT, CONNECTING, BINDING, FAILED, UNBIND, END
    }

    private final MutableLiveData<BindingPresent> event = new MutableLiveData<>();

    public MutableLiveData<BindingPresent> getEvent() {
        return event;
    }
}
