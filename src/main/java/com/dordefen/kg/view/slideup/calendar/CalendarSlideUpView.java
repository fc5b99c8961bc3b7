/*
 * Lets the user pick a date range from a month grid inside a slide-up panel. reset() builds a new
 * CalendarAdapter with the allowed bounds, subscribes to its month changes (which update the
 * title) and to its day taps, and clears the current choice. The constructor ends by calling
 * reset(), so an adapter always exists before any button can be tapped. onDayClick tracks the
 * start and end and marks the range in the adapter. confirm() publishes the range on a static
 * subject and hides the panel.
 */
package com.dordefen.kg.view.slideup.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.slideup.BaseSlideUpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Calendar;

/**
 * A slide-up month calendar for picking a date range: the first tap picks the start, the second
 * the end (either order), a third starts over. Confirm emits (start, end) on dateChooseSubject;
 * a single picked day gives start = end. Days from CHOOSABLE_DAYS before today up to today can be
 * picked.
 */
public class CalendarSlideUpView extends BaseSlideUpView {

    /**
     * Because the subject is static, one stream serves every calendar view and every subscriber. A
     * PublishSubject keeps no value, so anything emitted before a subscriber subscribes is lost to
     * it.
     */
    public static final PublishSubject<Pair<Calendar, Calendar>> dateChooseSubject = PublishSubject.create();

    /** How far back a day can be picked. The meter's history length is not known here. */
    static final int CHOOSABLE_DAYS = 30;

    private final RecyclerView recyclerView;
    private final TextView title;
    private final String[] months;
    private final CompositeDisposable adapterEvents = new CompositeDisposable();
    private CalendarAdapter adapter;
    private Calendar start;
    private Calendar end;

    public CalendarSlideUpView(Context context) {
        this(context, null);
    }

    public CalendarSlideUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarSlideUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_calendar_slideup, this);
        // The array is indexed below by Calendar.MONTH, which runs from 0 to 11, so it needs
        // twelve entries starting with January.
        months = getResources().getStringArray(R.array.month_array);
        title = findViewById(R.id.text_view_title);
        LinearLayout week = findViewById(R.id.calendar_week);
        for (String day : getResources().getStringArray(R.array.week_array)) {
            TextView label = new TextView(context);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(ContextCompat.getColor(context, R.color.textHeader60));
            // A zero width with weight 1 gives each weekday label an equal share of the row,
            // matching the 7 columns of the grid below.
            week.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        // These lambdas read the adapter field at click time, so after reset() they act on the new
        // adapter.
        findViewById(R.id.calendar_last).setOnClickListener(v -> adapter.lastMonth());
        findViewById(R.id.calendar_next).setOnClickListener(v -> adapter.nextMonth());
        findViewById(R.id.calendar_confirm).setOnClickListener(v -> confirm());
        reset();
    }

    /** Clears the picked days and shows the current month. */
    public void reset() {
        start = null;
        end = null;
        Calendar max = Calendar.getInstance();
        // max is set to 23:59:59.999 today, so no moment of today comes after it.
        max.set(Calendar.HOUR_OF_DAY, 23);
        max.set(Calendar.MINUTE, 59);
        max.set(Calendar.SECOND, 59);
        max.set(Calendar.MILLISECOND, 999);
        Calendar min = (Calendar) max.clone();
        // The bound steps back CHOOSABLE_DAYS + 1 days from the end of today. With 30, the result
        // is 23:59:59.999 on the day 31 days before today.
        min.add(Calendar.DAY_OF_MONTH, -CHOOSABLE_DAYS - 1);

        // The subscriptions to the old adapter are dropped before it is replaced, so it can no
        // longer change the title or the picked range.
        adapterEvents.clear();
        adapter = new CalendarAdapter(min, max, Calendar.getInstance());
        adapterEvents.add(adapter.shownDate.subscribe(month -> title.setText(getContext().getString(
                R.string.calendar_title, month.get(Calendar.YEAR), months[month.get(Calendar.MONTH)]))));
        adapterEvents.add(adapter.onItemClick.subscribe(this::onDayClick));
        recyclerView.setAdapter(adapter);
    }

    private void onDayClick(CalendarItem item) {
        if (!item.isChoosable()) return;
        // A new pick starts when nothing is picked yet or a full range is already done, and the
        // single day is marked as a one-day range.
        if (start == null || end != null) {
            start = item.calendar;
            end = null;
            adapter.setChooseRange(start, start);
        } else {
            // A second day earlier than the first swaps the two, so start never comes after end.
            // Tapping the same day again makes end equal to start.
            if (item.calendar.before(start)) {
                end = start;
                start = item.calendar;
            } else {
                end = item.calendar;
            }
            adapter.setChooseRange(start, end);
        }
    }

    private void confirm() {
        // Confirming with nothing picked does nothing and leaves the panel open. The Calendars
        // sent are the items' own copies and are not cloned here, so a receiver that changes them
        // also changes what this view holds.
        if (start == null) return;
        dateChooseSubject.onNext(new Pair<>(start, end == null ? start : end));
        hide(true);
    }

    @Override
    public void init() {
        // init hides the panel without animation, so it starts out of view.
        hide(false);
    }

    @Override
    public int getDefaultShowHeight() {
        return getHeight();
    }

    @Override
    public int getHideMomentShowHeight() {
        // When hidden, the panel shows zero height, unlike the map panel, which keeps its title
        // visible.
        return 0;
    }

    @Override
    public boolean enableSlideDown() {
        return true;
    }

    @Override
    public boolean enableSlideUp() {
        return false;
    }

    @Override
    public boolean isShow() {
        return getCurrentViewState() == ViewState.SHOW;
    }
}
