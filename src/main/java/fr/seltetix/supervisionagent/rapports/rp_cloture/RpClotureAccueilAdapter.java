/*
 * Lists the ITP's tests, one row per test, and sets each row's behaviour from its position: 0
 * object, 1 photo, 2 comment, 3 localisation. Rows read the activity's public hasResp flags and
 * response fields and call back into the activity for navigation and capture. Those fields are
 * filled by getTestsOfItp, which runs right after this adapter is set. Rows beyond position 3 show
 * only the test name.
 */
package fr.seltetix.supervisionagent.rapports.rp_cloture;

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

public class RpClotureAccueilAdapter extends BaseAdapter {
	
    private ArrayList<_Test> tests;
    private DateFormat dtDay;

    private RpClotureAccueilActivity _activity;

    /**
     * Keeps a reference to the activity's own test list, so both see the same tests.
     */
    public RpClotureAccueilAdapter(RpClotureAccueilActivity act, ArrayList<_Test> etests, _ITP itp) {
    	_activity = act;
    	tests = etests;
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
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final _Test test = tests.get(position);
		LayoutInflater vi = _activity.getLayoutInflater();
        ViewHolder holder;

        // convertView is ignored and a fresh row is inflated on every call, so visibility changes
        // never carry over from a recycled row.
        holder = new ViewHolder();
        convertView = vi.inflate(R.layout.adapter_rp_cloture_accueil, parent, false);
        holder.btnRapport 	    = (LinearLayout) convertView.findViewById(R.id.btnRapport);
        holder.tv_test_name     = (TextView) convertView.findViewById(R.id.tv_test_name);
        holder.viewComment      = (LinearLayout) convertView.findViewById(R.id.viewComment);  
        holder.viewPhoto        = (LinearLayout) convertView.findViewById(R.id.viewPhoto);
        holder.viewPhoto2       = (LinearLayout) convertView.findViewById(R.id.viewPhoto2);
        holder.img_btn_cam      = (ImageView) convertView.findViewById(R.id.img_btn_cam);
        holder.img_btn_cam2     = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
        holder.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
        holder.img_valid_photo  = (CustomImageView) convertView.findViewById(R.id.img_valid_photo);

        holder.tv_test_name.setText(test.getName());

        // Row 0 shows the stored answer once it exists and opens RpClotureObjectsActivity with the
        // object draft response.
        if(position == 0) {	        	
        	holder.viewComment.setVisibility(View.VISIBLE);
        	
        	if(_activity.hasResp1_object) {
        		holder.tv_test_response.setText(_activity.response1_object.getValue());
        	}
        	
        	holder.viewComment.setOnClickListener(new View.OnClickListener() {	        		
				@Override
				public void onClick(View v) {
			        _activity.goToSelectedTest(RpClotureObjectsActivity.class, test, _activity.response1_object, position);
				}
			});
        	
        }
                
        // Row 1 starts with the camera prompt; once a photo exists it switches to the thumbnail
        // panel, which showPhoto fills from the database.
        if(position == 1) {
        	holder.viewPhoto2.setVisibility(View.VISIBLE);
        	
        	holder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {	        		
				@Override
				public void onClick(View v) {
					_activity.takePicture();
				}
			});
        	
        	if(_activity.hasResp2_photo) {
        		holder.viewPhoto2.setVisibility(View.GONE);
            	holder.viewPhoto.setVisibility(View.VISIBLE);
            	
            	_activity.showPhoto(holder.img_valid_photo);
        	}

        	// Both the camera icon and the whole prompt panel start a capture.
        	holder.viewPhoto2.setOnClickListener(new View.OnClickListener() {	        		
				@Override
				public void onClick(View v) {
					_activity.takePicture();
				}
			});
        }
        
        // Row 2 shows the stored comment and opens RpClotureCommentActivity with the comment draft
        // response.
        if(position == 2) {
        	holder.viewComment.setVisibility(View.VISIBLE);
        	
        	if(_activity.hasResp3_comment) {
        		holder.tv_test_response.setText(_activity.response3_comment.getValue());
        	}
        	
        	holder.viewComment.setOnClickListener(new View.OnClickListener() {    
				@Override						
				public void onClick(View v) {
			        _activity.goToSelectedTest(RpClotureCommentActivity.class, test, _activity.response3_comment, position);
				}
			});
        }
        
        // Row 3 shows the stored location text and opens RpClotureLocalisationActivity with the
        // localisation draft response.
        if(position == 3) {
        	holder.viewComment.setVisibility(View.VISIBLE);
        	
        	if(_activity.hasResp4_localisation) {
        		holder.tv_test_response.setText(_activity.response4_localisation.getValue());
        	}
        	
        	holder.viewComment.setOnClickListener(new View.OnClickListener() {     				
				@Override
				public void onClick(View v) {
			        _activity.goToSelectedTest(RpClotureLocalisationActivity.class, test, _activity.response4_localisation, position);
				}
			});
        }
            
		return convertView;
	}

    /**
     * Filled anew on each getView call and never attached to the row as a tag.
     */
    private static class ViewHolder {
        public LinearLayout btnRapport;
        public ImageView imgBtnCheckRapport;
        public TextView tv_test_name;
        public LinearLayout viewComment;
        public LinearLayout viewPhoto;
        public LinearLayout viewPhoto2;
        public ImageView img_btn_cam;
        public ImageView img_btn_cam2;
        public TextView tv_test_response;
        public CustomImageView img_valid_photo;
    }
}
