/*
 * Shows an informational screen whose three text views share a font loaded from assets and get one
 * of five randomly chosen message sets each time it is created. The back key and the volver button
 * both start MainActivity and finish this screen, and patreon opens a web link in an external
 * viewer.
 */
package com.drateno.www.aprobado.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.www.aprobado.R;

public class AcercaDe extends AppCompatActivity {

    private TextView bromaText, apoyoText, actualizacionText;

    /**
     * Holds the random pick from 1 to 5 made in onCreate; it is read only by the switch that
     * follows.
     */
    private int messageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);

        bromaText                   = (TextView) findViewById(R.id.tvBroma);
        apoyoText                   = (TextView) findViewById(R.id.tvApoyo);
        actualizacionText           = (TextView) findViewById (R.id.tvActualizacion);

        // The asset path comes from a string resource, so the font file is changed there; one
        // Typeface object is shared by all three views.
        Typeface fontChampagne =    Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fuente_champagne));

        bromaText.setTypeface(fontChampagne);
        apoyoText.setTypeface(fontChampagne);
        actualizacionText.setTypeface(fontChampagne);

        // random() is in [0, 1), so the result is 1 to 5; for example 0.43 gives 0.43*5+1 = 3.15,
        // floored to 3.
        messageIndex = (int) Math.floor(Math.random() * 5 + 1);

        // Cases 1 and 2 change only bromaText and case 3 only apoyoText, so the other view keeps
        // whatever text the layout gave it.
        switch (messageIndex) {
            case 1: bromaText.setText(getResources().getString(R.string.broma1)); break;
            case 2: bromaText.setText(getResources().getString(R.string.broma2)); break;
            case 3: apoyoText.setText(getResources().getString(R.string.explicación3)); break;
            case 4: apoyoText.setText(getResources().getString(R.string.explicación4));
                    bromaText.setText(getResources().getString(R.string.explicación2)); break;
            case 5: apoyoText.setText(getResources().getString(R.string.recordatorio1));
                    bromaText.setText(getResources().getString(R.string.recordatorio3)); break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent i = new Intent(AcercaDe.this, MainActivity.class);
            startActivity(i);
            AcercaDe.this.finish();
        }

        // Returns the superclass result, so the default key handling still runs after the back
        // branch has started MainActivity.
        return super.onKeyDown(keyCode, event);
    }

    // Shows a Toast message and opens the support link
    public void patreon(View v){

        Toast.makeText(AcercaDe.this, getResources().getString(R.string.btn_uri_patreon), Toast.LENGTH_SHORT).show();

        // The same link resource is used by MainActivity's popup menu, so changing it affects both
        // screens.
        Uri uri = Uri.parse(getResources().getString(R.string.url_DRATENO));
        Intent intentUrl = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intentUrl);
    }

    public void volver(View v){
        Intent i = new Intent(AcercaDe.this, MainActivity.class);
        startActivity(i);
        AcercaDe.this.finish();
    }

}
