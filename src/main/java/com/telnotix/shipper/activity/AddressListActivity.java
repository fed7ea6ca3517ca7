/*
 * Lets the user pick entries from the phone's contacts and submit them in one request. initData
 * asks PhoneContacts for a string of "name:phone" pairs separated by commas. getData turns each
 * pair that has a phone into a TeamUserVO, gives it pinyin sort letters and sorts the result, and
 * handler then pushes that list into the adapter. Row clicks and the select-all toggle keep
 * friendLists in step with each entry's chose flag. The right title button posts friendLists, and
 * setHandlerData handles the reply.
 */
package com.telnotix.shipper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.AddresslistAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.shipper.view.PinyinComparator;
import com.telnotix.shipper.view.SideBar;
import com.telnotix.utils.PhoneContacts;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONException;

/**
 * 通讯录
 *
 */
public class AddressListActivity extends BaseActivity implements AddresslistAdapter.SeclectedListener, SideBar.OnTouchingLetterChangedListener, HttpDataHandlerListener {

    /**
     * lists holds the parsed phone contacts and feeds the adapter. contacts gathers every parsed
     * entry, which select-all copies into friendLists. friendLists holds the ticked rows.
     */
    private List<TeamUserVO> lists, friendLists,contacts;
    private ListView lv_addresslist;
    private AddresslistAdapter adapter;
    private SideBar sidebar;
    private TextView dialog;
    private TextView tv_quanxuan;
    private PinyinComparator pinyinComparator;
    /**
     * Message code that handler reacts to once the contacts have been parsed into lists.
     */
    public final int READ_CONTACTS_SUCCESS = 16;
    /**
     * True while every row is ticked; it sets the text and colour of tv_quanxuan and decides which
     * branch its click takes.
     */
    private boolean IsAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_addresslist);

        initData();
    }

    @Override
    protected void initView() {
        setTitleName("导入通讯录");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("确定", Color.rgb(0, 216, 122));
        lv_addresslist = (ListView) findViewById(R.id.lv_addresslist);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        tv_quanxuan = (TextView) findViewById(R.id.tv_quanxuan);
        dialog = (TextView) findViewById(R.id.dialog);
        sidebar.setTextView(dialog);
        friendLists = new ArrayList<>();

        // 按拼音排序的比较器
        pinyinComparator = new PinyinComparator();
        contacts=new ArrayList<>();
        adapter = new AddresslistAdapter(this, lists);
        adapter.setSeclectedListener(this);
        lv_addresslist.setAdapter(adapter);
    }

    @Override
    protected void initMonitor() {
        sidebar.setOnTouchingLetterChangedListener(this);
        tv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // There is nothing to toggle until the contact callback has filled lists.
                if (lists == null) {
                    return;
                }
                if (IsAll) {
                    IsAll = false;
                    // Turning select-all off empties friendLists and clears every chose flag, so
                    // rows that were ticked one by one before are dropped too.
                    friendLists.clear();
                    tv_quanxuan.setText("全选");
                    tv_quanxuan.setTextColor(getResources().getColor(R.color.isall));
                    for (TeamUserVO vo:lists){
                        vo.setChose(false);
                    }
                    adapter.updateList(lists);
                    adapter.notifyDataSetChanged();
                } else {
                    IsAll = true;
                    // friendLists gets its own copy of contacts, so later single-row removals
                    // leave contacts intact. contacts and lists hold the same TeamUserVO objects,
                    // so the flags set below match the copied entries.
                    friendLists = new ArrayList<>(contacts);
                    tv_quanxuan.setText("全不选");
                    tv_quanxuan.setTextColor(getResources().getColor(R.color.noall));
                    for (TeamUserVO vo:lists){
                        vo.setChose(true);
                    }
                    adapter.updateList(lists);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is never sent; the user gets a prompt instead.
                if (friendLists.size()==0){
                    ToastUtils.show(AddressListActivity.this, "请选择联系人");
                } else {
                    try {
                        // Posts the selected entries under connection id 40015; the reply arrives
                        // in setHandlerData.
                        sendRequest(40015,new ParamsService().s40074(tokenTel,tokenId,friendLists),AddressListActivity.this,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

    }

    /**
     * 读取联系人
     **/
    public void initData() {
        // The callback only parses the contacts. The adapter is refreshed later in handler's
        // handleMessage, on the thread that owns handler.
        PhoneContacts.getContacts(this, new PhoneContacts.IContactCallback() {
            @Override
            public void callback(String s) {
                lists =    getData(s);
                Log.i("联系人================", s);
                handler.sendEmptyMessage(READ_CONTACTS_SUCCESS);
            }
        }, true);

    }

    /**
     * Each pair with a non-empty phone becomes one TeamUserVO, which is added to both the returned
     * list and contacts. Empty input gives an empty list.
     */
    private List<TeamUserVO> getData(String objData) {
        List<TeamUserVO> lists = new ArrayList<TeamUserVO>();

        if (!StringUtil.isEmpty(objData)) {
            String[] strArray = objData.split(",");

            for (int i = 0; i < strArray.length; i++) {
                String string = strArray[i];
                // For an entry "ab:123", index is 2, so name is "ab" and phone is "123". An entry
                // with nothing after the colon yields an empty phone and is skipped.
                int endindex = string.length();
                int index = string.indexOf(":");
                String name = string.substring(0, index);
                String phone = string.substring(index + 1, endindex);
                if (!StringUtil.isEmpty(phone)) {
                    TeamUserVO info = new TeamUserVO();

                    info.setTel(phone);
                    // Every imported entry gets the same fixed team id -1, group name, empty car
                    // number and car type "1", and belongs to the current userId.
                    info.setShipperId(userId);
                    info.setTeamId(-1L);
                    info.setName("未分组");
                    info.setCarNo("");
                    info.setChose(false);
                    info.setCarType("1");
                    if (StringUtil.isEmpty(name)) {
                        info.setNickname("");
                    } else {
                        info.setNickname(name);
                    }
                    lists.add(info);
                    // Each entry also goes into contacts, which select-all copies into friendLists.
                    contacts.add(info);

                }
            }

        }
        // With no usable contacts, the select-all text stops responding to clicks.
        if (lists.size() == 0){
            tv_quanxuan.setClickable(false);
        }
        // Sorting happens before the list is returned, so the list handed to the adapter is
        // already in pinyin order.
        setNameChars(lists);

        return lists;
    }


    @Override
    public void onItemClick(TeamUserVO info) {
        // The adapter has already flipped the chose flag: an entry already held is removed once it
        // is un-ticked. An entry not held is always added.
        if (friendLists.contains(info)) {
            if (!info.isChose()){
                friendLists.remove(info);
            }
        } else{
            friendLists.add(info);
        }

    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Only one kind of request is sent from this screen, so the reply is handled without
        // checking connectionId. g carries the status: 401, 1 for success, and anything else
        // counts as failure.
        IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
        int g = datas.getG();
        if (g == 401) {
            showInfoDialog("#401#", getStr(R.string._401_unusual),getStr(R.string._401),true);
        } else if (g == 1) {
            AppSettings.setFirstLoad(this,true);
            ToastUtils.show(this,"添加成功！");
             finish();
        } else {
            ToastUtils.show(this,"添加失败！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume report this screen's name to the analytics wrapper in matching
        // pairs.
        UMENG_API.UMENG_onPause(this,"AddressListActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this,"AddressListActivity");
    }

    /**
     * Bound to the thread that creates the activity. It applies the parsed lists to the adapter
     * when READ_CONTACTS_SUCCESS arrives and ignores other messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READ_CONTACTS_SUCCESS:
                    adapter.updateList(lists);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * @Description:对中文名字进行首字母排序
     *
     */
    private void setNameChars(List<TeamUserVO> lists) {
        for (int i = 0; i < lists.size(); i++) {
            TeamUserVO tuVO = lists.get(i);
            // sortLetters is the whole nickname in uppercase pinyin, not just its first letter.
            // For a nickname of 李A, getPingYin returns "liA" and this stores "LIA"; an empty
            // nickname gives an empty string.
            String sortLetters = getPingYin(tuVO.getNickname()).toUpperCase();
            tuVO.setSortLetters(sortLetters);
        }
        Collections.sort(lists, pinyinComparator);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (s != null && !s.equals("")) {
            // Jumps to the first row whose section matches the touched letter. -1 means no row has
            // that letter, and the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                lv_addresslist.setSelection(position);
            }
        }
    }

    /**
     * @Description: 汉字转换位汉语拼音，英文字符不变
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing spaces are dropped before conversion.
        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (char curchar : input) {
                // Only characters in the range U+4E00 to U+9FA5 are converted; digits, Latin
                // letters and anything else are copied as they are.
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // For a character with several readings only the first is used, in lowercase
                    // and without tone marks, with ü written as v.
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format is rejected, the text converted so far is returned.
            e.printStackTrace();
        }
        return output;
    }
}
