/*
 * Shows the pictures attached to one consigne as a full-screen pager; the consigne id arrives in
 * the "CONSIGNE" intent extra. The pictures come from SQLiteDatabaseHandler and go to
 * FullScreenViewAdapter. Page changes record the current index and pass the shown picture to
 * updateFavButton. Back, the toolbar return area and the close button all go through
 * returnToActivity, which reopens ConsigneFormActivity with the same id and REQUEST_CODE and finishes
 * this screen.
 */
package fr.seltetix.supervisionagent.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.consignes.ConsigneFormActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.util.MyActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FullScreenViewActivity extends MyActivity {

	private LayoutInflater inflater;
	private ArrayList<_Picture> pictures;
	/**
	 * position starts at 0 and changes only on page selection, while consigneId stays 0 when no
	 * extra is given.
	 */
	private int position, consigneId;
    private DateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private ImageView btnFav;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tvtitle = (TextView)toolbar.findViewById(R.id.tvToolbarTitle);
		tvtitle.setText("");

		loadNotifToolbar(toolbar);
		LinearLayout ly=(LinearLayout)toolbar.findViewById(R.id.lytRetour);
		TextView tv=(TextView)toolbar.findViewById(R.id.tvToolbarLabelRetour);
		tv.setText("Retour aux consignes");

		loadNotifToolbar(toolbar);
		ly.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				returnToActivity();
			}
		});

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		Button btnClose =(Button)  findViewById(R.id.btnClose);
		TextView txtDesc = (TextView) findViewById(R.id.txtFullScreenDesc);

		if (getIntent().getExtras() != null) {
			try {
				// getInt returns 0 for a missing key, and the check below treats 0 as "no
				// consigne".
				consigneId = getIntent().getExtras().getInt("CONSIGNE");
			}
			catch (Exception e) {

			}
		}

		// Only a positive id queries the database, and zero or a negative id gives an empty list.
		if (consigneId > 0)
			pictures = SQLiteDatabaseHandler.getInstance(this).getPictureByConsignPixId(consigneId);
		else
			pictures = new ArrayList<>();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// On récupère la position de l'image concernée
				position = i;
				System.out.println("pageselected = " + i);

				// The adapter is built on this same list, so page index i is list index i.
				_Picture picture = pictures.get(i);
				System.out.println("[PAGE SELECTED] Index = " + i + " -> picture = "
						+ new Date(picture.getCreatedate()) + " -> fav = " + picture.isFavorite());
				updateFavButton(picture);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		// The adapter gets the list instance itself, so the pager and the page listener read the
		// same pictures.
		viewPager.setAdapter(new FullScreenViewAdapter(this, pictures));

		// On affiche l'image à la position courante
		viewPager.setCurrentItem(position);

		// CLOSE BUTTON
		final Activity activity = this;
		btnClose.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// finish runs before returnToActivity. With a consigne id, goToConsignePreview
				// then starts the form and calls finish again.
				activity.finish();


				returnToActivity();
			}
		});
		if (!pictures.isEmpty()) {
			System.out.println("Creation de l'activity full screen !!! position=" + position + " - favorite=" + pictures.get(position).isFavorite());

			_Picture picture = pictures.get(position);
			updateFavButton(picture);
		}

	}

	public void updateFavButton(_Picture picture) {

		picture.isFavorite();
	}

	@Override
	public void onBackPressed() {
		returnToActivity();
	}

	/**
	 * With no consigne id, this does nothing, and because onBackPressed does not call super, Back
	 * then leaves the screen open.
	 */
	public void returnToActivity() {
		if (consigneId > 0)
			goToConsignePreview();
	}


	public void goToConsignePreview() {
		Intent i = new Intent(this, ConsigneFormActivity.class);
		// The form receives the same "CONSIGNE" id and "REQUEST_CODE" this screen was opened with,
		// and finish then removes this screen from the back stack.
		i.putExtra("CONSIGNE", consigneId);
		i.putExtra("REQUEST_CODE", getIntent().getIntExtra("REQUEST_CODE", 0));
		startActivity(i);
		finish();
	}

}
