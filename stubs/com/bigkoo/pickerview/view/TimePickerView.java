// Stands in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: wheels for the date/time
// fields chosen by setType, kept inside setRangDate's range; submit reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : defaultBound(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : defaultBound(2100, 11, 31, 23, 59, 59);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                final int index = i;
                // Each chosen field gets a platform NumberPicker column here, while the library
                // draws its own WheelView columns.
                columns[i] = addWheel();
                columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(index, newVal);
                        refreshColumns();
                    }
                });
            }
        }
        refreshColumns();
    }

    private static Calendar defaultBound(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    /** sets one field, keeping the day inside the new month */
    private void setField(int index, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (index != 2) {
            current.set(Calendar.DAY_OF_MONTH, 1);
        }
        current.set(FIELDS[index], value);
        if (index != 2) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    private boolean sameUpTo(Calendar other, int index) {
        for (int i = 0; i < index; i++) {
            if (current.get(FIELDS[i]) != other.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /** clamps the date into the range and gives every wheel the values allowed for the fields above it */
    private void refreshColumns() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = sameUpTo(start, i) ? start.get(field) : current.getActualMinimum(field);
            int max = sameUpTo(end, i) ? end.get(field) : current.getActualMaximum(field);
            String[] entries = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                entries[v - min] = (field == Calendar.MONTH ? v + 1 : v) + mPickerOptions.timeLabels[i];
            }
            NumberPicker column = columns[i];
            column.setDisplayedValues(null);
            column.setMinValue(min);
            column.setMaxValue(max);
            column.setDisplayedValues(entries);
            column.setValue(current.get(field));
        }
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), v);
        }
    }
}
