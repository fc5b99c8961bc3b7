/*
 * Shows the unbind instructions the EZ2 activity displays when the meter reports NEED_UNBIND. The
 * instructions are list-formatted text next to a meter image. Its confirm button posts
 * START_CONNECT, which makes the activity stop and retry the connection.
 */
package com.dordefen.kg.ui.index.bind.ez2;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindUnbindBinding;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.view.CharStyleUtil;

public class Ez2BindUnbindFragment extends BaseFragment {

    private Ez2BindingViewModel model;

    @Override
    protected void initModelBinding(ViewDataBinding dataBinding) {
        // Unlike the other pages, the model is fetched when the binding is set up rather than in
        // onCreate, so it exists only from that point on.
        model = new ViewModelProvider(requireActivity()).get(Ez2BindingViewModel.class);
        FragmentBindUnbindBinding binding = (FragmentBindUnbindBinding) dataBinding;
        // The step text is passed through CharStyleUtil.getListFormatText before display.
        binding.hint.setText(CharStyleUtil.getListFormatText(getString(R.string.ez2_unbind_step)));
        binding.moto.setImageResource(R.drawable.ez2_normal);
        clicks(binding.textviewConfirm)
                .subscribe(v -> onConfirmClick());
    }

    public void onConfirmClick() {
        // Retrying reuses START_CONNECT, so the meter's new state decides the next page, for
        // example UNBIND again if it still needs unbinding.
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.START_CONNECT);
    }

    @Override
    public void onDestroy() {
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_unbind;
    }
}
