/*
 * Shows the tariff that ContractViewModel pairs with the plate: last upload time and reading,
 * mileage, fee and the allowed upload days. Each field falls back to the empty-value string while
 * no tariff is known. The upload button's enabled state does not come from the pair. It comes from
 * the rule ContractUploadHelper saved and today's date, so it is re-evaluated on every resume as
 * well as on each new pair.
 */
package com.dordefen.kg.ui.other.contract;

import android.util.Pair;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentContractUploadBinding;
import com.dordefen.kg.network.entity.payment.KmChargeInfo;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.ui.other.contract.upload.ContractUploadHelper;
import com.dordefen.kg.ui.other.contract.upload.ContractUploadTutorialActivity;

/**
 * Upload tab of the new layout: the last odometer reading, the upload days and the button that
 * starts the photo upload, enabled while the upload rule allows it.
 */
public class TabUploadFragment extends BaseFragment {

    private FragmentContractUploadBinding binding;
    private ContractViewModel viewModel;

    public static TabUploadFragment newInstance() {
        return new TabUploadFragment();
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentContractUploadBinding) viewDataBinding;
        viewModel = new ViewModelProvider(requireActivity()).get(ContractViewModel.class);
        binding.setViewModel(viewModel);
        // Each new plate and tariff pair, including a null tariff, refreshes every field.
        viewModel.currentNewKmInfo.observe(this, info -> syncUI());
        // The tutorial gets the plate that onScooterChange last stored.
        clicks(binding.buttonUpload).subscribe(unit ->
                ContractUploadTutorialActivity.start(requireContext(), viewModel.licenseNumber.get()));
    }

    @Override
    public void onResume() {
        super.onResume();
        syncUI();
    }

    @Override
    public void syncUI() {
        Pair<String, KmChargeInfo> pair = viewModel.currentNewKmInfo.getValue();
        KmChargeInfo info = pair == null ? null : pair.second;
        String empty = getString(R.string.empty_value);
        // An empty last upload time also shows the placeholder rather than a blank.
        binding.textViewLastUploadTime.setText(info == null || info.LastUploadTime.isEmpty() ? empty : info.LastUploadTime);
        binding.textViewLastUploadMileage.setText(info == null ? empty : getString(R.string.others_contract_km_unit, info.LastUploadMileage));
        binding.textViewMileage.setText(info == null ? empty : getString(R.string.others_contract_km_unit, info.Mileage));
        // The fee is mileage times the per-kilometre fee. For example, 120 km at 2 gives 240,
        // formatted by the string resource.
        binding.textViewPay.setText(info == null ? empty : getString(R.string.others_contract_km_fee, info.Mileage * info.FeePerKm));
        binding.textViewWarn.setText(info == null ? empty : getString(R.string.others_contract_upload_days, info.UploadFromDay, info.UploadToDay));
        // Reads the saved rule and today's date, not the tariff shown above.
        binding.buttonUpload.setEnabled(ContractUploadHelper.isUploadButtonEnable(requireContext()));
        super.syncUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contract_upload;
    }
}
