/*
 * Shows an overview page bound to an EZMileageViewModel: the layout's data binding gets the view
 * model, and each emission of the view model's viewModelUpdate stream calls syncUI until the view
 * is destroyed. A circle image spins while the fragment is resumed and pauses in onPause. The
 * animator and binding are released in onDestroyView, so initModelBinding must run before onResume
 * uses either.
 */
package com.dordefen.kg.ui.detail.overview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentEzOverviewBinding;
import com.dordefen.kg.entity.info.ez.ECOInfo;
import com.dordefen.kg.ui.detail.BaseEZInfoFragment;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class EZOverviewFragment extends BaseEZInfoFragment<ECOInfo, EZMileageViewModel> {

    private FragmentEzOverviewBinding binding;
    private ObjectAnimator animator;

    public static EZOverviewFragment newInstance() {
        Bundle args = new Bundle();
        EZOverviewFragment fragment = new EZOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding v) {
        binding = (FragmentEzOverviewBinding) v;
        binding.setViewModel(viewModel);
        // One full turn from 0 to 360 degrees takes 30 * 1000 = 30000 ms; the linear interpolator
        // and infinite repeat are added later, in onResume.
        animator = ObjectAnimator.ofFloat(binding.imageViewCircle, View.ROTATION, 0f, 360f).setDuration(30 * 1000);
        // The subscription is tied to DESTROY_VIEW so no update arrives after onDestroyView has
        // cleared the binding and the animator.
        viewModel.viewModelUpdate
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v1 -> syncUI());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flushes pending binding changes so the view shows the view model's values before the
        // animation starts.
        binding.executePendingBindings();
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        animator.pause();
    }

    @Override
    public EZMileageViewModel buildViewModel() {
        return new ViewModelProvider(this).get(EZMileageViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ez_overview;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

}
