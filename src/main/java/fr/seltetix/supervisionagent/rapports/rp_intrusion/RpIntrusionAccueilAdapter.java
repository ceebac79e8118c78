/*
 * Builds the rows of the intrusion report's summary list, one row per _Test, from the answers held
 * by RpIntrusionAccueilActivity. getView inflates each row and sets the test name. It then uses
 * the row index to choose which stored answer to display and which editing screen a click opens
 * through the activity's goToSelectedTest. Row 5 instead drives the photo area through the
 * activity's takePicture and showPhoto. The adapter reads the activity's hasResp and response
 * fields directly, so those must be set before the list is drawn or redrawn.
 */
package fr.seltetix.supervisionagent.rapports.rp_intrusion;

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

import java.util.ArrayList;

public class RpIntrusionAccueilAdapter extends BaseAdapter {
    private RpIntrusionAccueilActivity _activity;
    private ArrayList<_Test> tests;

    /**
     * Stores the caller's list itself, not a copy, so getCount and getView see later changes to
     * that list once the list view is told to redraw.
     */
    public RpIntrusionAccueilAdapter(RpIntrusionAccueilActivity activity, ArrayList<_Test> tests, _ITP itp) {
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
        // The row index doubles as the id, because rows are told apart only by position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final _Test test = tests.get(position);
        LayoutInflater inflater = _activity.getLayoutInflater();
        // The holder only groups the views looked up in this call. It is never attached to the row
        // with setTag.
        ViewHolder viewHolder = new ViewHolder();

        ViewGroup viewGroup = parent;
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default visibilities before the branches below change them.
        // attachToRoot is false because the list view adds the row itself.
        convertView = inflater.inflate(R.layout.adapter_rp_intrusion_accueil, viewGroup, false);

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

        // Rows 0 to 4 follow one pattern: show the comment area, print the saved answer only when
        // the activity's matching has-flag is set, and open that answer's editing screen on click.
        // For example, row 2 with hasResp3_localisation true shows response3_localisation's value,
        // and a click calls goToSelectedTest with RpIntrusionLocalisationActivity, that response
        // and index 2. Rows past index 5 show only the test name.
        if (position == 0){
            viewHolder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp1_agentName){
                viewHolder.tv_test_response.setText(_activity.response1_agentName.getValue());
            }
            viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures test and position from this call, so the click opens
                    // the editor for the row that was drawn.
                    _activity.goToSelectedTest(RpIntrusionAgentActivity.class, test, _activity.response1_agentName, position);
                }
            });
        }
        if (position == 1){
            viewHolder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp2_hour){
                viewHolder.tv_test_response.setText(_activity.response2_hour.getValue());
            }
            viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.goToSelectedTest(RpIntrusionHourActivity.class, test, _activity.response2_hour, position);
                }
            });
        }
        if (position == 2){
            viewHolder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp3_localisation){
                viewHolder.tv_test_response.setText(_activity.response3_localisation.getValue());
            }
            viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.goToSelectedTest(RpIntrusionLocalisationActivity.class, test, _activity.response3_localisation, position);
                }
            });
        }
        if (position == 3){
            viewHolder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp4_camera){
                viewHolder.tv_test_response.setText(_activity.response4_camera.getValue());
            }
            viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.goToSelectedTest(RpIntrusionCameraActivity.class, test, _activity.response4_camera, position);
                }
            });
        }
        if (position == 4){
            viewHolder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp5_comment){
                viewHolder.tv_test_response.setText(_activity.response5_comment.getValue());
            }
            viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.goToSelectedTest(RpIntrusionCommentActivity.class, test, _activity.response5_comment, position);
                }
            });
        }
        // Row 5 is the photo step. Both the camera button and the whole viewPhoto2 area call
        // takePicture.
        if (position == 5){
            viewHolder.viewPhoto2.setVisibility(View.VISIBLE);
            viewHolder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.takePicture();                }
            });
            // Once a photo answer exists, the capture area is hidden and the preview is shown, and
            // showPhoto is handed the preview view to fill.
            if (_activity.hasResp6_photo){
                viewHolder.viewPhoto2.setVisibility(View.GONE);
                viewHolder.viewPhoto.setVisibility(View.VISIBLE);
                _activity.showPhoto(viewHolder.img_valid_photo);
            }
            viewHolder.viewPhoto2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _activity.takePicture();
                }
            });
        }


        return convertView;
    }

    /**
     * Bundles the views found in one row so the branches in getView can refer to them by name.
     */
    private static class ViewHolder {
        public TextView tv_test_name, tv_test_response;
        public LinearLayout viewComment, viewPhoto, viewPhoto2;
        public CustomImageView img_valid_photo;
        public ImageView img_btn_cam, img_btn_cam2;

        public ImageView imgBtnCheckRapport;

        public LinearLayout btnRapport;

    }
}
