/*
 * Wraps one Calendar that holds the picked date and time; seconds and milliseconds start at zero
 * so the Date lands on a whole minute.
 */
package com.altalio.entities;

import java.util.Calendar;
import java.util.Date;

/**
 * The meeting date and time picked on the set-meeting screen; month is 0-based as in the pickers.
 */
public class PickedDate {

    /**
     * Starts at the current moment in the default time zone; each setter changes only the fields
     * it names.
     */
    private final Calendar calendar = Calendar.getInstance();

    public PickedDate() {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public PickedDate(Date date) {
        this();
        // A non-null date replaces every field, seconds included; with null, the current time
        // trimmed to the minute stays.
        if (date != null)
            calendar.setTime(date);
    }

    public void setDate(int year, int month, int dayOfMonth) {
        // Hour and minute stay as they are, so date and time can be picked in either order; the
        // Calendar is lenient, so month 1 with day 30 reads back as a day in March.
        calendar.set(year, month, dayOfMonth);
    }

    public void setTime(int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHourOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public Date getDate() {
        return calendar.getTime();
    }
}
