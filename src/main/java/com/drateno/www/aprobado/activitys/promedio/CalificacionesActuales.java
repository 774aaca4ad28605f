/*
 * Collects the grades already obtained in a course, each with its weight in percent, and works out
 * the grade needed on the remaining weight to reach a target average. It then opens Resultado with
 * that value. onCreate parses the count of grades and the target from string extras and sizes two
 * parallel arrays to that count. anadir validates one grade/weight pair and appends it to the
 * arrays and to the on-screen list; any rejection there calls corregir, which wipes every entry.
 * siguiente reads the first indice slots of the arrays to compute the result.
 */
package com.drateno.www.aprobado.activitys.promedio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.www.aprobado.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CalificacionesActuales extends AppCompatActivity {
    private EditText porcentajeInput, calificacionInput;
    /**
     * indice is both the next free slot in the parallel arrays and the count of accepted pairs;
     * contador is incremented and reset alongside it and is only tested for being above zero.
     */
    private int totalNotas, indice, contador;
    private double promedio, promedioObjetivo, sumaPorcentajes, necesario;
    private double[] calificaciones, porcentajes;
    private TextView listaCalificaciones, labelCalificacion, labelPromedio, labelPorcentaje;
    private CircleImageView imagenIzquierda, imagenDerecha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calificaciones_actuales);

        // Both extras arrive as strings from PromedioNecesario and are parsed here, so a missing
        // or non-numeric value throws before any view is bound.
        totalNotas = Integer.parseInt(getIntent().getStringExtra("totalNotas1"));

        promedio = Double.parseDouble(getIntent().getStringExtra("promedio"));

        listaCalificaciones = (TextView) findViewById(R.id.tv_listaCalificaciones);

        labelCalificacion = (TextView) findViewById(R.id.tv5);

        labelPromedio = (TextView) findViewById(R.id.tv6);

        labelPorcentaje = (TextView) findViewById(R.id.tantoPorciento);

        porcentajeInput = (EditText) findViewById(R.id.et_porcentaje);

        calificacionInput = (EditText) findViewById(R.id.et_valorNota);

        imagenIzquierda = (CircleImageView) findViewById(R.id.liz11);

        imagenDerecha = (CircleImageView) findViewById(R.id.liz22);

        indice = 0;

        sumaPorcentajes = 0.0;

        contador = 0;

        calificaciones = new double[totalNotas];

        porcentajes = new double[totalNotas];

        necesario = 0.0;

        Typeface InputLabelsTypeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.fuente_champagne));
        labelCalificacion.setTypeface(InputLabelsTypeface);
        labelPromedio.setTypeface(InputLabelsTypeface);
        listaCalificaciones.setTypeface(InputLabelsTypeface);
        labelPorcentaje.setTypeface(InputLabelsTypeface);


    }

    @SuppressLint("SetTextI18n")
    public void anadir(View view) {

        // Shows one toast for the first empty field, grade checked before weight; the pair is only
        // processed by the block below, when both fields are filled.
        if (calificacionInput.getText().toString().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.toast_min_calificación), Toast.LENGTH_SHORT).show();
        } else if (porcentajeInput.getText().toString().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.toast_min_porcentaje), Toast.LENGTH_SHORT).show();

        }

        if (!(calificacionInput.getText().toString().isEmpty()) && !(porcentajeInput.getText().toString().isEmpty())) {
            // Only totalNotas - 1 pairs are accepted, so at least one grade stays unknown: with
            // totalNotas 4, slots 0 to 2 fill, and a fourth press shows toast_calif_vacia and
            // changes nothing.
            if (indice < (totalNotas - 1)) {


                String todasLascalificaciones;
                String porcentaje;
                String calificacion;

                porcentaje = porcentajeInput.getText().toString();
                // The weight is added before it is checked; every rejection below calls corregir,
                // which resets the sum along with all entries, so a refused weight never stays in
                // it.
                sumaPorcentajes += Double.parseDouble(porcentaje);

                // Accumulated weight must stay strictly below 100 so the divisor in siguiente
                // stays positive: 40 then 60 reaches 100, is refused, and clears both pairs.
                if (sumaPorcentajes < 100) {

                    if (Double.parseDouble(porcentaje) > 0) {


                        // The grade may be at most promedio * 100 / 60: with a target of 3.0 the
                        // limit is 5.0, so 5.0 is accepted and 5.1 refused.
                        if (!(Double.parseDouble(calificacionInput.getText().toString()) > ((promedio / 60) * 100))) {

                            todasLascalificaciones = listaCalificaciones.getText().toString();

                            calificacion = calificacionInput.getText().toString();

                            imagenIzquierda.setImageResource(R.drawable.liz_sonrisa_dientes);
                            imagenDerecha.setImageResource(R.drawable.liz_sonrisa_labios);

                            listaCalificaciones.setText(todasLascalificaciones + calificacion + ", " + porcentaje + "%;  ");

                            calificaciones[indice] = Double.parseDouble(calificacion);

                            porcentajes[indice] = Double.parseDouble(porcentaje);

                            indice++;

                            contador++;
                        } else {
                            Toast.makeText(this, this.getResources().getString(R.string.toast_calificacion_real), Toast.LENGTH_SHORT).show();
                            imagenIzquierda.setImageResource(R.drawable.liz_enojada);
                            imagenDerecha.setImageResource(R.drawable.liz_enojada);
                            corregir(view);

                        }

                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.toast_porcentaje_inf_cero), Toast.LENGTH_SHORT).show();
                        corregir(view);

                    }

                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.toast_porcentaje_sup_100), Toast.LENGTH_SHORT).show();
                    corregir(view);

                }

            } else {

                Toast.makeText(this, this.getResources().getString(R.string.toast_calif_vacia), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void corregir(View view) {
        // Restores the state onCreate built, with fresh zeroed arrays, so the next anadir starts
        // again at slot 0 with a zero weight sum.
        listaCalificaciones.setText(" ");
        indice = 0;
        sumaPorcentajes = 0.0;
        calificaciones = new double[totalNotas];
        porcentajes = new double[totalNotas];
        necesario = 0;
        contador = 0;
    }


    public void siguiente(View view) {
        double calificacionSumada = 0.0;
        double porcentajesSumados = 0.0;

        necesario = 0.0;
        promedioObjetivo = promedio;

        // Weighted sum over the accepted pairs only: grades 2.5 at 40% and 3.0 at 30% give 100 +
        // 90 = 190 and a weight total of 70.
        for (int j = 0; j < indice; j++) {
            calificacionSumada += calificaciones[j] * porcentajes[j];

            porcentajesSumados += porcentajes[j];
        }

        promedioObjetivo *= 100;

        // Needed grade on the remaining weight: with a target of 3.0, (300 - 190) / (100 - 70) =
        // 3.67; anadir keeps the weight total below 100, so the divisor is positive.
        necesario = (promedioObjetivo - calificacionSumada) / (100 - porcentajesSumados);


        if (contador > 0) {

            // A positive value goes to Resultado with the target and the entered weight total;
            // zero or less means the target is already met.
            if (!(necesario <= 0)) {
                Toast.makeText(this, this.getResources().getString(R.string.toast_necesitas_al_menos) + necesario, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(this, Resultado.class);
                intent.putExtra("resultado", necesario);
                intent.putExtra("promedio", promedio);
                intent.putExtra("porcentaje", sumaPorcentajes);

                startActivity(intent);

            } else {
                // Clamped to 0.0 and sent alone, so Resultado reads promedio and porcentaje as 0
                // and shows its congratulation text.
                necesario = 0.0;
                Toast.makeText(this, this.getResources().getString(R.string.toast_felicitaciones), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, Resultado.class);
                intent.putExtra("resultado", necesario);

                startActivity(intent);
            }

        } else {
            Toast.makeText(this, this.getResources().getString(R.string.toast_min_calificación), Toast.LENGTH_SHORT).show();

        }
    }
}
