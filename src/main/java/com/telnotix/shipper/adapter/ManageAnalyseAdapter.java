/*
 * Feeds an expandable list of operating statistics. Each group is one OperateStatisticsVO showing
 * its period, route, average price, car count and days. Its children are the entries of that
 * group's getL() list, each cast to OperateVO. Both view methods reuse a convert view by keeping a
 * holder in its tag. update_data appends groups to the adapter's own list, which starts empty and
 * is never cleared or replaced here. Ids come straight from positions, and the combined ids are
 * taken unchanged from the group or child id.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.OperateStatisticsVO;
import com.telnotix.shipper.entity.OperateVO;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageAnalyseAdapter extends BaseExpandableListAdapter {
    private Context mcontext;
    private List<OperateStatisticsVO> ovos;

    public ManageAnalyseAdapter(Context context) {
        this.mcontext = context;
        ovos = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return ovos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ovos.get(groupPosition).getL().size();
    }

    @Override
    public OperateStatisticsVO getGroup(int groupPosition) {
        return ovos.get(groupPosition);
    }

    @Override
    public OperateVO getChild(int groupPosition, int childPosition) {
        // Each element of getL() is cast, so every entry in a group's list must be an OperateVO or
        // this throws ClassCastException.
        return (OperateVO) ovos.get(groupPosition).getL().get(childPosition);
    }
    /**
     * Appends groups and notifies nothing: the caller's notifyDataSetChanged shows them.
     */
    public void update_data(List<OperateStatisticsVO> ovos){
    	this.ovos.addAll(ovos);
    	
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	OperateStatisticsVO osVO = getGroup(groupPosition);
      GroupViewHolder holder;
      // A view is inflated only when none is offered for reuse; otherwise its holder comes from
      // the tag. Every field below must therefore be set on each call to overwrite the previous
      // group's text.
      if (convertView == null) {
          holder = new GroupViewHolder();
          convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_manage_analysnc, null);
          holder.tv_manageanalyse_start = (TextView) convertView.findViewById(R.id.tv_manageanalyse_start);
          holder.tv_manageanalyse_end = (TextView) convertView.findViewById(R.id.tv_manageanalyse_end);
          holder.coal_name = (TextView) convertView.findViewById(R.id.coal_name);
          holder.power_plant = (TextView) convertView.findViewById(R.id.power_plant);
          holder.average = (TextView) convertView.findViewById(R.id.average);
          holder.car_loading = (TextView) convertView.findViewById(R.id.car_loading);
          holder.use_time = (TextView) convertView.findViewById(R.id.use_time);
          convertView.setTag(holder);
      } else {
          holder = (GroupViewHolder) convertView.getTag();
      }
      holder.tv_manageanalyse_start.setText(TimeUtils.getSureTime("yyyy-MM-dd", osVO.getCheckTime()));
      // A closed time of 0 is shown as the text "现在" instead of a formatted date. Any other value
      // goes through the same yyyy-MM-dd pattern as the start.
      if(osVO.getClosedTime()==0){
      	holder.tv_manageanalyse_end.setText("现在");
      }else{
      	holder.tv_manageanalyse_end.setText(TimeUtils.getSureTime("yyyy-MM-dd", osVO.getClosedTime()));
      }
      holder.coal_name.setText(osVO.getStartName());
      holder.power_plant.setText(osVO.getEndName());
      holder.average.setText(osVO.getTransportPrice());
      // Counts get unit suffixes by string concatenation: 12 cars shows "12车" and 5 days shows
      // "5天".
      holder.car_loading.setText(osVO.getCars()+"车");
      holder.use_time.setText(osVO.getDays()+"天");
      return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	final OperateVO oVO = getChild(groupPosition, childPosition);
    	 ChildViewHolder holder;
         if (convertView == null) {
             holder = new ChildViewHolder();
             convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_item_manage_analyse, null);
             holder.vLine = convertView.findViewById(R.id.v_line);
             holder.tv_profile_money_max = (TextView) convertView.findViewById(R.id.tv_profile_money_max);
             holder.tv_profile_max_numcar = (TextView) convertView.findViewById(R.id.tv_profile_max_numcar);
             holder.tv_profile_max_time_start = (TextView) convertView.findViewById(R.id.tv_profile_max_time_start);
             holder.tv_profile_max_time_end = (TextView) convertView.findViewById(R.id.tv_profile_max_time_end);
             holder.v_line_bottom = convertView.findViewById(R.id.v_line_bottom);
             convertView.setTag(holder);
         } else {
             holder = (ChildViewHolder) convertView.getTag();
         }
         
          // The top divider is hidden on a group's first child, and the bottom divider is shown
          // only on its last. With three children, child 0 has no top line, children 1 and 2 have
          // one, and only child 2 gets the bottom line. Both branches set visibility so a reused
          // view does not keep an earlier row's state.
          if (childPosition == 0) {
          	holder.vLine.setVisibility(View.GONE);
          } else {
              holder.vLine.setVisibility(View.VISIBLE);
          }
          if (childPosition == getChildrenCount(groupPosition)-1) {
        	  holder.v_line_bottom.setVisibility(View.VISIBLE);
          }else{
        	  holder.v_line_bottom.setVisibility(View.GONE);
          }
          holder.tv_profile_money_max.setText(oVO.getTransportPrice());
          holder.tv_profile_max_numcar.setText(oVO.getCars());
          // Child dates use the short "MM dd" pattern: month and day with no year.
          holder.tv_profile_max_time_start.setText(TimeUtils.getSureTime("MM dd", oVO.getBeginDate()));
          holder.tv_profile_max_time_end.setText(TimeUtils.getSureTime("MM dd", oVO.getEndDate()));
		return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Always reports non-empty, even with zero groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Returns the child id unchanged, and getChildId is the child position, so children at the
     * same position in different groups share one combined id.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return childId;
    }

    /**
     * Likewise returns the group position unchanged.
     */
    @Override
    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    /**
     * Views found once per inflated group view and kept in its tag.
     */
    class GroupViewHolder {
    	private TextView tv_manageanalyse_start;
        private TextView tv_manageanalyse_end;
        private TextView coal_name;
        private TextView power_plant;
        private TextView average;
        private TextView car_loading;
        private TextView use_time;
    }

    class ChildViewHolder {
    	TextView tv_profile_money_max;
    	TextView tv_profile_max_numcar;
    	TextView tv_profile_max_time_start;
    	TextView tv_profile_max_time_end;

        View vLine;
        View v_line_bottom;
    }
}
