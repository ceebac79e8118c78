/*
 * Drives the list of six report questions for one salaried-staff safety check, where the row's
 * position alone decides its widget: 0 opens an identity screen, 1 to 3 are oui/non switches, 4 is
 * a photo capture and 5 opens a comment screen. All answers live in `_Response` fields and
 * `hasResp*` flags of the owning `RpSureteAccueilActivity`, so the activity must fill them before
 * the list draws. Switch rows write to the database through `SQLiteDatabaseHandler.updateResponse`
 * as soon as they change. The other rows hand off to activity methods (`goToSelectedTest`,
 * `takePicture`, `showPhoto`), which do the storing.
 */
package fr.seltetix.supervisionagent.rapports.rp_surete_salaries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.CustomImageView;

import java.text.DateFormat;
import java.util.ArrayList;

public class RpSureteAccueilAdapter extends BaseAdapter {

	
	
    private DateFormat dtDay;

    /**
     * Owning screen: supplies the layout inflater and holds the shared response objects and flags
     * that every row reads and writes.
     */
    private RpSureteAccueilActivity _activity;
    /**
     * Order matters: index 0 to 5 is mapped to a fixed question type in `getView`, so a list in
     * another order puts questions under the wrong widget.
     */
    private ArrayList<_Test> tests;
    /**
     * Returns the adapter's own list reference, so changes made through it show up in `getCount`
     * and `getView`.
     */
    public ArrayList<_Test> getTests() {return tests;}

