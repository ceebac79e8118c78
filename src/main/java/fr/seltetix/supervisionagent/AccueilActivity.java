/*
 * Shows the home screen with an up arrow and a logout menu, and offers entry to premium mode
 * through a dialog. onCreate reads an optional alias from the launching intent, and
 * showDialogPremium later uses it to decide whether a third button lets the user switch account.
 * Each dialog choice that leaves the screen starts the next activity and finishes this one.
 */
package fr.seltetix.supervisionagent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import fr.seltetix.supervisionagent.enrolment.activity.ConnexionUsersListActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentAccueilActivity;
import fr.seltetix.supervisionagent.enrolment.activity.EnrolmentConnexionActivity;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;

public class AccueilActivity extends MyActivity {

    /**
     * Null when the launching intent carried no "alias" extra; the one place that reads it checks
     * for that first.
     */
    private _Alias alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        try {
            // getExtras() returns null for an intent without extras; the resulting exception is
            // swallowed and alias stays null.
            alias =  intent.getExtras().getParcelable("alias");
        } catch (Exception e) {}


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item goes to Navigation.navigate first, then to the default handling, whose
        // result is returned.
        Navigation.navigate(item, this);
        return super.onOptionsItemSelected(item);
    }

    public void showDialogPremium(View view ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Chain together various setter methods to set the dialog characteristics
            builder.setMessage("Pour accèder à l'application Premium vous devez effectuer la procédure d'enrolement " +
                    "qui consiste à enregistrer votre licence");
            builder.setTitle("Accès au mode Premium");

            // Add the buttons
            builder.setPositiveButton("Enrolement", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(AccueilActivity.this, EnrolmentConnexionActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        // Example: an alias with two users adds the "Changer de compte" button; with one user, or
        // no alias, only Enrolement and Annuler appear.
        if(alias != null && alias.getUsers().size() > 1) {
            builder.setNeutralButton("Changer de compte", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(AccueilActivity.this, ConnexionUsersListActivity.class);
                    intent.putExtra("alias", alias);
                    startActivity(intent);
                    finish();
                }
            });
        }

        // The listener is empty: pressing Annuler only closes the dialog, which AlertDialog does
        // by itself.
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.show();
    }

    public void goToAccueilEnrolmentActivity(View view ) {
        // Unlike the dialog buttons, this does not finish the screen, so Back returns here.
        startActivity(new Intent(this, EnrolmentAccueilActivity.class));
    }
}
