/*
 * A popup window holding a single-choice list of strings. setOptions fills the list, and
 * setSelectedOption marks and scrolls to an entry. A tap closes the popup and then passes the
 * tapped position to the listener.
 */
package com.ralretia.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Popup list of options; tapping one closes the popup and reports its position as option1
 * (option2 and option3 are always 0).
 */
public class OptionsPickerView extends PopupWindow implements AdapterView.OnItemClickListener {
    private final ListView list;
    private OnOptionSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        list = new ListView(context);
        // Single-choice mode lets the radio rows of simple_list_item_single_choice show a check
        // mark.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setBackgroundColor(Color.WHITE);
        list.setOnItemClickListener(this);
        setContentView(list);
        // The popup spans the full width and is only as tall as the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key focus while it is shown.
        setFocusable(true);
    }

    public void setOptions(ArrayList<String> options) {
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_single_choice, options));
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks and scrolls to the option at the 0-based position.
     */
    public void setSelectedOption(int option) {
        list.setItemChecked(option, true);
        list.setSelection(option);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the listener runs, so a listener that opens another window
        // does not find this one still showing.
        dismiss();
        if (listener != null) listener.onOptionSelect(position, 0, 0);
    }

    public static abstract class OnOptionSelectListener {
        public abstract void onOptionSelect(int option1, int option2, int option3);
    }
}
