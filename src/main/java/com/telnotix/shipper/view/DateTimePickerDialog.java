package com.telnotix.shipper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telnotix.shipper.R;

import java.util.Calendar;

/**
 * 日期+时间选择对话框, 确定后把选中的时间(毫秒)交给 OnDateTimeSetListener
 */
public class DateTimePickerDialog extends AlertDialog {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private OnDateTimeSetListener listener;

	public DateTimePickerDialog(Context context, long date) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		setView(view);
		setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					Calendar c = Calendar.getInstance();
					c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
							timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
					c.set(Calendar.MILLISECOND, 0);
					listener.OnDateTimeSet(DateTimePickerDialog.this, c.getTimeInMillis());
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.listener = listener;
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}
}
