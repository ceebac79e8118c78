package fr.seltetix.supervisionagent;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import fr.seltetix.supervisionagent.geolocalisation.services.ServicePositionGps;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Permissions;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;

/**
 * Indique les autorisations manquantes et les redemande
 */
public class ErrorAutorisationActivity extends MyActivity {

    private TextView tvPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_autorisation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText(getTitle());

        tvPermissions = (TextView) findViewById(R.id.tv_permissions_manquantes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Permissions.getInstance().hasPermissions(this)) {
            finish();
            return;
        }
        StringBuilder manquantes = new StringBuilder("Autorisations manquantes :");
        for (String permission : Permissions.getInstance().permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                manquantes.append("\n- ").append(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        tvPermissions.setText(manquantes);
    }

    /**
     * Cet écran est déjà celui de l'erreur d'autorisation
     */
    @Override
    public void goToErrorAutorisation() {
    }

    public void onClickAutoriser(View view) {
        Permissions.getInstance().askToPermissions(this, MainActivity.PERMISSIONS_REQUEST);
    }

    public void onClickParametres(View view) {
        Permissions.getInstance().displayOptions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!ServicePositionGps.servicePositionGpsIsStarted && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            SupervisionAgentApp.getInstance().startServicePositionGps();
        }
    }
}
