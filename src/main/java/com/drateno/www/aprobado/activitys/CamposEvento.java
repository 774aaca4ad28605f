/*
 * Collects a title, description and date for a new event, stores them as a row in a local SQLite
 * table with a randomly chosen picture, then returns to EventosYPerfil. The date field is filled
 * through DatePickerFragment, whose callback writes a formatted string into dateEdit. Saving,
 * cancelling and the back key all start EventosYPerfil and finish this activity.
 */
package com.drateno.www.aprobado.activitys;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.database.EventDatabaseHelper;
import com.drateno.www.aprobado.activitys.vista.EventosYPerfil;

public class CamposEvento extends AppCompatActivity {

    /**
     * Bound in onCreate; anadirEvento and the date callback read and write them, so both rely on
     * onCreate having run.
     */
    private EditText titleEdit, dateEdit, descriptionEdit;

    /**
     * Checks the fields in the order title, description, date and shows the toast for the first
     * empty one without writing anything; a field holding only spaces counts as filled because
     * isEmpty does not trim.
     */
    public void anadirEvento(View v){
        if (!titleEdit.getText().toString().isEmpty()) {
            if (!descriptionEdit.getText().toString().isEmpty()) {
                if (!dateEdit.getText().toString().isEmpty()) {
                    String titleStr, descriptionStr, date;

                    titleStr        = titleEdit.getText().toString();
                    descriptionStr  = descriptionEdit.getText().toString();
                    date            = dateEdit.getText().toString();

                    // Yields 1 to 5 (for example 0.9 gives 5.5, floored to 5), and the switch
                    // below has a case for each, so every row gets a foto value.
                    int number = (int) Math.floor(Math.random() * 5 + 1);

                    EventDatabaseHelper helper = new EventDatabaseHelper(getApplicationContext());
                    SQLiteDatabase db = helper.getWritableDatabase();

                    ContentValues values = new ContentValues();

                    // These keys are used as column names of the evento table, and the date goes
                    // in as the text shown in the field rather than a parsed value.
                    values.put("titulo", titleStr);
                    values.put("descripcion", descriptionStr);
                    values.put("fecha", date);

                    // foto stores the drawable's resource id as an integer, not the image data.
                    switch (number){
                        case 1:
                            values.put("foto", R.drawable.evento1);
                        break;
                        case 2:
                            values.put("foto", R.drawable.evento2);
                        break;
                        case 3:
                            values.put("foto", R.drawable.evento3);
                        break;
                        case 4:
                            values.put("foto", R.drawable.evento4);
                        break;
                        case 5:
                            values.put("foto", R.drawable.evento5);
                        break;
                    }

                    db = helper.getWritableDatabase();

                    db.insert("evento", null, values);

                    // The database and helper are closed before leaving, since this method opens
                    // its own helper on each save.
                    db.close();
                    helper.close();

                    // Reuses the cancel handler to go back, so a successful save ends the same way
                    // as a cancel.
                    volverOCancelar(v);
                }
                else
                    Toast.makeText(CamposEvento.this, getResources().getString(R.string.toast_fecha), Toast.LENGTH_SHORT).show();
            }
            else
                Toast.makeText(CamposEvento.this, getResources().getString(R.string.toast_descripcion), Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(CamposEvento.this, getResources().getString(R.string.toast_titulo), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campos_evento);

        titleEdit           = (EditText) findViewById(R.id.et_tituloEvento);
        descriptionEdit     = (EditText) findViewById(R.id.et_Descripcion_evento);
        dateEdit            = (EditText) findViewById(R.id.et_fecha);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent i = new Intent(CamposEvento.this, EventosYPerfil.class);
            startActivity(i);
            CamposEvento.this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showDatePicker(View v){
        // Function to select a date on the Calendar
        DatePickerFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = dayOfMonth + " / " + (monthOfYear+1) + " / " + year;    // + 1 because monthOfYear counts from 0
                // Filling dateEdit here is what the date check in anadirEvento looks at.
                dateEdit.setText(date);
            }
        });

        // Each call creates and shows a new picker fragment under this tag.
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void volverOCancelar(View v){
        Intent i = new Intent(CamposEvento.this, EventosYPerfil.class);
        startActivity(i);
        CamposEvento.this.finish();
    }

}
