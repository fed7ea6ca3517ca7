/*
 * Shows team members in an expandable list grouped by team. The constructor builds one group title
 * per team, in team order. Each title is the key into the people map for that group's members, so
 * every title needs an entry in the map. Each child row shows the member's avatar, nickname, car
 * number and phone. Tapping the call icon opens the dialer, and tapping the row passes the member
 * to the listener set through setSupplyListener.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 无固定标题的分组列表适配器
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    /**
     * Group titles indexed by group position; each value is also the key into lists for that
     * group's members.
     */
    private List<String> type;
    /**
     * Members per group title. Two teams with the same name produce the same key and so share one
     * member list.
     */
    private HashMap<String, List<TeamUserVO>> lists;
    private List<TeamUserVO> myteams;
    /**
     * Receives tapped members; while null, row taps do nothing.
     */
    private CitySupplyListener supplyListener;

    /**
     * 回传发送内容
     */
    public interface CitySupplyListener {
        public void send(TeamUserVO tuVO);
    }

    public PinnedHeaderExpandableAdapter(List<TeamUserVO> myteam, Context context, ExpandableListView listView,
                                         HashMap<String, List<TeamUserVO>> people) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
        // A null team list becomes empty, which gives zero groups.
        if (myteam == null) {
            myteams = new ArrayList<TeamUserVO>();
        } else {
            this.myteams = myteam;
        }
        type = new ArrayList<String>();
        for (int i = 0; i < myteams.size(); i++) {
            // A team id of -1 gets the fixed ungrouped label instead of its name, so the people
            // map must use that label as the key for those members.
            if (myteams.get(i).getTeamId() == -1) {
                type.add("未分组");
            } else {
                type.add(myteams.get(i).getName());
            }
        }
        // A null map becomes empty, and any group lookup then returns no list.
        if (people == null) {
            lists = new HashMap<String, List<TeamUserVO>>();
        } else {
            this.lists = people;
        }
    }

    @Override
    public TeamUserVO getChild(int groupPosition, int childPosition) {
        return lists.get(type.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Final because both click listeners below capture it.
        final TeamUserVO user = lists.get(type.get(groupPosition)).get(childPosition);
        View view = null;
        // Reuses a recycled row when given one, so every field below must be set again on each
        // bind.
        if (convertView != null) {
            view = convertView;
        } else {
            view = createChildrenView();
        }
        ImageView iv_call = (ImageView) view.findViewById(R.id.iv_call);
        TextView tvname = (TextView) view.findViewById(R.id.tv_child_name);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView car = (TextView) view.findViewById(R.id.tv_child_car);
        TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        ImageView groupIcon = (ImageView) view.findViewById(R.id.groupIcons);
        // With no icon, any pending Picasso load for this recycled ImageView is cancelled first,
        // so an earlier member's avatar cannot arrive after the default drawable is set.
        if (!StringUtil.isEmpty(user.getIcons())) {
            String url = user.getIcons();
            if (url != null && !StringUtil.isEmpty(url)) {
                Picasso.with(context).load(url).into(groupIcon);
            }
        } else {
            Picasso.with(context).cancelRequest(groupIcon);
            groupIcon.setImageResource(R.drawable.dealer_avatar_default);
        }
        // With a nickname, the car number and its label appear only if the car number is
        // non-empty. Without a nickname, the name and label are hidden and the car number is shown
        // alone, even when it is empty.
        if (!StringUtil.isEmpty(user.getNickname())) {
            tvname.setText(user.getNickname());
            if (!StringUtil.isEmpty(user.getCarNo())) {
                tv.setVisibility(View.VISIBLE);
                car.setVisibility(View.VISIBLE);
                String carNo = user.getCarNo();
                car.setText(carNo);
            } else {
                tv.setVisibility(View.GONE);
                car.setVisibility(View.GONE);
            }
            tvname.setVisibility(View.VISIBLE);
        } else {
            tvname.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            String carNo = user.getCarNo();
            car.setVisibility(View.VISIBLE);
            car.setText(carNo);
        }
        final String tel = user.getTel();
        tv_tel.setText(tel);
        // Listeners are replaced on every bind so that a recycled row dials the current member's
        // number and reports the current member.
        iv_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (supplyListener != null)
                    supplyListener.send(user);
            }
        });
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return lists.get(type.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return type.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return type.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = createGroupView();
        }
        ImageView iv = (ImageView) view.findViewById(R.id.groupIcon);
        if (isExpanded) {
            iv.setImageResource(R.drawable.ic_team_open);
        } else {
            iv.setImageResource(R.drawable.ic_team_closed);
        }
        TextView text = (TextView) view.findViewById(R.id.groupto);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        text.setText(type.get(groupPosition));
        // The header's count is the size of the group's member list, turned into text.
        tv_num.setText(lists.get(type.get(groupPosition)).size() + "");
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

    private View createChildrenView() {
        // Inflated with no parent, so the root layout params of the child layout are not applied.
        return inflater.inflate(R.layout.child, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.group, null);
    }


    public void setSupplyListener(CitySupplyListener supplyListener) {
        this.supplyListener = supplyListener;
    }


}
