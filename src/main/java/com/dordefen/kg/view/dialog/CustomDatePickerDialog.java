/*
 * Lets the user pick a month and a day with two NumberPickers, then publishes the choice on the
 * static dateSetSubject as a pair of a 1-based month and a day. The day picker runs over every day
 * of a fixed leap year as a single list of 366 entries. Scrolling it past a month's end therefore
 * moves into the next month, and it wraps from the last day back to the first. The initial setup
 * and both change listeners go through setDate, which turns a month and day into a list index and
 * sets both pickers from it.
 */
package com.dordefen.kg.view.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogCustomDatePickerBinding;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomDatePickerDialog extends DialogFragment {

    private static final String TAG = "CustomDatePickerDialog";
    private static final String KEY_EXTRA_MONTH = "EXTRA_MONTH";
    private static final String KEY_EXTRA_DAY = "EXTRA_DAY";
    /**
     * The subject is static and shared by every instance. A PublishSubject replays nothing, so a
     * subscriber receives only dates confirmed after it subscribes.
     */
    public static PublishSubject<Pair<Integer, Integer>> dateSetSubject = PublishSubject.create();
    private DayOfMonth currentDate;
    private ArrayList<DayOfMonth> dayOfMonthArray;
    private int[] dayMaximalOfMonth;
    private DialogCustomDatePickerBinding binding;

    private static CustomDatePickerDialog newInstance(int currentMonth, int currentDay) {
        CustomDatePickerDialog dialogFragment = new CustomDatePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EXTRA_MONTH, currentMonth);
        bundle.putInt(KEY_EXTRA_DAY, currentDay);
        // Not cancelable: back presses and outside taps do not close it, so only the cancel and
        // confirm buttons do.
        dialogFragment.setCancelable(false);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initBinding(binding);
        return binding.getRoot();
    }

    /**
     * month is 1-based, and day must lie within that month's length in the leap-year table, or the
     * list lookup throws. For March 5 the index is 31 + 29 + 4 = 64, so the month picker goes to 2
     * and the day picker to 64.
     */
    private void setDate(int currentMonth, int currentDay) {
        currentDate = getDayOfMonth(getIndex(currentMonth, currentDay));
        binding.pickerMonth.setValue(currentDate.month - 1);
        binding.pickerDay.setValue(currentDate.index);
    }

    protected void initBinding(ViewDataBinding viewDataBinding) {
        this.binding = (DialogCustomDatePickerBinding) viewDataBinding;
        // The cached list is built first so that displayedValues can hold one label per entry;
        // each label is the plain day number.
        getDayOfMonthArray();
        int size = dayOfMonthArray.size();
        String[] displayedValues = new String[size];
        for (int i = 0; i < size; i++) {
            displayedValues[i] = dayOfMonthArray.get(i).toString();
        }

        binding.pickerDay.setDisplayedValues(displayedValues);
        binding.pickerDay.setWrapSelectorWheel(true);
        binding.pickerDay.setMinValue(0);
        binding.pickerDay.setMaxValue(size - 1);
        binding.pickerDay.setOnValueChangedListener(onDayChangeListener);

        binding.textviewConfirm.setOnClickListener(onConfirmListener);
        binding.textviewCancel.setOnClickListener(view -> dismiss());

        String[] monthText = getActivity().getResources().getStringArray(R.array.month_array);
        binding.pickerMonth.setMinValue(0);
        binding.pickerMonth.setMaxValue(11);
        binding.pickerMonth.setDisplayedValues(monthText);
        binding.pickerMonth.setWrapSelectorWheel(true);
        binding.pickerMonth.setOnValueChangedListener(onMonthChangeListener);

        Bundle bundle = getArguments();
        // A month or day of zero, which includes an absent key, means today from the device
        // calendar. Calendar.MONTH is 0-based, hence the plus one.
        if (bundle != null) {
            int currentMonth = bundle.getInt(KEY_EXTRA_MONTH, 0);
            int currentDay = bundle.getInt(KEY_EXTRA_DAY, 0);
            Calendar calendar = Calendar.getInstance();
            if (currentMonth == 0) {
                currentMonth = calendar.get(Calendar.MONTH) + 1;
            }
            if (currentDay == 0) {
                currentDay = calendar.get(Calendar.DATE);
            }
            setDate(currentMonth, currentDay);
        }
    }

    private View.OnClickListener onConfirmListener = view -> {
        // The day picker's value is the list index, and that entry already carries its month, so
        // the month picker is not read.
        DayOfMonth day = dayOfMonthArray.get(binding.pickerDay.getValue());
        dateSetSubject.onNext(new Pair<>(day.month, day.day));
        dismiss();
    };

    private ArrayList<DayOfMonth> getDayOfMonthArray() {
        if (dayOfMonthArray == null) {
            dayOfMonthArray = new ArrayList<>();
            int[] days = getDayMaximalOfMonth();
            int idx = 0;
            // Months run from 1 to 12 and days from 1 to each month's length. idx counts up, so
            // each entry's index equals its position in the list.
            for (int i = 1; i <= 12; i++) {
                for (int j = 1; j <= days[i - 1]; j++) {
                    dayOfMonthArray.add(new DayOfMonth(idx++, i, j));
                }
            }
        }
        return dayOfMonthArray;
    }

    private DayOfMonth getDayOfMonth(int index) {
        return getDayOfMonthArray().get(index);
    }

    class DayOfMonth {
        public final int index;
        public final int day;
        public final int month;

        public DayOfMonth(int index, int month, int day) {
            this.index = index;
            this.day = day;
            this.month = month;
        }

        @Override
        public String toString() {
            return String.valueOf(day);
        }
    }

    private int[] getDayMaximalOfMonth() {
        if (dayMaximalOfMonth == null) {
            dayMaximalOfMonth = new int[12];
            Calendar calendar = Calendar.getInstance();
            // A fixed leap year gives February 29 days, so every date, including February 29,
            // exists in the list.
            calendar.set(Calendar.YEAR, 2020);
            // Day 1 is set before switching months, so the calendar never rolls a day such as 31
            // over into the next month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < 12; i++) {
                calendar.set(Calendar.MONTH, i);
                dayMaximalOfMonth[i] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        }
        return dayMaximalOfMonth;
    }

    private int getIndex(int month, int day) {
        int[] datetimePerMonth = getDayMaximalOfMonth();
        int index = 0;
        // Adds up the lengths of all months before the given one; for month 1 it adds nothing.
        for (int i = 0; i < month - 1; i++) {
            index += datetimePerMonth[i];
        }
        return index + (day - 1);
    }

    private NumberPicker.OnValueChangeListener onMonthChangeListener = (picker, oldVal, newVal) -> {
        // newVal is the 0-based month. The old day is clamped to the new month's length, so
        // January 31 moved to February becomes February 29, at index 59.
        int dayMaximal = getDayMaximalOfMonth()[newVal];
        DayOfMonth oldDay = getDayOfMonth(binding.pickerDay.getValue());
        setDate(newVal + 1, oldDay.day < dayMaximal ? oldDay.day : dayMaximal);
    };
    private NumberPicker.OnValueChangeListener onDayChangeListener = (picker, oldVal, newVal) -> {
        // Picking a day that belongs to another month also moves the month picker, for example
        // scrolling from index 30 to 31, which goes from January 31 to February 1.
        DayOfMonth currentDay = getDayOfMonth(newVal);
        setDate(currentDay.month, currentDay.day);
    };

    public static void showDialog(FragmentManager fragmentManager, int currentMonth, int currentDay) {
        if (!isShown(fragmentManager)) {
            newInstance(currentMonth, currentDay)
                    .show(fragmentManager, TAG);
        }
    }

    public static void hideDialog(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);

        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    public int getLayoutId() {
        return R.layout.dialog_custom_date_picker;
    }
}
