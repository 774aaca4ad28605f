/*
 * Asks for the target average, refuses an empty or non-positive value, and forwards it to
 * CalificacionesActuales together with the count of grades received from TotalNotas. Both values
 * travel as unparsed strings and are parsed by the receiving screen.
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

public class PromedioNecesario extends AppCompatActivity {
    private EditText promedioInput;
    private String totalNotas;
    private TextView labelPrimero, labelSegundo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promedio_necesario);

        // Kept as the text TotalNotas sent; it is only passed on, never parsed here.
        totalNotas = getIntent().getStringExtra("TotalNotas");

        promedioInput = (EditText) findViewById(R.id.edt_promedioNecesario);

        labelPrimero = (TextView) findViewById(R.id.tv3);

        labelSegundo = (TextView) findViewById(R.id.tv4);

        Typeface InputLabelsTypeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.fuente_champagne));
        labelPrimero.setTypeface(InputLabelsTypeface);
        labelSegundo.setTypeface(InputLabelsTypeface);

    }

    public void promedioNecesario(View view) {


        if (!promedioInput.getText().toString().isEmpty()) {
            // Zero and negative targets are refused; text that Double.parseDouble cannot read
            // throws here.
            if (!(Double.parseDouble(promedioInput.getText().toString()) <= 0)) {


                Toast.makeText(this, this.getResources().getString(R.string.toast_promedio_necesario) + promedioInput.getText().toString(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, CalificacionesActuales.class);

                // Key names must match the getStringExtra calls in CalificacionesActuales: the
                // count goes as "totalNotas1" and the target as "promedio", both as strings.
                intent.putExtra("totalNotas1", totalNotas);
                intent.putExtra("promedio", promedioInput.getText().toString());
                startActivity(intent);

            } else {
                Toast.makeText(this, this.getResources().getString(R.string.toast_superior_a_cero), Toast.LENGTH_LONG).show();

            }

        } else {
            Toast.makeText(this, this.getResources().getString(R.string.toast_xfa_promedio), Toast.LENGTH_LONG).show();

        }

    }
}
