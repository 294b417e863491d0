/*
 * Holds a date range, a start date and a callback as "yyyy-MM-dd" strings, and builds the platform
 * date picker from them only when show() runs. The init, show and showPicker forms store their
 * arguments and then call show(), which parses the strings into calendars, applies the bounds and
 * wires both listeners. A picked date goes back through the same shared formatter, and a dismissal
 * reports this wrapper to the dismiss listener.
 */
package com.alleno.njch_public.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker between two "yyyy-MM-dd" dates, opened on a given date; the picked date is handed
 * back as "yyyy-MM-dd". The platform dialog is made when it is shown, so a screen may hold one as a
 * field before it is created.
 */
public class DatePickerDialog {
    public interface OnDateSetListener {
        void onDateSet(String time, View view);
    }

    private final Context context;
    /**
     * The same formatter reads the three stored dates in parse and writes the picked date in the
     * date-set callback.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * These stay null until init; show() with nulls opens on today with no bounds.
     */
    private String minDate, maxDate, currentDate;
    private OnDateSetListener listener;
    private OnDismissListener onDismissListener;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    /** mode: the picker shows a date (year, month, day) whatever the mode. */
    public DatePickerDialog init(int mode, String minDate, String maxDate, String currentDate, OnDateSetListener listener) {
        // Only stores the values; nothing appears until show() runs.
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.currentDate = currentDate;
        this.listener = listener;
        return this;
    }

    public void show(int mode, String minDate, String maxDate, String currentDate, OnDateSetListener listener) {
        init(mode, minDate, maxDate, currentDate, listener).show();
    }

    public DatePickerDialog showTimePicker(int mode, String minDate, String maxDate, String currentDate, OnDateSetListener listener) {
        // Shows at once and returns this wrapper so the caller can keep it, for example to add a
        // dismiss listener later.
        show(mode, minDate, maxDate, currentDate, listener);
        return this;
    }

    public DatePickerDialog showPicker(int mode, String minDate, String maxDate, String currentDate, OnDateSetListener listener) {
        return showTimePicker(mode, minDate, maxDate, currentDate, listener);
    }

    public void show(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        show();
    }

    public DatePickerDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Each call builds a new platform dialog from the values stored at that moment.
     */
    public void show() {
        // A missing or unreadable current date opens the picker on today.
        Calendar current = parse(currentDate, Calendar.getInstance());
        // Both the platform dialog and Calendar count months from 0, so the fields pass straight
        // through.
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, null,
                current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        Calendar min = parse(minDate, null);
        Calendar max = parse(maxDate, null);
        // A bound that is missing or does not parse is left off, so that side of the range stays
        // open.
        if (min != null) dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        if (max != null) dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.setOnDateSetListener((view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Only year, month and day are set, and only those are formatted: year Y, month 0, day
            // 5 gives "Y-01-05".
            picked.set(year, month, day);
            if (listener != null) listener.onDateSet(format.format(picked.getTime()), view);
        });
        dialog.setOnDismissListener(d -> {
            // The listener receives this wrapper, not the platform dialog.
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
        dialog.show();
    }

    /**
     * Null, empty and unparseable text all give the fallback; the lenient default parser lets a
     * month of 13 roll into the next year and ignores trailing text.
     */
    private Calendar parse(String date, Calendar fallback) {
        if (date == null || date.isEmpty()) return fallback;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (ParseException e) {
            return fallback;
        }
    }
}
