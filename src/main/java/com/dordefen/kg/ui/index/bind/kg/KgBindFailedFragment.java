/*
 * Shows the bind-failed screen; retry posts START_CONNECT to the activity-scoped ViewModel, and
 * the host activity answers that by stopping and restarting the meter connection.
 */
package com.dordefen.kg.ui.index.bind.kg;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindFailedBinding;
import com.dordefen.kg.ui.base.BaseFragment;

public class KgBindFailedFragment extends BaseFragment {

    private KgBindingViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, so the shared model is taken
        // while onCreate runs, before super.onCreate.
        model = new ViewModelProvider(requireActivity()).get(KgBindingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initModelBinding(ViewDataBinding binding) {
        clicks(((FragmentBindFailedBinding)binding).textViewRetry).subscribe(unit -> onRetryClick());
    }

    public void onRetryClick(){
        // START_CONNECT only restarts the connection; the next state update from the meter decides
        // which page is shown.
        model.getEvent().setValue(KgBindingViewModel.BindingPresent.START_CONNECT);
    }

    @Override
    public void onDestroy() {
        // The reference is dropped once the fragment is destroyed, so onRetryClick must not run
        // after this.
        model = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_failed;
    }
}
