/*
 * Builds the list rows for the report's tests, where the row's position decides its role. Row 0
 * opens the object screen, row 1 takes or shows the photo, and row 2 opens the comment screen.
 * Each row reads the hasResp flags and the response fields from the activity, so those must be set
 * by getTestsOfItp before rows are drawn.
 */
package fr.seltetix.supervisionagent.rapports.rp_main_courante;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.CustomImageView;

import java.text.DateFormat;
import java.util.ArrayList;

public class RpMainCouranteAccueilAdapter extends BaseAdapter {

	private RpMainCouranteAccueilActivity _activity;

	private ArrayList<_Test> tests;
	private DateFormat dtDay;
	

	public RpMainCouranteAccueilAdapter(RpMainCouranteAccueilActivity activity, ArrayList<_Test> tests, _ITP itp) {
		_activity = activity;
		this.tests = tests;
		
		

	}

	@Override
	public int getCount() {
		return tests.size();
	}

	@Override
	public Object getItem(int position) {
		return tests.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final _Test test = tests.get(position);
		LayoutInflater inflater = _activity.getLayoutInflater();

		// Ignores convertView and inflates a fresh row on each call, so no state carries over
		// between rows. The holder only groups the view lookups.
		ViewHolder viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.adapter_rp_maincour_accueil, parent, false);

		viewHolder.btnRapport = (LinearLayout) convertView.findViewById(R.id.btnRapport);
		viewHolder.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);
		viewHolder.viewComment = (LinearLayout) convertView.findViewById(R.id.viewComment);
		viewHolder.viewPhoto = (LinearLayout) convertView.findViewById(R.id.viewPhoto);
		viewHolder.viewPhoto2 = (LinearLayout) convertView.findViewById(R.id.viewPhoto2);
		viewHolder.img_btn_cam = (ImageView) convertView.findViewById(R.id.img_btn_cam);
		viewHolder.img_btn_cam2 = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
		viewHolder.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
		viewHolder.img_valid_photo = (CustomImageView) convertView.findViewById(R.id.img_valid_photo);
		

		viewHolder.tv_test_name.setText(test.getName());
		
		
		// Row 0 is the object field. It uses the comment-style layout and shows the stored value
		// once one exists.
		if(position == 0){
			viewHolder.viewComment.setVisibility(View.VISIBLE);
			
			// SI LE CHAMPS A DEJA ETE RENSEIGNE, ON AFFICHE LA REPONSE
			if(_activity.hasResp1_object){
				viewHolder.tv_test_response.setText(_activity.response1_object.getValue());
			}
			
			
			viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

			
					// Hands the activity's open object response to the object screen along with
					// the test and its position.
					_activity.goToSelectedTest(RpMainCouranteObjectsActivity.class, test, _activity.response1_object,
							position);
				}
			});
		}
		
		if(position == 1){

			// Both the camera icon and the placeholder area start a capture through takePicture.
			viewHolder.viewPhoto2.setVisibility(View.VISIBLE);
			viewHolder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					_activity.takePicture();
					
				}
			});
			

            // SI UNE PHOTO A DEJA ETE PRISE, ON AFFICHE LA PREMIERE PHOTO DISPONIBLE.
			if(_activity.hasResp2_photo){
				viewHolder.viewPhoto2.setVisibility(View.GONE);
				viewHolder.viewPhoto.setVisibility(View.VISIBLE);
				_activity.showPhoto(viewHolder.img_valid_photo);
			}
			
		
			viewHolder.viewPhoto2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					_activity.takePicture();
					
				}
			});
		}
		
		// Row 2 is the comment field and works like row 0, but opens the comment screen instead.
		// Positions above 2 show only the test name.
		if(position == 2){
			viewHolder.viewComment.setVisibility(View.VISIBLE);
			if(_activity.hasResp3_comment){
				viewHolder.tv_test_response.setText(_activity.response3_comment.getValue());
			}
			
			viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		
					_activity.goToSelectedTest(RpMainCouranteCommentActivity.class, test, _activity.response3_comment,
							position);
				}
			});
		}


		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout btnRapport;
		public TextView tv_test_name;
		public TextView tv_test_response;
		public LinearLayout viewComment;
		public LinearLayout viewPhoto;
		public LinearLayout viewPhoto2;
		public ImageView img_btn_cam;
		public ImageView img_btn_cam2;
		public ImageView imgBtnCheckRapport;
		public CustomImageView img_valid_photo;
	}

	
}
