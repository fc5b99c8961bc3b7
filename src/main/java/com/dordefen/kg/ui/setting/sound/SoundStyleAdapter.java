/*
 * RecyclerView adapter that lists sound styles, marking one as chosen and one as playing. swapData
 * installs the array, sets the chosen index and clears the playing mark. A row tap while enabled
 * reports the position to the listener, then marks that row both chosen and playing. The enable
 * flag switches how rows are drawn: enabled rows are opaque with no play icon, while disabled rows
 * dim every row except the playing one and show a play icon picked by playSoundFromScooter.
 */
package com.dordefen.kg.ui.setting.sound;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ViewSoundStyleRowBinding;
import com.dordefen.kg.entity.setting.SoundStyle;

class SoundStyleAdapter extends RecyclerView.Adapter<SoundStyleAdapter.StyleViewHolder> {
    private OnStyleSelectListener listener;
    private SoundStyle[] datas;
    /**
     * Row positions. A playingIndex of -1 matches no row, so nothing is marked playing.
     */
    private int chooseIndex, playingIndex;
    private boolean enable = true;
    private final boolean playSoundFromScooter;

    public SoundStyleAdapter(boolean playSoundFromScooter) {
        this.playSoundFromScooter = playSoundFromScooter;
    }


    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return StyleViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, final int position) {
        // Taps are ignored while disabled. With no listener the selection does not change either.
        // The lambda captures the position it was bound with.
        holder.itemView.setOnClickListener(view -> {
            if (!enable) {
                return;
            }
            if (listener != null) {
                listener.onStyleSelect(position, datas[position]);
                setChoose(position, position);
            }
        });
        holder.bind(datas[position], position == chooseIndex, position == playingIndex, enable, playSoundFromScooter);
    }

    @Override
    public int getItemCount() {
        // Before the first swapData, datas is null and the list shows no rows.
        return datas == null ? 0 : datas.length;
    }

    public void swapData(SoundStyle[] datas, int style) {
        this.datas = datas;
        setChoose(style, -1);
    }

    public void setChoose(int chooseIndex, int playingIndex) {
        this.chooseIndex = chooseIndex;
        this.playingIndex = playingIndex;
        // Redraws every row, since both the old and the new chosen rows change.
        notifyDataSetChanged();
    }

    public void setListener(OnStyleSelectListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    public SoundStyle getCurrent() {
        // If the stored index is past the array end, the selection falls back to the first style
        // and the playing mark is cleared. This requires datas to be non-null and non-empty.
        if (chooseIndex < datas.length) {
            return datas[chooseIndex];
        }
        setChoose(0, -1);
        return datas[0];
    }

    public int getCurrentIndex() {
        return chooseIndex;
    }

    interface OnStyleSelectListener {
        void onStyleSelect(int index, SoundStyle style);
    }

    static class StyleViewHolder extends RecyclerView.ViewHolder {
        private final ViewSoundStyleRowBinding binding;

        private StyleViewHolder(ViewSoundStyleRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static StyleViewHolder create(ViewGroup parent) {
            ViewSoundStyleRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.view_sound_style_row, parent, false);
            return new StyleViewHolder(binding);
        }

        public void bind(SoundStyle style, boolean isSelected, boolean isPlaying, boolean enable, boolean playSoundFromScooter) {
            binding.imageView.setImageResource(style.getBitmapRes());
            binding.textView.setText(style.getTitleRes());
            binding.imageViewSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            binding.shadowViewSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (enable) {
                binding.root.setAlpha(1f);
                binding.imageViewSelected.setImageResource(R.drawable.shape_white);
                binding.imageViewPlaying.setVisibility(View.GONE);
            } else {
                // While disabled, only the playing row stays fully opaque; every other row fades
                // to 40 percent.
                binding.root.setAlpha(isPlaying ? 1f : 0.4f);
                if (playSoundFromScooter) {
                    binding.imageViewPlaying.setImageResource(R.drawable.ic_meter_play_sound);
                } else {
                    binding.imageViewPlaying.setImageResource(R.drawable.ic_phone_play_sound);
                }
                binding.imageViewSelected.setImageResource(isPlaying ? R.drawable.shape_white_board_gray : R.drawable.shape_white);
                binding.imageViewPlaying.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            }
            // Applies the binding changes now rather than on the next frame, so a recycled row
            // does not briefly show its previous style.
            binding.executePendingBindings();
        }
    }


}
