/*
 * Feeds PostActivity's post type list from an ArrayList of _TypeEvent, with one row per entry
 * showing its name. The list is held by reference, and each row's position doubles as its id.
 */
package fr.seltetix.supervisionagent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;

import java.util.ArrayList;

public class PostAdapter extends BaseAdapter {

	private PostActivity _activity;
	private ArrayList<_TypeEvent> typePostList;


	public PostAdapter(PostActivity _activity, ArrayList<_TypeEvent> typePostList) {
		this._activity = _activity;
		this.typePostList = typePostList;

	}

	public int getCount() {
		return this.typePostList.size();
	}

	public Object getItem(int position) {
		return typePostList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder	{
		public TextView tv_post_name;
	}

	/**
	 * Inflates a new adapter_posts_list row on every call, whatever convertView holds, then sets
	 * the name of the type at that position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Viewholder object : affecter a chaque element l'objet ViewHolder
		final ViewHolder _viewHolder;
		_TypeEvent event = typePostList.get(position);

		LayoutInflater inflater = (_activity.getLayoutInflater());
		_viewHolder = new ViewHolder();

		// association du xml de l'activity
		convertView = inflater.inflate(R.layout.adapter_posts_list, parent, false);
		_viewHolder.tv_post_name = (TextView) convertView.findViewById(R.id.tv_post_name);

		_viewHolder.tv_post_name.setText(event.getName());
		

		return convertView;
	}





}
