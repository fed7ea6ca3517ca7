/*
 * Makes an EditText take its input from a CustomKeyBoard dialog instead of the system soft
 * keyboard. Each instance owns one keyboard, registers itself as that keyboard's listener and
 * blocks soft input. Touch and focus show the dialog, and losing focus hides it. Key strings come
 * back through inputFinish, which appends text or deletes the last character and then picks the
 * next panel.
 */
package com.telnotix.shipper.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telnotix.shipper.R;
import com.telnotix.utils.StringUtil;

import java.lang.reflect.Method;

public class CustomerEditText extends EditText implements CustomKeyBoard.InputFinished{

    private Context context;
    private EditText editText;
    private CustomKeyBoard customKeyBoard;

    public CustomerEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On press, the cursor moves to the end, the view takes focus, and then the keyboard is
        // shown and switched to provinces. show() must come first because the first show runs the
        // dialog's onCreate, which builds the panels that setNaviSelection needs.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            String text = getText().toString();
            setSelection(null == text ? 0 : text.length());
            requestFocus();
            customKeyBoard.show();
            customKeyBoard.setNaviSelection(1);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus shows the keyboard without changing its panel; losing focus dismisses it.
        if(focused) {
            requestFocus();
            disableShowSoftInput(this);
            customKeyBoard.show();
            String text = getText().toString();
            setSelection(null == text ? 0 : text.length());
        }else{
            customKeyBoard.dismiss();
        }
    }

    /**
     * 初始化
     */
    private void init(){
        // Built with the custom_dialog style. The keyboard's onCreate casts this context to
        // Activity, so this view needs an Activity context.
        customKeyBoard = new CustomKeyBoard(context,R.style.custom_dialog);
        customKeyBoard.setInputFinished(this);
        disableShowSoftInput(this);
    }

    public void disableShowSoftInput(EditText editText) {
        try {
            // API 10 and below use TYPE_NULL. Newer versions call the setters by reflection. The
            // first call has its own try, so if the first lookup fails, the second is still tried.
            if (Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                Class<EditText> cls = EditText.class;
                Method method;
                try {
                    method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(editText, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inputFinish(boolean isComment ,String str) {
        String oldText = getText().toString();
        // Backspace drops the last character, so "AB1" becomes "AB". On an empty field,
        // substring(0, -1) throws, and the catch clears the field and shows provinces.
        if("-2".equals(str)){
            if(!StringUtil.isEmpty(str)) {
                try {
                    String newText = oldText.substring(0,oldText.length() - 1);
                    setText(newText);
                    setSelection(newText.length());
                    // An emptied field goes back to the province panel, where input starts.
                    if(newText.length() == 0){
                        customKeyBoard.setNaviSelection(1);
                    }
                } catch (Exception e) {
                    setText("");
                    customKeyBoard.setNaviSelection(1);
                }
            }
        }else{
            // Any other key appends at the end, so "A" plus "1" gives "A1". A province key
            // (isComment true) then switches the keyboard to letters.
            String newText = oldText + str;
            setText(newText);
            setSelection(newText.length());
            if(isComment){
                customKeyBoard.setNaviSelection(2);
            }
        }
    }


}
