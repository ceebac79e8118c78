/*
 * Supplies the rows of the B11 home list from the activity's test list. Rows 0 and 1 show the test
 * name and, when the activity's matching flag is set, the saved response value. Clicking a row
 * opens the nationality editor or the comment editor through goToSelectedTest. The rows read the
 * activity's public response fields, which loadRapportAdapter fills right after setting this
 * adapter and before the list lays out its rows.
 */
package fr.seltetix.supervisionagent.rapports.rp_b11;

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

public class RpB11AccueilAdapter extends BaseAdapter{
	private RpB11AccueilActivity _activity;

	private ArrayList<_Test> tests = new ArrayList<_Test>();


	public RpB11AccueilAdapter(RpB11AccueilActivity activity, ArrayList<_Test> tests, _ITP itp) {
		_activity = activity;
		this.tests = tests;
	}

	public int getCount() {
		return tests.size();
	}

	public Object getItem(int position) {
		return tests.get(position);
	}

	/**
	 * Row ids are just positions, because the list never changes while the screen is open.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call and ignores convertView, so the holder is never reused
	 * between rows. Rows past index 1 show only the test name, and viewComment keeps its layout
	 * visibility.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final _Test test = tests.get(position);

		LayoutInflater inflater = _activity.getLayoutInflater();
		final ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.adapter_rp_b11_accueil, parent, false);

		holder.btnRapport = (LinearLayout) convertView.findViewById(R.id.btnRapport);
		holder.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);
		holder.viewComment = (LinearLayout) convertView.findViewById(R.id.viewComment);
		holder.viewPhoto = (LinearLayout) convertView.findViewById(R.id.viewPhoto);
		holder.viewPhoto2 = (LinearLayout) convertView.findViewById(R.id.viewPhoto2);
		holder.img_btn_cam = (ImageView) convertView.findViewById(R.id.img_btn_cam);
		holder.img_btn_cam2 = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
		holder.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
		holder.img_valid_photo = (CustomImageView) convertView.findViewById(R.id.img_valid_photo);

		holder.tv_test_name.setText(test.getName());

		// Position fixes the meaning of a row: 0 is the nationality test and 1 the comment test,
		// matching getTestsOfItp in the activity.
		if (position == 0) {
			holder.viewComment.setVisibility(View.VISIBLE);
			if (_activity.hasResp1_nationality)  {
				holder.tv_test_response.setText(_activity.response1_nationality.getValue());
			}

			holder.viewComment.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					_activity.goToSelectedTest(RpB11NationalityActivity.class,test,_activity.response1_nationality,position);
				}
			});
		}
		if (position == 1) {
			holder.viewComment.setVisibility(View.VISIBLE);
			if (_activity.hasResp2_comment)  	{
				holder.tv_test_response.setText(_activity.response2_comment.getValue());
			}

			holder.viewComment.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					_activity.goToSelectedTest(RpB11CommentActivity.class,test,_activity.response2_comment,position);
				}
			});
		}

		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout btnRapport;
		public TextView tv_test_name,tv_test_response;
		public LinearLayout viewComment;
		public ImageView img_btn_cam,img_btn_cam2;
		public CustomImageView img_valid_photo;
		public LinearLayout viewPhoto,viewPhoto2;
	}
}
