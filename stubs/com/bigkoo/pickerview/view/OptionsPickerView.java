// Stands in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: one or two linked
// wheels (the second list depends on the first choice); submit reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        if (wheel1 == null) {
            wheel1 = addWheel();
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (wheel2 != null) {
                        fillSecond(newVal, mPickerOptions.restoreItem ? 0 : wheel2.getValue());
                    }
                }
            });
        }
        int selected1 = wheel1.getMaxValue() > 0 ? wheel1.getValue() : mPickerOptions.option1;
        setEntries(wheel1, labelled(options1Items, 0), selected1);
        if (options2Items != null) {
            if (wheel2 == null) {
                wheel2 = addWheel();
            }
            fillSecond(wheel1.getValue(), wheel2.getMaxValue() > 0 ? wheel2.getValue() : mPickerOptions.option2);
        }
    }

    private void fillSecond(int position1, int selected2) {
        List<T> items = position1 < options2Items.size() ? options2Items.get(position1) : null;
        setEntries(wheel2, labelled(items, 1), selected2);
    }

    private String[] labelled(List<T> items, int column) {
        if (items == null) {
            return new String[0];
        }
        String[] entries = new String[items.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = String.valueOf(items.get(i)) + mPickerOptions.optionLabels[column];
        }
        return entries;
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
            int option2 = wheel2 != null ? wheel2.getValue() : 0;
            // This stub always reports 0 as the third position, unlike the library, which reports
            // the third wheel's position.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0, v);
        }
    }
}
