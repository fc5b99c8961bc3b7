/*
 * Shows a confirmation dialog with an action button and a cancel button, inflated through data
 * binding. showDialog creates an instance only when no fragment with the class tag is found.
 * hideDialog clears the listener and removes the fragment, and isShown checks for the tag. The
 * action button only forwards to the listener and leaves dismissing to the caller, while cancel
 * dismisses directly.
 */
package com.dordefen.kg.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogEditContractBinding;
import com.dordefen.kg.util.DisplayUtil;

public class ContractChangeDialog extends DialogFragment {
    private static final String TAG = "ContractChangeDialog";
    /**
     * The listener is kept only as a field, not in the arguments, so a dialog recreated by the
     * system has no listener and its action button does nothing.
     */
    private OnConfirmListener listener;
    private DialogEditContractBinding binding;

    public static ContractChangeDialog newInstance() {
        ContractChangeDialog pickerDialog = new ContractChangeDialog();
        Bundle bundle = new Bundle();
        pickerDialog.setArguments(bundle);
        return pickerDialog;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initBinding(binding);
        return binding.getRoot();
    }

    protected void initBinding(ViewDataBinding viewDataBinding) {
        this.binding = (DialogEditContractBinding) viewDataBinding;

        // This does not dismiss the dialog; whoever handles the listener decides whether to call
        // hideDialog.
        this.binding.textViewAction.setOnClickListener(view -> {
            if (listener != null) {listener.onConfirm();}
        });

        this.binding.textViewCancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is 90 percent of DisplayUtil.SCREEN_WIDTH, so 1080 gives 972 pixels. The
        // transparent window background leaves the layout to draw its own background.
        params.width = (int) (DisplayUtil.SCREEN_WIDTH * 0.9f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public ContractChangeDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // Unbinding and dropping the binding lets the view hierarchy be released while the
        // fragment object itself lives on.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }

        super.onDestroyView();
    }

    public static void showDialog(FragmentManager fragmentManager, OnConfirmListener listener) {
        if (!isShown(fragmentManager)) {
            newInstance()
                    .setListener(listener)
                    .show(fragmentManager, TAG);
        }
    }

    public static void hideDialog(FragmentManager fragmentManager) {
        // Any exception, such as an IllegalStateException from committing after state is saved, is
        // ignored, and in that case the dialog stays.
        try {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment instanceof ContractChangeDialog) {
                ((ContractChangeDialog) fragment).setListener(null);
            }
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        } catch (Exception ignored) {

        }
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public int getLayoutId() {
        return R.layout.dialog_edit_contract;
    }
}
