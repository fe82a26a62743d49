// Stands in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions: the settings a
// builder collects and its picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public String textContentTitle = "";
    /** wheel text size in sp, 0 for the platform's */
    public int textSizeContent;
    public int dividerColor = 0xffd5d5d5;
    public boolean cyclic;
    /** options: a change of the first column puts the second back on its first item */
    public boolean restoreItem;
    // time picker: which of year, month, day, hour, minute, second are shown, their labels and range
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    // options picker: labels and first selection
    public String[] optionLabels = {"", "", ""};
    public int option1;
    public int option2;
}
