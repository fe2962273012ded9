/*
 * Stand-in for bigkoo Android-PickerView (not served by a registry): a wheel for each field the
 * type flags (year, month, day, hour, minute, second), opened at the set date (now by default);
 * confirming hands the chosen date, kept within the range, to the listener. Fields without a
 * wheel keep the set date's values.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private Calendar date = Calendar.getInstance();
    private final NumberPicker[] shown = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, String title, OnTimeSelectListener listener, boolean[] type,
                          Calendar start, Calendar end) {
        super(context, title);
        this.listener = listener;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    protected void onShow() {
        Calendar current = withinRange((Calendar) date.clone());
        // Without a range the years span the shown year ±100, whereas the library falls back to a
        // fixed 1900 to 2100.
        int firstYear = start != null ? start.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100;
        int lastYear = end != null ? end.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100;
        for (int i = 0; i < FIELDS.length; i++) {
            shown[i] = null;
            if (i >= type.length || !type[i]) {
                continue;
            }
            int first = i == 0 ? firstYear : i == 1 || i == 2 ? 1 : 0;
            // Days always run 1 to 31 here, whereas the library fits the day wheel to the chosen
            // month; onConfirm clamps the day instead.
            int last = i == 0 ? lastYear : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59;
            String[] texts = new String[last - first + 1];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = (first + j) + UNITS[i];
            }
            int value = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            shown[i] = addWheel(texts, value - first);
        }
    }

    @Override
    protected void onConfirm(View confirmButton) {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        int day = date.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < FIELDS.length; i++) {
            if (shown[i] == null) {
                continue;
            }
            String text = shown[i].getDisplayedValues()[shown[i].getValue()];
            int value = Integer.parseInt(text.substring(0, text.length() - 1));
            if (i == 2) {
                day = value;
            } else {
                chosen.set(FIELDS[i], value - (i == 1 ? 1 : 0));
            }
        }
        // A day past the chosen month's end becomes its last day.
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = withinRange(chosen);
        listener.onTimeSelect(date.getTime(), confirmButton);
    }

    private Calendar withinRange(Calendar calendar) {
        if (start != null && calendar.before(start)) {
            return (Calendar) start.clone();
        }
        if (end != null && calendar.after(end)) {
            return (Calendar) end.clone();
        }
        return calendar;
    }
}
