package com.dordefen.kg.ui.index.bind.kg;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The page of the KG binding flow, shared by KgBindingActivity and its fragments. */
public class KgBindingViewModel extends ViewModel {

    public enum BindingPresent {
        NONE, BIND, UNBIND, BINDING, START_CONNECT, CONNECTING, FAILED, END
    }

    private final MutableLiveData<BindingPresent> event = new MutableLiveData<>();

    public MutableLiveData<BindingPresent> getEvent() {
        return event;
    }
}
