/*
 * Shows the failure page of the EZ pairing flow and turns its two buttons into page events on the
 * view model it shares with the host activity. Retry posts CONNECTING, so the activity shows the
 * connecting page and connects again. The unpair button posts TUTORIAL_1, so the user restarts
 * from the first tutorial page.
 */
package com.dordefen.kg.ui.index.bind.ez;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindFailedBinding;
import com.dordefen.kg.ui.base.BaseFragment;

public class EzBindFailedFragment extends BaseFragment {

    private EzBindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken from the activity's ViewModelStore rather than the fragment's, so events posted
        // here reach the LiveData that the activity observes for page routing.
        model = new ViewModelProvider(requireActivity()).get(EzBindingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initModelBinding(ViewDataBinding dataBinding) {
        FragmentBindFailedBinding binding = (FragmentBindFailedBinding) dataBinding;
        // The failure layout is set up for the EZ meter here: hint text, meter image, and the
        // unpair button made visible.
        binding.hint2.setText(R.string.index_bind_failed_ez);
        binding.textViewUnpair.setVisibility(View.VISIBLE);
        binding.moto.setImageResource(R.drawable.binding_ez);
        clicks(binding.textViewRetry)
                .subscribe(v -> onSettingClick());
        clicks(binding.textViewUnpair)
                .subscribe(v -> model.getEvent().setValue(EzBindingViewModel.BindingPresent.TUTORIAL_1));
    }

    /**
     * Posting CONNECTING makes the activity replace this page with the connecting page and call
     * connect() on the meter binder.
     */
    public void onSettingClick() {
        model.getEvent().setValue(EzBindingViewModel.BindingPresent.CONNECTING);
    }

    @Override
    public void onDestroy() {
        // Cleared on destroy, so no click may fire after this point.
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_failed;
    }
}
