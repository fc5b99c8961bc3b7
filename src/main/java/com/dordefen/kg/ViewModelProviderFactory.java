/*
 * Makes ViewModelProvider return one ViewModel that was built elsewhere. create ignores the
 * requested class and returns the stored instance through an unchecked cast, so a mismatched class
 * fails only where the result is used.
 */
package com.dordefen.kg;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Hands a ViewModel that was built with arguments to ViewModelProvider. */
public class ViewModelProviderFactory<V extends ViewModel> implements ViewModelProvider.Factory {
    private final V viewModel;

    public ViewModelProviderFactory(V viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) viewModel;
    }
}
