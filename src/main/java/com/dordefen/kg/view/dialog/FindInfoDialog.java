/*
 * Shows a one-off explanatory dialog through a fragment manager, using a fixed tag so that a call
 * made while it is already showing adds no second copy. The view is inflated with data binding.
 * One button only closes the dialog; the other first stores false under the FIND_CAR_INFO
 * preference and then closes it.
 */
package com.dordefen.kg.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dordefen.kg.R;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.databinding.DialogFindInfoBinding;

/** What find-car does, shown on the first visit to the Find tab until "don't show again". */
public class FindInfoDialog extends DialogFragment {
    private static final String TAG = "FindInfoDialog";

    /** Shows the dialog unless one is already shown. */
    public static void showDialog(FragmentManager fragmentManager) {
        // The same TAG is passed to show() below, which is what lets this lookup find a dialog
        // that is already shown.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new FindInfoDialog().show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogFindInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_find_info, container, false);
        binding.hint.setText(R.string.search_info_hint);
        binding.textViewAction.setOnClickListener(v -> dismiss());
        binding.textViewNoAgain.setOnClickListener(v -> {
            // The preference is written before dismiss(), while the fragment is still attached,
            // because requireContext() throws once it is detached.
            KGPreference.put(requireContext(), KGPreference.FIND_CAR_INFO, false);
            dismiss();
        });
        return binding.getRoot();
    }
}
