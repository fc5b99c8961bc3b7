/*
 * Shows an array of ButtonContent values as icon-and-text rows and reports the tapped value to the
 * listener given at construction. setupDatas swaps in a new array and redraws every row.
 */
package com.dordefen.kg.ui.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ViewOthersButtonBinding;

/** A list of the others tab's buttons; a tap hands the button to the listener. */
public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {

  public interface ButtonClickListener {
    void onButtonClick(ButtonContent button);
  }

  private final ButtonClickListener listener;
  /**
   * Starts empty, so the list shows no rows before setupDatas is called.
   */
  private ButtonContent[] datas = new ButtonContent[0];

  public ButtonAdapter(ButtonClickListener listener) {
    this.listener = listener;
  }

  public void setupDatas(ButtonContent[] datas) {
    // Keeps the caller's array itself, not a copy.
    this.datas = datas;
    notifyDataSetChanged();
  }

  @NonNull @Override public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewOthersButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_others_button, parent, false);
    return new ButtonViewHolder(binding);
  }

  @Override public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
    ButtonContent button = datas[position];
    holder.binding.imageView.setImageResource(button.icon);
    holder.binding.textView.setText(button.text);
    // The constant itself is passed, so the listener can switch on which button was tapped.
    holder.binding.root.setOnClickListener(v -> listener.onButtonClick(button));
  }

  @Override public int getItemCount() {
    return datas.length;
  }

  static class ButtonViewHolder extends RecyclerView.ViewHolder {
    final ViewOthersButtonBinding binding;

    ButtonViewHolder(ViewOthersButtonBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
