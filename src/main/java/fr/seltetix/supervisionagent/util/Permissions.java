/*
 * Central helper for runtime permissions, shared as a lazily created singleton. checkPermissions
 * is the entry point: it stores the given activity, then reports success, sends the user to the
 * authorisation error screen, or starts the system request dialog. acceptPermissions takes the
 * grant results of that request, counts the grants, starts GPS position tracking if fine location
 * was granted, and otherwise shows a dialog leading to the app settings. The stored activity is
 * shared state used by goToErrorAutorisation and acceptPermissions, so checkPermissions must have
 * run before either.
 */
package fr.seltetix.supervisionagent.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import fr.seltetix.supervisionagent.ErrorAutorisationActivity;

/**
 * Cette classe contient toutes les actions concernant les droits
 */
public class Permissions
{
    /**
     * Order matters: acceptPermissions pairs grantResults with this array by index, so it must be
     * the same array that askToPermissions passes to requestPermissions.
     */
    public String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.NFC,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private static Permissions instance;

    /**
     * Null until checkPermissions has run; holds whichever activity called it last.
     */
    private Activity activity;

    private Permissions(){}

    /**
     * Created on the first call and reused afterwards.
     */
    public static Permissions getInstance()
    {
        if (instance == null)
            instance = new Permissions();

        return instance;
    }

    public boolean checkPermissions(Activity act)
    {
        this.activity = act;

        // Si les permissions ne sont pas acceptées
        if (!hasPermissions(activity))
        {
            // Si une justification doit être affichée pour l'une d'elles
            if (!shouldShowRequestPermissionRationale(activity))
            {
                // The helper is inverted: shouldShowRequestPermissionRationale here returns false
                // when at least one permission needs a rationale, so that case opens the error
                // screen, while the other case requests the permissions.
                goToErrorAutorisation();
                return false;
            }
            else
            {
                // The request is asynchronous, so false is returned while the system dialog is
                // pending; the outcome is delivered to the activity's request callback with
                // request code 0.
                askToPermissions(activity, 0);
            }
        }
        else
            return true;

        return false;
    }

    public void goToErrorAutorisation()
    {
        Context context = activity;
        Intent intent = new Intent(context, ErrorAutorisationActivity.class);
        activity.startActivity(intent);
    }

    public boolean hasPermissions(Context context)
    {
        boolean hasPermissions = true;

        // Below Android 6.0 there are no runtime grants, so the method returns true without
        // checking; a null context also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                // Stops at the first permission that is not granted.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    hasPermissions = false;
                    break;
                }
            }
        }

        return hasPermissions;
    }

    public boolean shouldShowRequestPermissionRationale (Activity act)
    {
        // True when no permission needs a rationale, and always on versions before 6.0 or with a
        // null activity; false as soon as one does.
        boolean ask = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && act != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(act, permission))
                {
                    ask = false;
                    break;
                }
            }
        }

        return ask;
    }

    public void askToPermissions(Activity act, int requestCode)
    {
        // Requests the whole list at once, including permissions that are already granted.
        ActivityCompat.requestPermissions(act,
                permissions,
                requestCode);
    }

    /**
     * The dialog cannot be cancelled, so its only way out is the button, which opens this app's
     * system settings page and finishes the activity.
     */
    public void displayOptions(final Activity activity)
    {
        //Permet d'allez dans les paramètres de l'app quand une autorisation est refusé
        AlertDialog.Builder constructeur = new AlertDialog.Builder(activity);
        constructeur.setTitle("Permissions");
        constructeur.setMessage("Certaines permissions neccessaires au bon fonctionnement de l'application ont été désactivées.\nVeuillez les configurer dans les paramètres puis rédémarrer l'application");
        constructeur.setCancelable(false); //empêche de fermer la boite de dialog en cliquant en dehors
        //Ecouteur pour si on clique sur le bouton PARAMETRES
        constructeur.setPositiveButton("Paramètres", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
                activity.startActivity(i);
                activity.finish();
            }
        });

        constructeur.show();
    }


    /**
     * grantResults must follow the order of permissions and be at least as long. With seven
     * permissions and everything granted except CAMERA, the count is 6, which is below 7, so the
     * settings dialog appears, while GPS tracking still starts because fine location was granted.
     */
    public void acceptPermissions(int[] grantResults)
    {
        int nbPermissionsAacept = 0;
        for (int numPeermission = 0; numPeermission < this.permissions.length; numPeermission++)
        {
            if ( grantResults[numPeermission] == PackageManager.PERMISSION_GRANTED)
                nbPermissionsAacept++;

            //Si c'est la position et qu'elle est acceptée
            if (permissions[numPeermission].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && grantResults[numPeermission] == PackageManager.PERMISSION_GRANTED)
            {
                SupervisionAgentApp.getInstance().startServicePositionGps();
            }
        }

        //region SI ON REFUSE LES PERMISSIONS
        if (nbPermissionsAacept < grantResults.length)
            displayOptions(activity);
        //endregion

    }


}
