/*
 * Lists accident reports in a RecyclerView, one row per report with its date, contact name, phone
 * and address. swapData is the only way data gets in: it replaces the whole list and redraws every
 * row.
 */
package com.dordefen.kg.ui.setting.accident;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.databinding.AdapterAccidentItemBinding;
import com.dordefen.kg.network.entity.AccidentReport;

import java.util.ArrayList;
import java.util.List;

/** The past accident reports: when, the contact told, and where. */
class AccidentAdapter extends RecyclerView.Adapter<AccidentAdapter.ReportHolder> {
  /**
   * Owned by the adapter. Callers' lists are copied in, so later changes to them are not seen
   * until the next swapData.
   */
  private final List<AccidentReport> reports = new ArrayList<>();

  void swapData(List<AccidentReport> data) {
    reports.clear();
    // Clearing first means the new data replaces the old rather than being appended to it; a null
    // list would throw here.
    reports.addAll(data);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return reports.size();
  }

  @NonNull @Override public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ReportHolder(AdapterAccidentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
    AccidentReport report = reports.get(position);
    holder.binding.textViewDate.setText(report.date);
    holder.binding.textViewContractNameReal.setText(report.name);
    holder.binding.textViewContractPhoneReal.setText(report.phone);
    holder.binding.textViewContractAddressReal.setText(report.address);
  }

  static class ReportHolder extends RecyclerView.ViewHolder {
    final AdapterAccidentItemBinding binding;

    ReportHolder(AdapterAccidentItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
