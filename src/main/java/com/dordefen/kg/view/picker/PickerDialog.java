/*
 * Builds a bottom-sheet menu from PickerItems added before the view is created. onCreateView
 * inflates one row per item in the order the items were added. Each row shows the item's string if
 * it is set and its string resource otherwise. Each row is bound to its item's listener together
 * with the row's position.
 */
package com.dordefen.kg.view.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordefen.kg.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing the added items in order; a tap runs the item's listener with its index
 * and closes the sheet.
 */
public class PickerDialog extends BottomSheetDialogFragment {
    private final List<PickerItem> items = new ArrayList<>();

    public static PickerDialog newInstance() {
        return new PickerDialog();
    }

    public PickerDialog addItem(PickerItem item) {
        items.add(item);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.dialog_picker, container, false);
        // The list is read from the field only when the view is built, so items added after that
        // do not appear until the view is built again.
        for (int i = 0; i < items.size(); i++) {
            PickerItem item = items.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.view_picker_item, list, false);
            if (item.text != null) {
                row.setText(item.text);
            } else {
                row.setText(item.textRes);
            }
            final int index = i;
            row.setOnClickListener(v -> {
                // The sheet closes before the listener runs. When an item has a null listener, a
                // tap just closes the sheet.
                dismiss();
                if (item.listener != null) item.listener.onPick(index);
            });
            list.addView(row);
        }
        return list;
    }
}
