/*
 * Feeds an ExpandableListView from a list of City objects. Each city is a group row showing its
 * name, and each entry of its tariffs list is a child row showing service, price and delivery
 * time. The list is read on every call rather than copied. Row views are inflated from layouts
 * only when the list offers no view to reuse.
 */
package com.alronix.lib.tarifjne;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alronix.lib.SQLite.City;
import com.alronix.lib.SQLite.Tariff;

import java.util.List;

/**
 * Groups are the cities, each group's children its tariffs, header row first.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference, so changes the owner makes to this list or to a city's tariffs appear
	 * once notifyDataSetChanged is called.
	 */
	private final List<City> cities;
	private final LayoutInflater inflater;

	public MyExpandableListAdapter(Activity act, List<City> cities) {
		this.cities = cities;
		this.inflater = act.getLayoutInflater();
	}

	@Override
	public int getGroupCount() {
		return cities.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws NullPointerException for a city whose tariffs list was never set.
		return cities.get(groupPosition).tariffs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return cities.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return cities.get(groupPosition).tariffs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which shift when the list changes; hasStableIds therefore
		// returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row keeps its views and only has its text rewritten; a null convertView gets
		// a fresh inflated row.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.listrow_group, parent, false);
		City city = (City) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.lg_textView1)).setText(city.getCity());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.listrow_details, parent, false);
		// The price text follows the static Tariff.weight: Rp 9,000 at 1 kg becomes Rp 27,000 at 3
		// kg in MainActivityTest.
		Tariff tariff = (Tariff) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.ld_textView1)).setText(tariff.getService());
		((TextView) convertView.findViewById(R.id.ld_textView2)).setText(tariff.getStrTariff());
		((TextView) convertView.findViewById(R.id.ld_textView3)).setText(tariff.getEdt());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child, the header row included, is selectable, so clicks and long presses on it
		// reach the list's listeners.
		return true;
	}
}
