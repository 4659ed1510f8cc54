// Small working replacement for material-calendarview (1.4.3 needs the old support library and counts months from 0): a CalendarView picking one day or a range of days.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A tap selects that day; the next tap selects every day from the first to it, the one after
 * starts over.
 */
public class MaterialCalendarView extends CalendarView {
    private final List<CalendarDay> selected = new ArrayList<>();
    private CalendarDay anchor;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                CalendarDay day = new CalendarDay(calendar);
                selected.clear();
                if (anchor == null) {
                    selected.add(day);
                    anchor = day;
                } else {
                    Calendar from = anchor.toCalendar();
                    if (from.after(calendar)) {
                        Calendar last = from;
                        from = calendar;
                        calendar = last;
                    }
                    for (; !from.after(calendar); from.add(Calendar.DAY_OF_MONTH, 1)) {
                        selected.add(new CalendarDay(from));
                    }
                    anchor = null;
                }
            }
        });
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (select) {
            setDate(day.toCalendar().getTimeInMillis());
            anchor = null;
            if (!selected.contains(day)) {
                selected.add(day);
            }
        } else {
            selected.remove(day);
        }
    }

    /** The selected days, earliest first for a range. */
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }
}
