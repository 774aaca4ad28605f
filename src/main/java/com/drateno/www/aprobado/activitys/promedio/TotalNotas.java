/*
 * Asks how many grades the course has, requires a whole number above 1, and opens
 * PromedioNecesario with the text as typed under "TotalNotas".
 */
package com.drateno.www.aprobado.activitys.promedio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.www.aprobado.R;

public class TotalNotas extends AppCompatActivity {
    private EditText totalNotasInput;
    private TextView label1, label2;
    /**
     * A field rather than a local, so it keeps the last parsed count between presses.
     */
    int cantidadNotas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_notas);

        totalNotasInput = (EditText) findViewById(R.id.et_totalNotas);

        label1 = (TextView) findViewById(R.id.tv1);
        label2 = (TextView) findViewById(R.id.tv2);

        cantidadNotas = 0;

        Typeface InputLabelsTypeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.fuente_champagne));
        label1.setTypeface(InputLabelsTypeface);
        label2.setTypeface(InputLabelsTypeface);
    }


    public void ttlNotas(View view) {


        if (!totalNotasInput.getText().toString().isEmpty()) {
            String totalNotas;

            totalNotas = totalNotasInput.getText().toString();

            // Text that is not a whole int, such as a number too large, counts as 0 and is refused
            // below.
            try {
                cantidadNotas = Integer.parseInt(totalNotas);
            } catch (NumberFormatException e) {
                cantidadNotas = 0;
            }
            // At least 2 are required because CalificacionesActuales accepts only count - 1
            // grades; with 2, the user can enter one.
            if (cantidadNotas > 1) {

                Toast.makeText(this, this.getResources().getString(R.string.toast_totalNotas) + totalNotas, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, PromedioNecesario.class);

                // The original text is forwarded, not cantidadNotas; it parsed as an int here, so
                // Integer.parseInt in CalificacionesActuales reads the same value.
                intent.putExtra("TotalNotas", totalNotas);
                startActivity(intent);

            } else {
                Toast.makeText(this, this.getResources().getString(R.string.toast_inferior_uno), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.toast_xfa_total), Toast.LENGTH_SHORT).show();

        }

    }

}
