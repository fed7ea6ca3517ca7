/*
 * Shows a dialog keyboard anchored to the bottom of the screen, for entering text from the
 * province array, letters and digits. A category grid switches which of three panels is visible:
 * provinces, letters, or a number pad made of a grid plus separate zero and backspace keys. Two
 * category positions close the dialog instead. Each key press reaches one InputFinished listener
 * as a string, where "-2" means backspace and a true flag marks a province key. Views and data are
 * built in onCreate, so setNaviSelection must not run before the first show has created the
 * dialog.
 */
package com.telnotix.shipper.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shipper.R;

import java.util.ArrayList;

/**
 * 自定义键盘
 */
public class CustomKeyBoard extends Dialog {
    private View rootView;//根View
    private MyGridView gv_category;//类别
    private MyGridView gv_province;
    private MyGridView gv_letters;
    private LinearLayout ll_nums;
    private MyGridView gv_nums;
    /**
     * All four lists hold GvCategoryBean items: the name carries the key's text, and picId, when
     * set, carries an icon.
     */
    private ArrayList<GvCategoryBean> categoryBeans;
    private ArrayList<GvCategoryBean> provinceBeans;
    private ArrayList<GvCategoryBean> letterBeans;
    private ArrayList<GvCategoryBean> numBeans;
    private Gv_CategoryAdapter gv_categoryAdapter;
    private Gv_ProvinceAdapter gv_provinceAdapter;
    private Gv_LetterAdapter gv_letterAdapter;
    private Gv_NumsAdapter gv_numAdapter;
    private Context context;
    /**
     * The single receiver of key presses. Every click handler checks it for null, so keys do
     * nothing until setInputFinished is called.
     */
    private InputFinished inputFinished;

    /**
     * Turns any message into a panel switch, using msg.what as the category index; this handler is
     * given to the category adapter. The no-argument Handler constructor binds it to the looper of
     * the thread that builds the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setNaviSelection(msg.what);
        }
    };

    public CustomKeyBoard(Context context) {
        super(context);
        this.context = context;
    }

    public CustomKeyBoard(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CustomKeyBoard(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * 切换类别: 0和4关闭键盘, 1省份, 2字母, 3数字
     *
     * @param position
     */
    public void setNaviSelection(int position) {
        // Values outside 0 to 4 are ignored. Cases 1 to 3 hide the other two panels before showing
        // their own, so exactly one panel is visible. The closing cases also reset the adapter
        // status to 1.
        switch (position) {
            case 0:
                dismiss();
                gv_categoryAdapter.updateStatus(1);
                break;
            case 1:
                gv_letters.setVisibility(View.GONE);
                ll_nums.setVisibility(View.GONE);
                gv_province.setVisibility(View.VISIBLE);
                gv_categoryAdapter.updateStatus(position);
                break;
            case 2:
                gv_province.setVisibility(View.GONE);
                ll_nums.setVisibility(View.GONE);
                gv_letters.setVisibility(View.VISIBLE);
                gv_categoryAdapter.updateStatus(position);
                break;
            case 3:
                gv_province.setVisibility(View.GONE);
                gv_letters.setVisibility(View.GONE);
                ll_nums.setVisibility(View.VISIBLE);
                gv_categoryAdapter.updateStatus(position);

                break;
            case 4:
                dismiss();
                gv_categoryAdapter.updateStatus(1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so its root layout params give way to the
        // window attributes set below.
        rootView = LayoutInflater.from(context).inflate(R.layout.lay_keyboard, null);
        setContentView(rootView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // The context is cast to Activity to read the screen width, so the dialog must be built
        // with an Activity context, or this throws ClassCastException. The keyboard takes the full
        // display width: a 1080 px display gives a 1080 px wide window.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        localLayoutParams.width = width;
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;//设置为底部显示,如要调整高度或宽度,可从该处设置


        // Applies the edited width and gravity to the dialog's window.
        onWindowAttributesChanged(localLayoutParams);

        // Order matters: setNaviSelection(1) below touches gv_province, gv_letters, ll_nums and
        // the category adapter, which exist only after all four init methods have run.
        initCategoryData();
        initProvinceData();
        initLetters();
        initNums();
        // 初始化默认显示省份
        setNaviSelection(1);

    }

    /**
     * 初始化类别
     */
    private void initCategoryData() {
        // The null guards make the view lookup and the filling of categoryBeans happen once.
        if (gv_category == null) {
            gv_category = (MyGridView) rootView.findViewById(R.id.gv_category);
            gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setNaviSelection(position);
                    // The clicked index goes through setNaviSelection first and is then passed
                    // straight to updateStatus as well.
                    gv_categoryAdapter.updateStatus(position);
                }
            });
        }
        if (categoryBeans == null) {
            categoryBeans = new ArrayList<GvCategoryBean>();
            String[] cate = context.getResources().getStringArray(R.array.category);
            for (int i = 0; i < cate.length; i++) {
                GvCategoryBean bean = new GvCategoryBean();
                // An entry equal to "1" becomes an icon with no name; every other entry is shown
                // as its text.
                if (cate[i].equals("1")) {
                    bean.setPicId(R.drawable.ic_keyboard_folded_small);
                } else {
                    bean.setName(cate[i]);
                }
                // Index 1 starts selected, matching the province panel that onCreate shows first.
                if (i == 1) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
                categoryBeans.add(bean);
            }
            // The adapter receives mHandler, the route by which a message can switch panels.
            gv_categoryAdapter = new Gv_CategoryAdapter(context, mHandler);
            gv_category.setAdapter(gv_categoryAdapter);
            gv_categoryAdapter.update(categoryBeans);
        }
    }

