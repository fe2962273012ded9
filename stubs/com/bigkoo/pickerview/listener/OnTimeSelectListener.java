/*
 * Stand-in for bigkoo Android-PickerView (not served by a registry): told the chosen date and
 * the button that confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
