/*
 * Shows this month's points for the contract held by the activity-scoped ContractViewModel,
 * re-rendering whenever currentContract changes. The allowance is the first-day credits when the
 * contract reports a modification, and its plain credits otherwise; an allowance of -1 means
 * unlimited. A limited contract shows its remaining points both as a number and as a progress
 * percentage of the allowance.
 */
package com.dordefen.kg.ui.other.contract;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.Convert;
import com.dordefen.kg.databinding.FragmentContractPointBinding;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseFragment;

/** Points tab of the new layout: the points left of this month's allowance, or unlimited. */
public class TabPointFragment extends BaseFragment {

    private FragmentContractPointBinding binding;
    private ContractViewModel viewModel;

    public static TabPointFragment newInstance() {
        return new TabPointFragment();
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentContractPointBinding) viewDataBinding;
        // Scoped to the activity, so this tab reads the same instance the contract screen loads
        // data into.
        viewModel = new ViewModelProvider(requireActivity()).get(ContractViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.currentContract.observe(this, contract -> syncUI());
    }

    @Override
    public void syncUI() {
        Contract contract = viewModel.currentContract.getValue();
        // With no contract the allowance is taken as 0; the branch below handles a null contract
        // before this value is used.
        int credits = contract == null ? 0 : contract.hasModify() ? contract.getFirstDayCredits() : contract.credits;
        // Unlimited needs a loaded contract whose allowance is exactly -1.
        boolean unlimited = contract != null && credits == -1;
        binding.imageviewUnlimited.setVisibility(unlimited ? View.VISIBLE : View.GONE);
        binding.progressUnlimit.setVisibility(unlimited ? View.VISIBLE : View.GONE);
        binding.textViewLeftValue.setVisibility(contract == null || unlimited ? View.GONE : View.VISIBLE);
        if (contract == null || unlimited) {
            // While no contract is loaded the bar stays visible. When the contract is unlimited
            // the bar is hidden but keeps its space.
            binding.progressBar.setVisibility(contract == null ? View.VISIBLE : View.INVISIBLE);
            binding.textViewLeftHint.setText(unlimited ? R.string.others_contract_type_unlimit_hint : R.string.empty_value);
        } else {
            // Remaining points as a rounded percent of the allowance. For example, 7 left of 30
            // gives 700/30 = 23.3, which rounds to 23. An allowance of 0 skips the division and
            // gives 0.
            int process = credits == 0 ? 0 : Math.round(contract.remainingCredits * 100f / credits);
            // A percent of 0 hides the bar but keeps its space.
            binding.progressBar.setVisibility(process == 0 ? View.INVISIBLE : View.VISIBLE);
            Convert.setProgressDrawableValue(binding.progressBar, process);
            binding.textViewLeftValue.setText(String.valueOf(contract.remainingCredits));
            // When no points are left, a separate hint replaces the usual limited-points hint.
            binding.textViewLeftHint.setText(contract.remainingCredits == 0
                    ? R.string.others_contract_type_none_hint : R.string.others_contract_type_limit_hint);
        }
        super.syncUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contract_point;
    }
}
