package com.drateno.www.aprobado.activitys;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener dateListener;

    /**
     * The listener is set on the field directly. A fragment made with the plain constructor has a
     * null listener.
     */
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener){

        DatePickerFragment fragment = new DatePickerFragment();

        fragment.dateListener = listener;

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year    = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, the same as DatePickerDialog's month argument, so no
        // adjustment is needed.
        int month   = c.get(Calendar.MONTH);
        int day     = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), dateListener, year, month, day);
    }
}
