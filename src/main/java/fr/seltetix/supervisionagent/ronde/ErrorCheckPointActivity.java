package fr.seltetix.supervisionagent.ronde;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.TextViewSpBold;

public class ErrorCheckPointActivity extends MyActivity {

    private TextViewSpBold tv_user_name;
    private TextViewSpBold tv_ref_checkpoint;
    private TextViewSpBold tv_agent_name;
    private String refCheckpoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_check_point);

        //    Récupère les données de l'intent passé en paramètre.
        Intent i = getIntent();
        try {
            //    Récupère les éléments du chronomètre de poste pour pouvoir le réafficher
            FragmentFooterChronoPTI.getChronoService(i);
            refCheckpoint = i.getExtras().getString("REF_CHECKPOINT");

        } catch (Exception e) {
        }

        findViewsById(); // Instancie les éléments graphiques

        // Affiche la référence du check point dans la textview correspondante
        tv_ref_checkpoint.setText("Le CheckPoint\n"+refCheckpoint);

        getUser_2(); // Affiche le nom de l'utilisateur s'il est enregistré dans les préférences
    }

    /**
         * Instancie les élément graphiques grâce à leurs identifcateurs
         */
    private void findViewsById(){
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_ref_checkpoint = findViewById(R.id.tv_ref_checkpoint);
    }

    //        Ferme l'activité
    public void finish(View view) {
        this.finish();
    }

    //    Redéfinis la fonction de base (on ne reviens pas en arrière)
    public void onBackPressed() {
        return;
    }

    //    Affiche le nom de l'utilisateur s'il est enregistré dans les préférences
    private void getUser_2(){
        String name;
        //Lecture des préférences
        SharedPreferences sPlocal = PreferenceManager.getDefaultSharedPreferences(this);
        name = sPlocal.getString("user", null);

        //	Si un nom d'utilisateur est enregistré
        if (name !=null){
            tv_user_name.setText(name);
        }
    }
}
