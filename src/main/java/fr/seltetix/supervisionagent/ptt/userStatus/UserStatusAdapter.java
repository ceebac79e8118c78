package fr.seltetix.supervisionagent.ptt.userStatus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.seltetix.pushtotalk.callManager.CallManager;
import fr.seltetix.supervisionagent.R;

import java.util.List;

public class UserStatusAdapter extends BaseAdapter {
    private Activity activity;
    private List<UserStatusEntry> userStatusEntryList;
    private CallManager cm;

    public UserStatusAdapter(Activity activity, List<UserStatusEntry> userStatusEntryList, CallManager cm) {
        this.activity = activity;
        this.userStatusEntryList = userStatusEntryList;
        this.cm = cm;
    }

    @Override
    public int getCount() {
        return userStatusEntryList.size();
    }

    @Override
    public Object getItem(int position) {
        return userStatusEntryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_user_status, parent, false);
        }
        final UserStatusEntry entry = userStatusEntryList.get(position);
        ((TextView) convertView.findViewById(R.id.tvUserStatusName)).setText(entry.getName());
        ((TextView) convertView.findViewById(R.id.tvUserStatusExtension)).setText(entry.getExtension());
        ((TextView) convertView.findViewById(R.id.tvUserStatusState)).setText(entry.isJoignable() ? R.string.agent_joignable : R.string.agent_injoignable);
        convertView.findViewById(R.id.btnUserStatusCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cm.initCallOneAgent(entry.getExtension());
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        return convertView;
    }
}
