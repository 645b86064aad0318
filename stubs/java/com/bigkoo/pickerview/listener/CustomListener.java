// Stand-in for Android-PickerView's CustomListener: receives the root of the caller's own picker
// layout so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
