/*
 * Final step of the odometer upload. It shows the photo whose Uri came as the intent data and lets
 * the user retake it or upload it with the mdno extra to the payment API. A retaken photo comes
 * back through onActivityResult and replaces the one shown. Each upload attempt wires a fresh
 * answer subject to whichever result dialog appears. Retry runs upload again; any other answer
 * restarts ContractActivity with clear-top and finishes this screen.
 */
package com.dordefen.kg.ui.other.contract.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityContractUploadConfirmBinding;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.PaymentApiClient;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.view.dialog.KGProgressDialog;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Shows the odometer photo and uploads it; the reading it gave shows in the success dialog, and
 * either dialog's end goes back to the contract screen, reloaded.
 */
public class ContractUploadConfirmActivity extends BaseActivity {

    private static final String KEY_EXTRA_MDNO = "mdno";
    private final PaymentApiClient paymentApiClient = new PaymentApiClient(KGClientCreator.getBaseClient());
    private ActivityContractUploadConfirmBinding binding;
    /**
     * Set by showPhoto, both at creation and after a retake, and read by upload.
     */
    private Uri imageFile;

    public static void start(Activity activity, Uri imageFile, String mdno) {
        Intent intent = new Intent(activity, ContractUploadConfirmActivity.class);
        // The photo travels as the intent data, not as an extra, and initBinding reads it back
        // from there.
        intent.setData(imageFile);
        intent.putExtra(KEY_EXTRA_MDNO, mdno);
        activity.startActivity(intent);
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityContractUploadConfirmBinding) viewDataBinding;
        showPhoto(getIntent().getData());
    }

    private void showPhoto(Uri uri) {
        imageFile = uri;
        binding.imagePhoto.setImageURI(uri);
    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        // Closing asks for confirmation first; only a yes finishes this screen.
        clicks(binding.close).subscribe(unit -> ContractUploadHelper.showCloseDialog(this));
        // The new photo, if one is taken, returns through onActivityResult below.
        clicks(binding.textviewRetry).subscribe(unit -> ContractUploadCameraActivity.start(this));
        clicks(binding.textviewUpload).subscribe(unit -> upload());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result that carries data replaces the photo; a cancelled retake
        // keeps the current one.
        if (requestCode == ContractUploadCameraActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            showPhoto(data.getData());
        }
    }

    private void upload() {
        // A new subject for each attempt, bound to the lifecycle so its listener ends with the
        // activity; a retry builds its own subject through the recursive call.
        PublishSubject<Integer> answer = PublishSubject.create();
        answer.compose(bindToLifecycle()).subscribe(result -> {
            // Retry starts the whole upload again with the same photo and mdno.
            if (result == UploadFailedDialog.RESULT_RETRY) {
                upload();
            } else {
                ContractActivity.startWithClearTop(this);
                finish();
            }
        });
        KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.loading));
        // The Uri's path is used directly as a file path, so the photo must be given as a file
        // Uri. The progress dialog is hidden however the request ends.
        paymentApiClient.uploadOdometer(getIntent().getStringExtra(KEY_EXTRA_MDNO), new File(imageFile.getPath()))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> KGProgressDialog.hideDialog(getSupportFragmentManager()))
                .subscribe(response -> {
                    // Success needs both the success flag and data, because the dialog shows the
                    // new reading taken from data.
                    if (response.isSuccess() && response.data != null) {
                        UploadSuccessDialog.showDialog(getSupportFragmentManager(),
                                getString(R.string.others_contract_km_unit, response.data.LastUploadMileage), answer);
                    } else {
                        // A server refusal shows the server's own message as a custom error. A
                        // transport failure below shows the network error as an upload error.
                        UploadFailedDialog.showDialog(getSupportFragmentManager(), UploadFailedDialog.TYPE_CUSTOM_ERROR, response.errMessage, answer);
                    }
                }, throwable -> UploadFailedDialog.showDialog(getSupportFragmentManager(),
                        UploadFailedDialog.TYPE_UPLOAD_ERROR, getString(R.string.hud_network_error), answer));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_upload_confirm;
    }
}
