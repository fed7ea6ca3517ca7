/*
 * Shows coal prices in an expandable list. Each group is a CoalPriceVO, whose name is the header
 * and whose getL() list holds the CoalPrice child rows. Data is loaded through update_data, which
 * replaces the contents of the adapter's own list. Calling notifyDataSetInvalidated then refreshes
 * the list and expands every group. Group and child rows reuse their views through holder objects
 * stored in the view tag.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CoalPrice;
import com.telnotix.shipper.entity.CoalPriceVO;

import java.util.ArrayList;
import java.util.List;

public class PriceCoalExpandAdapter extends BaseExpandableListAdapter {

    private Context mcontext;
    private ExpandableListView mExpandListView;
    /**
     * The adapter owns this list object; update_data and clear_data change its contents, never the
     * reference.
     */
    private List<CoalPriceVO> cpVOs;

    public PriceCoalExpandAdapter(Context context, ExpandableListView mExpandListView) {
        this.mcontext = context;
        this.mExpandListView = mExpandListView;
        cpVOs = new ArrayList<CoalPriceVO>();
    }

    /**
     * Replaces the entries but does not notify the list view, so the caller must follow with a
     * notify call.
     */
    public void update_data(List<CoalPriceVO> cpvos) {
        cpVOs.clear();
        cpVOs.addAll(cpvos);
    }

    /**
     * Returns the live internal list, so changes made through it change what the adapter shows.
     */
    public List<CoalPriceVO> List() {
        return cpVOs;
    }

    public void clear_data() {
        cpVOs.clear();
    }

    @Override
    public int getGroupCount() {
        return cpVOs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cpVOs.get(groupPosition).getL().size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return cpVOs.get(groupPosition).getName();
    }

    @Override
    public CoalPrice getChild(int groupPosition, int childPosition) {
        // Each element of getL() is cast to CoalPrice, so every element must be one.
        return (CoalPrice) cpVOs.get(groupPosition).getL().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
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
        GroupViewHolder holder = null;
        if (null == convertView) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_item_pricecoal, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (null == convertView) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_item_pricecoal_item, null);
            holder.coalName = (TextView) convertView.findViewById(R.id.coal_name);
            holder.coalTonnage = (TextView) convertView.findViewById(R.id.coal_tonnage);
            holder.coalHeat = (TextView) convertView.findViewById(R.id.heat);
            holder.waterContent = (TextView) convertView.findViewById(R.id.water_content);
            holder.coalSulfur = (TextView) convertView.findViewById(R.id.sulfur);
            holder.coalVolatilization = (TextView) convertView.findViewById(R.id.volatilization);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The divider line shows only under the last child of each group.
        if (isLastChild) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        CoalPrice coalPrice = getChild(groupPosition, childPosition);
        holder.coalName.setText(coalPrice.getName());
        // Price is shown as a bare number, heat with a Kcal suffix, and the other three values
        // with a percent sign.
        holder.coalTonnage.setText(String.valueOf(coalPrice.getPrice()));
        holder.coalHeat.setText(String.valueOf(coalPrice.getNcv()) + "Kcal");
        holder.waterContent.setText(String.valueOf(coalPrice.getTm()) + "%");
        holder.coalSulfur.setText(String.valueOf(coalPrice.getRs()) + "%");
        holder.coalVolatilization.setText(String.valueOf(coalPrice.getAdv()) + "%");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void notifyDataSetInvalidated() {
        int groupCount = mExpandListView.getCount();
        Log.i("-------", "groupCount=" + groupCount);
        super.notifyDataSetChanged();

        // 默认全部展开
        for (int i = 0; i < cpVOs.size(); i++) {
            // An already expanded group is collapsed and expanded again. Otherwise the group is
            // just expanded. Either way, all cpVOs.size() groups end up open.
            if (mExpandListView.isGroupExpanded(i)) {
                mExpandListView.collapseGroup(i);
                mExpandListView.expandGroup(i);
            } else {
                mExpandListView.expandGroup(i);
            }
        }
    }

    class GroupViewHolder {
        private TextView tv_name;
    }

    class ChildViewHolder {
        private TextView coalName, coalTonnage, coalHeat, waterContent, coalSulfur, coalVolatilization;
        private View line;
    }
}
