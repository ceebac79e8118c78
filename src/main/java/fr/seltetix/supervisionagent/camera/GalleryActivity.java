/*
 * Lists the pictures of one event, given by the "event" intent extra, in a one-column grid whose
 * cells are as wide as the screen. load fetches the pictures, sizes the grid and binds a fresh
 * GalleryAdapter. GalleryAdapter calls load again after a delete to rebuild the grid from the
 * database. Back and any menu item just finish the activity.
 */
package fr.seltetix.supervisionagent.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.GridView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends MyActivity {

	private Utils utils;
	private GridView gridView;
	private int columnWidth;
	private int eventId;
	private List<_Picture> pictures = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Intent intent = getIntent();

		try {
			// When the extras bundle is missing, the exception is swallowed and eventId stays 0.
			eventId = intent.getExtras().getInt("event");
		}
		catch (Exception e)
		{

		}

		load();
	}

	public void load() {

		// pictures is assigned only for a positive eventId.
		if (eventId > 0) {
			pictures = SQLiteDatabaseHandler.getInstance(this).getPicturesByEventId(eventId);
		}
		
		gridView = (GridView) findViewById(R.id.gridview_gallery);
		// utils must exist before InitilizeGridLayout, which reads the screen width from it.
		utils = new Utils(this);
		// Initialising Grid View
		InitilizeGridLayout();

		ArrayList<_Picture> paths = new ArrayList<>();

		long fileSize = 0;

		for (_Picture picture : pictures) {
			String imageUri = picture.getPath();
			paths.add(picture);

			File file = new File (imageUri);

			// File.length() returns 0 for a missing file, so absent files add nothing to the
			// total.
			fileSize += file.length();

			System.out.println("[#5 PicturesViewActivity] path = " + imageUri + " / fileExists =  " + file.exists() + " / name = " + picture.getName()
					+ " / response = " + picture.getResponsePix() + " / test = " + picture.getTest());
		}

		String unit;

		// For example, 1,572,864 bytes is above 1024 and its 1536 Ko is also above 1024, so it
		// prints as 1.5 Mo. The decimal separator follows the default locale.
		if (fileSize <= 1024) {
			unit = fileSize + " o";
		} else if (fileSize / 1024.0 <= 1024) {
			unit = new DecimalFormat("#.##").format((fileSize) / 1024.0) + " Ko";
		} else {
			unit = new DecimalFormat("#.##").format(((fileSize) / 1024.0) / 1024.0) + " Mo";
		}

		GalleryAdapter gridAdapter = new GalleryAdapter(this, paths, columnWidth);
		gridView.setAdapter(gridAdapter);
	}


	/**
	 * Method to decide the size of thumbnails, and paddings
	 * */
	private void InitilizeGridLayout() {
		// Converts 8 dp to pixels for the current density, for example 16 px at density 2.0, and
		// the value is cut to an int below.
		float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8.0F,
				getResources().getDisplayMetrics());

		// columnWidth is also passed to GalleryAdapter as the square target size for decoding
		// thumbnails.
		columnWidth = utils.getScreenWidth();
		gridView.setNumColumns(1);
		gridView.setColumnWidth(columnWidth);
		
		// Setting spacings
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
		columnWidth = utils.getScreenWidth();
	}  

	
	// Click sur la flèche
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Retour en arrière
		finish();

		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
