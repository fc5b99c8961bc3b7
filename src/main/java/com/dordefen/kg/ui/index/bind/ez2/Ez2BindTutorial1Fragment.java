/*
 * First page of the EZ2 pairing tutorial. It reuses the EZ tutorial layout but replaces the hint
 * text and image with EZ2 content. The left arrow posts END, which closes the flow, and the right
 * arrow posts TUTORIAL_2 on the view model shared with the EZ2 activity.
 */
package com.dordefen.kg.ui.index.bind.ez2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindEzTutorial1Binding;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.view.CharStyleUtil;

public class Ez2BindTutorial1Fragment extends BaseFragment {

    private Ez2BindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Activity-scoped, so the EZ2 activity's presentPage observer receives the events posted
        // here.
        model = new ViewModelProvider(requireActivity()).get(Ez2BindingViewModel.class);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initModelBinding(ViewDataBinding dataBinding) {
        FragmentBindEzTutorial1Binding binding = (FragmentBindEzTutorial1Binding) dataBinding;
        // The hint string is passed through CharStyleUtil.getBleFormatText before display, so its
        // styling comes from that helper rather than from the layout.
        binding.hint.setText(CharStyleUtil.getBleFormatText(getString(R.string.ez2_tutorial_step_detail_1)));
        binding.image.setImageResource(R.drawable.binding_hint1_ez2);

        clicks(binding.imageViewLeft)
                .subscribe(v -> onLeftClick());
        clicks(binding.imageViewRight)
                .subscribe(v -> onRightClick());
    }

    public void onLeftClick() {
        // END makes the EZ2 activity finish without setting a result.
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.END);
    }

    public void onRightClick() {
        // The activity replaces this page with Ez2BindTutorial2Fragment when it sees TUTORIAL_2.
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.TUTORIAL_2);
    }

    @Override
    public void onDestroy() {
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Same layout resource as the EZ first tutorial page; only the views set in
        // initModelBinding differ.
        return R.layout.fragment_bind_ez_tutorial_1;
    }
}
