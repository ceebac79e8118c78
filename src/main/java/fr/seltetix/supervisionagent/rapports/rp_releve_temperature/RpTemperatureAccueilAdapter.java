/*
 * Builds the rows of the temperature report home list: every row inflates the same layout, and the
 * row position decides which part of it is shown and which activity response it is tied to. Row 0
 * shows either the chosen type summary (type, identification, temperature) or a button to choose
 * one. Rows 3 and 4 show a switch that saves "oui" or "non" to the database on each change. Row 5
 * handles photo capture or preview, and row 6 the comment. The adapter holds no response state of
 * its own; it reads and writes the activity's hasResp flags and response objects, and sends clicks
 * back through goToSelectedTest, takePicture and showPhoto, so the tests list must follow the same
 * order as these positions.
 */
package fr.seltetix.supervisionagent.rapports.rp_releve_temperature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.CustomImageView;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * Adapter gere les cellules de base
 * Dessine le menu de l'itp
 * Si on ajoute un nouveau type de cellule, rajouter la ligne correspondante à la position
 */
public class RpTemperatureAccueilAdapter extends BaseAdapter {

    // Data
    private ArrayList<_Test> tests;
    private DateFormat dtDay;
    private RpTemperatureAccueilActivity _activity;

    /**
     * Returns the list the adapter itself reads from, so changes made through it show up in
     * getCount and getView.
     */
    public ArrayList<_Test> getTests() {
        return tests;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; the activity supplies the layout
     * inflater and all the response state read while drawing.
     */
    public RpTemperatureAccueilAdapter(RpTemperatureAccueilActivity activity, ArrayList<_Test> itps, _ITP itp) {
        super();
        this._activity = activity;
        this.tests = itps;
    }

    @Override
    public int getCount() {
        // One row per test; positions 0 to 6 get special handling in getView, and any other
        // position shows only the test name.
        return tests.size();
    }

    @Override
    public Object getItem(int position) {
        return tests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the list order and are not stable if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the click listeners below can open the selected test with this exact
        // object.
        final _Test test = tests.get(position);

        LayoutInflater inflater = _activity.getLayoutInflater();

        ViewHolder holder = new ViewHolder();
        // Chaque ligne a sa propre mise en forme : la vue recyclee n'est pas reutilisee
        convertView = inflater.inflate(R.layout.adapter_rp_temperature_accueil, parent, false);
        // Every view lookup and binding below runs only when inflation returned a view; otherwise
        // null is returned as is.
        if (convertView != null) {

            // Elements graphiques
            holder.btnRapport = (LinearLayout) convertView.findViewById(R.id.btnRapport); //Bouton valider le rapport
            holder.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);
            holder.viewComment = (LinearLayout) convertView.findViewById(R.id.viewComment);
            holder.viewCommentWithImg = (LinearLayout) convertView.findViewById(R.id.viewCommentWithImg);
            holder.viewPhoto = (LinearLayout) convertView.findViewById(R.id.viewPhoto);
            holder.viewPhoto2 = (LinearLayout) convertView.findViewById(R.id.viewPhoto2);
            holder.img_btn_cam = (ImageView) convertView.findViewById(R.id.img_btn_cam);
            holder.img_btn_cam2 = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
            holder.img_value = (ImageView) convertView.findViewById(R.id.img_value);
            holder.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
            holder.tv_test_responseWithImg = (TextView) convertView.findViewById(R.id.tv_test_responseWithImg);
            holder.img_valid_photo = (CustomImageView) convertView.findViewById(R.id.img_valid_photo);
            holder.view_switch = (LinearLayout) convertView.findViewById(R.id.view_switch);
            holder.tv_switch_name = (TextView) convertView.findViewById(R.id.tv_switch_name);
            holder.switch_rp = (Switch) convertView.findViewById(R.id.switch_rp);

            holder.lyt_viewType = (LinearLayout) convertView.findViewById(R.id.lyt_viewTypeBtn);
            holder.btn_viewType = (Button) convertView.findViewById(R.id.btn_viewType);

            holder.lyt_viewTypeDatas = (LinearLayout) convertView.findViewById(R.id.lyt_viewTypeDatas);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_immat = (TextView) convertView.findViewById(R.id.tv_immat);
            holder.tv_temp = (TextView) convertView.findViewById(R.id.tv_temp);


            // Nom du test
            holder.tv_test_name.setText(test.getName());

            holder.img_data_type = (ImageView) convertView.findViewById(R.id.img_data_type);

            // Row 0 also fills the comment text and wires viewComment to the comment screen with
            // response7_comment; that view is only made visible explicitly for row 6.
            if (position == 0) {
                if (_activity.hasResp7_comment == true) {
                    holder.tv_test_response.setText(_activity.response7_comment.getValue());
                }

                holder.viewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _activity.goToSelectedTest(RpTemperatureCommentActivity.class, test, _activity.response7_comment, position);
                    }
                });
            }

            //Type
            if (position == 0) {
                // The type area is made visible only for the first row; every other row keeps the
                // layout's default visibility for it.
                holder.lyt_viewType.setVisibility(View.VISIBLE);

                // Once a type has been chosen, the summary shows the type, identification and
                // temperature responses, with " °C" appended to the temperature, so a stored "4"
                // displays as "4 °C".
                if (_activity.hasResp1_type) {
                    holder.lyt_viewTypeDatas.setVisibility(View.VISIBLE);
                    holder.tv_type.setText(_activity.response1_type.getValue());
                    holder.tv_immat.setText(_activity.response2_identification.getValue());
                    holder.tv_temp.setText(_activity.response3_temperature.getValue() + " °C");

                    // The chosen type is compared with the names of the test's first three
                    // suggestions; a match selects the truck, container or fridge icon
                    // respectively, and no match leaves the layout's default image. Because
                    // suggestions 0, 1 and 2 are read directly, a non-empty suggestion list needs
                    // at least three entries.
                    for (int i = 0; i < test.getSuggestions().size(); i++) {
                        if (_activity.response1_type.getValue().equals(test.getSuggestions().get(0).getName())) {
                            holder.img_data_type.setImageResource(R.drawable.ic_rp_temp_camion_graydark_48);
                        } else if (_activity.response1_type.getValue().equals(test.getSuggestions().get(1).getName())) {
                            holder.img_data_type.setImageResource(R.drawable.ic_rp_temp_container_graydark_48);
                        } else if (_activity.response1_type.getValue().equals(test.getSuggestions().get(2).getName())) {
                            holder.img_data_type.setImageResource(R.drawable.ic_rp_temp_frigo_graydark_48);
                        }
                    }

                } else {
                    // Desactiver le bouton valider le rapport
                    _activity.desactiveBtnValiRapport();

                    // With no type chosen, the report validation button has already been disabled
                    // during drawing, and this button opens RpTemperatureTypeAccueilActivity so
                    // the user can fill response1_type.
                    holder.btn_viewType.setVisibility(View.VISIBLE);
                    holder.btn_viewType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _activity.goToSelectedTest(RpTemperatureTypeAccueilActivity.class, test, _activity.response1_type, position);
                        }
                    });
                }
            }

            // Identification
            if (position == 1) {
                // The names of rows 1 and 2 are hidden because their values already appear in the
                // row 0 summary.
                holder.tv_test_name.setVisibility(View.GONE);
            }

            if (position == 2) {
                holder.tv_test_name.setVisibility(View.GONE);
            }

            //Branchement
            if (position == 3) {
                // Row 3 replaces the plain name with a switch labelled by the test name.
                holder.tv_test_name.setVisibility(View.GONE);
                holder.view_switch.setVisibility(View.VISIBLE);
                holder.tv_switch_name.setText(test.getName());
                // Any stored value other than "oui" is normalized to "non" in memory only, without
                // a database write; with no stored response the value also starts as "non". For
                // example, a stored "" leaves the switch off and sets the value to "non".
                if (_activity.hasResp4_branchement) {
                    if (_activity.response4_branchement.getValue().equals("oui")) {
                        _activity.response4_branchement.setValue("oui");
                        holder.switch_rp.setChecked(true);
                    } else {
                        _activity.response4_branchement.setValue("non");
                        holder.switch_rp.setChecked(false);
                    }
                } else{
                    _activity.response4_branchement.setValue("non");
                }

                // The listener is attached after setChecked, so the programmatic initial state
                // causes no database write; only user toggles save.
                holder.switch_rp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            _activity.response4_branchement.setValue("oui");
                        } else {
                            _activity.response4_branchement.setValue("non");
                        }
                        // Setting the flag makes the next redraw show the saved state instead of
                        // falling back to the default "non".
                        _activity.hasResp4_branchement = true;
                        SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response4_branchement);
                    }
                });
            }

            // Row 4 follows the same switch logic as row 3, but is tied to response5_porte and
            // hasResp5_porte.
            if (position== 4) {
                holder.tv_test_name.setVisibility(View.GONE);
                holder.view_switch.setVisibility(View.VISIBLE);
                holder.tv_switch_name.setText(test.getName());

                if (_activity.hasResp5_porte) {
                    if (_activity.response5_porte.getValue().equals("oui")) {
                        _activity.response5_porte.setValue("oui");
                        holder.switch_rp.setChecked(true);
                    } else {
                        _activity.response5_porte.setValue("non");
                        holder.switch_rp.setChecked(false);
                    }
                } else {
                    _activity.response5_porte.setValue("non");
                }

                holder.switch_rp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            _activity.response5_porte.setValue("oui");
                        } else {
                            _activity.response5_porte.setValue("non");
                        }
                        _activity.hasResp5_porte = true;
                        SQLiteDatabaseHandler.getInstance(_activity).updateResponse(_activity.response5_porte);
                    }
                });
            }

            //Photo
            if (position == 5) {
                // The camera prompt shows by default; once a photo response exists it is swapped
                // for the preview filled by showPhoto. Both the camera icon and its whole
                // container start takePicture.
                holder.viewPhoto2.setVisibility(View.VISIBLE);
                holder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _activity.takePicture();
                    }
                });

                if (_activity.hasResp6_photo) {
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

            //Commentaires complementaires
            if (position == 6) {
                // Row 6 shows the comment block, filled from response7_comment when one exists,
                // and a tap opens the comment screen for this test.
                holder.viewComment.setVisibility(View.VISIBLE);

                if (_activity.hasResp7_comment == true) {
                    holder.tv_test_response.setText(_activity.response7_comment.getValue());
                }

                holder.viewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _activity.goToSelectedTest(RpTemperatureCommentActivity.class, test, _activity.response7_comment, position);
                    }
                });
            }

        }

        // Returns a freshly inflated row; convertView from the list is never reused.
        return convertView;
    }

    /**
     * Groups the view references of one row during a single getView call. It is created anew for
     * each call and is not attached to the row as a tag.
     */
    private static class ViewHolder {

        public LinearLayout btnRapport; // Bouton valider le rapport

        public LinearLayout lyt_viewType; //Layout Button Choisir Type
        public Button btn_viewType; //Button Choisir Type

        public LinearLayout lyt_viewTypeDatas; //Layout Donnees Type (Type choisi)
        public TextView tv_type; //Texte de Type (Camion)
        public TextView tv_immat; //Texte d'immatriculation
        public TextView tv_temp; //Texte de temperature
        public ImageView img_data_type;

        public TextView tv_test_name;
        public LinearLayout viewComment;
        public LinearLayout viewCommentWithImg;
        public LinearLayout viewPhoto;
        public LinearLayout viewPhoto2;
        public ImageView img_btn_cam;
        public ImageView img_btn_cam2;
        public ImageView img_value;
        public CustomImageView img_valid_photo;
        public TextView tv_test_response;
        public TextView tv_test_responseWithImg;

        public LinearLayout view_switch;
        public TextView tv_switch_name;
        public Switch switch_rp;
    }
}
