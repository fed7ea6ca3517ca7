/*
 * Shows the user's driver teams as an expandable list and returns a picked driver to the caller
 * with result code 166. initView sends request 40072 for the teams. A non-empty team list triggers
 * request 40073 for the users, which setHandlerData groups under their team's name in alldata by
 * matching team ids before it builds PinnedHeaderExpandableAdapter. send attaches a click handler
 * to a row. A driver with a car number is returned directly; otherwise the driver's entries across
 * groups go to PeopleActivity, whose result is forwarded the same way.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.PinnedHeaderExpandableAdapter;
import com.telnotix.shipper.data.DBHelper;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class MyTeamActivity extends BaseActivity implements HttpDataHandlerListener {
    // 定义分组数据源
    private List<TeamUserVO> myteam;
    /**
     * Flat user list from the 40073 reply, covering every team before grouping.
     */
    private List<TeamUserVO> user;
    /**
     * Team name to that team's users. Because the map is keyed by name, two teams with the same
     * name share one entry and the later put wins.
     */
    private HashMap<String, List<TeamUserVO>> alldata;
    private PinnedHeaderExpandableAdapter adapter;
    private ExpandableListView explistview;
    private Intent intent;
    private int page = 0;
    private DBHelper dbHelper;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_myteam);
        // Kept so that results are put on the intent that started this screen.
        intent = getIntent();
    }

    private void loadData() {
        sendRequest(40072, new ParamsService().s40072(tokenTel, tokenId, userId),
                this, true);
    }

    @Override
    protected void initView() {
        setTitleName("司机信息");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("添加", Color.rgb(0, 216, 122));
        explistview = (ExpandableListView) findViewById(R.id.explistview);
        alldata = new HashMap<String, List<TeamUserVO>>();
        dbHelper = DBHelper.getInstance(this);
        // Sent after alldata is created, so the 40073 handling can fill it.
        loadData();
    }

    @Override
    protected void initMonitor() {
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MyTeamActivity.this, AddDriverActivity.class);
                // Request code 110 is shared with PeopleActivity; onActivityResult acts only if
                // the result code is also 110, and returning from here does not reload the teams.
                startActivityForResult(i, 110);
            }
        });
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        Log.v("返回值", data.toString());
        status = IMap.getGFromResponse(iParams);
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            // A non-empty team list leads to the users request; an empty one builds the adapter
            // straight away with an empty alldata.
            if (connectionId == 40072) {
                if (status == 1) {
                    myteam = IMap.getLFromResponse(iParams, TeamUserVO.class);
                    if (myteam.size() != 0) {
                        page = 0;
                        setData(page);
                    } else {
                        setListView();
                    }
                }
            }
            if (connectionId == 40073) {
                if (status == 1) {
                    user = IMap.getLFromResponse(iParams, TeamUserVO.class);
                    // For each team, collects the users with an equal team id. Example: teams T1
                    // (5) and T2 (7) with users a(5), b(7), c(5) give {T1:[a,c], T2:[b]}; a user
                    // whose id matches no team is left out.
                    for (int i = 0; i < myteam.size(); i++) {
                        List<TeamUserVO> users = new ArrayList<TeamUserVO>();
                        for (int j = 0; j < user.size(); j++) {
                            if (myteam.get(i).getTeamId().equals(user.get(j).getTeamId())) {
                                users.add(user.get(j));
                            }
                        }
                        alldata.put(myteam.get(i).getName(), users);
                    }
                    setListView();
                }
            }
        }

    }

    private void setData(int id) {
        // Sends request 40073 with the stored tel, token and userId; this activity receives the
        // reply in its 40073 branch.
        sendRequest(40073,
                new ParamsService().s40073(tokenTel, tokenId, userId),
                this, true);
    }

    private void setListView() {
        // A fresh adapter is built from the current myteam and alldata each time, replacing any
        // earlier one.
        adapter = new PinnedHeaderExpandableAdapter(myteam, this, explistview, alldata);
        explistview.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to UMENG_API under the same screen name.
        UMENG_API.UMENG_onPause(this, "MyTeamActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "MyTeamActivity");
    }

    /**
     * The row's decision runs at tap time, using myteam and alldata as they stand then, not when
     * the row was bound.
     */
    public void send(View view, final TeamUserVO info) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A driver with a non-empty car number is returned at once under "info" with
                // result code 166.
                if (!StringUtil.isEmpty(info.getCarNo())) {
                    intent.putExtra("info", info);
                    setResult(166, intent);
                    finish();
                } else {
                    List<TeamUserVO> list = new ArrayList<TeamUserVO>();
                    // Walks team positions and reads each group by name, using the "未分组" key for a
                    // team id of -1, and keeps every entry whose tel equals the tapped driver's.
                    for (int i = 0; i < alldata.size(); i++) {
                        List<TeamUserVO> teamusers;
                        if (myteam.get(i).getTeamId() == -1) {
                            teamusers = alldata.get("未分组");
                        } else {
                            teamusers = alldata.get(myteam.get(i).getName());
                        }
                        for (int j = 0; j < teamusers.size(); j++) {
                            if (teamusers.get(j).getTel().equals(info.getTel())) {
                                list.add(teamusers.get(j));
                            }
                        }
                    }
                    // Copies the team name onto each collected entry via setName. These are the
                    // same objects held in alldata, so the change is also visible there.
                    for (int j = 0; j < list.size(); j++) {
                        for (int i = 0; i < myteam.size(); i++) {
                            if (myteam.get(i).getTeamId().equals(list.get(j).getTeamId())) {
                                list.get(j).setName(myteam.get(i).getName());
                            }
                        }
                    }
                    Intent i = new Intent();
                    i.setClass(MyTeamActivity.this, PeopleActivity.class);
                    i.putExtra("people", (Serializable) list);
                    // PeopleActivity gets the list of entries under "people"; its answer comes
                    // back to onActivityResult with request code 110.
                    startActivityForResult(i, 110);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when both codes are 110 and a "teamuser" extra is present, re-sending it
        // as "info" with 166; a cancel or any other result leaves this screen open.
        if (requestCode == 110 && resultCode == 110) {
            if (data.hasExtra("teamuser")) {
                TeamUserVO vo = (TeamUserVO) data.getExtras().get("teamuser");
                intent.putExtra("info", vo);
                setResult(166, intent);
                finish();
            }
        }
    }
}
