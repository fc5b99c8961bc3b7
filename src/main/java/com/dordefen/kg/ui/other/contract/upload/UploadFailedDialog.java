/*
 * Shows a non-cancellable error dialog for a failed contract upload and reports the user's choice
 * through a caller-supplied PublishSubject. showDialog stores the error type and message in the
 * fragment's arguments and adds the fragment only when none with this tag exists. initBinding
 * picks the title from the type and wires the two buttons to emit RESULT_RETRY or RESULT_END
 * before dismissing. hideDialog removes the dialog by tag.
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
import com.dordefen.kg.databinding.DialogContractUploadFailBinding;
import com.dordefen.kg.util.DisplayUtil;
import com.dordefen.kg.view.CharStyleUtil;

import io.reactivex.subjects.PublishSubject;

public class UploadFailedDialog extends DialogFragment {
    public static final int TYPE_API_ERROR = 1;
    public static final int TYPE_UPLOAD_ERROR = 2;
    public static final int TYPE_CUSTOM_ERROR = 3;

    public static final int RESULT_RETRY = -1;
    public static final int RESULT_END = -2;

    private static final String TAG = "UploadFailedDialog";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MESSAGE = "message";
    /**
     * Held only as a field, not in the arguments, so a fragment recreated by the system has none,
     * and its buttons just dismiss.
     */
    private PublishSubject<Integer> resultClickSubject;

    private UploadFailedDialog setResultClickSubject(PublishSubject<Integer> resultClickSubject) {
        this.resultClickSubject = resultClickSubject;
        return this;
    }

    private static UploadFailedDialog newInstance(int type, String message) {
        UploadFailedDialog ret = new UploadFailedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_MESSAGE, message);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initBinding(viewDataBinding);
        // Back presses and outside taps cannot close it; only the two buttons dismiss it.
        setCancelable(false);
        return viewDataBinding.getRoot();
    }

    protected void initBinding(ViewDataBinding _binding) {
        DialogContractUploadFailBinding binding = (DialogContractUploadFailBinding) _binding;
        int type = 0;
        String message = "";
        // Without arguments the type stays 0 and the message empty, which falls through to the
        // default title.
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE, 0);
            message = getArguments().getString(KEY_MESSAGE, "");
        }

        // Only the first two types get their own titles; TYPE_CUSTOM_ERROR, 0 and any other value
        // show the third.
        switch (type) {
            case TYPE_API_ERROR:
                binding.title.setText(R.string.contract_upload_failed_dialog_title);
                break;
            case TYPE_UPLOAD_ERROR:
                binding.title.setText(R.string.contract_upload_failed2_dialog_title);
                break;
            default:
                binding.title.setText(R.string.contract_upload_failed3_dialog_title);
        }
        binding.message.setText(CharStyleUtil.getListFormatText(message));

        binding.textViewYes.setOnClickListener(view -> {
            if (resultClickSubject != null) {
                resultClickSubject.onNext(RESULT_RETRY);
            }
            dismiss();
        });
        binding.textViewNo.setOnClickListener(view -> {
            if (resultClickSubject != null) {
                resultClickSubject.onNext(RESULT_END);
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
        // The transparent window background lets the layout's own background show. The window is
        // sized to 85% of screen width and 90% of screen height, so a 1080 by 1920 screen gives
        // 918 by 1728 pixels.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = Math.round((float) DisplayUtil.SCREEN_WIDTH * 0.85f);
        lp.height = Math.round((float) DisplayUtil.SCREEN_HEIGHT * 0.9f);
        getDialog().getWindow().setAttributes(lp);
    }

    public static void showDialog(FragmentManager fm, int type, String message, PublishSubject<Integer> subject) {
        // A call made while one is already showing is ignored, and the subject passed with it is
        // never attached.
        if (isFragmentNotExist(fm)) {
            newInstance(type, message).setResultClickSubject(subject).show(fm, TAG);
        }
    }

    public static void hideDialog(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment != null) {
            // commit schedules the removal instead of doing it at once, and it throws if called
            // after the host's state has been saved.
            fm.beginTransaction().remove(fragment).commit();
        }
    }

    private static boolean isFragmentNotExist(FragmentManager _fm) {
        return _fm.findFragmentByTag(TAG) == null;
    }

    public int getLayoutId() {
        return R.layout.dialog_contract_upload_fail;
    }
}
