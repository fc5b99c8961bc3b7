/*
 * Second page of the EZ2 pairing tutorial, built on the shared EZ tutorial layout. It shows the
 * EZ2 hint block and hides the EZ one. The left arrow goes back to TUTORIAL_1. The right arrow
 * posts START_CONNECT, which lets the activity begin reacting to meter states and start a
 * connection attempt.
 */
package com.dordefen.kg.ui.index.bind.ez2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindEzTutorial2Binding;
import com.dordefen.kg.ui.base.BaseFragment;

public class Ez2BindTutorial2Fragment extends BaseFragment {

    private Ez2BindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Uses the activity's ViewModelStore so events reach Ez2BindingActivity.
        model = new ViewModelProvider(requireActivity()).get(Ez2BindingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initModelBinding(ViewDataBinding dataBinding) {
        FragmentBindEzTutorial2Binding binding = (FragmentBindEzTutorial2Binding) dataBinding;
        // The layout holds hint blocks for both meter types, and exactly one is made visible here.
        binding.ez2HintLayout.setVisibility(View.VISIBLE);
        binding.ezHintLayout.setVisibility(View.GONE);
        binding.image.setImageResource(R.drawable.binding_hint2_ez2);
        clicks(binding.imageViewLeft)
                .subscribe(v -> onLeftClick());
        clicks(binding.imageViewRight)
                .subscribe(v -> onRightClick());
    }

    public void onLeftClick() {
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.TUTORIAL_1);
    }

    public void onRightClick() {
        // START_CONNECT changes no page by itself. It marks the tutorial done and restarts the
        // connection, and the next page follows from the meter state that comes back.
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.START_CONNECT);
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
