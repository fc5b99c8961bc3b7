/*
 * Binding adapters that the data binding library calls when a layout uses attributes such as
 * editText, bindSwitchCompat or setProgressValue. Two of them bind in both directions. Each of
 * those keeps a pair in the view's R.id.bound_observable tag: the bound observable and the
 * listener it installed. A later call can then tell whether the observable changed and swap
 * listeners before pushing the current value into the view. The rest pass a value straight to a
 * view, to Glide or to a drawable lookup.
 */
package com.dordefen.kg.databinding;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.dordefen.kg.R;

import timber.log.Timber;

public class Convert {
    /**
     * Two-way binding of a TextView to a BindableString. Typing writes the text into the
     * observable, and every call writes the observable's value back into the view.
     */
    @BindingAdapter("editText")
    public static void bindEditText(final TextView view, final BindableString bindableString) {

        final Pair<BindableString, TextWatcher> oldPair = (Pair<BindableString, TextWatcher>) view.getTag(R.id.bound_observable);

        // A watcher is made only on first binding or when a different BindableString instance
        // arrives. Rebinding the same instance keeps the existing watcher, so listeners do not
        // pile up on the view.
        if (oldPair == null || oldPair.first != bindableString) {
            if (oldPair != null) {
                // Drops the watcher tied to the previous observable, so edits stop flowing into an
                // object this view no longer shows.
                view.removeTextChangedListener((TextWatcher) oldPair.second);
            }

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every change, including the one caused by setText below.
                    bindableString.set(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            view.setTag(R.id.bound_observable,
                    new Pair<BindableString, TextWatcher>(bindableString, watcher));
            view.addTextChangedListener(watcher);
        }

        // If get throws a NullPointerException, it is logged and the view falls back to the empty
        // string.
        String newValue = "";
        try {
            newValue = bindableString.get();
        } catch (NullPointerException e) {
            Timber.e(e);
        }
        // setText fires the watcher, which writes back into the observable. Comparing first ends
        // that round trip once the view and the observable agree, and it leaves text the user is
        // typing alone.
        if (!view.getText().toString().equals(newValue)) {
            view.setText(newValue);
        }
    }

    /**
     * Binds a SwitchCompat's checked state to a BindableBoolean, tagging the view with the
     * observable and listener in the same way as bindEditText.
     */
    @BindingAdapter("bindSwitchCompat")
    public static void bindSwitchCompat(final SwitchCompat view, final BindableBoolean bindableBoolean) {
        final Pair<BindableBoolean, CompoundButton.OnCheckedChangeListener> oldPair = (Pair<BindableBoolean,
                CompoundButton.OnCheckedChangeListener>) view.getTag(R.id.bound_observable);

        if (oldPair == null || oldPair.first != bindableBoolean) {
            if (oldPair != null) {
                view.setOnCheckedChangeListener(oldPair.second);
            }

            CompoundButton.OnCheckedChangeListener watcher = (buttonView, isChecked) -> bindableBoolean.set(isChecked);

            view.setTag(R.id.bound_observable,
                    new Pair<BindableBoolean, CompoundButton.OnCheckedChangeListener>(bindableBoolean, watcher));
            view.setOnCheckedChangeListener(watcher);
        }

        boolean newValue = bindableBoolean.get();
        // When the state changes, setChecked invokes the listener installed above, which stores
        // the value back into the same observable.
        view.setChecked(newValue);
    }

    @BindingAdapter("android:textSize")
    public static void setTextSize(final TextView view, final int size) {
        // The int is read as dp, so a size of 14 gives 14 dp text, not 14 sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @BindingAdapter("setBackground")
    public static void setImageBackgroundResource(final View view, final int res) {
        view.setBackgroundResource(res);
    }

    @BindingAdapter("setImageResource")
    public static void setImageResource(final ImageView view, final int res) {
        view.setImageResource(res);
    }

    @BindingAdapter("loadImage")
    public static void loadImage(final ImageView view, final String url) {
        Glide.with(view).load(url).into(view);
    }

    @BindingAdapter("android:textColor")
    public static void setTextColor(final TextView view, final int color) {
        view.setTextColor(color);
    }

    @BindingAdapter("android:textStyle")
    public static void setBold(final TextView view, final boolean isBold) {
        if (isBold) {
            // A null typeface keeps the current family and changes only the style.
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTypeface(null, Typeface.NORMAL);
        }
    }

    @BindingAdapter("app:setViewShow")
    public static void setViewShown(final View view, final Boolean show) {
        // false uses GONE, so the hidden view takes no layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one of the blue_progress drawables in five-percent steps. Zero or negative progress
     * hides the image with INVISIBLE, which keeps its space, and any exception is only logged.
     */
    @BindingAdapter("setProgressValue")
    public static void setProgressDrawableValue(final ImageView imageView, final int progress) {
        try {
            if (progress <= 0) {
                imageView.setVisibility(View.INVISIBLE);
                return;
            }

            imageView.setVisibility(View.VISIBLE);
            int resourceId;
            int index;
            // Round up to the next multiple of 5
            if (progress % 5 > 0) {
                resourceId = progress - progress % 5 + 5;
            } else {
                resourceId = progress;
            }

            // Caps the value at 100 and turns it into a zero-based index. For example, 37 rounds
            // to 40 and gives index 7, 3 rounds to 5 and gives index 0, and 120 caps to 100 and
            // gives index 19.
            index = ((resourceId > 100) ? 100 : resourceId) / 5 - 1;

            TypedArray typedArray = imageView.getResources().obtainTypedArray(R.array.blue_progress);
            int resId = typedArray.getResourceId(index, 0);
            // An index outside the array leaves the current drawable in place.
            if (index >= 0 && index < typedArray.length()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resId));
            }

            // Releases the TypedArray once the resource id has been read.
            typedArray.recycle();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @BindingAdapter("getChoosedRes")
    public static void getChoosedRes(final ImageView imageView, final boolean choosed) {
        imageView.setImageResource(choosed ? R.drawable.ic_choose_checked : R.drawable.ic_choose_empty);
    }

}
