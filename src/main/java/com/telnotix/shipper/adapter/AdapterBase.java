package com.telnotix.shipper.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterBase<T> extends BaseAdapter {
	/**
	 * Null when the one-argument constructor is used; each send method checks for that.
	 */
	private Handler mHandler;
	private LayoutInflater mLayoutInflater;
	private List<T> mLists;
	private Context context;

	public AdapterBase(Context context) {
		this.context = context;
		mLists = new ArrayList<T>();
		mLayoutInflater = LayoutInflater.from(context);
	}

	public AdapterBase(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
		mLists = new ArrayList<T>();
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void sendMessage(Message msg) {
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	public void sendMessageDelayed(Message msg, long delayMillis) {
		if (mHandler != null) {
			mHandler.sendMessageDelayed(msg, delayMillis);
		}
	}

	public void sendEmptyMessage(int what) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	public View I(int resource, ViewGroup root) {
		return mLayoutInflater.inflate(resource, root);
	}

	public View inflate3(int resource, ViewGroup root) {
		return I(resource, root);
	}

	public View inflateView(int resource, ViewGroup root) {
		return I(resource, root);
	}

	public View I(int resource, ViewGroup root, boolean attachToRoot) {
		return mLayoutInflater.inflate(resource, root, attachToRoot);
	}

	public Context getContext() {
		return context;
	}

	public List<T> query() {
		return mLists;
	}

	public void update(List<T> list) {
		if (list != null) {
			mLists.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void reset(List<T> list) {
		if (list != null) {
			mLists.clear();
			mLists.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		mLists.clear();
		notifyDataSetChanged();
	}

	/**
	 * A position past the end is ignored. No notifyDataSetChanged is sent, so the caller must
	 * refresh the view.
	 */
	public void delete(int position) {
		if (mLists.size() > position) {
			mLists.remove(position);
		}
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public T getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {

	}

}
