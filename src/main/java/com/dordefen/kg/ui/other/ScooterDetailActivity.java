/*
 * Shows details of the user's scooters. The stored choice is marked in a slide-up picker, its
 * fields are filled in, and its contract name is fetched. Picking another scooter in the slide-up
 * runs syncScooterData again, which refreshes the fields and sends a new contract request.
 */
package com.dordefen.kg.ui.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityScooterDetailBinding;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.util.SSOUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import timber.log.Timber;

public class ScooterDetailActivity extends BaseActivity {
  private ActivityScooterDetailBinding binding;

  @Override protected void initBinding(ViewDataBinding viewBinding) {
    changeStatusBarColor(R.color.white);
    binding = (ActivityScooterDetailBinding) viewBinding;
    List<Scooter> scooters = SSOUtils.getScooters(getApplicationContext());

    // Marks only the scooter equal to the stored choice, so the picker can highlight it; the match
    // depends on Scooter.equals.
    for (Scooter scooter : scooters) {
      scooter.isChooseInPage = scooter.equals(SSOUtils.getChooseScooter());
    }

    binding.scooterSlideupView.setUpData(scooters, true);
    // The mask is visible while the slide-up is shown or animating, and gone once it is hidden.
    binding.scooterSlideupView.setOnViewStateChange(state -> {
      switch (state) {
        case HIDE:
          binding.mask.setVisibility(View.GONE);
          break;
        case SHOW:
        case AnimationIng:
          binding.mask.setVisibility(View.VISIBLE);
          break;
      }
    });

    binding.scooterSlideupView.doOnItemClick(this::syncScooterData);

    // The first fill uses the stored choice, which syncScooterData requires to be non-null.
    syncScooterData(SSOUtils.getChooseScooter());
  }

  @Override public int getLayoutId() {
    return R.layout.activity_scooter_detail;
  }

  @Override public void onResume() {
    super.onResume();
    clicks(binding.kgClose).subscribe(unit -> finish());
    clicks(binding.textViewChooseScooter).subscribe(unit -> binding.scooterSlideupView.show(true));
    clicks(binding.buttonContractDetail).subscribe(unit -> ContractActivity.start(this));
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, ScooterDetailActivity.class);
    context.startActivity(intent);
  }

  private void syncScooterData(@NonNull Scooter scooter) {
    binding.textViewChooseScooter.setText(scooter.getShownID());
    binding.textViewVin.setText(scooter.vin);
    binding.textViewColor.setText(scooter.colorID);
    binding.textViewScale.setText(scooter.carTypeID);
    binding.textViewType.setText(scooter.carTypeName);
    binding.imageViewScooter.setImageResource(scooter.getCarColor().getRes());

    // Contract rows appear only for KG or low-KG meters, yet the contract is fetched for every
    // scooter.
    if (scooter.isKGMeter() || scooter.isLowKgMeter()) {
      binding.textViewContract.setVisibility(View.VISIBLE);
      binding.labelContract.setVisibility(View.VISIBLE);
      binding.buttonContractDetail.setVisibility(View.VISIBLE);
    } else {
      binding.textViewContract.setVisibility(View.GONE);
      binding.labelContract.setVisibility(View.GONE);
      binding.buttonContractDetail.setVisibility(View.GONE);
    }

    fetchContract(scooter.licenseNumber);
  }

  public void fetchContract(String licenseNumber) {
    apiClient.fetchContracts(SSOUtils.getToken(getContext()), licenseNumber)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(contractConvertResponse -> {
          // A reply without data leaves the current contract text unchanged.
          if (contractConvertResponse.data != null) {
            Contract contract = contractConvertResponse.data;
            // A modified contract shows FirstDayName instead of name.
            if (contract.hasModify()) {
              binding.textViewContract.setText(contract.FirstDayName);
            } else {
              binding.textViewContract.setText(contract.name);
            }
          }
        }, throwable ->  {
          Timber.e(throwable);
          // On failure, the contract text is cleared.
          binding.textViewContract.setText("");
        });
  }
}
