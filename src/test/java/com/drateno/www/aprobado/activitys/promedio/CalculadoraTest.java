/*
 * Covers the grade calculator. TotalNotas takes how many grades, PromedioNecesario the needed
 * average, CalificacionesActuales the grade and percentage pairs, and Resultado shows the grade
 * still required. The full walk moves screen to screen with Ayuda.abrir, which checks each started
 * intent and opens the next activity with it, so extras arrive as the app sent them. The other
 * tests build one screen with hand-made extras under the keys shown. Refusals are checked by the
 * newest toast's text, plus a null next started activity showing the screen did not move on.
 */
package com.drateno.www.aprobado.activitys.promedio;

import android.app.Activity;
import android.content.Intent;

import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drateno.www.aprobado.Ayuda.abrir;
import static com.drateno.www.aprobado.Ayuda.escribir;
import static com.drateno.www.aprobado.Ayuda.pulsar;
import static com.drateno.www.aprobado.Ayuda.siguiente;
import static com.drateno.www.aprobado.Ayuda.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculadoraTest {

    /**
     * Reads only the newest toast, so each call must come right after the press whose message it
     * checks.
     */
    private static void toast(Activity pantalla, int mensaje) {
        assertEquals(pantalla.getString(mensaje), ShadowToast.getTextOfLatestToast());
    }

    /**
     * These extras are Strings, while resultado passes doubles. Each helper uses the types that
     * screen is built with in these tests.
     */
    private static CalificacionesActuales calificaciones(String total, String promedio) {
        Intent intent = new Intent().putExtra("totalNotas1", total).putExtra("promedio", promedio);
        return Robolectric.buildActivity(CalificacionesActuales.class, intent).setup().get();
    }

    private static void anadir(CalificacionesActuales pantalla, String nota, String porcentaje) {
        escribir(pantalla, R.id.et_valorNota, nota);
        escribir(pantalla, R.id.et_porcentaje, porcentaje);
        pulsar(pantalla, R.string.btn_anadir);
    }

    private static Resultado resultado(double resultado, double promedio, double porcentaje) {
        Intent intent = new Intent().putExtra("resultado", resultado).putExtra("promedio", promedio)
                .putExtra("porcentaje", porcentaje);
        return Robolectric.buildActivity(Resultado.class, intent).setup().get();
    }

    @Test
    public void recorridoCompletoDaLaNotaNecesaria() {
        TotalNotas total = Robolectric.buildActivity(TotalNotas.class).setup().get();
        escribir(total, R.id.et_totalNotas, "3");
        pulsar(total, R.string.btn_siguiente);
        PromedioNecesario promedio = abrir(total, PromedioNecesario.class);
        escribir(promedio, R.id.edt_promedioNecesario, "60");
        pulsar(promedio, R.string.btn_siguiente);
        CalificacionesActuales calificaciones = abrir(promedio, CalificacionesActuales.class);
        anadir(calificaciones, "50", "40");
        // Each added pair appears as grade, comma, percentage and a percent sign, ending in a
        // semicolon.
        assertTrue(texto(calificaciones, R.id.tv_listaCalificaciones).contains("50, 40%;"));
        pulsar(calificaciones, R.string.btn_siguiente);

        Resultado resultado = abrir(calificaciones, Resultado.class);
        // With 50 counted at 40%, 20 points are in hand. The remaining 40 over the other 60% gives
        // 40 / 0.6 = 66.666…, shown with two decimals as 66.67.
        assertEquals("66.67" + resultado.getString(R.string.texto2), texto(resultado, R.id.tv_resultado));
        // The second line repeats the needed average, 60, printed as a double, hence 60.0.
        assertEquals(resultado.getString(R.string.mínimo) + "60.0" + resultado.getString(R.string.minimo_2),
                texto(resultado, R.id.tvPorcentaje));
        pulsar(resultado, R.string.btn_finalizar);
        siguiente(resultado, MainActivity.class);
        assertTrue(resultado.isFinishing());
    }

    @Test
    public void totalYPromedioRechazanLoVacioYLoFueraDeRango() {
        TotalNotas total = Robolectric.buildActivity(TotalNotas.class).setup().get();
        // Pressing next with an empty total, and then with a total of 1, must each be refused with
        // its own toast, and no screen may start.
        pulsar(total, R.string.btn_siguiente);
        toast(total, R.string.toast_xfa_total);
        escribir(total, R.id.et_totalNotas, "1");
        pulsar(total, R.string.btn_siguiente);
        toast(total, R.string.toast_inferior_uno);
        assertNull(shadowOf(total).getNextStartedActivity());

        // This extra key is TotalNotas, while CalificacionesActuales is given totalNotas1.
        Intent intent = new Intent().putExtra("TotalNotas", "3");
        PromedioNecesario promedio = Robolectric.buildActivity(PromedioNecesario.class, intent).setup().get();
        pulsar(promedio, R.string.btn_siguiente);
        toast(promedio, R.string.toast_xfa_promedio);
        escribir(promedio, R.id.edt_promedioNecesario, "0");
        pulsar(promedio, R.string.btn_siguiente);
        toast(promedio, R.string.toast_superior_a_cero);
        assertNull(shadowOf(promedio).getNextStartedActivity());
    }

    @Test
    public void calificacionesRechazanCadaEntradaNoValida() {
        // Refusals are checked in order: next with no grades, then an empty grade, an empty
        // percentage, percentage 0, percentage 100 and grade 101. None may reach the list, which
        // stays a single space.
        CalificacionesActuales pantalla = calificaciones("2", "60");
        pulsar(pantalla, R.string.btn_siguiente);
        toast(pantalla, R.string.toast_min_calificación);
        anadir(pantalla, "", "40");
        toast(pantalla, R.string.toast_min_calificación);
        anadir(pantalla, "50", "");
        toast(pantalla, R.string.toast_min_porcentaje);
        anadir(pantalla, "50", "0");
        toast(pantalla, R.string.toast_porcentaje_inf_cero);
        anadir(pantalla, "50", "100");
        toast(pantalla, R.string.toast_porcentaje_sup_100);
        anadir(pantalla, "101", "40");
        toast(pantalla, R.string.toast_calificacion_real);
        assertEquals(" ", texto(pantalla, R.id.tv_listaCalificaciones));

        // With a total of 2, the first pair, 100 at 40%, is kept. The second add is refused with
        // toast_calif_vacia, and the list keeps one entry followed by two trailing spaces.
        anadir(pantalla, "100", "40");
        anadir(pantalla, "50", "10");
        toast(pantalla, R.string.toast_calif_vacia);
        assertEquals(" 100, 40%;  ", texto(pantalla, R.id.tv_listaCalificaciones));

        // Correcting empties the list back to a single space, so next again asks for a grade.
        pulsar(pantalla, R.string.btn_corregir);
        assertEquals(" ", texto(pantalla, R.id.tv_listaCalificaciones));
        pulsar(pantalla, R.string.btn_siguiente);
        toast(pantalla, R.string.toast_min_calificación);
        assertNull(shadowOf(pantalla).getNextStartedActivity());
    }

    @Test
    public void promedioYaAlcanzadoFelicita() {
        CalificacionesActuales pantalla = calificaciones("3", "60");
        // 100 at 90% already gives 90 points, above the needed 60. So next shows the
        // congratulations toast, and Resultado shows 0.00 followed by that same text on both
        // lines.
        anadir(pantalla, "100", "90");
        pulsar(pantalla, R.string.btn_siguiente);
        toast(pantalla, R.string.toast_felicitaciones);

        Resultado resultado = abrir(pantalla, Resultado.class);
        String felicitaciones = resultado.getString(R.string.toast_felicitaciones);
        assertEquals("0.00" + felicitaciones, texto(resultado, R.id.tv_resultado));
        assertEquals(felicitaciones, texto(resultado, R.id.tvPorcentaje));
    }

    @Test
    public void resultadoEligeElMensajeDeSuRango() {
        // Resultado is built straight from doubles to check each message band. 110 takes
        // seguro_calif, 130 may take any of three texts, and 90 takes no suffix at all.
        Resultado casiImposible = resultado(110, 60, 40);
        assertEquals("110.00" + casiImposible.getString(R.string.seguro_calif), texto(casiImposible, R.id.tv_resultado));

        Resultado imposible = resultado(130, 60, 40);
        String texto = texto(imposible, R.id.tv_resultado);
        assertTrue(texto.equals("130.00" + imposible.getString(R.string.texto1))
                || texto.equals("130.00" + imposible.getString(R.string.texto3))
                || texto.equals("130.00" + imposible.getString(R.string.texto4)));

        assertEquals("90.00", texto(resultado(90, 60, 40), R.id.tv_resultado));
    }
}
