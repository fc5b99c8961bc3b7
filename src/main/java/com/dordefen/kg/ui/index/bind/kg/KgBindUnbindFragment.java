/*
 * Shows the unbind instructions, formatting step text for display; once the user confirms,
 * START_CONNECT is posted to the activity-scoped ViewModel so the host activity reconnects to the
 * meter.
 */
package com.dordefen.kg.ui.index.bind.kg;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindUnbindBinding;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.view.CharStyleUtil;

public class KgBindUnbindFragment extends BaseFragment {
    private KgBindingViewModel model;

    @Override
    protected void initModelBinding(@NonNull ViewDataBinding v) {
        // The model is fetched here rather than in onCreate, and it has to be in place before the
        // click subscription below can call onConfirmClick.
        model = new ViewModelProvider(requireActivity()).get(KgBindingViewModel.class);

        FragmentBindUnbindBinding binding = (FragmentBindUnbindBinding)  v;
        // The string resource is passed through CharStyleUtil.getListFormatText before display,
        // not shown as raw text.
        binding.hint.setText(CharStyleUtil.getListFormatText(getString(R.string.index_bind_unbind_step_1)));

        clicks(binding.textviewConfirm).subscribe(unit -> onConfirmClick());
    }

    public void onConfirmClick(){
        // After the user has unbound, a fresh connection attempt lets the meter report its new
        // state.
        model.getEvent().setValue(KgBindingViewModel.BindingPresent.START_CONNECT);
    }

    @Override
    public void onDestroy() {
        // Cleared on destroy, so no click may arrive after this point.
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_unbind;
    }
}
