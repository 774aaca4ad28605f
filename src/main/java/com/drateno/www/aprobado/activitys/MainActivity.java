/*
 * Acts as the home screen: it routes taps on a grid of cards and on four Lottie animation views to
 * the average, about, events and exit actions, and shows a text value read live from a Firebase
 * Realtime Database node. The database reference is built in the constructor, a value listener is
 * attached in onStart and detached in onStop, so updates reach firebaseText only while the screen
 * is visible. Most navigation methods finish this activity after starting the next one, while
 * nuevoPromedio leaves it on the back stack.
 */
package com.drateno.www.aprobado.activitys;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.promedio.TotalNotas;
import com.drateno.www.aprobado.activitys.vista.EventosYPerfil;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends AppCompatActivity {

    private GridLayout gridLayout;

    DatabaseReference rootRef;
    DatabaseReference textRef;
    /**
     * Holds the listener registered in onStart so onStop can remove that same instance; each
     * onStart replaces it.
     */
    private ValueEventListener textListener;
    private TextView firebaseText;

    /**
     * Runs before onCreate, so it uses only the FirebaseDatabase singleton and no views or
     * resources; textRef points at the child node texto under the root.
     */
    public MainActivity(){

        FirebaseDatabase database = FirebaseDatabase.getInstance();

        rootRef     =   database.getReference();
        textRef     =   rootRef.child("texto");
    }

    /**
     * Drives the animation frame by frame from progress 0 to 1 over 500 ms; start returns at once,
     * so callers that navigate right after do not wait for it to end.
     */
    public final void playAnimation(final LottieAnimationView lottie){
        final ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f).setDuration(500);

        progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lottie.setProgress( (float) animation.getAnimatedValue() );
            }
        });

        progress.start();
    }

    /**
     * Finishes this screen after starting AcercaDe, whose back handling then starts a fresh
     * MainActivity instead of returning to this one.
     */
    public void acercaDe(View view){
        Intent i = new Intent(MainActivity.this.getApplicationContext(), AcercaDe.class);

        startActivity(i);
        MainActivity.this.finish();
    }

    public void eventosYPerfil(View v){
        Intent i = new Intent(MainActivity.this.getApplicationContext(), EventosYPerfil.class);

        startActivity(i);
        MainActivity.this.finish();
    }

    public void menuPopUp(View view){
        CircleImageView profile = (CircleImageView) findViewById(R.id.profile_image);

        // Anchors the popup to the profile image whichever view was tapped.
        PopupMenu popup = new PopupMenu(MainActivity.this, profile);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_drateno, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_patreon){

                    Toast.makeText(MainActivity.this.getBaseContext(), getResources().getString(R.string.toast_Página_Apoyo), Toast.LENGTH_SHORT).show();

                    Uri uri = Uri.parse(getResources().getString(R.string.url_DRATENO));
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentUrl);
                }

                // Returning true marks every item click as handled, including items other than
                // menu_patreon, which do nothing.
                return true;
            }
        });

        popup.show();
    }

    // Opens the TotalNotas screen
    public void nuevoPromedio(View v){
        // Unlike the other navigation methods this one does not call finish, so this screen stays
        // below TotalNotas.
        Intent i = new Intent(MainActivity.this.getApplicationContext(), TotalNotas.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final TextView title = (TextView) findViewById(R.id.titulo);
        firebaseText         = (TextView) findViewById(R.id.tvFireBase1);

        Typeface fontChampagne = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fuente_champagne));
        title.setTypeface(fontChampagne);

        gridLayout = (GridLayout)findViewById(R.id.gridLayout1);
        // Each child must be a CardView or the cast throws; a card's position decides its action,
        // so reordering cards in the layout changes what they do.
        for(int i=0;i <gridLayout.getChildCount() ; i++){
            // Copied to a final local because the anonymous listener cannot capture the loop
            // variable i, which changes on each pass.
            final int index = i;

            CardView cardView = (CardView) gridLayout.getChildAt(i);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 0 to 3 map to average, about, events and exit; any further card
                    // gets a listener that does nothing.
                    switch (index){
                        case 0:
                            nuevoPromedio(v);
                        break;
                        case 1:
                            acercaDe(v);
                        break;
                        case 2:
                            eventosYPerfil(v);
                        break;
                        case 3:
                            salir(v);
                        break;
                    }
                }
            });
        }

        // Each animation view plays its animation and then runs the same action as the matching
        // card.
        final LottieAnimationView promedioAnim = (LottieAnimationView) findViewById(R.id.anim_test);
        promedioAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAnimation(promedioAnim);
                nuevoPromedio(view);
            }
        });

        final LottieAnimationView acercaDeAnim = (LottieAnimationView) findViewById(R.id.lavAcercaDe);
        acercaDeAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimation(acercaDeAnim);
                acercaDe(v);
            }
        });

        final LottieAnimationView salir = (LottieAnimationView) findViewById(R.id.anim_salir);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimation(salir);
                salir(v);
            }
        });

        final LottieAnimationView evento = (LottieAnimationView) findViewById(R.id.lavEventos);
        evento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimation(evento);
                eventosYPerfil(v);
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Also finishes the activities below this one in the task that share its affinity.
        finishAffinity();
    }

    @Override
    protected void onStart(){
        super.onStart();

        // This runs on every onStart, so a new listener is added each time the screen becomes
        // visible; onStop removes it. The callback shows the value's text in firebaseText.
        textListener = textRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The value at texto is shown through toString, so whatever type is stored there
                // appears as its string form.
                firebaseText.setText(dataSnapshot.getValue().toString());
            }
        });
    }

    @Override
    protected void onStop(){
        super.onStop();
        textRef.removeEventListener(textListener);
    }

    public void salir(View view){
        // finish closes this screen and finishAffinity also ends every same-affinity screen
        // beneath it in the task.
        this.finish();
        this.finishAffinity();
    }

}