    public RpSureteAccueilAdapter(RpSureteAccueilActivity activity, ArrayList<_Test> tests, _ITP itp) {

    	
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
        // The row id is just the index, so ids follow positions rather than the `_Test` objects.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final, so the click listeners below can capture it together with `position` and send
        // both to the activity.
        final _Test test = tests.get(position);

        LayoutInflater inflater = _activity.getLayoutInflater();

        // A fresh holder is created on every call and only gathers the child views for this pass.
        final ViewHolder vh = new ViewHolder();

        // A row is newly inflated and bound on every call, because each position needs its own
        // widget, values and listeners; a recycled `convertView` is not reused.
        {
            convertView = inflater.inflate(R.layout.adapter_rp_surete_accueil, parent, false);
            
            vh.btnRapport = (LinearLayout) convertView.findViewById(R.id.btnRapport);
            vh.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);
            vh.viewComment = (LinearLayout) convertView.findViewById(R.id.viewComment);
            vh.viewCommentWithImg = (LinearLayout) convertView.findViewById(R.id.viewCommentWithImg);
            vh.viewPhoto = (LinearLayout) convertView.findViewById(R.id.viewPhoto);
            vh.viewPhoto2 = (LinearLayout) convertView.findViewById(R.id.viewPhoto2);
            vh.img_btn_cam = (ImageView) convertView.findViewById(R.id.img_btn_cam);
            vh.img_btn_cam2 = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
            vh.img_value = (ImageView) convertView.findViewById(R.id.img_value);
            vh.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
            vh.tv_test_responseWithImg = (TextView) convertView.findViewById(R.id.tv_test_responseWithImg);
            vh.img_valid_photo = (CustomImageView) convertView.findViewById(R.id.img_valid_photo);
            
            vh.view_switch = (LinearLayout) convertView.findViewById(R.id.view_switch);
            vh.tv_switch_name = (TextView) convertView.findViewById(R.id.tv_switch_name);
            vh.switch_rp = (Switch) convertView.findViewById(R.id.switch_rp);
            
            // First test :
            vh.tv_test_name.setText(test.getName());
            // Name row: the stored name is shown only when the activity reports an existing
            // answer, otherwise the hint stays visible. A tap opens `RpSureteIdentiteActivity`
            // with the response and the row position.
            if(position == 0){
            	vh.viewComment.setVisibility(View.VISIBLE);
            	vh.tv_test_response.setHint("(Nom Prénom)");
            	if(_activity.hasResp1_salarie_controle){
	            	vh.tv_test_response.setText(_activity.response1_salarie_controle.getValue());
	            }
            	vh.viewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	_activity.goToSelectedTest(RpSureteIdentiteActivity.class, test, _activity.response1_salarie_controle, position);
                    }
                });
            }
             
            // Helmet switch. With an existing answer, any value other than "oui" becomes "non" in
            // memory only, for example a stored "" turns the switch off and nothing is written.
            // Without an answer, "non" is written at once, so the database holds an explicit value
            // after the first display.
            if(position == 1){
            	vh.tv_test_name.setVisibility(View.GONE);
            	vh.view_switch.setVisibility(View.VISIBLE);
            	vh.tv_switch_name.setText(test.getName());

            	if(_activity.hasResp2_port_casque){
            		if(_activity.response2_port_casque.getValue().equals("oui")){
            			_activity.response2_port_casque.setValue("oui");
            			vh.switch_rp.setChecked(true);
            		}else{
            			_activity.response2_port_casque.setValue("non");
            			vh.switch_rp.setChecked(false);
            		}
	            }else{
	            	_activity.response2_port_casque.setValue("non");
	            	
	            	SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response2_port_casque);
	            }
            	
            	// Attached after `setChecked`, so setting the initial state does not fire a
            	// database write. After that, every toggle saves "oui" or "non" immediately.
            	vh.switch_rp.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							_activity.response2_port_casque.setValue("oui");
						}else{
							_activity.response2_port_casque.setValue("non");
						}
						_activity.hasResp2_port_casque = true;
						SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response2_port_casque);
					}
            	});
            	
            }
            
            // Gloves switch, with the same normalise, default and save rules as the helmet row.
            if(position == 2){
            	vh.tv_test_name.setVisibility(View.GONE);
            	vh.view_switch.setVisibility(View.VISIBLE);
            	vh.tv_switch_name.setText(test.getName());

            	if(_activity.hasResp3_port_gant){
            		if(_activity.response3_port_gant.getValue().equals("oui")){
            			_activity.response3_port_gant.setValue("oui");
            			vh.switch_rp.setChecked(true);
            		}else{
            			_activity.response3_port_gant.setValue("non");
            			vh.switch_rp.setChecked(false);
            		}
	            }else{
	            	_activity.response3_port_gant.setValue("non");
	            	SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response3_port_gant);
	            }
            	
            	vh.switch_rp.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							_activity.response3_port_gant.setValue("oui");
						}else{
							_activity.response3_port_gant.setValue("non");
						}
						_activity.hasResp3_port_gant = true;
						SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response3_port_gant);
					}
            	});
            	
            }
            
            // Risky-attitude switch, same rules; here "oui" means a risky attitude was seen.
            if(position == 3){
            	vh.tv_test_name.setVisibility(View.GONE);
            	vh.view_switch.setVisibility(View.VISIBLE);
            	vh.tv_switch_name.setText(test.getName());

            	if(_activity.hasResp4_attitude_risquee){
            		if(_activity.response4_attitude_risquee.getValue().equals("oui")){
            			_activity.response4_attitude_risquee.setValue("oui");
            			vh.switch_rp.setChecked(true);
            		}else{
            			_activity.response4_attitude_risquee.setValue("non");
            			vh.switch_rp.setChecked(false);
            		}
	            }else{
	            	_activity.response4_attitude_risquee.setValue("non");
	            	SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response4_attitude_risquee);
	            }
            	
            	vh.switch_rp.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							_activity.response4_attitude_risquee.setValue("oui");
						}else{
							_activity.response4_attitude_risquee.setValue("non");
						}
						_activity.hasResp4_attitude_risquee = true;
						SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response4_attitude_risquee);
					}
            	});
            	
            }
            
            // Photo row: the capture prompt shows first. Both the camera icon and the whole prompt
            // call `takePicture`.
            if(position == 4){
            	vh.viewPhoto2.setVisibility(View.VISIBLE);
            	vh.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            			_activity.takePicture();
            		}
            	});
	            // Once a photo answer exists, the prompt is swapped for the thumbnail area and the
	            // activity draws the picture into `img_valid_photo`.
	            if(_activity.hasResp5_photo){
	            	vh.viewPhoto2.setVisibility(View.GONE);
	                vh.viewPhoto.setVisibility(View.VISIBLE);
	                _activity.showPhoto(vh.img_valid_photo);
	            }
	            vh.viewPhoto2.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            			_activity.takePicture();
            		}
            	});
            }

            // Comment row: it shows the saved text when one exists and opens
            // `RpSureteCommentActivity` for editing. Unlike row 0 it sets no hint.
            if(position == 5){
            	vh.viewComment.setVisibility(View.VISIBLE);
            	if(_activity.hasResp6_comment){
	            	vh.tv_test_response.setText(_activity.response6_comment.getValue());
	            }
            	vh.viewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	_activity.goToSelectedTest(RpSureteCommentActivity.class, test, _activity.response6_comment, position);
                    }
                });
            }

        }

        return convertView;
    }

    /**
     * Bag of a row's child views, filled once per inflation so the position branches can reach
     * them without repeated lookups in the code.
     */
    private static class ViewHolder {
    	  public LinearLayout btnRapport;
    	  public ImageView img_btn_cam;
  	      public ImageView img_btn_cam2;
    	  public ImageView img_value;
  	      public LinearLayout viewComment;
  	      public LinearLayout viewCommentWithImg;
  	      public LinearLayout viewPhoto;
  	      public LinearLayout viewPhoto2;
  	      public LinearLayout view_switch;
  	      public TextView tv_test_name;
  	      public TextView tv_test_response;
  	      public TextView tv_test_responseWithImg;
  	      public TextView tv_switch_name;
  	      public CustomImageView img_valid_photo;
  	      public Switch switch_rp;
  	      
    }
}
