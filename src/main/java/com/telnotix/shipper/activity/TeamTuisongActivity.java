/*
 * Lets the user pick drivers from their teams and push to them. Loading is a chain: request 40072
 * fetches the team list into myteam, and its success triggers 40073 for all members. Those members
 * are grouped by team id into alldata, keyed by team name, before the expandable list is built.
 * Team rows (myteams) and member rows (TeamUser) each carry a selection flag, and the two click
 * callbacks keep the two in step. Confirming collects the phone numbers of chosen members in
 * selected teams and sends them with the intent's id as request 40064; success closes the screen.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.TeamTuisongAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.TeamUser;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.entity.TeamVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class TeamTuisongActivity extends BaseActivity implements HttpDataHandlerListener,
		TeamTuisongAdapter.SeclectedListener {
	private ExpandableListView explistview;
	private TeamTuisongAdapter adapter;
	/**
	 * One TeamVO per team, rebuilt by setListView; its xz flag marks the team as selected.
	 */
	private List<TeamVO> myteams;
	/**
	 * myteam holds the team rows of the 40072 response and user holds the member rows of 40073;
	 * the grouping step needs myteam filled first.
	 */
	private List<TeamUserVO> myteam, user;
	private TeamUser teamUser;
	private List<TeamUser> users;
	/**
	 * Maps a team name to that team's members; setAsk and both click callbacks look teams up here
	 * by name.
	 */
	private HashMap<String, List<TeamUser>> alldata;
	private long id;
	private int page = 0, status;
	private RelativeLayout rl_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_teamduisong);
		// The caller must pass an "id" extra; it is sent along with the phone list in request
		// 40064.
		id = getIntent().getExtras().getLong("id");
		loadData();
	}

	private void loadData() {
		sendRequest(40072, new ParamsService().s40072(tokenTel, tokenId, userId), this, true);
	}

	@Override
	protected void initView() {
		this.setTitleName("车队推送");
		this.setLeftBg(R.drawable.btn_left, "", -1);
		this.setRightTextStyle("完成", Color.rgb(0, 216, 122));
		explistview = (ExpandableListView) findViewById(R.id.teamtuisong);
		rl_add = (RelativeLayout) findViewById(R.id.rl_add);

		myteams = new ArrayList<TeamVO>();
		alldata = new HashMap<String, List<TeamUser>>();
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAsk();
			}

		});
		rl_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TeamTuisongActivity.this, ChoseModeActivity.class);
				startActivityForResult(intent, 555);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return from the mode screen, whatever the result code, so newly added
		// drivers appear.
		loadData();
	}

	protected void setAsk() {
		List<String> tel = new ArrayList<String>();
		for (int i = 0; i < myteams.size(); i++) {
			// Only members of selected teams count, and only those whose own chosen flag is set.
			if (myteams.get(i).isXz()) {
				String name = myteams.get(i).getName();
				List<TeamUser> list = alldata.get(name);
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).isIschose()) {
						tel.add(list.get(j).getVo().getTel());
					}
				}
			}
		}

		// remove duplicate phone numbers
		for (int i = 0; i < tel.size() - 1; i++) {
			// Scanning j downward keeps the indexes not yet visited valid after a removal; e.g.
			// [a, b, a, a] loses index 3, then index 2, at i = 0 and ends as [a, b].
			for (int j = tel.size() - 1; j > i; j--) {
				if (tel.get(i).equals(tel.get(j))) {
					tel.remove(j);
				}
			}

		}

		if (tel.size() == 0) {
			ToastUtils.show(this, "请选择司机");
		} else {
			sendRequest(40064, new ParamsService().s40064(tokenTel, tokenId, id, tel), this, true);
		}

	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Status 401 and status 4 are handled the same for every request; the other branches
		// depend on connectionId.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		Log.v("返回值", data.toString());
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else {
			// Status 4 hides the list and shows the add-driver panel instead.
			if (status == 4) {
				explistview.setVisibility(View.GONE);
				ToastUtils.show(this, "请先添加司机！");
				rl_add.setVisibility(View.VISIBLE);
			} else {
				if (connectionId == 40072) {
					explistview.setVisibility(View.VISIBLE);
					rl_add.setVisibility(View.GONE);
					if (status == 1) {
						myteam = IMap.getLFromResponse(iParams, TeamUserVO.class);
						if (myteam.size() == 0) {
							ToastUtils.show(this, "请先添加司机！");
							explistview.setVisibility(View.GONE);
							rl_add.setVisibility(View.VISIBLE);
							return;
						}
						// Members are loaded only after the teams arrive, since the grouping below
						// walks myteam.
						page = 0;
						setData(page);
					}
				}

				if (connectionId == 40073) {
					explistview.setVisibility(View.VISIBLE);
					rl_add.setVisibility(View.GONE);
					if (status == 1) {
						user = IMap.getLFromResponse(iParams, TeamUserVO.class);
						if (user.size() == 0) {
							ToastUtils.show(this, "请先添加司机！");
							explistview.setVisibility(View.GONE);
							rl_add.setVisibility(View.VISIBLE);
							return;
						}
						// Each member starts unchosen; wrapping it in TeamUser adds the selection
						// flag.
						users = new ArrayList<TeamUser>();
						for (int i = 0; i < user.size(); i++) {
							teamUser = new TeamUser();
							teamUser.setIschose(false);
							teamUser.setVo(user.get(i));
							users.add(teamUser);
						}
						for (int i = 0; i < myteam.size(); i++) {
							List<TeamUser> u = new ArrayList<TeamUser>();
							for (int j = 0; j < user.size(); j++) {
								// A member goes into every team whose id matches, and a team with
								// no match gets an empty list.
								if (myteam.get(i).getTeamId().equals(users.get(j).getVo().getTeamId())) {
									u.add(users.get(j));
								}
							}
							// A later response overwrites the list stored under the same name, so
							// the map keeps the latest members.
							alldata.put(myteam.get(i).getName(), u);
						}
						setListView();
					}
				}
				if (connectionId == 40064) {
					if (status == 1) {
						ToastUtils.show(this, "推送成功！");
						finish();
					} else {
						ToastUtils.show(this, "失败" + status);
					}
				}
			}
		}
	}

	private void setData(int pageNo) {
		// Sends 40073 with the same credentials as 40072, fetching all members at once; its
		// handler then groups them by team.
		sendRequest(40073, new ParamsService().s40073(tokenTel, tokenId, userId), this, false);
	}

	private void setListView() {
		myteams.clear();
		for (int i = 0; i < myteam.size(); i++) {
			TeamVO teamVO = new TeamVO();
			teamVO.setXz(false);
			// Team id -1 is shown under the label "未分组" rather than its own name.
			if (myteam.get(i).getTeamId() == -1) {
				teamVO.setName("未分组");
			} else {
				teamVO.setName(myteam.get(i).getName());
			}
			myteams.add(teamVO);
		}
		// A new adapter is made on each load and is given myteams and alldata themselves; the
		// callbacks below change their flags and then call updata_List.
		adapter = new TeamTuisongAdapter(myteams, this, explistview, alldata);
		adapter.setSeclectedListener(this);
		explistview.setAdapter(adapter);

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "TeamTuisongActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "TeamTuisongActivity");
	}

	@Override
	public void onItemClick(TeamVO info, int position) {
		// Toggling a team sets every one of its members to the team's new state; e.g. a team of
		// three unchosen members becomes three chosen.
		if (info.isXz()) {
			info.setXz(false);
			List<TeamUser> list = alldata.get(info.getName());
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIschose(false);
			}
			adapter.updata_List(myteams, alldata);
		} else {
			info.setXz(true);
			List<TeamUser> list = alldata.get(info.getName());
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIschose(true);
			}
			adapter.updata_List(myteams, alldata);
		}

	}

	@Override
	public void onChildItemClick(TeamUser info, String team) {
		if (info.isIschose()) {
			info.setIschose(false);
			List<TeamUser> list = alldata.get(team);
			// deselect the team when no member is chosen any more
			for (int i = 0; i < list.size(); i++) {
				// Stops at the first chosen member; the team is cleared only when the loop reaches
				// the last index with every member unchosen, e.g. three members all false clear it
				// at i = 2. An empty list leaves the team selected.
				if (list.get(i).isIschose() == false) {
					if ((i == list.size() - 1)) {
						for (int j = 0; j < myteams.size(); j++) {
							if (myteams.get(j).getName().equals(team)) {
								myteams.get(j).setXz(false);
							}
						}

					}
				} else {
					break;
				}
			}

		} else {
			// Choosing a single member also marks its team as selected, so setAsk will include
			// that team.
			info.setIschose(true);
			for (int i = 0; i < myteams.size(); i++) {
				if (myteams.get(i).getName().equals(team)) {
					myteams.get(i).setXz(true);
				}
			}
		}
		adapter.updata_List(myteams, alldata);
	}
}
