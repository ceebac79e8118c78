/*
 * Turns the activity's tests into list rows, one per test, with roles fixed by position. Row 0
 * shows the object answer, row 1 the photo capture or the stored photo, and row 2 the comment
 * answer; any other row shows only the test name. Each call reads the activity's public response
 * fields and hasResp flags, so getTestsOfItp must have filled them before the list draws. Clicks
 * call back into the activity to open a test screen or start the camera.
 */
package fr.seltetix.supervisionagent.rapports.rp_maintenance;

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

public class RpMaintenanceAccueilAdapter extends BaseAdapter {
	
	private String tagMonitor = "RpMaintenanceAccueilAdap";
	private RpMaintenanceAccueilActivity _activity;
    private DateFormat dtDay;

    /**
     * Replaced by the constructor's list, which is the activity's own list object, not a copy.
     */
    private ArrayList<_Test> tests = new ArrayList<_Test>();

    public RpMaintenanceAccueilAdapter(RpMaintenanceAccueilActivity activity,ArrayList<_Test> tests, _ITP _itp) {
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
    public long getItemId(int arg0) {
        
        // The row id is the position itself.
        return arg0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final _Test test = tests.get(position);
        LayoutInflater inflater = _activity.getLayoutInflater();
        // A new holder and row are built on each call; the holder is never attached to the row and
        // only groups this call's lookups.
        final ViewHolder holder = new ViewHolder();

        final View rowView = inflater.inflate(R.layout.adapter_rp_maintenance_accueil, parent, false);

        holder.btnRapport = (LinearLayout) rowView.findViewById(R.id.btnRapport);
        holder.tv_test_name = (TextView) rowView.findViewById(R.id.tv_test_name);

        holder.viewComment = (LinearLayout) rowView.findViewById(R.id.viewComment);
        holder.viewPhoto = (LinearLayout) rowView.findViewById(R.id.viewPhoto);
        holder.viewPhoto2 = (LinearLayout) rowView.findViewById(R.id.viewPhoto2);
        holder.img_btn_cam = (ImageView)rowView.findViewById(R.id.img_btn_cam);
        holder.img_btn_cam2 = (ImageView)rowView.findViewById(R.id.img_btn_cam2);
        holder.tv_test_response = (TextView) rowView.findViewById(R.id.tv_test_response);
        holder.img_valid_photo = (CustomImageView) rowView.findViewById(R.id.img_valid_photo);

        // fill the boxes
        holder.tv_test_name.setText(test.getName());

        // Object row: the stored answer is shown only when hasResp1_object is set. A click opens
        // RpMaintenanceObjectActivity with the draft response.
        if(position == 0){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp1_object) holder.tv_test_response.setText(_activity.response1_object.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpMaintenanceObjectActivity.class,test,_activity.response1_object,position);
                }
            });
        }

        // Photo row: with no photo, the capture block shows, and both its camera icon and the
        // block itself start the camera. Once a photo exists, the block is hidden and showPhoto
        // fills the thumbnail.
        if(position == 1){
            holder.viewPhoto2.setVisibility(View.VISIBLE);
            holder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.takePicture();
                }
            });
            if(_activity.hasResp2_photo){
                holder.viewPhoto2.setVisibility(View.GONE);
                holder.viewPhoto.setVisibility(View.VISIBLE);
                _activity.showPhoto(holder.img_valid_photo);
            }
            holder.viewPhoto2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.takePicture();
                }
            });
        }

        // Comment row: same pattern as the object row, but it opens RpMaintenanceCommentActivity.
        if(position == 2){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp3_comment) holder.tv_test_response.setText(_activity.response3_comment.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpMaintenanceCommentActivity.class,test,_activity.response3_comment,position);
                }
            });
        }

        return rowView;
    }
 
    // ------------------------------------------------------------------------------------
    // 	 	                             Le Holder                                
    // ------------------------------------------------------------------------------------
    
	private static class ViewHolder{

        public LinearLayout btnRapport;
        public ImageView imgBtnCheckRapport;
        public TextView tv_test_name;
        public LinearLayout viewComment;
        public LinearLayout viewPhoto;
        public LinearLayout viewPhoto2;
        public ImageView img_btn_cam;
        public ImageView img_btn_cam2;
        public CustomImageView img_valid_photo;
        public TextView tv_test_response;
    }
}
