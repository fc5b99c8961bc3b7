/*
 * Shows one contract program passed in by the caller and asks the payment API to switch the
 * license to it, once the user ticks the agreement box and confirms a dialog. On success it
 * fetches the license's contracts again and shows a success dialog built from the returned
 * contract. It then finishes with RESULT_OK for the caller, which started it with REQUEST_CODE.
 * The program and license number come from intent extras read in initBinding, and a missing
 * program closes the screen at once.
 */
package com.dordefen.kg.ui.other.contract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityContractPolicyBinding;
import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.PaymentApiClient;
import com.dordefen.kg.network.entity.payment.ContractProgram;
import com.dordefen.kg.network.entity.payment.ContractRequest;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.util.TimeUtil;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.dordefen.kg.view.dialog.ContractChangeDialog;
import com.dordefen.kg.view.dialog.KGProgressDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ContractPolicyActivity extends BaseActivity {

    /**
     * Payment client built on the base client; setProgram is its only user here.
     */
    private final PaymentApiClient paymentApiClient = new PaymentApiClient(KGClientCreator.getBaseClient());

    private ActivityContractPolicyBinding binding;
    private static final String EXTRA_DATA = "contract";
    private static final String EXTRA_LICENSE_NUMBER = "LICENSE_NUMBER";
    private ContractProgram program = null;
    private String licenseNumber = "";
    private static final String POLICY_URL = "https://reurl.cc/j8AoQ2";

    /**
     * Request code used by start; the caller's onActivityResult sees RESULT_OK after a confirmed
     * change.
     */
    public static final int REQUEST_CODE = 12;

    public static void start(final Activity context,
                             ContractProgram program,
                             String licenseNumber) {
        final Intent intent = new Intent(context, ContractPolicyActivity.class);
        intent.putExtra(EXTRA_DATA, program);
        intent.putExtra(EXTRA_LICENSE_NUMBER, licenseNumber);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        changeStatusBarColor(R.color.white);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        clicks(binding.close).subscribe(unit -> {
            onBackPressed();
        });
        clicks(binding.textViewConfirm).subscribe(unit -> {
            // The checkbox also toggles the button's enabled state, but an unchecked click still
            // gets an error message instead of the dialog.
            if (binding.checkBoxAgree.isChecked()) {
                ContractChangeDialog.showDialog(getSupportFragmentManager(), () -> {
                    ContractChangeDialog.hideDialog(getSupportFragmentManager());
                    if (program == null) return;
                    setProgram();
                });
            } else {
                binding.hud.showError(R.string.login_policy_not_check);
            }
        });

        clicks(binding.textViewPolicy).subscribe(unit -> {
            // Opens the policy address in whatever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(POLICY_URL);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    protected void onChangeSuccess(Contract contract) {
        // A null contract shows nothing and leaves the screen open.
        if (contract == null) return;
        CommonDialogUtils
            .yesNoDialogChooseSource(this,
                    getString(R.string.others_contract_change_success),
                    getString(R.string.others_contract_change_success_message_1s2s3d,
                            licenseNumber,
                            contract.getDisplayName(),
                            TimeUtil.getNextMonth()),
                    getString(R.string.close), null, false)
            .compose(bindToLifecycle())
            .subscribe(isOkClick -> {
                // Only the OK choice reports RESULT_OK and closes the screen; any other choice
                // keeps it open.
                if (isOkClick) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        this.binding = (ActivityContractPolicyBinding) viewDataBinding;
        // Without a program there is nothing to show or submit, so the screen finishes before
        // touching any views.
        program = (ContractProgram) getIntent().getSerializableExtra(EXTRA_DATA);
        licenseNumber = getIntent().getStringExtra(EXTRA_LICENSE_NUMBER);
        if (program == null) {
            finish();
            return;
        }

        binding.textViewContractName.setText(program.getName());
        binding.textViewPoint.setText(getString(R.string.others_contract_point_unit, program.Points));

        binding.checkBoxAgree.setEnabled(true);
        // The confirm button's enabled state follows the checkbox.
        binding.checkBoxAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.textViewConfirm.setEnabled(isChecked);
        });
    }

    private void setProgram() {
        if (program == null) return;
        // The request pairs the license number with the program's ChargesID.
        paymentApiClient.setProgram(new ContractRequest(licenseNumber, program.ChargesID))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    KGProgressDialog.showDialog(getSupportFragmentManager(),
                            getString(R.string.loading));
                })
                .flatMap(r -> {
                    // Both branches yield a ConvertResponse<Contract>, so the subscriber handles a
                    // single type. A successful change is followed by a contract fetch for the
                    // same license. A failed one becomes a response with Syscode 400 and
                    // errMessage as Sysmsg, which the subscriber shows when isSuccess is false or
                    // data is null.
                    if (r.isSuccess()) {
                        return apiClient.fetchContracts(SSOUtils.getToken(getContext()), licenseNumber);
                    } else {
                        ConvertResponse<Contract> response = new ConvertResponse<>();
                        response.Syscode = 400;
                        response.Sysmsg = r.errMessage;
                        return Single.just(response);
                    }
                })
                .doFinally(() -> {
                    // Runs on success, on error and on disposal, so the loading dialog is
                    // dismissed however the request ends.
                    KGProgressDialog.hideDialog(getSupportFragmentManager());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // A change counts as done only when the fetch succeeds and returns a contract;
                    // otherwise Sysmsg is shown.
                    if (r.isSuccess() && r.data != null) {
                        onChangeSuccess(r.data);
                    } else {
                        binding.hud.showError(r.Sysmsg);
                    }
                }, throwable -> {
                    // Network or parsing exceptions are logged and shown as a generic error.
                    Timber.e(throwable);
                    binding.hud.showError(R.string.hud_api_unknown_error);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_policy;
    }
}
