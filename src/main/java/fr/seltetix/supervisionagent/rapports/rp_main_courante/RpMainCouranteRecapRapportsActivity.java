package fr.seltetix.supervisionagent.rapports.rp_main_courante;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.rapports.RapportsListActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Navigation;
import fr.seltetix.supervisionagent.util.Photo_Recup_Bitmap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RpMainCouranteRecapRapportsActivity extends MyActivity {

	private ListView lvRecapRapports;
	private TextView tv_rapport_name;
	private Button btnAddNewRapport;

	private ArrayList<_Event> eventsMainCourante;

	/*
	 * Déclarations de 3 objets de type _Response Ces objets serviront à
	 * récupérer les réponses de chaque rapports saisis par l'agent en question
	 */
	public _Response response1_Object;
	public _Response response2_Photo;
	public _Response response3_Comment;
	public ArrayList<_Response> responsesOfRapport;

	/* Objets dédiés aux formattages des dates et des heures */
	public DateFormat dtHour = new SimpleDateFormat("HH':'mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rp_main_courante_recap_rapports);

		/* RECUP DE LA TOOLBAR (objet et titre) */
		Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(tb);
		((TextView) tb.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
		loadNotifToolbar(tb);

		LinearLayout lytRetour = (LinearLayout) tb
				.findViewById(R.id.lytRetour);

		findViewsById();

		/* BOUTON retour */
		lytRetour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToRapportListActivity();
			}
		});

		/* BTN AJOUTER UN NOUVEAU RAPPORT */
		btnAddNewRapport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToRpMainCouranteAccueil();
			}
		});

		/* CHRONOMETRE DE L'ITP & MENU DEROULANT - FOOTER */
		try {
			/* Récupération du service de chronomètre */
			FragmentFooterChronoPTI.getChronoService(getIntent());
	
			/* On récupère le footer */
			FragmentFooterChronoPTI frag = (FragmentFooterChronoPTI) getSupportFragmentManager()
					.findFragmentById(R.id.footerFragment);
		} catch (Exception e) {
		}

		/*
		 * Le context se charge de récupérer la SharedPreferences Il
		 * recupère les informations d'Id de la mission sur laquelle l'agent
		 * travail depuis la liste des rapports On va pouvoir l'utiliser afin de
		 * pouvoir charger des informations selon la mission
		 */
		Context context = RpMainCouranteRecapRapportsActivity.this;
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		/* Recupération des information sur
		 * la mission, les evenements etc...
		 */
		int missionId = sharedPrefs.getInt("missionReportsId", 0);
		if (missionId > 0) {
			SQLiteDatabaseHandler
					.getInstance(RpMainCouranteRecapRapportsActivity.this)
					.getMissionById(missionId);
		}

		eventsMainCourante = SQLiteDatabaseHandler
				.getInstance(RpMainCouranteRecapRapportsActivity.this)
				.getEventsFromMissionByValidityByType(missionId, 201, 0);

		if (eventsMainCourante.size() > 0) {
			/* Redirection vers RpMainCouranteAccueilActivity ! */
			goToRpMainCouranteAccueil();
			return;
		} else {
			eventsMainCourante = SQLiteDatabaseHandler
					.getInstance(RpMainCouranteRecapRapportsActivity.this)
					.getEventsFromMissionByValidityByType(missionId, 201, 1);
			
			/* Si on a les réponses d'un rapport */
			if (eventsMainCourante.size() > 0) {
				for (_Event event : eventsMainCourante) {
					responsesOfRapport = SQLiteDatabaseHandler
							.getInstance(
									RpMainCouranteRecapRapportsActivity.this)
							.getResponsesByEventId(event.getId());
					if (responsesOfRapport.size() >= 3) {
						response1_Object = responsesOfRapport.get(0);
						response2_Photo = responsesOfRapport.get(1);
						response3_Comment = responsesOfRapport.get(2);
					}
				}
			} else{
				goToRpMainCouranteAccueil();
				return;
			}
		}

		/* On recupere la premiere ITP de type rapport sur la main courante (10) */
		ArrayList<_ITP> itpRapportMainCourante = new ArrayList<_ITP>(SQLiteDatabaseHandler
				.getInstance(RpMainCouranteRecapRapportsActivity.this)
				.getItpsByType(10));
		_ITP itpCurrent = itpRapportMainCourante.size() > 0 ? itpRapportMainCourante.get(0) : null;
	
		/* On affiche le nom de l'itp  */
		if (itpCurrent != null) {
			tv_rapport_name.setText(itpCurrent.getName());
			/* Alors on set l'adapter */
			loadRapportAdapter();	
		} else {
			/* Sinon, on affiche un dialog permettant de prévenir l'information */
			showMessageNoRapport();
		}
	}

	public void loadRapportAdapter() {
		RpMainCouranteRecapRapportsAdapter adapter = new RpMainCouranteRecapRapportsAdapter(
				RpMainCouranteRecapRapportsActivity.this, eventsMainCourante);
		/* On rempli la liste par l'adapter */
		lvRecapRapports.setAdapter(adapter);
	}

	/* Récupération des vues */
	public void findViewsById() {
		/* Liste des rapports */
		lvRecapRapports = (ListView) findViewById(R.id.lvRecapRapports);

		/* Image de validation de la photo */
		CustomImageView img_valid_photo = (CustomImageView) findViewById(R.id.img_valid_photo);

		/* Nom de l'ITP */
		tv_rapport_name = (TextView) findViewById(R.id.tv_itpName);

		/* Bouton se trouvant en bas de page */
		btnAddNewRapport = (Button) findViewById(R.id.btnAddNewRapport);
	}

	/*
	 * Redirection vers le RapportsListActivity une fois cliqué sur le
	 * bouton retour dans la toolbar.
	 */
	public void goToRapportListActivity() {
		Intent intent = new Intent(RpMainCouranteRecapRapportsActivity.this,
				RapportsListActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent);
		startActivity(intent);
		finish();
	}

	/*
	 * Aucune ITP de type 10 n'est disponible : On
	 * l'indique à l'utilisateur
	 */
	public void showMessageNoRapport() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				RpMainCouranteRecapRapportsActivity.this);
		alertDialogBuilder.setTitle("Pas de rapport");
		alertDialogBuilder
				.setMessage("Aucun rapport de type main courante n'est disponible");

		alertDialogBuilder.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/* On ferme l'activité */
						finish();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/*
	 * On gére l'appui sur le bouton HOME dans la barre en haut : retour à la
	 * liste des rapports. Les autres items passent par la navigation.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			goToRapportListActivity();
			return true;
		}

		Navigation.navigate(item, this);
		return super.onOptionsItemSelected(item);
	}

	/*
	 * Retour à la liste des rapports
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goToRapportListActivity();
	}

	/* Outils pour l'affichage des photos correspondantes aux réponses */
	public void showPhoto(CustomImageView profilePhoto, int responseId) {
		ArrayList<_Picture> pictures = SQLiteDatabaseHandler
				.getInstance(RpMainCouranteRecapRapportsActivity.this)
				.getPicturesByResponse(responseId);
		
		for (_Picture p : pictures) {

		}

		if (pictures.size() > 0) {
			_Picture pictToGet = pictures.get(0);

			Bitmap bm = Photo_Recup_Bitmap
					.decodeSampledBitmapFromUri(pictToGet.getPath());
			if (bm != null)
				bm.recycle();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;

			/* Alors on peut commencer le decode */
			bm = BitmapFactory.decodeFile(pictToGet.getPath(), options);
			if (bm == null)
				return;

			bm = Bitmap.createScaledBitmap(bm, 50, 50, true);

			bm = Photo_Recup_Bitmap.rotateBitmap(bm,
					Photo_Recup_Bitmap.getExifOrientation(pictToGet.getPath()));

			profilePhoto.setVisibility(View.VISIBLE);
			profilePhoto.setImageBitmap(bm);
		}
	}

	/*
	 * Redirection vers le RpMainCouranteAccueilActivity, pour la saisie
	 * d'un rapport
	 */
	public void goToRpMainCouranteAccueil() {
		Intent intent = new Intent(RpMainCouranteRecapRapportsActivity.this,
				RpMainCouranteAccueilActivity.class);
		FragmentFooterChronoPTI.setChronoService(intent);
		startActivityForResult(intent, 0);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
		return true;
	}

}
