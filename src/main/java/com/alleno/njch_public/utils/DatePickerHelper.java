/*
 * Opens a platform date picker for an activity in one call, with its range and start date given as
 * "yyyy-MM-dd" strings, and reports the picked day in the same format. Nothing is kept between
 * calls; each call makes its own formatter and dialog.
 */
package com.alleno.njch_public.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker between two "yyyy-MM-dd" dates that opens on a given date and hands the picked
 * date back as "yyyy-MM-dd".
 */
public class DatePickerHelper {
    public interface OnDateSelectedListener {
        void onDateSelected(String date, View view);
    }

    private final Activity activity;

    public DatePickerHelper(Activity activity) {
        this.activity = activity;
    }

    /** mode: the picker shows a date (year, month, day) whatever the mode. */
    public void showDatePicker(int mode, String minDate, String maxDate, String currentDate, final OnDateSelectedListener listener) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A missing or unreadable start date opens the picker on today.
        Calendar current = parse(format, currentDate);
        final DatePickerDialog dialog = new DatePickerDialog(activity, null, current.get(Calendar.YEAR),
                current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        // Here a missing bound is not left open: parse falls back to now, so leaving out min or
        // max pins that side to the current moment.
        dialog.getDatePicker().setMinDate(parse(format, minDate).getTimeInMillis());
        dialog.getDatePicker().setMaxDate(parse(format, maxDate).getTimeInMillis());
        dialog.setOnDateSetListener((view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            // The listener is called without a null check, so a caller must always pass one.
            listener.onDateSelected(format.format(picked.getTime()), view);
        });
        dialog.show();
    }

    /**
     * A null date ends in the caught NullPointerException, and a malformed one in ParseException;
     * both leave the calendar at now.
     */
    private static Calendar parse(SimpleDateFormat format, String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        return c;
    }
}
