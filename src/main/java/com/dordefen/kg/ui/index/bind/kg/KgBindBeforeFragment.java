/*
 * Shows the screen that asks the user to start binding the meter; tapping confirm posts BINDING to
 * the ViewModel shared with the host activity, whose presentPage starts pairing and swaps in the
 * progress page.
 */
package com.dordefen.kg.ui.index.bind.kg;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindBeforeBinding;
import com.dordefen.kg.ui.base.BaseFragment;

public class KgBindBeforeFragment extends BaseFragment {
    private KgBindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The provider is scoped to the activity, so this is the same KgBindingViewModel instance
        // that KgBindingActivity observes, and events set here reach its presentPage.
        model = new ViewModelProvider(getActivity()).get(KgBindingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initModelBinding(ViewDataBinding binding) {
        clicks(((FragmentBindBeforeBinding) binding).textviewConfirm).subscribe(unit -> onConnectClick());
    }

    public void onConnectClick() {
        // setValue delivers the event synchronously to active observers.
        model.getEvent().setValue(KgBindingViewModel.BindingPresent.BINDING);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_before;
    }
}
