/*
 * Stand-in for bigkoo Android-PickerView (not served by a registry): told the index chosen in
 * each column (0 for columns not shown) and the button that confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
