/*
 * Drives the status-change menu of the detail screen. showDialog hides options that match the
 * current status text. Each choice sets the matching DetailActivity flag, marks that fragment
 * class for first load and sends request 50028 with a state code. Rollout instead opens
 * showRemarkDia, which sends the same request with the typed remark, or calls controlstate on
 * cancel to clear the flag again.
 */
package com.telnotix.shipper.utils;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.fragment.CancelFragment;
import com.telnotix.shipper.fragment.FreezeFragment;
import com.telnotix.shipper.fragment.NouseFragment;
import com.telnotix.shipper.fragment.RolloutFragment;
import com.telnotix.utils.T;

public class DetailUtils {
	/**
	 * Filled by showDialog; showRemarkDia reads both without refreshing them, so it relies on
	 * showDialog having run first, or they are still null.
	 */
	private static String tokenTel;
	private static String tokenId;

	/**
	 * Clears the flag for one state code, using the same pairing the click handlers use when
	 * setting it: "0" unu, "1" aud, "2" clo, "3" canc, "4" free, "5" rollo. Other codes change
	 * nothing. Cancelling the rollout remark passes "5", which undoes rbtn_detail_rollo.
	 */
	public static void controlstate(String state, final DetailActivity mActivity) {
		switch (state) {
		case "0":
			mActivity.rbtn_detail_unu = false;
			break;
		case "1":
			mActivity.rbtn_detail_aud = false;
			break;
		case "2":
			mActivity.rbtn_detail_clo = false;
			break;
		case "3":
			mActivity.rbtn_detail_canc = false;
			break;
		case "4":
			mActivity.rbtn_detail_free = false;
			break;
		case "5":
			mActivity.rbtn_detail_rollo = false;
			break;
		default:
			break;
		}
	}

	public static void showDialog(final long id, final DetailActivity mActivity, final HttpDataHandlerListener fragment,
			String ste) {
		tokenTel = AppSettings.getTokenTel(mActivity);
		tokenId = AppSettings.getTokenId(mActivity);
		final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style,
				R.layout.dialog_detailcoal);
		// Runs before show(), so hidden options never appear on screen.
		setViewhide(ste, dialogInfo);

		dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NouseFragment.isFirstLoad = true;
				mActivity.rbtn_detail_unu = true;
				// Sends state "0" with an empty remark; only the rollout path supplies remark
				// text.
				mActivity.sendRequest(50028,
						new ParamsService().s50028(tokenId, tokenTel, id, "", "0"), fragment, true);
				dialogInfo.dismiss();
			}
		});

		dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelFragment.isFirstLoad = true;
				mActivity.rbtn_detail_canc = true;
				mActivity.sendRequest(50028,
						new ParamsService().s50028(tokenId, tokenTel, id, "", "3"), fragment, true);
				dialogInfo.dismiss();

			}
		});

		dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RolloutFragment.isFirstLoad = true;
				mActivity.rbtn_detail_rollo = true;
				// No request is sent here because rollout needs a remark. The flag set above is
				// reset by controlstate if that dialog is cancelled.
				showRemarkDia(id, "5", mActivity, fragment);
				dialogInfo.dismiss();
			}
		});

		dialogInfo.findChildById(R.id.tvdia_detailcoal_lose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FreezeFragment.isFirstLoad = true;
				mActivity.rbtn_detail_free = true;
				mActivity.sendRequest(50028,
						new ParamsService().s50028(tokenId, tokenTel, id, "", "4"), fragment, true);
				dialogInfo.dismiss();
			}
		});
		dialogInfo.show();
	}

	/**
	 * Resets the cancel, lose and rollout rows and their tvdia_view companions to VISIBLE, then
	 * hides options for the current status; for example "已作废" hides the cancel pair. The
	 * literal-first equals keeps a null ste from throwing. Null, "已开票", "已装车" and unknown text
	 * leave all six visible, and the nouse row is changed only for "未使用".
	 */
	private static void setViewhide(String ste, DialogInterface dialogInfo) {
		dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel).setVisibility(View.VISIBLE);
		dialogInfo.findChildById(R.id.tvdia_view_cancel).setVisibility(View.VISIBLE);
		dialogInfo.findChildById(R.id.tvdia_detailcoal_lose).setVisibility(View.VISIBLE);
		dialogInfo.findChildById(R.id.tvdia_view_lose).setVisibility(View.VISIBLE);
		dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout).setVisibility(View.VISIBLE);
		dialogInfo.findChildById(R.id.tvdia_view_rollout).setVisibility(View.VISIBLE);

		if ("未使用".equals(ste)) {
			dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse).setVisibility(View.GONE);
			dialogInfo.findChildById(R.id.tvdia_view_lose).setVisibility(View.GONE);
		} else if ("已开票".equals(ste) || "已装车".equals(ste)) {
			// all options stay visible
		} else if ("已作废".equals(ste)) {
			dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel).setVisibility(View.GONE);
			dialogInfo.findChildById(R.id.tvdia_view_cancel).setVisibility(View.GONE);
		} else if ("已丢失".equals(ste)) {
			dialogInfo.findChildById(R.id.tvdia_detailcoal_lose).setVisibility(View.GONE);
			dialogInfo.findChildById(R.id.tvdia_view_lose).setVisibility(View.GONE);
		} else if ("已转出".equals(ste)) {
			dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout).setVisibility(View.GONE);
			dialogInfo.findChildById(R.id.tvdia_view_rollout).setVisibility(View.GONE);
		}
	}

	/**
	 * state is both the code sent with the remark and the code passed to controlstate on cancel,
	 * so both buttons act on the same flag.
	 */
	public static void showRemarkDia(final long id, final String state, final DetailActivity mActivity,
			final HttpDataHandlerListener fragment) {
		final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style,
				R.layout.dialog_invoice_remark);
		
		dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText et = (EditText) dialogInfo.findChildById(R.id.tvdia_incoice_remark);
				et.setFocusable(true);
				et.setInputType(InputType.TYPE_CLASS_TEXT);
				String content = et.getText().toString();
				// TextUtils.isEmpty is true for null or zero length, so whitespace-only text is
				// still sent. On empty input the dialog stays open and only a toast appears.
				if (TextUtils.isEmpty(content)) {
					T.showLong(mActivity, "备注不能为空");
				} else {
					mActivity.sendRequest(50028,
							new ParamsService().s50028(tokenId, tokenTel, id, content, state), fragment,
							true);
					dialogInfo.dismiss();
				}
			}
		});
		
		dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controlstate(state, mActivity);
				dialogInfo.dismiss();
			}
		});
		
		
		dialogInfo.show();
		
	}

}
