/*
 * First page of the EZ pairing tutorial, with two arrow buttons that move the flow through the
 * activity-scoped view model. The left arrow posts END, which makes the activity finish. The right
 * arrow posts TUTORIAL_2, which moves on to the second page.
 */
package com.dordefen.kg.ui.index.bind.ez;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindEzTutorial1Binding;
import com.dordefen.kg.ui.base.BaseFragment;

public class EzBindTutorial1Fragment extends BaseFragment {

    private EzBindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Activity scope is needed here: the host activity observes this same instance's event and
        // swaps fragments in response.
        model = new ViewModelProvider(requireActivity()).get(EzBindingViewModel.class);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initModelBinding(ViewDataBinding dataBinding) {
        FragmentBindEzTutorial1Binding binding = (FragmentBindEzTutorial1Binding) dataBinding;
        clicks(binding.imageViewLeft)
                .subscribe(v -> onLeftClick());
        clicks(binding.imageViewRight)
                .subscribe(v -> onRightClick());
    }

    public void onLeftClick() {
        // Going back from the first page leaves the pairing flow entirely, because the activity
        // finishes on END.
        model.getEvent().setValue(EzBindingViewModel.BindingPresent.END);
    }

    public void onRightClick() {
        // The activity answers TUTORIAL_2 by replacing this fragment with the second tutorial
        // page.
        model.getEvent().setValue(EzBindingViewModel.BindingPresent.TUTORIAL_2);
    }

    @Override
    public void onDestroy() {
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_ez_tutorial_1;
    }
}
