/*
 * Builds a Sunday-first month grid of CalendarItem cells for a RecyclerView and marks a chosen
 * date range on them. changeCurrentMonth rebuilds the list from padding days, the month's own days
 * and closing padding, emits the month on shownDate, then reapplies any stored range through
 * setChooseRange. lastMonth and nextMonth move currentMonth in place, within the months of
 * minEnableDay and maxEnableDay. Bound cells forward clicks to onItemClick, and the holder colours
 * each cell by choosability, month and choose state.
 */
package com.dordefen.kg.view.slideup.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarItemViewHolder> {
    /**
     * Cleared and refilled in place by changeCurrentMonth, so a list handed to setData is emptied
     * on the next month change.
     */
    private List<CalendarItem> data = new ArrayList<>();

    private Calendar minEnableDay;
    private Calendar maxEnableDay;
    private Calendar currentMonth;
    /**
     * Null until setChooseRange receives two non-null days; changeCurrentMonth passes both back so
     * a rebuilt grid keeps the range.
     */
    private Calendar fromDay;
    private Calendar toDay;

    /**
     * As a BehaviorSubject it replays the latest shown month to new subscribers; it emits the same
     * Calendar object that lastMonth and nextMonth later change in place.
     */
    BehaviorSubject<Calendar> shownDate = BehaviorSubject.create();

    public PublishSubject<CalendarItem> onItemClick = PublishSubject.create();

    /**
     * The Calendars are kept as given, so month navigation changes the caller's currentMonth
     * object.
     */
    public CalendarAdapter(Calendar minEnableDay, Calendar maxEnableDay, Calendar currentMonth) {
        super();

        this.minEnableDay = minEnableDay;
        this.maxEnableDay = maxEnableDay;
        this.currentMonth = currentMonth;

        changeCurrentMonth(currentMonth);
    }

    /**
     * Steps back only while the month (with its year) is after minEnableDay's. The grid is rebuilt
     * even when no step happens.
     */
    public void lastMonth() {
        if (monthIndex(currentMonth) > monthIndex(minEnableDay))
            currentMonth.add(Calendar.MONTH, -1);

        changeCurrentMonth(currentMonth);
    }

    public void nextMonth() {
        if (monthIndex(currentMonth) < monthIndex(maxEnableDay))
            currentMonth.add(Calendar.MONTH, 1);

        changeCurrentMonth(currentMonth);
    }

    /**
     * A null bound leaves the stored range and item states as they were. Ends match by year and
     * day of year; days strictly between from and to, compared by full time, get NORMAL.
     */
    public void setChooseRange(Calendar from, Calendar to) {
        if (from == null || to == null)
            return;

        fromDay = from;
        toDay = to;

        // Order matters: a day that is both ends becomes SINGLE before the FIRST and END checks
        // can claim it.
        for (CalendarItem item : data) {
            if (sameDay(item.calendar, fromDay)
                    &&
                    sameDay(item.calendar, toDay)) {
                item.setChooseState(CalendarItem.ChooseState.SINGLE);

            } else if (sameDay(item.calendar, fromDay)) {
                item.setChooseState(CalendarItem.ChooseState.FIRST);

            } else if (sameDay(item.calendar, toDay)) {
                item.setChooseState(CalendarItem.ChooseState.END);

            } else if (item.calendar.after(from) && item.calendar.before(to)) {
                item.setChooseState(CalendarItem.ChooseState.NORMAL);

            } else {
                // Cells outside the range get NONE, so a narrowed range clears earlier marks.
                item.setChooseState(CalendarItem.ChooseState.NONE);
            }
        }

        notifyDataSetChanged();
    }

    public void setCurrentMonth(Calendar monthCalendar) {
        currentMonth = monthCalendar;
        changeCurrentMonth(monthCalendar);
    }

    /**
     * Only year and month of monthCalendar are read; a null argument leaves the grid and shownDate
     * untouched.
     */
    public void changeCurrentMonth(Calendar monthCalendar) {
        if (monthCalendar == null) {
            return;
        }

        final int year = monthCalendar.get(Calendar.YEAR);
        final int month = monthCalendar.get(Calendar.MONTH);

        shownDate.onNext(monthCalendar);

        // getInstance gives the current time, and set keeps its hour and minute, so every cell
        // carries the current clock time; isDayChooseable and the between test in setChooseRange
        // compare by that full time.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);

        data.clear();

        // Counts leading days from the previous month, with Sunday as column 0. Example: the 1st
        // is a Wednesday (DAY_OF_WEEK 4), so offset is 3 and the grid begins three days earlier.
        final int offset = (calendar.get(Calendar.DAY_OF_WEEK) - 1) % 7;

        calendar.add(Calendar.DAY_OF_MONTH, -offset);

        for (int i = 0; i < offset; i++) {
            final CalendarItem item = new CalendarItem(
                    calendar,
                    false,
                    isDayChooseable(calendar));
            data.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        while (calendar.get(Calendar.MONTH) == month) {
            final CalendarItem item = new CalendarItem(
                    calendar,
                    true,
                    isDayChooseable(calendar)
            );
            data.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Weekday index of the first day after the month. Example: Thursday (5) gives end 4, and
        // the loop adds 3 items. If end is 0, no items are added.
        final int end = (calendar.get(Calendar.DAY_OF_WEEK) - 1) % 7;

        for (int i = end; end != 0 && i < 7; i++) {
            final CalendarItem item = new CalendarItem(
                    calendar,
                    false,
                    isDayChooseable(calendar)
            );
            data.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Reapplies the stored range to the fresh cells; with no range stored it returns at once
        // and cells keep their constructed state.
        setChooseRange(fromDay, toDay);
    }

    /**
     * Counts months from year zero so months compare across years: year 5 month 11 gives 71, year
     * 6 month 0 gives 72.
     */
    private static int monthIndex(Calendar c) {
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
    }

    /**
     * Ignores time of day; two Calendars match when year and day of year agree.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Both bounds are exclusive and compared by full time, so a cell on minEnableDay's day is
     * choosable only if its time is later than minEnableDay's.
     */
    private boolean isDayChooseable(Calendar theday) {
        return theday.after(minEnableDay) && theday.before(maxEnableDay);
    }

    @NonNull
    @Override
    public CalendarItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id from getItemViewType, inflated without attaching so
        // RecyclerView can add it.
        return new CalendarItemViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarItemViewHolder holder, int position) {
        final CalendarItem item = data.get(position);
        holder.bind(data.get(position));
        // The listener captures the item bound at this position and emits it on onItemClick;
        // rebinding replaces the listener.
        holder.view.setOnClickListener(view -> {
            onItemClick.onNext(item);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<CalendarItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.view_calendar_item;
    }

    static class CalendarItemViewHolder extends RecyclerView.ViewHolder {
        private TextView view;

        public CalendarItemViewHolder(View itemView) {
            super(itemView);
            // The inflated root must be a TextView, or this cast throws ClassCastException.
            view = (TextView) itemView;
        }

        public void bind(CalendarItem item) {
            view.setText(item.text);

            // Choosability wins over month membership: unchoosable cells are light even inside the
            // month, and only choosable in-month cells get the header colour.
            if (!item.isChoosable()) {
                view.setTextColor(view.getResources().getColor(R.color.textLight));
            } else if (item.isInMonth()) {
                view.setTextColor(view.getResources().getColor(R.color.textHeader));
            } else {
                view.setTextColor(view.getResources().getColor(R.color.textLight));
            }

            switch (item.getChooseState()) {
                case NONE:
                    view.setBackground(null);
                    break;
                // FIRST, END and SINGLE share the start colour; only NORMAL cells between the ends
                // use the range colour.
                case FIRST:
                    view.setBackgroundResource(R.color.calenar_choose_start);
                    break;
                case END:
                    view.setBackgroundResource(R.color.calenar_choose_start);
                    break;
                case NORMAL:
                    view.setBackgroundResource(R.color.calenar_choose);
                    break;
                case SINGLE:
                    view.setBackgroundResource(R.color.calenar_choose_start);
                    break;
            }
        }
    }
}
