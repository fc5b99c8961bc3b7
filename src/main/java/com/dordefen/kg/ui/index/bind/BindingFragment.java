/*
 * Shows the waiting screen of a binding flow. The meter type passed to newInstance picks the
 * scooter image, whether the EZ hint is shown, and which of three binding view models the fragment
 * talks to. The view models come from ViewModelProvider(requireActivity()), so they are the same
 * instances the host activity gets. A circle image spins from onResume until onStop, and the
 * cancel view sends END to whichever view model was picked.
 */
package com.dordefen.kg.ui.index.bind;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentBindingBinding;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.ui.index.bind.ez.EzBindingViewModel;
import com.dordefen.kg.ui.index.bind.ez2.Ez2BindingViewModel;
import com.dordefen.kg.ui.index.bind.kg.KgBindingViewModel;

public class BindingFragment extends BaseFragment {

    private static final String METER_TYPE = "MeterType";

    private EzBindingViewModel modelEZ;
    private Ez2BindingViewModel modelEZ2;
    private KgBindingViewModel modelKG;

    private FragmentBindingBinding binding;
    private RotateAnimation anim;

    public static BindingFragment newInstance(int type) {
        Bundle args = new Bundle();
        BindingFragment fragment = new BindingFragment();
        args.putInt(METER_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding v) {
        binding = (FragmentBindingBinding) v;
        // Defaults to -1 when no arguments are set; a type that none of the Scooter checks accept
        // closes the host activity.
        int meterType = -1;
        if (getArguments() != null) {
            meterType = getArguments().getInt(METER_TYPE);
        }
        if (Scooter.isKgMeter(meterType)) {
            // Only one of the three view model fields is set per instance; the others stay null.
            modelKG = new ViewModelProvider(requireActivity()).get(KgBindingViewModel.class);
            binding.moto.setImageResource(R.drawable.binding_kg);
            binding.hintEz.setVisibility(View.GONE);
        } else if (Scooter.isEzMeter(meterType)) {
            modelEZ = new ViewModelProvider(requireActivity()).get(EzBindingViewModel.class);
            binding.moto.setImageResource(R.drawable.binding_ez);
            binding.hintEz.setVisibility(View.VISIBLE);
        } else if (Scooter.isEz2Meter(meterType)) {
            modelEZ2 = new ViewModelProvider(requireActivity()).get(Ez2BindingViewModel.class);
            binding.moto.setImageResource(R.drawable.binding_ez2);
            binding.hintEz.setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }
        binding.imageviewBindingCircle.setAnimation(anim);
        binding.textViewCancel.setOnClickListener(view -> onCancelClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Dropping the animation here makes the next onResume build a fresh one through startAnim.
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        // Clearing the models makes onCancelClick send nothing if it runs after the view is gone.
        modelKG = null;
        modelEZ = null;
        modelEZ2 = null;
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroyView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_binding;
    }

    public void startAnim() {
        if (anim == null) {
            // Rotates about the view's own centre (0.5 of its width and height), one full turn
            // every 800 ms, restarting each turn and repeating without end.
            anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(800);
            binding.imageviewBindingCircle.setAnimation(anim);
        }
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        // reset then startNow restarts the rotation from 0 degrees on every resume, whether the
        // animation is new or reused.
        anim.reset();
        anim.startNow();
    }

    void onCancelClick() {
        // Only the view model chosen for this meter type is non-null, so at most one END event is
        // sent.
        if (modelEZ != null) {
            modelEZ.getEvent().setValue(EzBindingViewModel.BindingPresent.END);
        }
        if (modelEZ2 != null) {
            modelEZ2.getEvent().setValue(Ez2BindingViewModel.BindingPresent.END);
        }
        if (modelKG != null) {
            modelKG.getEvent().setValue(KgBindingViewModel.BindingPresent.END);
        }
    }
}
