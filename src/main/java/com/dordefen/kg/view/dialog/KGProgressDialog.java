/*
 * Shows a fixed-size progress dialog with a message, added and removed through the static
 * showDialog and hideDialog under the class tag. The message and cancelability are kept in the
 * fragment arguments, so they survive recreation. The cancel listener is a plain field that
 * onCancel forwards to. The bound indicator is shown on every resume and hidden on pause and when
 * the view is destroyed.
 */
package com.dordefen.kg.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogProgressBinding;
import com.dordefen.kg.util.DisplayUtil;

public class KGProgressDialog extends DialogFragment {

    private static final String TAG = "KGProgressDialog";

    protected static final String ARG_TEXT = "ARG_TEXT";
    protected static final String ARG_CANCELABLE = "ARG_CANCELABLE";

    private DialogProgressBinding binding;

    /**
     * The listener is not kept in the arguments, so a recreated dialog loses it; onDestroyView
     * clears it.
     */
    DialogInterface.OnCancelListener onCancelListener;

    /**
     * enableCancelable decides whether back presses and outside taps may cancel the dialog.
     */
    private static KGProgressDialog newInstance(String message, boolean enableCancelable) {
        KGProgressDialog progressDialog = new KGProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, message);
        bundle.putBoolean(ARG_CANCELABLE, enableCancelable);
        progressDialog.setArguments(bundle);
        return progressDialog;
    }

    private static KGProgressDialog newInstance(String message) {
        return newInstance(message, false);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initBinding(binding);
        return binding.getRoot();
    }

    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (DialogProgressBinding) viewDataBinding;
        String message = getArguments().getString(ARG_TEXT);
        binding.text.setText(message);

        // Cancelability is applied here from the arguments, so a recreated dialog keeps the same
        // setting.
        setCancelable(getArguments().getBoolean(ARG_CANCELABLE));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String message = getArguments().getString(ARG_TEXT);
        ((TextView) view.findViewById(R.id.text)).setText(message);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Failures while sizing the window, such as a missing dialog, are swallowed, and the
        // window keeps its default size.
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = DisplayUtil.dpToPixel(150);
            params.height = DisplayUtil.dpToPixel(150);
            getDialog().getWindow().setAttributes(params);
        } catch (Exception e) {
        }

        if (binding != null) {
            binding.avi.smoothToShow();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener is called after the framework's own cancel handling. This only happens when
        // the dialog was made cancelable.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onPause() {
        // Hiding here stops the indicator while the dialog is not in the foreground; onResume
        // shows it again.
        if (binding != null) {
            binding.avi.hide();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The listener references are dropped only when a binding existed, which means the view
        // had been created.
        if (binding != null) {
            binding.avi.hide();
            binding.unbind();
            binding = null;

            if (getDialog() != null) {
                getDialog().setOnCancelListener(null);
            }
            onCancelListener = null;
        }

        super.onDestroyView();
    }

    public static void showDialog(FragmentManager fragmentManager, String message) {
        showDialog(fragmentManager, message, null);
    }

    public static void showDialog(FragmentManager fragmentManager, String message, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is cancelable exactly when a listener is passed, so a plain message dialog
        // closes only through code such as hideDialog.
        KGProgressDialog progressDialog = newInstance(message, onCancelListener != null);
        progressDialog.onCancelListener = onCancelListener;
        if (onCancelListener != null && progressDialog.getDialog() != null) {
            progressDialog.getDialog().setOnCancelListener(onCancelListener);
        }
        // If a dialog with the tag is already present, the new instance is dropped and the message
        // on screen stays unchanged.
        if (!isShown(fragmentManager))
            progressDialog.show(fragmentManager, TAG);
    }

    public static void hideDialog(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);

        if (fragment != null) {
            // The removal is committed even after state is saved, so the dialog does not stay.
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
            }
        }
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }
}
