/*
 * Starts for a result with a plate number and the current contract, shows the current contract's
 * name, and loads the plans for that plate from the payment service into a single-choice list.
 * Confirm opens ContractPolicyActivity with the chosen plan and the same plate. Only a RESULT_OK
 * from there makes this screen set RESULT_OK and close, so a cancelled policy page returns here
 * with the choice still set. The selected row lives in the chosen index, which the adapter reads
 * on each bind.
 */
package com.dordefen.kg.ui.other.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityContractChooseBinding;
import com.dordefen.kg.databinding.AdapterContractListItemBinding;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.PaymentApiClient;
import com.dordefen.kg.network.entity.payment.ContractProgram;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lists the plans a scooter may change to; the chosen one goes on to the policy page, whose
 * RESULT_OK this screen hands back to the contract screen.
 */
public class ContractChooseActivity extends BaseActivity {

    /**
     * The request code that callers see in onActivityResult when this screen finishes with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE = 13;
    private static final String EXTRA_LICENSE_NUMBER = "LICENSE_NUMBER";
    private static final String EXTRA_CONTRACT = "CONTRACT";

    private final PaymentApiClient paymentApiClient = new PaymentApiClient(KGClientCreator.getBaseClient());
    private final List<ContractProgram> programs = new ArrayList<>();
    private ActivityContractChooseBinding binding;
    /**
     * Index into programs of the selected plan; it stays -1 until a row is tapped, and Confirm
     * does nothing while it is -1.
     */
    private int chosen = -1;

    public static void start(Activity activity, String licenseNumber, Contract current) {
        Intent intent = new Intent(activity, ContractChooseActivity.class);
        intent.putExtra(EXTRA_LICENSE_NUMBER, licenseNumber);
        intent.putExtra(EXTRA_CONTRACT, current);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivityContractChooseBinding) viewDataBinding;
        Contract current = (Contract) getIntent().getSerializableExtra(EXTRA_CONTRACT);
        // Without a current contract, the empty-value text shows.
        binding.textViewCurrentChoose.setText(current == null ? getString(R.string.empty_value) : current.getDisplayName());
        binding.listview.setAdapter(new ProgramAdapter());
        paymentApiClient.getPrograms(getIntent().getStringExtra(EXTRA_LICENSE_NUMBER))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Programs are appended, not replaced. A failed response shows its own message
                    // and a thrown error shows the network-error text; in both cases the list
                    // stays as it was.
                    if (response.isSuccess() && response.data != null) {
                        programs.addAll(response.data);
                        binding.listview.getAdapter().notifyDataSetChanged();
                    } else {
                        binding.hud.showError(response.errMessage);
                    }
                }, throwable -> binding.hud.showError(R.string.hud_network_error));
    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        clicks(binding.kgBack).subscribe(unit -> finish());
        clicks(binding.buttonConfirm).subscribe(unit -> {
            if (chosen >= 0) {
                ContractPolicyActivity.start(this, programs.get(chosen), getIntent().getStringExtra(EXTRA_LICENSE_NUMBER));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the policy page, keeps this screen open.
        if (requestCode == ContractPolicyActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_choose;
    }

    private class ProgramAdapter extends RecyclerView.Adapter<ProgramHolder> {
        @NonNull
        @Override
        public ProgramHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProgramHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_contract_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProgramHolder holder, int position) {
            ContractProgram program = programs.get(position);
            holder.binding.textViewTitle.setText(program.getName());
            holder.binding.textViewDesc.setText(program.Notes);
            holder.binding.textViewPoint.setText(getString(R.string.others_contract_point_unit, program.Points));
            // The box is only a marker and is not clickable, so taps land on the row. A tap stores
            // the row's current adapter position and redraws every row, so only the chosen row's
            // box is checked.
            holder.binding.checkBox.setChecked(position == chosen);
            holder.binding.checkBox.setClickable(false);
            holder.binding.parent.setOnClickListener(v -> {
                chosen = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return programs.size();
        }
    }

    private static class ProgramHolder extends RecyclerView.ViewHolder {
        final AdapterContractListItemBinding binding;

        ProgramHolder(AdapterContractListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
