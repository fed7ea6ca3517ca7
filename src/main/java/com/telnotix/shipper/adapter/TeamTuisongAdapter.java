/*
 * Adapts teams and their members to an ExpandableListView with checkboxes. Groups come from a list
 * of TeamVO, and each group's children are looked up in a map keyed by the team name. Group rows
 * show the expand arrow, name, member count and the team's isXz flag; child rows show the
 * nickname, car number and the member's isIschose flag. Taps only forward the TeamVO with its
 * position, or the TeamUser with its group name, to the SeclectedListener, so the checkboxes
 * change only when those flags change and the adapter is notified, as updata_List does.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.TeamUser;
import com.telnotix.shipper.entity.TeamVO;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamTuisongAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TeamVO> data;
	private SeclectedListener sListener;
	/**
	 * Every group name in data needs an entry here, because getChild, getChildrenCount and both
	 * row builders call get or size on the lookup result without a null check.
	 */
	private HashMap<String, List<TeamUser>> lists;
	private ExpandableListView listView;

	public interface SeclectedListener {
		void onChildItemClick(TeamUser child,String fname);
		
		void onItemClick(TeamVO group,int p);
	}
	

	

	public TeamTuisongAdapter(List<TeamVO> contacts, Context context,
			ExpandableListView listView,HashMap<String, List<TeamUser>> list
			) {
		this.context = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(this.context);
		// A null team list becomes an empty one, giving zero groups; a given list is stored as is,
		// without a copy.
		if (contacts == null) {
			this.data = new ArrayList<TeamVO>();
		} else {
			this.data = contacts;
		}
		if (list == null) {
			lists=new HashMap<String, List<TeamUser>>();
		}else {
			this.lists=list;
		}

	}



	@Override
	public TeamUser getChild(int groupPosition, int childPosition) {

		// Looks the child up through the group's name, so two teams with the same name share one
		// member list.
		return lists.get(data.get(groupPosition).getName()).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		String groupName = data.get(groupPosition).getName();
		TeamUser child = lists.get(groupName).get(childPosition);
		// A reused row is kept; only a missing one is inflated from child_t.
		if (convertView != null) {
			view = convertView;
		} else {
			view = createChildrenView();
		}

		CheckBox checkBox_contact = (CheckBox) view
				.findViewById(R.id.checkBox_contact);
		TextView tv_child_name = (TextView) view
				.findViewById(R.id.tv_child_name);
		TextView tv_child_car = (TextView) view.findViewById(R.id.tv_child_car);
		TextView tv=(TextView)view.findViewById(R.id.tv);
		// With no nickname, the name is blanked and the tv label is hidden; with a nickname, the
		// label shows only when a car number exists.
		if (!StringUtil.isEmpty(child.getVo().getNickname())) {
			tv_child_name.setText(child.getVo().getNickname());
			if (!StringUtil.isEmpty(child.getVo().getCarNo())) {
				tv.setVisibility(View.VISIBLE);
				tv_child_car.setText(child.getVo().getCarNo());
			}else {
				tv.setVisibility(View.GONE);
				tv_child_car.setText("");
			}
		} else {
			tv_child_name.setText("");
			tv.setVisibility(View.GONE);
		}
		

		// The car text is set again from the car number alone, so it still shows when the nickname
		// is empty.
		if (StringUtil.isEmpty(child.getVo().getCarNo())) {
			tv_child_car.setText("");
		} else {
			tv_child_car.setText(child.getVo().getCarNo());
		}
		

		// The check state is copied from the member's flag on each bind, so a reused row never
		// keeps another member's tick.
		checkBox_contact.setChecked(child.isIschose());
		// Each bind attaches a listener that carries this member and its group name.
		view.setOnClickListener(new ChildOnClickListener(child,groupName));
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		return lists.get(data.get(groupPosition).getName()).size();
	}

	@Override
	public String getGroup(int groupPosition) {

		return data.get(groupPosition).getName();
	}

	@Override
	public int getGroupCount() {

		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = null;
		final TeamVO vo = data.get(groupPosition);
		String groupName = data.get(groupPosition).getName();
		if (convertView != null) {
			view = convertView;
		} else {
			view = createGroupView();
		}

		ImageView iv = (ImageView) view.findViewById(R.id.groupIcon);// +/-
		TextView fzname = (TextView) view.findViewById(R.id.groupto);
		TextView tv_num=(TextView)view.findViewById(R.id.tv_num);
		CheckBox iv_groupt=(CheckBox)view.findViewById(R.id.iv_groupt);

		// The arrow image follows the expanded state passed in by the list.
		if (isExpanded) {
			iv.setImageResource(R.drawable.ic_goods_push_arrow_open);
		} else {
			iv.setImageResource(R.drawable.ic_goods_push_arrow_closed);
		}
		
			fzname.setText(groupName);
			// The count is the size of the team's member list in the map; a team with 3 members
			// shows "3".
			tv_num.setText(lists.get(groupName).size()+"");
		// The checkbox mirrors isXz, and its click only forwards to the listener, so the tick is
		// reset from the data on the next redraw.
		iv_groupt.setChecked(data.get(groupPosition).isXz());

		//组被点击后响应的时间
	iv_groupt.setOnClickListener(new GroupOnClickListener(vo, groupPosition));
		return view;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Inflates child_t with a null parent; getChildView calls this only when there is no view to
	 * reuse.
	 */
	private View createChildrenView() {
		View convertView = null;
		convertView = inflater.inflate(R.layout.child_t, null);
		return convertView;
	}

	private View createGroupView() {
		View convertView = null;
		convertView = inflater.inflate(R.layout.group_t, null);
		return convertView;
	}

	public void setSeclectedListener(SeclectedListener listener) {
		this.sListener = listener;
	}

	private class ChildOnClickListener implements View.OnClickListener {
		private TeamUser mHolder;
		private String info;

		public ChildOnClickListener(TeamUser holder,String info) {
			this.mHolder = holder;
			this.info = info;
			
		}

		@Override
		public void onClick(View v) {
			// Does nothing when no listener has been set.
			if (sListener != null) {
				sListener.onChildItemClick(mHolder,info);
			}
		}
	}
	
	private class GroupOnClickListener implements View.OnClickListener{

		private TeamVO  vo;
		private int p;
		
		public GroupOnClickListener(TeamVO vo,int p) {
			this.vo=vo;
			this.p=p;
		}
		
		@Override
		public void onClick(View v) {
			if (sListener != null) {
				sListener.onItemClick(vo, p);
			}
		}
		
	}
	
	/**
	 * Swaps the team list and member map together, so the map's keys must match the new teams'
	 * names, then redraws the list.
	 */
	public void updata_List(List<TeamVO> contact,HashMap<String, List<TeamUser>> lists){
		this.data=contact;
		this.lists=lists;
		notifyDataSetChanged();
	}

}
