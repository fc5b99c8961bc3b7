/*
 * Second page of the EZ pairing tutorial. The left arrow posts TUTORIAL_1 to go back a page. The
 * right arrow posts CONNECTING, which is the step where the activity first starts a meter
 * connection after an unpaired start.
 */
package com.dordefen.kg.ui.index.bind.ez;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindEzTutorial2Binding;
import com.dordefen.kg.ui.base.BaseFragment;

public class EzBindTutorial2Fragment extends BaseFragment {

    private EzBindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Shares the activity's view model instance, so the activity's presentPage observer
        // receives the events posted below.
        model = new ViewModelProvider(requireActivity()).get(EzBindingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initModelBinding(ViewDataBinding dataBinding) {
        FragmentBindEzTutorial2Binding binding = (FragmentBindEzTutorial2Binding) dataBinding;
        clicks(binding.imageViewLeft)
                .subscribe(v -> onLeftClick());
        clicks(binding.imageViewRight)
                .subscribe(v -> onRightClick());
    }

    public void onLeftClick() {
        // Backward navigation is done by posting the earlier page's event, not by popping a back
        // stack.
        model.getEvent().setValue(EzBindingViewModel.BindingPresent.TUTORIAL_1);
    }

    public void onRightClick() {
        // Leaving the tutorial forward starts the actual connection: the activity shows the
        // connecting page and calls connect().
        model.getEvent().setValue(EzBindingViewModel.BindingPresent.CONNECTING);
    }

    @Override
    public void onDestroy() {
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_ez_tutorial_2;
    }
}
