package com.dordefen.kg.util;

import java.util.Calendar;
import java.util.Date;

/** Calendar helpers for the contract screens. */
public class TimeUtil {

    /** Next month's number, 1 to 12. */
    public static int getNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** Midnight of the first day of next month. */
    public static Date getFirstDayOfNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
