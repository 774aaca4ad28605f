/*
 * Shows the grade needed on the remaining weight, formatted to two decimals, and a line about the
 * remaining weight. A message and image are chosen by where that grade falls against bands scaled
 * from the target average. finalizar returns to MainActivity.
 */
package com.drateno.www.aprobado.activitys.promedio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class Resultado extends AppCompatActivity {
    /**
     * Package-private and 0.0 until onCreate; their zero values serve as the defaults for missing
     * extras, which is how the already-met path from CalificacionesActuales arrives.
     */
    double resultado, promedio, porcentaje;
    String resultadoTexto;
    private TextView textoResultado, textoPorcentaje;
    private CircleImageView imagenResultado;

    public void finalizar(View view) {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and
        // hands it the intent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);

        resultado = getIntent().getDoubleExtra("resultado", resultado);

        promedio = getIntent().getDoubleExtra("promedio", promedio);

        porcentaje = getIntent().getDoubleExtra("porcentaje", porcentaje);

        // Uses the default locale, so the decimal separator may be a comma: 3.6667 becomes 3.67 or
        // 3,67.
        resultadoTexto = String.format("%.2f", resultado);

        textoResultado = (TextView) findViewById(R.id.tv_resultado);

        textoPorcentaje = (TextView) findViewById(R.id.tvPorcentaje);

        imagenResultado = (CircleImageView) findViewById(R.id.CIMlizResultado);

        Typeface InputLabelsTypeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.fuente_champagne));
        textoPorcentaje.setTypeface(InputLabelsTypeface);
        textoResultado.setTypeface(InputLabelsTypeface);

        // Turns the entered weight into the remaining weight, so 70 becomes 30; a missing extra
        // gives 100 and the congratulation text.
        porcentaje = 100 - porcentaje;

        if (porcentaje >= 100) {
            textoPorcentaje.setText(this.getResources().getString(R.string.toast_felicitaciones));
        } else {
            String minimo = this.getResources().getString(R.string.mínimo) + porcentaje + this.getResources().getString(R.string.minimo_2);
            textoPorcentaje.setText(minimo);
        }


        // Bands for a target of 3.0: above 5.0 and below 6.0 warns, above 6.0 picks a random
        // message, and from 3.0 up to below 4.0 is the normal case. Values such as 4.5, exactly
        // 5.0 or 6.0, or between 0 and 3.0 show the number alone.
        if (resultado > (promedio / 60) * 100 && resultado < (promedio / 60) * 120) {

            textoResultado.setText(resultadoTexto + this.getResources().getString(R.string.seguro_calif));
            imagenResultado.setImageResource(R.drawable.liz_asustada);


        } else if (resultado > (promedio / 60) * 120) {
            // Math.random() is in [0, 1), so the floor of it times 3 plus 1 is 1, 2 or 3, matching
            // the three cases.
            int aleatorio = (int) Math.floor(Math.random() * 3 + 1);

            switch (aleatorio) {
                case 1:
                    textoResultado.setText(resultadoTexto + this.getResources().getString(R.string.texto1));
                    imagenResultado.setImageResource(R.drawable.liz_asustada);
                    break;

                case 2:
                    textoResultado.setText(resultadoTexto + this.getResources().getString(R.string.texto3));
                    imagenResultado.setImageResource(R.drawable.liz_enojada);
                    break;

                case 3:
                    textoResultado.setText(resultadoTexto + this.getResources().getString(R.string.texto4));
                    imagenResultado.setImageResource(R.drawable.liz_asustada);
                    break;
            }

        } else if (resultado < (promedio / 60) * 80 && resultado >= promedio) {

            textoResultado.setText(resultadoTexto + this.getResources().getString(R.string.texto2));
            imagenResultado.setImageResource(R.drawable.liz_normal);

        } else if (resultado == 0) {

            textoResultado.setText(resultadoTexto + this.getResources().getString(R.string.toast_felicitaciones));
            imagenResultado.setImageResource(R.drawable.liz_sonrisa_dientes);

        } else {
            textoResultado.setText(resultadoTexto);
        }
    }

}
