/*
 * Shows the user's teams and their members as an expandable list. The first onResume after the
 * view is created fetches the teams (40072); if there are any, a second request (40073) fetches
 * all members. The members are then grouped into alldata under each team's name by matching team
 * ids. Loading needs a HomeActivity host, because initView reads a view from the host's top bar.
 * updateStatus lets a caller ask for a reload on the next resume.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.adapter.PinnedHeaderExpandableAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.TeamUserVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class MyTeam extends BaseFragment implements HttpDataHandlerListener {

	private View root;
	private List<TeamUserVO> myteam;
	private List<TeamUserVO> user;
	protected boolean isPrepared;
	protected boolean isFirstLoad;
	private HomeActivity mActivity;
	private ExpandableListView explistview;
	/**
	 * Team name to that team's members, rebuilt from scratch on each member response.
	 */
	private HashMap<String, List<TeamUserVO>> alldata;
	private PinnedHeaderExpandableAdapter adapter;
	/**
	 * Holds the g code of the most recent response of either request.
	 */
	private int resultCode;
	private View abView;
	private TextView add;
	private int page = 0;

	public void updateStatus(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.activity_myteam, null);
		initView();
		initMonitor();
		isPrepared = true;
		isFirstLoad = true;
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof HomeActivity) {
			mActivity = (HomeActivity) activity;
			// initView reads the add view from this, so the host must be a HomeActivity or
			// initView throws on a null view.
			abView = mActivity.getCurrentView(2);
		}
	}

	@Override
	protected void initView() {
		explistview = (ExpandableListView) root.findViewById(R.id.explistview);
		alldata = new HashMap<>();
		add = (TextView) abView.findViewById(R.id.add);
	}

	private void loadData() {
		sendRequest(40072, new ParamsService().s40072(tokenTel, tokenId, userId), this, false);
	}

	@Override
	protected void initMonitor() {
	}

	@Override
	public void lazyLoad() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads once per isFirstLoad; the flag is cleared before the request so a second resume
		// does not send it again.
		if (isPrepared && isFirstLoad) {
			isFirstLoad = false;
			loadData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		resultCode = IMap.getGFromResponse(iParams);
		// Both ids are handled with separate checks, and a response with g other than 1 is
		// ignored.
		if (connectionId == 40072 && resultCode == 1) {
			myteam = IMap.getLFromResponse(iParams, TeamUserVO.class);
			if (myteam.size() != 0) {
				// The member request is sent only when at least one team exists; otherwise the
				// list is bound at once.
				page = 0;
				setData(page);
			} else {
				// With no teams the adapter gets the empty list and whatever alldata already
				// holds.
				setListView();
			}
		}
		if (connectionId == 40073 && resultCode == 1) {
			user = IMap.getLFromResponse(iParams, TeamUserVO.class);
			alldata.clear();
			// myteam is always set here, because the member request is sent only from the
			// team-success path.
			for (int i = 0; i < myteam.size(); i++) {
				List<TeamUserVO> users = new ArrayList<TeamUserVO>();
				for (int j = 0; j < user.size(); j++) {
					// Each member is matched to a team by id, e.g. teams A(1) and B(2) with
					// members in teams 1, 2, 1 give A two members and B one; a member of no listed
					// team is dropped.
					if (myteam.get(i).getTeamId().equals(user.get(j).getTeamId())) {
						users.add(user.get(j));
					}
				}
				alldata.put(myteam.get(i).getName(), users);
			}
			setListView();
		}
	}

	private void setData(final int p) {
		// The reply is handled under id 40073 in setHandlerData, which does the grouping.
		sendRequest(40073, new ParamsService().s40073(tokenTel, tokenId, userId), this, false);
	}

	private void setListView() {
		// A new adapter is built on every refresh instead of updating the old one.
		adapter = new PinnedHeaderExpandableAdapter(myteam, mActivity, explistview, alldata);
		explistview.setAdapter(adapter);
	}
}