    /**
     * 初始化省份
     */
    private void initProvinceData() {
        if (provinceBeans == null) {
            provinceBeans = new ArrayList<GvCategoryBean>();
        }
        if (gv_province == null) {
            gv_province = (MyGridView) rootView.findViewById(R.id.gv_province);
            gv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (inputFinished != null) {
                        // Province keys are the only ones that send true as the first argument;
                        // CustomerEditText uses that flag to jump to the letters panel.
                        inputFinished.inputFinish(true, provinceBeans.get(position).getName());
                    }
                }
            });
        }
        String[] province = context.getResources().getStringArray(R.array.province);
        for (int i = 0; i < province.length; i++) {
            GvCategoryBean bean = new GvCategoryBean();
            // An entry "-2" also gets a backspace icon but keeps "-2" as its name, which the
            // listener treats as delete.
            if (province[i].equals("-2")) {
                bean.setPicId(R.drawable.ic_keyboard_backspace_small);
            }
            bean.setName(province[i]);
            provinceBeans.add(bean);

        }
        gv_provinceAdapter = new Gv_ProvinceAdapter(context, provinceBeans);
        gv_province.setAdapter(gv_provinceAdapter);
    }

    /**
     * 初始化字母
     */
    private void initLetters() {
        if (letterBeans == null) {
            letterBeans = new ArrayList<GvCategoryBean>();
        }

        if (gv_letters == null) {
            gv_letters = (MyGridView) rootView.findViewById(R.id.gv_letters);
            gv_letters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (inputFinished != null) {
                        inputFinished.inputFinish(false, letterBeans.get(position).getName());
                    }
                }
            });
        }

        String[] letters = context.getResources().getStringArray(R.array.letter);
        for (int i = 0; i < letters.length; i++) {
            GvCategoryBean bean = new GvCategoryBean();
            // "-2" becomes a backspace key, as on the province panel. "-1" becomes a blank key
            // whose empty name appends nothing when tapped.
            if (letters[i].equals("-2")) {
                bean.setPicId(R.drawable.ic_keyboard_backspace_small);
                bean.setName(letters[i]);
            } else if (letters[i].equals("-1")) {
                bean.setName("");
            } else {
                bean.setName(letters[i]);
            }
            letterBeans.add(bean);
        }
        gv_letterAdapter = new Gv_LetterAdapter(context, letterBeans);
        gv_letters.setAdapter(gv_letterAdapter);
    }

    /**
     * 初始化数字
     */
    private void initNums() {
        if (numBeans == null) {
            numBeans = new ArrayList<GvCategoryBean>();
        }
        // Everything here, including filling numBeans, is guarded by gv_nums, so the number pad is
        // built only once.
        if (gv_nums == null) {
            ll_nums = (LinearLayout) rootView.findViewById(R.id.ll_nums);
            // The backspace and zero keys sit outside the grid as their own views and send "-2"
            // and "0" directly.
            ImageButton ib_back = (ImageButton) rootView.findViewById(R.id.ib_back);
            TextView tv_zero = (TextView) rootView.findViewById(R.id.tv_zero);

            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (inputFinished != null) {
                        inputFinished.inputFinish(false, "-2");
                    }
                }
            });

            tv_zero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputFinished != null) {
                        inputFinished.inputFinish(false, "0");
                    }
                }
            });

            gv_nums = (MyGridView) rootView.findViewById(R.id.gv_nums);
            gv_nums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (inputFinished != null) {
                        inputFinished.inputFinish(false, numBeans.get(position).getName());
                    }
                }
            });

            String[] nums = context.getResources().getStringArray(R.array.nums);
            for (int i = 0; i < nums.length; i++) {
                GvCategoryBean bean = new GvCategoryBean();
                bean.setName(nums[i]);
                numBeans.add(bean);
            }
            gv_numAdapter = new Gv_NumsAdapter(context, numBeans);
            gv_nums.setAdapter(gv_numAdapter);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setInputFinished(InputFinished inputFinished) {
        this.inputFinished = inputFinished;
    }


    /**
     * isComment is true only for province keys. str is the key's name, where "-2" means backspace.
     */
    public interface InputFinished {
        void inputFinish(boolean isComment, String str);
    }

}
