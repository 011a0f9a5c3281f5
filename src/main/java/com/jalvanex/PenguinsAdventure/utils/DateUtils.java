/*
 * Packs a year, month and day into one int and unpacks them with masks and shifts; now() fills the
 * fields from a shared calendar.
 */
package com.jalvanex.PenguinsAdventure.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Utility date methods */
public class DateUtils {
    
    private static Calendar cal = new GregorianCalendar();
    
    public static int day(int intDate) {
        return (intDate & DAY) >> DAY_SHIFT;
    }

    /** @return a int representation of a date */
    public static int intDate(int year, int month, int day) {
        // Each field is shifted and then masked, so bits beyond its width are dropped: year 3,
        // month 2, day 7 packs to 0x00030207.
        return (year  << YEAR_SHIFT ) & YEAR
             | (month << MONTH_SHIFT) & MONTH
             | (day   << DAY_SHIFT  ) & DAY;
    }

    public static int month(int intDate) {
        return (intDate & MONTH) >> MONTH_SHIFT;
    }

    /** @return the current date */
    public static int now() {
        // The single static calendar is set to the current time before each read, so all three
        // fields come from the same instant.
        cal.setTimeInMillis(System.currentTimeMillis());
        return intDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
    }
    
    public static int year(int intDate) {
        return (intDate & YEAR) >> YEAR_SHIFT;
    }
    
    /**
     * Day uses bits 0–4, month bits 8–11 and year bits 16–30, which leaves the sign bit clear.
     */
    private static final int DAY         = 0x0000001F;
    private static final int DAY_SHIFT   = 0;

    private static final int MONTH       = 0x00000F00;
    private static final int MONTH_SHIFT = 8;

    private static final int YEAR        = 0x7FFF0000;
    private static final int YEAR_SHIFT  = 16;
}
