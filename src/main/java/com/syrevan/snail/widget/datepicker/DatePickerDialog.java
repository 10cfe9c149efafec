/*
 * Shows a dialog for choosing a start and an end date inside a min/max range. The builder-style
 * setters fill four Calendar fields, and onCreate then writes the formatted start and end into two
 * rows whose text and arrow open a picker inside the container. A chosen date is range-checked,
 * copied into the matching Calendar and shown again in its row. The finish button hands both
 * Calendars to OnDateSetListener. The row layout is hidden while a picker is open.
 */
package com.syrevan.snail.widget.datepicker;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syrevan.snail.R;
import com.syrevan.snail.base.AlertDialog;
import com.syrevan.snail.base.NoDoubleClickListener;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.PickerDialogUtils;
import com.syrevan.snail.util.ToastUtils;
import com.syrevan.snail.view.widget.TableRow;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends AlertDialog {

	private TableRow startDateRow;
	private TableRow endDateRow;
	private FrameLayout container;
	private LinearLayout pickerLayout;

	/**
	 * Used only by the finish button; while it is null, tapping finish does nothing.
	 */
	private OnDateSetListener dateSetListener;

	/**
	 * 最小的时间
	 */
	private Calendar minCalendar = Calendar.getInstance();
	/**
	 * 最大的时间
	 */
	private Calendar maxCalendar = Calendar.getInstance();
	/**
	 * 选中的起始时间
	 */
	private Calendar startCalendar = Calendar.getInstance();
	/**
	 * 选中的结束时间
	 */
	private Calendar endCalendar = Calendar.getInstance();

	/**
	 * Supplies both the row text pattern and the picker type. onCreate reads it once for the row
	 * text and each picker opening reads it again, so it should be set before the dialog is first
	 * shown.
	 */
	private DateTimeType dateTimeType = DateTimeType.YEAR_MONTH_DAY;
	private Activity activity;

	public DatePickerDialog(Activity context) {
		this(context, 2131886082);
	}

	/**
	 * The range defaults to 1 January 2000 through fifty years after construction. Only year,
	 * month and day are set on minCalendar, so its time of day stays that of construction. Start
	 * and end default to the moment of construction.
	 */
	public DatePickerDialog(Activity context, int theme) {
		super(context, theme);
		this.activity = context;
		minCalendar.set(2000, Calendar.JANUARY, 1);
		maxCalendar.add(Calendar.YEAR, 50);
	}

	/**
	 * Copies the instants into the existing Calendar objects instead of replacing them, so the
	 * pickers and the listener always get the same objects.
	 */
	public DatePickerDialog setRange(Date minCalendar, Date maxCalendar) {
		this.minCalendar.setTime(minCalendar);
		this.maxCalendar.setTime(maxCalendar);
		return this;
	}

	public DatePickerDialog setMaxDate(Date maxCalendar) {
		this.maxCalendar.setTime(maxCalendar);
		return this;
	}

	public DatePickerDialog setMinDate(Date minCalendar) {
		this.minCalendar.setTime(minCalendar);
		return this;
	}

	/**
	 * The rows show these dates only if this is called before onCreate first formats them.
	 */
	public DatePickerDialog setSelectedRange(Date startCalendar, Date endCalendar) {
		this.startCalendar.setTime(startCalendar);
		this.endCalendar.setTime(endCalendar);
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(2131493108, null);
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		container = view.findViewById(R.id.container);
		pickerLayout = view.findViewById(R.id.layout_picker);
		startDateRow = view.findViewById(R.id.row_start_date);
		endDateRow = view.findViewById(R.id.row_end_date);

		// Both the text and the arrow of a row open the same picker.
		startDateRow.getText().setText(DateUtils.formatDate(startCalendar.getTime(), dateTimeType.getPattern()));
		startDateRow.getText().setOnClickListener(startClickListener);
		startDateRow.getArrow().setOnClickListener(startClickListener);

		endDateRow.getText().setText(DateUtils.formatDate(endCalendar.getTime(), dateTimeType.getPattern()));
		endDateRow.getText().setOnClickListener(endClickListener);
		endDateRow.getArrow().setOnClickListener(endClickListener);

		// Passes the live startCalendar and endCalendar fields, so a listener that keeps them sees
		// any later picks. The dialog itself is not dismissed here.
		view.findViewById(R.id.btn_finish).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void noDoubleClick(View v) {
				if (dateSetListener != null) {
					dateSetListener.onDateSet(DatePickerDialog.this, startCalendar, endCalendar);
				}
			}
		});
	}

	/**
	 * Opens a picker that starts at startCalendar and is bounded by minCalendar and maxCalendar.
	 */
	private final NoDoubleClickListener startClickListener = new NoDoubleClickListener() {
		@Override
		public void noDoubleClick(View v) {
			// 选择器关闭后重新显示布局
			PickerDialogUtils.showDatePicker(activity, container, dateTimeType.getType(), minCalendar, maxCalendar,
					startCalendar, (date, view) -> onDateChosen(date, view))
					.setOnDismissListener(o -> showPickerLayout(o));
			// The row layout is hidden while the picker is shown in the container; the callback
			// passed to setOnDismissListener shows it again.
			pickerLayout.setVisibility(View.INVISIBLE);
		}

		// A date before minCalendar shows a toast and leaves both startCalendar and the row
		// unchanged. For example, with a minimum of 1 January 2000, choosing 31 December 1999 is
		// rejected.
		private void onDateChosen(Date date, View view) {
			if (DateUtils.isBefore(date, minCalendar.getTime())) {
				ToastUtils.showToastText("\u8d85\u51fa\u4e86\u65f6\u95f4\u8303\u56f4", 0);
				return;
			}
			startCalendar.setTime(date);
			startDateRow.getText().setText(DateUtils.formatDate(date, dateTimeType.getPattern()));
		}

		private void showPickerLayout(Object o) {
			pickerLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Works like the start listener, but for endCalendar, and rejects only dates after
	 * maxCalendar.
	 */
	private final NoDoubleClickListener endClickListener = new NoDoubleClickListener() {
		@Override
		public void noDoubleClick(View v) {
			// 选择器关闭后重新显示布局
			PickerDialogUtils.showDatePicker(activity, container, dateTimeType.getType(), minCalendar, maxCalendar,
					endCalendar, (date, view) -> onDateChosen(date, view))
					.setOnDismissListener(o -> showPickerLayout(o));
			pickerLayout.setVisibility(View.INVISIBLE);
		}

		private void onDateChosen(Date date, View view) {
			if (DateUtils.isAfter(date, maxCalendar.getTime())) {
				ToastUtils.showToastText("\u8d85\u51fa\u4e86\u65f6\u95f4\u8303\u56f4", 0);
				return;
			}
			endCalendar.setTime(date);
			endDateRow.getText().setText(DateUtils.formatDate(date, dateTimeType.getPattern()));
		}

		private void showPickerLayout(Object o) {
			pickerLayout.setVisibility(View.VISIBLE);
		}
	};

	public DatePickerDialog setDateSetListener(OnDateSetListener dateSetListener) {
		this.dateSetListener = dateSetListener;
		return this;
	}

	public DatePickerDialog setDateTimeType(DateTimeType dateTimeType) {
		this.dateTimeType = dateTimeType;
		return this;
	}

	/**
	 * Receives the selection when finish is tapped.
	 */
	public interface OnDateSetListener {
		/**
		 * @param dialog        the dialog associated with this listener
		 * @param startCalendar the selected start date
		 * @param endCalendar   the selected end date
		 */
		void onDateSet(DialogInterface dialog, Calendar startCalendar, Calendar endCalendar);
	}
}
