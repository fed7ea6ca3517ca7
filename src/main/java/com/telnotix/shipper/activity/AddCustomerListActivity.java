/*
 * Imports the phone's contacts as selectable customers and uploads the ticked ones. initData reads
 * the contacts through PhoneContacts, and getData parses them into CustomerInfo entries sorted by
 * pinyin. The handler then pushes that list into the adapter on the thread that built the
 * activity. Taps on rows, the select-all toggle and the side letter bar all act on the same
 * CustomerInfo objects. friendLists holds whatever the confirm button sends with request 50004,
 * and a result code of 1 closes the screen.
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
import com.telnotix.shipper.adapter.AddCustomerAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.shipper.view.PinyinComparator2;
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
 * 导入通讯录
 * 
 */
public class AddCustomerListActivity extends BaseActivity implements AddCustomerAdapter.SeclectedListener, SideBar.OnTouchingLetterChangedListener, HttpDataHandlerListener {
    /**
     * Parsed and pinyin-sorted contacts shown by the adapter; it stays null until the contacts
     * callback has run, which is why select-all returns early on null.
     */
    private List<CustomerInfo> lists; // 手机中获得联系人集合
    /**
     * Contacts to upload; row taps add or remove single entries, and select-all replaces or clears
     * the whole list.
     */
    private List<CustomerInfo> friendLists; // 导入的集合
    /**
     * Every contact with a phone is added here in parse order. Select-all copies this whole list
     * into friendLists.
     */
    private List<CustomerInfo> contacts; // 导入到服务器的集合
    private PinyinComparator2 pinyinComparator;
    private SideBar sidebar;
    private TextView dialog;
    private AddCustomerAdapter adapter;
    private TextView tv_quanxuan;
    private ListView lv_addresslist;
    /**
     * Message id the contacts callback posts so the adapter refresh runs inside the handler.
     */
    public final int READ_CONTACTS_SUCCESS = 0x10;
    /**
     * True while every row is ticked; each tap on tv_quanxuan flips it and chooses which branch
     * runs.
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
        friendLists = new ArrayList<CustomerInfo>();
        pinyinComparator = new PinyinComparator2();
        contacts = new ArrayList<CustomerInfo>();
        adapter = new AddCustomerAdapter(this, lists);
        adapter.setSeclectedListener(this);
        lv_addresslist.setAdapter(adapter);
    }

    @Override
    protected void initMonitor() {
        sidebar.setOnTouchingLetterChangedListener(this);

        tv_quanxuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lists == null) {
                    return;
                }
                if (IsAll) {
                    IsAll = false;
                    friendLists.clear();
                    tv_quanxuan.setText("全选");
                    tv_quanxuan.setTextColor(getResources().getColor(R.color.isall));
                    for (CustomerInfo vo : lists) {
                        vo.setSelected(false);
                    }
                    adapter.updateList(lists);
                    adapter.notifyDataSetChanged();
                } else {
                    IsAll = true;
                    // A fresh copy of contacts is used rather than lists itself, so later removals
                    // in onItemClick leave contacts intact; both lists hold the same CustomerInfo
                    // objects, so contains and remove still match rows.
                    friendLists = new ArrayList<CustomerInfo>(contacts);
                    tv_quanxuan.setText("全不选");
                    tv_quanxuan.setTextColor(getResources().getColor(R.color.noall));
                    for (CustomerInfo vo : lists) {
                        vo.setSelected(true);
                    }
                    adapter.updateList(lists);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rightBtLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and no request is sent.
                if (friendLists.size() == 0) {
                    ToastUtils.show(AddCustomerListActivity.this, "请选择联系人");
                } else {
                    try {
                        sendRequest(50004, new ParamsService().s50004(tokenId, tokenTel, friendLists),
                                AddCustomerListActivity.this, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void initData() {
        PhoneContacts.getContacts(this, new PhoneContacts.IContactCallback() {

            @Override
            public void callback(String contactsResult) {
                // lists is replaced before the message is posted, so handleMessage always sees the
                // newly parsed data.
                lists = getData(contactsResult);
                Log.i("联系人================", contactsResult);
                handler.sendEmptyMessage(READ_CONTACTS_SUCCESS);
            }
        }, true);

    }

    /**
     * Splits the raw string on commas, then splits each entry at its first colon into name and
     * phone. For example, "Ann:123,Bob:" gives one customer, Ann with phone 123, because Bob's
     * phone part is empty. Each kept entry is added both to the returned list and to contacts, so
     * select-all and the adapter share the same objects. The result is finally given sort letters
     * and sorted.
     */
    private List<CustomerInfo> getData(String result) {
        List<CustomerInfo> lists = new ArrayList<CustomerInfo>();
        if (!StringUtil.isEmpty(result)) {
            String[] user = result.split(",");
            for (int i = 0; i < user.length; i++) {
                String sss = user[i];
                int endindex = sss.length();
                int index = sss.indexOf(":");
                String name = sss.substring(0, index);
                String phone = sss.substring(index + 1, endindex);
                if (!StringUtil.isEmpty(phone)) {
                    CustomerInfo info = new CustomerInfo();
                    info.setTel(phone);
                    info.setShipperId(userId);
                    info.setName(name);
                    info.setSelected(false);
                    lists.add(info);
                    contacts.add(info);
                }
            }
        }
        // With no usable contacts, the select-all text is made unclickable.
        if (lists.size() == 0) {
            tv_quanxuan.setClickable(false);
        }
        setNameChars(lists);
        return lists;
    }

