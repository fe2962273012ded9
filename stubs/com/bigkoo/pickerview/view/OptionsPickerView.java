/*
 * Stand-in for bigkoo Android-PickerView (not served by a registry): one wheel per list of
 * options, each option shown by its toString(); confirming hands the chosen indexes to the
 * listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<List<T>> columns = Arrays.asList();
    private final int[] selected = new int[3];
    private NumberPicker[] shown = new NumberPicker[0];

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context, title);
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        columns = Arrays.asList(options);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        columns = Arrays.asList(options1, options2, options3);
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    @Override
    protected void onShow() {
        shown = new NumberPicker[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            List<T> options = columns.get(i);
            String[] texts = new String[options.size()];
            for (int j = 0; j < texts.length; j++) {
                // Each item shows its toString(); the library instead uses getPickerViewText() for
                // items that implement IPickerViewData.
                texts[j] = String.valueOf(options.get(j));
            }
            shown[i] = addWheel(texts, selected[i]);
        }
    }

    /** Nothing is chosen while a column has no options. */
    @Override
    protected void onConfirm(View confirmButton) {
        for (int i = 0; i < shown.length; i++) {
            if (columns.get(i).isEmpty()) {
                return;
            }
            selected[i] = shown[i].getValue();
        }
        listener.onOptionsSelect(selected[0], selected[1], selected[2], confirmButton);
    }
}
