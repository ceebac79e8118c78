/*
 * Builds one journal row for a free round mission. The constructor inflates the row and asks the
 * database how many checkpoint events of two types belong to the mission. It then writes the start
 * time, the status and the two counts into views kept in public fields. The stored mission is read
 * again on click by goToFreeRoundrecap, which passes its id to the recap screen.
 */
package fr.seltetix.supervisionagent.rapports.rp_layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.journal.JournalItemLayout;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.ronde.FreeRoundRecapActivity;
import fr.seltetix.supervisionagent.util.CustomImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class JournalItemFreeRoundLayout implements JournalItemLayout {

	Activity _activity;
	public DateFormat dtHour = new SimpleDateFormat("HH':'mm");
	View convertView;
	/**
	 * Kept so the click handler, which runs after the constructor, can still read the mission id.
	 */
	private _Mission mission;

	public TextView tv_clock;
	public TextView tv_status;
	public TextView tv_nb_checkpoints_ras;
	public TextView tv_nb_checkpoints_signaled;
	public CustomImageView img_photo;

	public LinearLayout lyt_checkpoint_ras;
	public LinearLayout lyt_checkpoint_signaled;
	public LinearLayout lyt_item_journal_freeround;

	public JournalItemFreeRoundLayout(Activity activity, _Mission mission) {
		_activity = activity;

		// Charge le Layout dans le Journal
		LayoutInflater vi = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = vi.inflate(R.layout.adapter_journal_ronde, null);

		this.mission = mission;

		// 310 : checkpoints R.A.S, 320 : checkpoints signalés
		SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(activity);
		// Both counts are read before any view is touched; a zero count hides its row below.
		int nbCheckpointsRas = db
				.getNbEventsCheckPointsByTypeFromMissionFreeRound(
						mission.getId(), 310);
		int nbCheckpointsSignaled = db
				.getNbEventsCheckPointsByTypeFromMissionFreeRound(
						mission.getId(),
						320);

		tv_clock = (TextView) convertView.findViewById(R.id.tv_clock);
		tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		tv_nb_checkpoints_ras = (TextView) convertView
				.findViewById(R.id.tv_nb_checkpoints_ras);
		tv_nb_checkpoints_signaled = (TextView) convertView
				.findViewById(R.id.tv_nb_checkpoints_signaled);
		img_photo = (CustomImageView) convertView
				.findViewById(R.id.img_photo);

		lyt_checkpoint_ras = (LinearLayout) convertView
				.findViewById(R.id.lyt_checkpoint_ras);
		lyt_checkpoint_signaled = (LinearLayout) convertView
				.findViewById(R.id.lyt_checkpoint_signaled);
		lyt_item_journal_freeround = (LinearLayout) convertView
				.findViewById(R.id.lyt_item_journal_freeround);

		String time = dtHour.format(mission.getStart());
		tv_clock.setText(time);

		// An end of Long.MAX_VALUE marks a round that is still running, which adds "(en cours)" to
		// the status.
		if (mission.getEnd() == Long.MAX_VALUE) {
			tv_status.setText("Ronde libre (en cours)");
		} else {
			tv_status.setText("Ronde libre");
		}

		// Pluralises by count: 1 gives "1 checkpoint R.A.S" and 3 gives "3 checkpoints R.A.S",
		// while 0 hides the whole R.A.S row.
		if (nbCheckpointsRas > 0) {
			if (nbCheckpointsRas > 1) {
				tv_nb_checkpoints_ras
						.setText(nbCheckpointsRas + " checkpoints R.A.S");
			} else {
				tv_nb_checkpoints_ras
						.setText(nbCheckpointsRas + " checkpoint R.A.S");
			}
		} else {
			lyt_checkpoint_ras.setVisibility(View.GONE);
		}

		// The same rule applies to reported checkpoints, with the singular "signalé" and the
		// plural "signalés".
		if (nbCheckpointsSignaled > 0) {
			if (nbCheckpointsSignaled > 1) {
				tv_nb_checkpoints_signaled.setText(nbCheckpointsSignaled
						+ " checkpoints signalés");
			} else {
				tv_nb_checkpoints_signaled.setText(nbCheckpointsSignaled
						+ " checkpoint signalé");
			}
		} else {
			lyt_checkpoint_signaled.setVisibility(View.GONE);
		}

		// A click anywhere on the row container opens the recap of this row's mission.
		lyt_item_journal_freeround.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goToFreeRoundrecap();

			}

		});

	}

	public void goToFreeRoundrecap() {

		// The intent goes through FragmentFooterChronoPTI.setChronoService before launch, so
		// whatever it sets is carried along. The recap receives the mission id under
		// "missionFreeRound".
		Intent intent = new Intent(_activity, FreeRoundRecapActivity.class);
		// Lancement de l'activité du détail du rapport de ronde
		FragmentFooterChronoPTI.setChronoService(intent);
		intent.putExtra("missionFreeRound", mission.getId());
		_activity.startActivity(intent);
	}

	@Override
	public View getConvertView() {
		// Returns the view filled in the constructor; calling it does no further work.
		return convertView;
	}

}
