/*
 * Renders the single page of the old contract layout from the host activity's ContractViewModel,
 * redrawing through syncUI each time currentContract changes. It shows the name, fee, period and
 * notes that TabInfoFragment also shows. It adds the credits left this month as a number, a hint
 * and a progress bar, or an unlimited indicator when the month's credits are -1. Contracts with a
 * pending change use their first-day values and show the change hint.
 */
package com.dordefen.kg.ui.other.contract;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.Convert;
import com.dordefen.kg.databinding.FragmentContractOldBinding;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TabOldFragment extends BaseFragment {

    private FragmentContractOldBinding binding;
    private ContractViewModel viewModel;

    public static TabOldFragment newInstance() {
        Bundle bundle = new Bundle();
        TabOldFragment fragment = new TabOldFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentContractOldBinding) viewDataBinding;
        viewModel = new ViewModelProvider(requireActivity()).get(ContractViewModel.class);
        binding.setViewModel(viewModel);
        clicks(binding.buttonPayment).subscribe(unit ->
                ContractPaymentActivity.start(requireContext(), viewModel.licenseNumber.get()));

        // Unlike TabInfoFragment, this never calls syncUI directly. The first render comes from
        // LiveData delivering the current contract to this new observer once the fragment is
        // started, so the views keep their layout defaults until a value has been set.
        viewModel.currentContract.observe(this, contract -> {
            syncUI();
        });
    }

    @Override
    public void syncUI() {
        final String emptyValue = getString(R.string.empty_value);
        final Contract contract = viewModel.currentContract.getValue();

        // With no contract, the texts show the placeholder and the regular bar stays visible; the
        // unlimited, left-credit and change views are hidden.
        if (contract == null) {
            binding.textViewContractName.setText(emptyValue);
            binding.textViewInfo.setText(emptyValue);
            binding.textViewTime.setText(emptyValue);
            binding.textViewPay.setText(emptyValue);
            binding.imageviewUnlimited.setVisibility(View.GONE);
            binding.progressUnlimit.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.textViewLeftHint.setVisibility(View.GONE);
            binding.textViewLeftValue.setVisibility(View.GONE);
            binding.textViewHasChange.setVisibility(View.GONE);
            binding.newContractLayout.setVisibility(View.GONE);
            binding.textViewPoint.setText(emptyValue);
            return;
        }
        // Shown again here because the null branch hides it; its text is chosen further down.
        binding.textViewLeftHint.setVisibility(View.VISIBLE);

        int firstDayCredits;

        // With a pending change, the current terms come from the first-day values, and
        // newContractLayout names the change and the first day of next month.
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

        // -1 marks an unlimited contract
        if (firstDayCredits == -1) {
            // For an unlimited contract, the unlimited bar and icon replace the regular bar and no
            // remaining count is shown.
            binding.progressUnlimit.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.textViewPoint.setText(R.string.others_contract_type_unlimit_hint);
            binding.imageviewUnlimited.setVisibility(View.VISIBLE);
            binding.textViewLeftHint.setText(R.string.others_contract_type_unlimit_hint);
            binding.textViewLeftValue.setVisibility(View.GONE);
        } else {
            binding.textViewLeftValue.setVisibility(View.VISIBLE);
            binding.imageviewUnlimited.setVisibility(View.GONE);
            binding.progressUnlimit.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.textViewPoint.setText(getString(R.string.others_contract_point_permonth_unit, firstDayCredits));
            // Percentage of this month's credits still left, rounded: 30 remaining of 120 gives
            // 25. With 0 credits and 0 remaining, 0/0 is NaN, and Math.round turns it into 0.
            int process = Math.round(((float) contract.remainingCredits / (float) firstDayCredits) * 100);
            // A 0 percent bar is hidden rather than drawn empty; 1 remaining of 300 also rounds to
            // 0, so the bar is hidden even though a credit remains.
            if (process == 0) {
                binding.progressBar.setVisibility(View.INVISIBLE);
            } else {
                Convert
                        .setProgressDrawableValue(binding.progressBar, process);
                binding.progressBar.setVisibility(View.VISIBLE);
            }
            binding.textViewLeftValue.setText(String.valueOf(contract.remainingCredits));
            // The hint switches to the none text only when no credits remain.
            if (contract.remainingCredits == 0) {
                binding.textViewLeftHint.setText(R.string.others_contract_type_none_hint);
            } else {
                binding.textViewLeftHint.setText(R.string.others_contract_type_limit_hint);
            }
        }
        super.syncUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contract_old;
    }
}
