/*
 * Tests CalendarAdapter, built from an earliest day, a latest day and a current day. It checks the
 * month grid, month stepping and range marks. The cells helper binds every position in a
 * seven-column grid and clicks each cell, collecting what onItemClick emits, so the list follows
 * the grid's order. It disposes its subscription, so a later call does not add to an old list.
 */
package com.dordefen.kg.view.slideup.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The mileage range calendar: its month grid, month stepping and range marks. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Set to 12:00:00 so the hour does not depend on when the test runs; the milliseconds are
        // left as getInstance set them.
        c.set(year, month, dayOfMonth, 12, 0, 0);
        return c;
    }

    /** The shown cells, in order, as a tap on each bound cell reports them. */
    private static List<CalendarItem> cells(CalendarAdapter adapter) {
        List<CalendarItem> items = new ArrayList<>();
        Disposable d = adapter.onItemClick.subscribe(items::add);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new GridLayoutManager(parent.getContext(), 7));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CalendarAdapter.CalendarItemViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // Clicking is how each cell's item is read; a cell whose click emits nothing would be
            // missing from the list.
            holder.itemView.performClick();
        }
        d.dispose();
        return items;
    }

    @Test
    public void gridStartsOnTheSundayBeforeDayOne() {
        // 1 January 2026 is a Thursday: four leading cells, Sunday to Wednesday.
        CalendarAdapter adapter = new CalendarAdapter(day(2025, Calendar.NOVEMBER, 1), day(2026, Calendar.JANUARY, 20), day(2026, Calendar.JANUARY, 10));
        List<CalendarItem> cells = cells(adapter);

        // The grid is made of whole weeks.
        assertEquals(0, cells.size() % 7);
        // 31 January 2026 is a Saturday, so the grid ends with it: five weeks, no row of February.
        assertEquals(35, cells.size());
        assertEquals(Calendar.SUNDAY, cells.get(0).calendar.get(Calendar.DAY_OF_WEEK));
        // Positions 0 to 3 are 28 to 31 December 2025; position 4 is 1 January.
        for (int i = 0; i < 4; i++) assertFalse(cells.get(i).isInMonth());
        assertTrue(cells.get(4).isInMonth());
        assertEquals("1", cells.get(4).text);
        int inMonth = 0;
        for (CalendarItem cell : cells) if (cell.isInMonth()) inMonth++;
        assertEquals(31, inMonth);
        // Position 4 + 9 is 10 January, inside the bound that ends on 20 January; 4 + 25 is 26
        // January, past it.
        assertTrue(cells.get(4 + 9).isChoosable());
        assertFalse(cells.get(4 + 25).isChoosable());
    }

    @Test
    public void stepsAcrossTheYearWithinBoundsAndMarksRangeByYearAndDay() {
        Calendar current = day(2026, Calendar.JANUARY, 10);
        CalendarAdapter adapter = new CalendarAdapter(day(2025, Calendar.NOVEMBER, 1), day(2026, Calendar.JANUARY, 20), current);

        // The adapter moves the very Calendar it was given, so the test reads the shown month from
        // current.
        adapter.lastMonth();
        assertEquals(2025, current.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, current.get(Calendar.MONTH));
        adapter.lastMonth();
        // This third step back would go past November 2025, the earliest day's month, so it is
        // refused.
        adapter.lastMonth();
        assertEquals(Calendar.NOVEMBER, current.get(Calendar.MONTH));
        adapter.nextMonth();
        adapter.nextMonth();
        // Likewise, the third step forward would pass January 2026, the latest day's month, so it
        // stops there.
        adapter.nextMonth();
        assertEquals(2026, current.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, current.get(Calendar.MONTH));

        // 29-31 December 2025, shown in the January 2026 grid: its leading cells are 28-31
        // December 2025, and no January day takes a mark.
        adapter.setChooseRange(day(2025, Calendar.DECEMBER, 29), day(2025, Calendar.DECEMBER, 31));
        for (CalendarItem cell : cells(adapter)) {
            int dom = cell.calendar.get(Calendar.DAY_OF_MONTH);
            // 28 December lies before the range and takes no mark; 29 is FIRST, 30 NORMAL and 31
            // END. Any cell outside December is NONE.
            CalendarItem.ChooseState expected = cell.calendar.get(Calendar.MONTH) != Calendar.DECEMBER || dom == 28 ? CalendarItem.ChooseState.NONE
                    : dom == 29 ? CalendarItem.ChooseState.FIRST
                    : dom == 30 ? CalendarItem.ChooseState.NORMAL
                    : CalendarItem.ChooseState.END;
            assertEquals(cell.calendar.getTime().toString(), expected, cell.getChooseState());
        }

        // The same days a year earlier mark nothing.
        adapter.setChooseRange(day(2025, Calendar.JANUARY, 5), day(2025, Calendar.JANUARY, 7));
        for (CalendarItem cell : cells(adapter)) {
            assertEquals(cell.calendar.getTime().toString(), CalendarItem.ChooseState.NONE, cell.getChooseState());
        }
    }
}
