/*
 * Introduces the contract upload and launches the camera capture. The start button checks
 * ContractUploadHelper.isUploadButtonEnable: if it passes, ContractUploadCameraActivity opens for
 * a result; if not, a one-button dialog appears and this screen closes when it is dismissed. A
 * successful capture comes back in onActivityResult, which forwards the image Uri and the mdno
 * extra received at launch to ContractUploadConfirmActivity.
 */
package com.dordefen.kg.ui.other.contract.upload;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityContractUploadTutorialBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.view.CharStyleUtil;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ContractUploadTutorialActivity extends BaseActivity {

    private static final String KEY_EXTRA_MDNO = "mdno";
    private ActivityContractUploadTutorialBinding binding;

    public static void start(Context context, String _extraMdno) {
        Intent intent = new Intent(context, ContractUploadTutorialActivity.class);
        intent.putExtra(KEY_EXTRA_MDNO, _extraMdno);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance in the task to the front and closes
     * the activities above it, instead of creating a second copy.
     */
    public static void startWithClearTop(Context context, String _extraMdno) {
        Intent intent = new Intent(context, ContractUploadTutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_EXTRA_MDNO, _extraMdno);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding(ViewDataBinding _binding) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityContractUploadTutorialBinding) _binding;
        binding.textviewHint.setText(CharStyleUtil.getListFormatText(getString(R.string.contract_upload_tutorial_message)));
    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        clicks(binding.close)
                .subscribe(unit -> ContractUploadHelper.showCloseDialog(this));
        clicks(binding.textviewStart).subscribe(unit -> {
            if (ContractUploadHelper.isUploadButtonEnable(this)) {
                ContractUploadCameraActivity.start(this);
            } else {
                CommonDialogUtils.yesNoDialogChooseSource(this,
                        null,
                        getString(R.string.contract_upload_time_dialog_title),
                        getString(R.string.confirm),
                        null,
                        false)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(confired -> finish());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_OK with data takes this
        // path; a cancelled camera leaves the tutorial on screen.
        if (resultCode == RESULT_OK && data != null) {
            // Read from the intent that started this activity, so it is null if the extra was
            // never supplied.
            String mdno = getIntent().getStringExtra(KEY_EXTRA_MDNO);
            ContractUploadConfirmActivity.start(this, data.getData(), mdno);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_upload_tutorial;
    }
}
