/*
 * Builds the rows of the P22 report home list, choosing each row's look and tap action by its
 * index, not by the test's content. Indexes 0 and 2 to 6 show a tappable block holding the
 * matching stored answer, which opens a dedicated entry screen through the activity's
 * goToSelectedTest. Index 1 is blanked and index 7 is the photo row. All answer state and
 * navigation live in RpP22AccueilActivity, whose public flags and fields this adapter only reads,
 * so the index mapping must match the order of the test list.
 */
package fr.seltetix.supervisionagent.rapports.rp_P22;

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

public class RpP22AccueilAdapter extends BaseAdapter {

    private RpP22AccueilActivity _activity;
    private ArrayList<_Test> tests;

    private DateFormat dtDay;

    /**
     * Holds the looked-up child views of one row. It is filled fresh on every getView call, and
     * imgBtnCheckRapport is never assigned here.
     */
    private static class ViewHolder {
        public ImageView imgBtnCheckRapport;
        public LinearLayout btnRapport;
        public LinearLayout viewComment;
        public TextView tv_test_name;
        public TextView tv_test_response;
        public ImageView img_data_type;
        public LinearLayout viewPhoto;
        public LinearLayout viewPhoto2;
        public ImageView img_btn_cam;
        public ImageView img_btn_cam2;
        public CustomImageView img_valid_photo;
    }

    /**
     * Keeps the activity, which supplies the inflater, the stored answers and the navigation
     * methods. Also keeps the test list that getCount, getItem and getView index into.
     */
    public RpP22AccueilAdapter(RpP22AccueilActivity activity, ArrayList<_Test> tests, _ITP itp) {
        super();
        this._activity = activity;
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
        // The row index doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final _Test test = tests.get(position);
        LayoutInflater inflater = _activity.getLayoutInflater();
        View rowView;
        final ViewHolder holder = new ViewHolder();
        // A new row is inflated on each call and convertView is not reused. Every row therefore
        // starts from the layout's default visibility and text before the index checks below
        // adjust it.
        rowView = inflater.inflate(R.layout.adapter_rp_p22_accueil, parent, false);
        holder.btnRapport = (LinearLayout) rowView.findViewById(R.id.btnRapport);
        holder.tv_test_name = (TextView) rowView.findViewById(R.id.tv_test_name);
        holder.viewComment = (LinearLayout) rowView.findViewById(R.id.viewComment);
        holder.viewPhoto = (LinearLayout) rowView.findViewById(R.id.viewPhoto);
        holder.viewPhoto2 = (LinearLayout) rowView.findViewById(R.id.viewPhoto2);
        holder.img_btn_cam = (ImageView) rowView.findViewById(R.id.img_btn_cam);
        holder.img_btn_cam2 = (ImageView) rowView.findViewById(R.id.img_btn_cam2);
        holder.tv_test_response = (TextView) rowView.findViewById(R.id.tv_test_response);
        holder.img_valid_photo = (CustomImageView)rowView.findViewById(R.id.img_valid_photo);
        holder.img_data_type = (ImageView) rowView.findViewById(R.id.img_data_type);

        holder.tv_test_name.setText(test.getName());

        // Index 0 maps to the detection type answer, whose text is shown only when the activity
        // reports that answer exists; otherwise the layout's default text stays. The click passes
        // the screen class, this test, the stored answer and the index, so the activity can open
        // that screen and later return to this row.
        if(position == 0){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp1_detectionType)
                holder.tv_test_response.setText(_activity.response1_detectionType.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpP22DetectionTypeActivity.class, test,_activity.response1_detectionType, position);
                }
            });

        }
        // Index 1 hides both the comment block and the test name, so this method leaves the row
        // with no visible content.
        if(position == 1){
            holder.viewComment.setVisibility(View.GONE);
            holder.tv_test_name.setVisibility(View.GONE);

        }

        // Indexes 2 to 6 follow the same pattern as index 0, each tied to one answer field and one
        // screen: 2 society, 3 truck, 4 nationality, 5 nbClandestins (RpP22ClandestinsActivity), 6
        // comment (RpP22CommentActivity).
        if(position == 2){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp3_society)
                holder.tv_test_response.setText(_activity.response3_society.getValue());

            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpP22SocietyActivity.class, test,_activity.response3_society, position);
                }
            });

        }

        if(position == 3){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp4_truck)
                holder.tv_test_response.setText(_activity.response4_truck.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpP22TruckActivity.class, test,_activity.response4_truck, position);
                }
            });

        }

        if(position == 4){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp5_nationality)
                holder.tv_test_response.setText(_activity.response5_nationality.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpP22NationalityActivity.class, test,_activity.response5_nationality, position);
                }
            });
        }

        if(position == 5){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp6_nbClandestins)
                holder.tv_test_response.setText(_activity.response6_nbClandestins.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpP22ClandestinsActivity.class, test,_activity.response6_nbClandestins, position);
                }
            });

        }

        if(position == 6){
            holder.viewComment.setVisibility(View.VISIBLE);
            if(_activity.hasResp7_comment)
                holder.tv_test_response.setText(_activity.response7_comment.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpP22CommentActivity.class, test,_activity.response7_comment, position);
                }
            });
        }

        // Index 7 is the photo row. By default the block with the camera button is shown, and
        // tapping either the button or the block calls takePicture.
        if(position == 7){

            holder.viewPhoto2.setVisibility(View.VISIBLE);
            holder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.takePicture();

                }
            });

            // Once a photo exists, the camera block is hidden and the preview block is shown
            // instead, with showPhoto loading the picture into img_valid_photo. The click
            // listeners stay attached to the hidden block.
            if(_activity.hasResp8_photo){
                holder.viewPhoto2.setVisibility(View.GONE);
                //hide the cam_button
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

        return rowView;
    }

}
