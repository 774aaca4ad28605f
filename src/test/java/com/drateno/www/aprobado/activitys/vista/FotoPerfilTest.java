/*
 * Tests choosing a profile photo. A red 8 by 8 PNG is written to a temporary file, and the photo
 * menu's ACTION_PICK request is answered with it through receiveResult. Uploads go under the
 * directory named by firebase.storage.dir, which is set before each screen is built. On success,
 * the tests expect a copy under fotos/, its URI stored under perfil in the Fotos preferences, and
 * contador raised to 1; when the file can't be read, contador must stay at 0. Glide and the upload
 * finish on other threads, so checks wait with esperar before reading views.
 */
package com.drateno.www.aprobado.activitys.vista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.drateno.www.aprobado.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.drateno.www.aprobado.Ayuda.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FotoPerfilTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /** The colour that the profile photo shows once Glide has set it (it decodes on its own threads). */
    private static int colorDeLaFoto(EventosYPerfil pantalla) throws InterruptedException {
        // Polls up to ten rounds of esperar and stops early once pixel (2, 2) is red. It does not
        // fail by itself: it returns whatever pixel is shown, and the cast on return throws if no
        // bitmap is set yet.
        for (int vez = 0; vez < 10; vez++) {
            esperar();
            Drawable foto = ((ImageView) pantalla.findViewById(R.id.civPerfil1)).getDrawable();
            if (foto instanceof BitmapDrawable && ((BitmapDrawable) foto).getBitmap().getPixel(2, 2) == Color.RED) {
                break;
            }
        }
        return ((BitmapDrawable) ((ImageView) pantalla.findViewById(R.id.civPerfil1)).getDrawable()).getBitmap().getPixel(2, 2);
    }

    /** Picks the file through the photo menu and returns the progress dialog of its upload. */
    private static Dialog elegir(EventosYPerfil pantalla, File imagen) {
        pantalla.findViewById(R.id.civPerfil1).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.subir_foto, 0);
        // The menu item starts a picker for a result, and the test answers it as if that file had
        // been chosen.
        Intent elegir = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, elegir.getAction());
        shadowOf(pantalla).receiveResult(elegir, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagen)));
        // The newest dialog, read right after the result arrives, is taken as the upload's
        // progress dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fotoElegidaSeSubeYSeMuestraAhoraYAlVolver() throws IOException, InterruptedException {
        File almacen = carpeta.newFolder("storage");
        System.setProperty("firebase.storage.dir", almacen.getPath());
        File imagen = carpeta.newFile("perfil.png");
        Bitmap rojo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        rojo.eraseColor(Color.RED);
        try (FileOutputStream salida = new FileOutputStream(imagen)) {
            rojo.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }

        EventosYPerfil pantalla = Robolectric.buildActivity(EventosYPerfil.class).setup().get();
        Dialog progreso = elegir(pantalla, imagen);
        // The progress must be showing right after the pick, before any waiting.
        assertTrue(progreso.isShowing());
        assertEquals(Color.RED, colorDeLaFoto(pantalla));

        File copia = new File(almacen, "fotos/perfil.png");
        assertTrue(copia.exists());
        // By the time the photo shows, the upload must have copied the file and closed the
        // progress.
        assertFalse(progreso.isShowing());
        SharedPreferences fotos = pantalla.getSharedPreferences("Fotos", Activity.MODE_PRIVATE);
        assertEquals(Uri.fromFile(copia).toString(), fotos.getString("perfil", null));
        assertEquals(1, fotos.getInt("contador", 0));

        // A fresh activity, with no pick, must show the saved photo again.
        EventosYPerfil otraVez = Robolectric.buildActivity(EventosYPerfil.class).setup().get();
        assertEquals(Color.RED, colorDeLaFoto(otraVez));
    }

    @Test
    public void fotoQueNoSeSubeCierraElProgreso() throws IOException, InterruptedException {
        System.setProperty("firebase.storage.dir", carpeta.newFolder("storage").getPath());
        EventosYPerfil pantalla = Robolectric.buildActivity(EventosYPerfil.class).setup().get();
        // This file is never written, so the upload cannot succeed. The progress must still close,
        // and the counter must stay at 0.
        Dialog progreso = elegir(pantalla, new File(carpeta.getRoot(), "borrada.png"));
        esperar();
        assertFalse(progreso.isShowing());
        assertEquals(0, pantalla.getSharedPreferences("Fotos", Activity.MODE_PRIVATE).getInt("contador", 0));
    }
}