    @Override
    public void onItemClick(CustomerInfo info) {
        // A contact not yet in friendLists is always added. One already there is removed once the
        // adapter has un-ticked it.
        if (friendLists.contains(info)) {
            if (!info.isSelected()) {
                friendLists.remove(info);
            }
        } else {
            friendLists.add(info);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity; the adapter is updated there.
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

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Field g carries the server result code: 401 opens the session dialog, 1 means the upload
        // succeeded, and any other value is treated as a failure.
        IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
        int g = datas.getG();
        if (g == 401) {
            showInfoDialog("#401#", getStr(R.string._401_unusual), getStr(R.string._401), true);
        } else if (g == 1) {
            AppSettings.setFirstLoad(AddCustomerListActivity.this, true);
            ToastUtils.show(AddCustomerListActivity.this, "添加成功！");
            finish();
        } else {
            ToastUtils.show(AddCustomerListActivity.this, "添加失败！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMENG_API.UMENG_onPause(this, "AddCustomerListActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "AddCustomerListActivity");
    }

    /**
     * Upper-cases the pinyin of every name into sortLetters, then sorts the list in place with
     * PinyinComparator2; the list reaches the adapter in this order.
     */
    private void setNameChars(List<CustomerInfo> lists) {
        for (int i = 0; i < lists.size(); i++) {
            CustomerInfo customer = lists.get(i);
            String sortLetters = getPingYin(customer.getName()).toUpperCase();
            customer.setSortLetters(sortLetters);
        }
        Collections.sort(lists, pinyinComparator);
    }

    /**
     * 点击字母
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (s != null && !s.equals("")) {
            // Only the first character of the touched letter is used; -1 means no row starts with
            // it, and the list is not moved.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                lv_addresslist.setSelection(position);
            }
        }

    }

    /**
     * Replaces each character in the range U+4E00 to U+9FA5 with its first lowercase, toneless
     * pinyin reading, written with v for ü. Every other character is kept as it is. For example,
     * "Bob" comes back unchanged, so setNameChars stores "BOB".
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = inputString.trim().toCharArray();
        String output = "";

        // If pinyin4j throws part way through, the pinyin built up to that point is returned.
        try {
            for (int i = 0; i < input.length; i++) {
                if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    output += temp[0];
                } else
                    output += Character.toString(input[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }
}
