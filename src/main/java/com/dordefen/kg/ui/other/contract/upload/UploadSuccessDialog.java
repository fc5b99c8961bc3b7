/*
 * Shows a non-cancellable dialog with the mileage string passed to showDialog and reports the
 * user's yes or no through a caller-supplied PublishSubject. showDialog stores the mileage in the
 * fragment's arguments and adds the fragment only when none with this tag is present. Each button
 * emits RESULT_YES or RESULT_NO and then dismisses, and hideDialog removes the dialog by tag.
 */
package com.dordefen.kg.ui.other.contract.upload;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogContractUploadSuccessBinding;
import com.dordefen.kg.util.DisplayUtil;

import io.reactivex.subjects.PublishSubject;

public class UploadSuccessDialog extends DialogFragment {
    public static final int RESULT_YES = 1;
    public static final int RESULT_NO = 2;

    private static final String TAG = "UploadSuccessDialog";
    private static final String KEY_MILEAGE = "mileage";
    /**
     * Kept as a plain field, so an instance recreated by the system has no subject and its buttons
     * only dismiss.
     */
    private PublishSubject<Integer> resultClickSubject;

    private static UploadSuccessDialog newInstance(String mileage) {
        UploadSuccessDialog ret = new UploadSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MILEAGE, mileage);
        ret.setArguments(bundle);
        return ret;
    }

    private UploadSuccessDialog setResultClickSubject(PublishSubject<Integer> resultClickSubject) {
        this.resultClickSubject = resultClickSubject;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initBinding(viewDataBinding);
        setCancelable(false);
        return viewDataBinding.getRoot();
    }

    protected void initBinding(ViewDataBinding _binding) {
        DialogContractUploadSuccessBinding binding = (DialogContractUploadSuccessBinding) _binding;
        // If the key is missing, getString returns null and the result view shows empty text.
        if (getArguments() != null) {
            String mileage = getArguments().getString(KEY_MILEAGE);
            binding.result.setText(mileage);
        }
        // With no subject attached, a tap only closes the dialog.
        binding.textViewYes.setOnClickListener(view -> {
            if (resultClickSubject != null) {
                resultClickSubject.onNext(RESULT_YES);
            }
            dismiss();
        });
        binding.textViewNo.setOnClickListener(view -> {
            if (resultClickSubject != null) {
                resultClickSubject.onNext(RESULT_NO);
            }
            dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() == null) {
            return;
        }
        // The width is 85% of the screen, 918 pixels on a 1080-wide screen, and the height follows
        // the content, unlike the failure dialog's fixed 90%.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = Math.round((float) DisplayUtil.SCREEN_WIDTH * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    public static void showDialog(FragmentManager _fm, String mileage, PublishSubject<Integer> subject) {
        // A second call while one is showing is ignored along with its subject.
        if (isFragmentNotExist(_fm)) {
            newInstance(mileage).setResultClickSubject(subject).show(_fm, TAG);
        }
    }

    public static void hideDialog(FragmentManager _fm) {
        Fragment fragment = _fm.findFragmentByTag(TAG);
        if (fragment != null) {
            // Removal via commit happens asynchronously and throws if the host's state is already
            // saved.
            _fm.beginTransaction().remove(fragment).commit();
        }
    }

    private static boolean isFragmentNotExist(FragmentManager _fm) {
        return _fm.findFragmentByTag(TAG) == null;
    }

    public int getLayoutId() {
        return R.layout.dialog_contract_upload_success;
    }
}
