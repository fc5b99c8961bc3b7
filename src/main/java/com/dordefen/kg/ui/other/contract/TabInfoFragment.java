/*
 * Renders the contract details tab of the new layout from the host activity's ContractViewModel.
 * It redraws through syncUI during setup and whenever currentContract or currentNewKmInfo changes.
 * A contract with a pending modification shows its current terms from the first-day values and old
 * name, plus a hint naming the change and the first day of next month. Otherwise the contract's
 * own fields are shown. A warning appears when the km charge info in currentNewKmInfo reports that
 * it cannot be applied.
 */
package com.dordefen.kg.ui.other.contract;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentContractInfoBinding;
import com.dordefen.kg.network.entity.payment.KmChargeInfo;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TabInfoFragment extends BaseFragment {

    private FragmentContractInfoBinding binding;
    private ContractViewModel viewModel;

    public static TabInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        TabInfoFragment fragment = new TabInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentContractInfoBinding) viewDataBinding;
        // Scoped to the activity, so this is the same view model that the activity and the other
        // tabs use.
        viewModel = new ViewModelProvider(requireActivity()).get(ContractViewModel.class);
        binding.setViewModel(viewModel);
        clicks(binding.buttonPayment).subscribe(unit ->
                ContractPaymentActivity.start(requireContext(), viewModel.licenseNumber.get()));

        viewModel.currentContract.observe(this, contract -> {
            syncUI();
        });
        viewModel.currentNewKmInfo.observe(this, contract -> {
            syncUI();
        });
        // Draws once straight away, which covers the placeholder state when no contract has been
        // loaded yet.
        syncUI();
    }

    @Override
    public void syncUI() {
        final String emptyValue = getString(R.string.empty_value);
        final Contract contract = viewModel.currentContract.getValue();

        // With no contract, every text shows the empty placeholder and the change, new-contract
        // and warning views are hidden.
        if (contract == null) {
            binding.textViewContractName.setText(emptyValue);
            binding.textViewInfo.setText(emptyValue);
            binding.textViewTime.setText(emptyValue);
            binding.textViewPay.setText(emptyValue);
            binding.textViewHasChange.setVisibility(View.GONE);
            binding.newContractLayout.setVisibility(View.GONE);
            binding.textViewPoint.setText(emptyValue);
            binding.textViewNewWarn.setVisibility(View.GONE);
            return;
        }

        int firstDayCredits;

        // With a pending change, the name, fee, notes and credits come from the first-day values.
        // newContractLayout explains the switch, with the first day of next month formatted as
        // yyyy.MM.dd.
        if (contract.hasModify()) {
            binding.textViewContractName.setText(contract.getOldDisplayName());
            binding.textViewPay.setText(getString(R.string.others_contract_pay_permonth_unit, contract.getFirstDayOfferFee()));
            binding.textViewHasChange.setVisibility(View.VISIBLE);
            binding.newContractLayout.setVisibility(View.VISIBLE);
            binding.textViewNextContractHint.setText(getString(R.string.others_contract_change_history_message_1s2s3s
                    , contract.getModifyDate()
                    , contract.getModifyName()
                    , new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(TimeUtil.getFirstDayOfNextMonth())));
            binding.textViewInfo.setText(contract.FirstDayNotes);
            firstDayCredits = contract.getFirstDayCredits();
        } else {
            binding.textViewContractName.setText(contract.getDisplayName());
            binding.textViewPay.setText(getString(R.string.others_contract_pay_permonth_unit, contract.offerFee));
            binding.textViewHasChange.setVisibility(View.GONE);
            binding.newContractLayout.setVisibility(View.GONE);
            binding.textViewInfo.setText(contract.notes);
            firstDayCredits = contract.credits;
        }
        binding.textViewTime.setText(contract.getStartDate() + " - " + contract.getEndDate());

        // The pair's second element is read as KmChargeInfo; a missing pair or a null second
        // element hides the warning.
        Pair<?, ?> newKmPair = viewModel.currentNewKmInfo.getValue();
        if (newKmPair == null || newKmPair.second == null) {
            binding.textViewNewWarn.setVisibility(View.GONE);
        } else {
            binding.textViewNewWarn.setVisibility(((KmChargeInfo) newKmPair.second).isCanApply() ? View.GONE : View.VISIBLE);
        }

        // -1 marks an unlimited contract
        if (firstDayCredits == -1) {
            binding.textViewPoint.setText(R.string.others_contract_type_unlimit_hint);
        } else {
            // Every other value, including 0, is shown as points per month.
            binding.textViewPoint.setText(getString(R.string.others_contract_point_permonth_unit, firstDayCredits));
        }
        super.syncUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contract_info;
    }
}
