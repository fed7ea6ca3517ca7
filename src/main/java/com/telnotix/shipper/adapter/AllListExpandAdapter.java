/*
 * A two-level adapter: each group is an OfferCoalInfoVO showing a coal type name, a car count and
 * a total amount. Each group's children are the CoalDetailVO entries from its getList, showing the
 * car number, net weight and weigh time. update_data replaces the internal list by copying into
 * it, without calling notifyDataSetChanged, so the caller fills the adapter before setting it, as
 * AllListAdapter does. Ids are plain positions and child rows cannot be selected.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CoalDetailVO;
import com.telnotix.shipper.entity.OfferCoalInfoVO;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.shipper.view.CustomListView;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AllListExpandAdapter extends BaseExpandableListAdapter {

	private Context mcontext;
	private LayoutInflater inflater;
	/**
	 * The adapter owns this list; List() hands out the live list, so changes made through that
	 * reference reach the adapter directly.
	 */
	private List<OfferCoalInfoVO> ocInVOs;
	private String time;

	public AllListExpandAdapter(Context context) {
		this.mcontext = context;
		ocInVOs = new ArrayList<>();

		this.inflater = LayoutInflater.from(this.mcontext);
	}

	public void init_time(String time) {
		this.time = time;
	}

	/**
	 * The old contents are cleared first, so a null argument throws from addAll with the list
	 * already emptied.
	 */
	public void update_data(List<OfferCoalInfoVO> cpVOs) {
		this.ocInVOs.clear();
		this.ocInVOs.addAll(cpVOs);
	}

	public List<OfferCoalInfoVO> List() {
		return ocInVOs;
	}

	public void clear_data() {
		ocInVOs.clear();
	}

	@Override
	public int getGroupCount() {
		return ocInVOs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getList must be non-null, or counting its children throws.
		return ocInVOs.get(groupPosition).getList().size();
	}

	@Override
	public OfferCoalInfoVO getGroup(int groupPosition) {
		return ocInVOs.get(groupPosition);
	}

	@Override
	public CoalDetailVO getChild(int groupPosition, int childPosition) {
		// The element is cast to CoalDetailVO, so each group's list must hold CoalDetailVO
		// objects.
		return (CoalDetailVO) ocInVOs.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
		// Inside this method ocInVOs names the single group and hides the field of the same name.
		final OfferCoalInfoVO ocInVOs = getGroup(groupPosition);
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_ledger_all_list, null);
			holder.tv_coal_kinds = (TextView) convertView.findViewById(R.id.tv_coal_kinds);
			holder.tv_card = (TextView) convertView.findViewById(R.id.tv_card);
			holder.tv_total_mount = (TextView) convertView.findViewById(R.id.tv_total_mount);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		String type = ocInVOs.getType();
		holder.tv_coal_kinds.setText(TypeUtil.getCoalName(type));
		holder.tv_card.setText(ocInVOs.getCarCount());
		holder.tv_total_mount.setText(ocInVOs.getTotalAmount());
		return convertView;
	}

	class GroupViewHolder {
		TextView tv_coal_kinds;
		TextView tv_card;
		TextView tv_total_mount;
		CustomListView clv_child;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final CoalDetailVO odVO = getChild(groupPosition, childPosition);
		IntegralViewHolder holder;
		if (convertView == null) {
			holder = new IntegralViewHolder();
			convertView = inflater.inflate(R.layout.item_ledger_details_list, null);
			holder.tv_tick_name = (TextView) convertView.findViewById(R.id.tv_tick_name);
			holder.tv_tivk_dis = (TextView) convertView.findViewById(R.id.tv_tivk_dis);
			holder.tv_tick_time = (TextView) convertView.findViewById(R.id.tv_tick_time);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}
		holder.tv_tick_name.setText(odVO.getCarNo());
		holder.tv_tivk_dis.setText(odVO.getNetWeight());
		holder.tv_tick_time.setText(TimeUtils.getSureTime("yyyy/MM/dd/HH:mm", odVO.getWeighDate()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class IntegralViewHolder {
		TextView tv_tick_name;
		TextView tv_tivk_dis;
		TextView tv_tick_time;

	}
}
