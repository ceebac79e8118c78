package fr.seltetix.supervisionagent;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import fr.seltetix.supervisionagent.camera.CameraHandler;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FixFoxActivity extends MyActivity {
    //constante permettant de vérifier si la requête à la caméra a été satisfaite
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;

    //variable servant à sauvegarder l'adresse de l'image capturée
    private File capturePicture;

    private String signalement_title, signalement_description, signalement_picture_path, signalement_picture_name;
    private int picture_id;

    private String tagMonitor = FixFoxActivity.class.getSimpleName();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fixfox);

        try{
            Intent intent = getIntent();
            signalement_title = intent.getExtras().getString("signalement_title");
            signalement_description = intent.getExtras().getString("signalement_description");
            signalement_picture_path = intent.getExtras().getString("signalement_picture_path");
            signalement_picture_name = intent.getExtras().getString("signalement_picture_name");
            picture_id = intent.getExtras().getInt("picture_id");

            FragmentFooterChronoPTI.getChronoService(intent);

        } catch (Exception e) {

        }
    }






    public void goToFixFoxApp(View view) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //Récupération des informations concernant l'identité de l'agent et du smartphone
        //Login / Password / phoneDevice / phoneTech
        final String log_version =  preferences.getString("login", null);
        final String pass_version=preferences.getString("password", null);
        final String phone_Tech = preferences.getString("phoneTech", null);
        final String phone_Device = preferences.getString("phoneDevice", null);

        String packageas = SettingsAll.appFixFoxPackage;
        Intent launchIntent = new Intent(packageas);
        launchIntent.setPackage(packageas);

        launchIntent.putExtra("LOGIN", log_version);
        launchIntent.putExtra("PASSWORD", pass_version);
        launchIntent.putExtra("PHONETECH", phone_Tech);
        launchIntent.putExtra("PHONEDEVICE", phone_Device);
        launchIntent.putExtra("USER", SettingsAll.appFixFoxUser);

        launchIntent.putExtra("signalement_title", signalement_title);
        launchIntent.putExtra("signalement_description", signalement_description);
        launchIntent.putExtra("signalement_picture_path", signalement_picture_path);
        launchIntent.putExtra("signalement_picture_name", signalement_picture_name);

        FragmentFooterChronoPTI.setChronoService(launchIntent);

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(launchIntent);
            createRapportMaintenanceForFixFox(signalement_title, signalement_description, "");
            finish();
        } catch (ActivityNotFoundException e) {
            showDialogInstallFixFox();
        }
    }




    public void goToRapportListActivityAndIgnoreFixfox(View view){
        Intent intent = new Intent(FixFoxActivity.this, RapportsListActivity.class);
        try{
            FragmentFooterChronoPTI.setChronoService(intent);
            startActivity(intent);
            finish();
        }catch(Exception e){
            showDialogInstallFixFox();
        }
    }


    public void showDialogInstallFixFox(){
        // on crée la pop up
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // on la configure
        alertDialogBuilder.setMessage("L'application FixFox n'est pas installée sur cet appareil");
        alertDialogBuilder.setTitle("FixFox");

        // On donne au bouton un nom et lui affecte un listener sur le clique
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }




    private void createRapportMaintenanceForFixFox(String signalement_title, String signalement_description, String comments){


        _User user = ToolkitManager.getInstance().getUser();

        // création de l'évènement correspondant à la mission
        _Event etam = new _Event();

        // Personne correspondant à la mission
        _Technician person = SQLiteDatabaseHandler.getInstance(this).getAgent();

        // on récupère l'id de la mission de rapports en cours
        final int missionReportsId = PreferenceManager.getDefaultSharedPreferences(this).getInt("missionReportsId", 0);

        // Date
        long computerDate = Utils.getCurrentTimeOfDevice();
        long computerEndDate = Utils.getCurrentTimeOfDevice();

        etam.setTitle(signalement_title);
        etam.setDescription(signalement_description);
        etam.setIsValid(1);
        etam.setIsToSend(1);
        etam.setStart(computerDate);
        etam.setEnd(computerEndDate);
        if (user != null && user.getExternRef() > 0) {
            etam.setUser(user.getExternRef());
        }
        etam.setPerson(person);
        etam.setType(209);
        etam.setEnd(Long.MAX_VALUE);
        etam.setMissionId(missionReportsId);

        // On la sauvegarde
        SQLiteDatabaseHandler.getInstance(this).addEvent(etam);

        // RECUPERATION ITP MAINTENANCE
        List<_ITP> itps = SQLiteDatabaseHandler.getInstance(this).getItpsByType(23);
        _ITP itp = null;
        try {
            itp = itps.get(0);
        } catch (Exception e) {

        }

        if (itp != null) {

            // RECUPERATION TESTS
            ArrayList<_Test> tests = SQLiteDatabaseHandler.getInstance(this).getTestsByITP(itp.getId());
            if(tests != null) {
                tests.size();
            }

            _Test test0 = itp.getTests().get(0);
            _Test test1 = itp.getTests().get(1);
            _Test test2 = itp.getTests().get(2);

            // Création de la liste de réponse de chaque Test s'il n'en possède pas.
            getTestAndResponse(test0, etam);
            getTestAndResponse(test1, etam);
            getTestAndResponse(test2, etam);

            // Réponse recevant le titre du signalement
            _Response response0 = test0.getResponses().get(0);
            // Réponse recevant la photo du signalement
            _Response response1 = test1.getResponses().get(0);
            // Réponse recevant la description du signalement
            _Response response2 = test2.getResponses().get(0);


            // on récupère la date actuelle de l'appareil
            long computerDate2 = Utils.getCurrentTimeOfDevice();

            // on copie la photo du signalement dans un nouveau fichier image
            final File maintenanceMediaFile = CameraHandler.getOutputMediaFile(MEDIA_TYPE_IMAGE);
            boolean pictureCopied = true;
            if(signalement_picture_path != null && !signalement_picture_path.equals("")){
                File f = new File(signalement_picture_path);
                try{
                    CameraHandler.copy(f, maintenanceMediaFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    pictureCopied = false;
                }
            }

            if (pictureCopied) {
                _Picture pictureResponse = new _Picture();

                pictureResponse.setPath(maintenanceMediaFile.getAbsolutePath());
                pictureResponse.setExternRef(-30);
                pictureResponse.setCreatedate(computerDate2);
                pictureResponse.setOrientation(Photo_Recup_Bitmap.getExifOrientation(maintenanceMediaFile.getAbsolutePath()));
                pictureResponse.setResponsePix(response1.getId());
                pictureResponse.setIsToSend(1);

                // On sauvegarde la photo dans la DB
                SQLiteDatabaseHandler.getInstance(this).addPicture(pictureResponse);

                // on ajoute la photo à la réponse-image
                response1.getPictures().add(pictureResponse);
            }


            // on valide les trois réponses et on les sauvegarde
            response0.setIsValid(1);
            response1.setIsValid(1);
            response2.setIsValid(1);
            response0.setIsToSend(1);
            response1.setIsToSend(1);
            response2.setIsToSend(1);
            response0.setCreatedate(computerDate2);
            response1.setCreatedate(computerDate2);
            response2.setCreatedate(computerDate2);
            response0.setValue(signalement_title);
            response1.setValue("");
            response2.setValue(signalement_description);
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response0);
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response1);
            SQLiteDatabaseHandler.getInstance(this).updateResponse(response2);


            SQLiteDatabaseHandler.getInstance(this).getResponseById(response1.getId());

        }
    }



    public void getTestAndResponse(_Test test, _Event event) {

        // on récupère la date actuelle de l'appareil
        long computerDate = Utils.getCurrentTimeOfDevice();

        // on crée une nouvelle liste de réponse si le test n'en a pas encore
        if (test.getResponses().size() > 0) {

            // si la réponse existante n'est ni validée ni envoyée, on la réutilise
            if (test.getResponses().get(0).getIsValid() != 1 && test.getResponses().get(0).getExternRef() <= 0)
                return;
        }

        ArrayList<_Response> lr = new ArrayList<_Response>();
        test.setResponses(lr);;

        // on créé une nouvelle réponse à partir du test
        _Response response = new _Response();
        response.setEventId(event.getId());
        response.setTestId(test.getId());
        response.setTestExternRef(test.getExternRef());
        response.setTest(test);
        response.setValue("");
        response.setItpId(test.getItpId());
        response.setIsValid(0);
        response.setIsToSend(0);
        response.setExternRef(0);
        response.setCreatedate(computerDate);

        // on l'ajoute à la liste de réponse du test en cours.
        lr.add(response);
        _Response resp = test.getResponses().get(0);

        // on la sauvegarde
        SQLiteDatabaseHandler.getInstance(this).addResponse(resp);

        SQLiteDatabaseHandler.getInstance(this).updateTest(test);

        // On ajoute la date de validation à l'évènement
        event.setStart(computerDate);
        event.setEnd(computerDate);

        // On sauvegarde les changements dans la DB
        SQLiteDatabaseHandler.getInstance(this).updateEvent(event);

    }

}
