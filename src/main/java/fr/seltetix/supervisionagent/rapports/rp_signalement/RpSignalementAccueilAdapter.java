/*
 * Feeds the report's ListView with one row per ITP test, shaping each row by its position: 0 for
 * the object, 1 for the photo and 2 for the comment. Each row reads the response fields and
 * hasResp flags held by RpSignalementAccueilActivity, so the activity must fill them before the
 * list is drawn. Row clicks call back into the activity to open an editor or start the camera.
 */
package fr.seltetix.supervisionagent.rapports.rp_signalement;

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

public class RpSignalementAccueilAdapter extends BaseAdapter {

    /**
     * The same list the activity loaded, so positions here match the activity's test1_object,
     * test2_photo and test3_comment.
     */
    private ArrayList<_Test> tests;

    private RpSignalementAccueilActivity _activity;

    private DateFormat dtDay;


    public RpSignalementAccueilAdapter(RpSignalementAccueilActivity activity, ArrayList<_Test> tests, _ITP itp) {
        this._activity = activity;
        this.tests = tests;
    }

    @Override
    public int getCount() {
        return this.tests.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, since tests are addressed by position here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so the ViewHolder is never
        // stored on the row and each lookup below runs again.
        final _Test test = this.tests.get(position);
        LayoutInflater inflater = _activity.getLayoutInflater();
        ViewHolder holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.adapter_rp_signalement_accueil, parent, false);

        holder.btnRapport = (LinearLayout) convertView.findViewById(R.id.btnRapport);
        holder.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);
        holder.viewComment = (LinearLayout) convertView.findViewById((R.id.viewComment));
        holder.viewPhoto = (LinearLayout)convertView.findViewById(R.id.viewPhoto);
        holder.viewPhoto2 = (LinearLayout)convertView.findViewById(R.id.viewPhoto2);
        holder.img_btn_cam = (ImageView) convertView.findViewById(R.id.img_btn_cam);
        holder.img_btn_cam2 = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
        holder.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
        holder.img_valid_photo = (CustomImageView)convertView.findViewById(R.id.img_valid_photo);

        holder.tv_test_name.setText(test.getName());

        //set value
        if (position == 0) {  //OBJET
            holder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp1_object)
                holder.tv_test_response.setText(_activity.response1_object.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpSignalementObjectActivity.class, test, _activity.response1_object, position);
                }
            });

        }
        // The camera icon and the empty photo area both start a capture. Once a photo is saved,
        // the empty area is hidden and the preview box is shown, filled by showPhoto.
        if (position == 1) {  //PICTURE
            holder.viewPhoto2.setVisibility(View.VISIBLE);
            holder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.takePicture();
                }
            });
            if (_activity.hasResp2_photo) {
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
        // Uses the same comment layout as the object row but opens the comment editor. Rows at
        // position 3 or above show only the test name.
        if (position == 2) {  //COMMENT
            holder.viewComment.setVisibility(View.VISIBLE);
            if (_activity.hasResp3_comment)
                holder.tv_test_response.setText(_activity.response3_comment.getValue());
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.goToSelectedTest(RpSignalementCommentActivity.class, test, _activity.response3_comment, position);
                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        public LinearLayout btnRapport;
        public TextView tv_test_name;
        public ImageView imgBtnCheckRapport;
        public LinearLayout viewPhoto, viewComment,viewPhoto2;
        public ImageView img_btn_cam, img_btn_cam2;
        public TextView tv_test_response;
        public CustomImageView img_valid_photo;

    }

}
