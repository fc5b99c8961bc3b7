package com.dordefen.kg.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates the contract and store pages show. */
public class TimeUtil {
    private static final String[] INPUT_FORMATS = {"yyyyMMddHHmmss", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};

    /** The number (1-12) of next month. */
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

    /** A server date (yyyyMMddHHmmss, yyyy-MM-dd, yyyy/MM/dd or yyyyMMdd) in the app's form yyyy.MM.dd; other text stays. */
    public static String replaceDateFormat(String date) {
        if (date == null) {
            return "";
        }
        for (String format : INPUT_FORMATS) {
            if (format.replace("'", "").length() != date.length()) {
                continue;
            }
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(parser.parse(date));
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return date;
    }
}
