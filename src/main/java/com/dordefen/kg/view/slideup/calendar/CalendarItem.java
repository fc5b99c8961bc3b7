package com.dordefen.kg.view.slideup.calendar;

import java.util.Calendar;

/** One day cell of a {@link CalendarAdapter} grid. */
public class CalendarItem {

    public enum ChooseState {NONE, FIRST, END, NORMAL, SINGLE}

    public final Calendar calendar;
    public final String text;
    private final boolean inMonth;
    private final boolean choosable;
    private ChooseState chooseState = ChooseState.NONE;

    /** Keeps a copy of c, since the adapter moves the same instance on from day to day. */
    public CalendarItem(Calendar c, boolean inMonth, boolean choosable) {
        this.calendar = (Calendar) c.clone();
        this.text = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        this.inMonth = inMonth;
        this.choosable = choosable;
    }

    public boolean isInMonth() {
        return inMonth;
    }

    public boolean isChoosable() {
        return choosable;
    }

    public ChooseState getChooseState() {
        return chooseState;
    }

    public void setChooseState(ChooseState chooseState) {
        this.chooseState = chooseState;
    }
}
