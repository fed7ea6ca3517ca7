/*
 * Shows a numeric keypad in a PopupWindow that slides up from the bottom, edits a caller-supplied
 * EditText, and plays an asset sound for each key. The constructor inflates the keypad layout,
 * wires the confirm and clear buttons, and fills the GridView through PPAdapter with twelve codes:
 * 1–9, -1, 0 and -2. Each cell's click listener maps its code to an asset file name, passes it to
 * player, and appends the digit or a dot to the target field. show must run before any key is
 * tapped, because every listener reads mText and show is what sets it. A null argument to show
 * gets a detached EditText instead.
 */
package com.telnotix.shipper.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.AdapterBase;
import com.telnotix.utils.StringUtil;

import java.io.IOException;
import java.util.List;

public class KeyboardPopupWindow extends PopupWindow {
	private Context context;
	private GridView gv;
	private AssetManager aManager;
	/**
	 * Created lazily by player and reused across key presses; its listeners reset it rather than
	 * release it.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Field the keypad writes into; only show assigns it.
	 */
	private EditText mText;

	public void show(View parent, int gravity, int x, int y, EditText mText) {
		showAtLocation(parent, gravity, x, y);
		if (null == mText) {
			this.mText = new EditText(context);
		} else {
			this.mText = mText;
		}
	}

	public KeyboardPopupWindow(final Context context) {
		super(context);
		this.context = context;
		aManager = context.getAssets();
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 动画效果 从底部弹起
		this.setAnimationStyle(R.style.AnimBottom);
		// 空的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 禁止点击外围消失
		this.setOutsideTouchable(false);
		this.setTouchable(true);
		// Not focusable, so the popup does not take input focus.
		this.setFocusable(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.tool_numeric_keyboard, null);
		this.setContentView(view);
		ImageButton clear = (ImageButton) view.findViewById(R.id.clear);
		Button confirm = (Button) view.findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				player("clear.mp3");
				// Drops the last character and moves the caret to the new end, e.g. "123" becomes
				// "12" with the caret at 2; an empty field is left as it is and only the sound
				// plays.
				String text = mText.getText().toString();
				if (!StringUtil.isEmpty(text)) {
					try {
						mText.setText(text.substring(0, text.length() - 1));
						mText.setSelection(text.substring(0, text.length() - 1)
								.length());
					} catch (Exception e) {
						mText.setText("");
					}
				}
			}
		});
		init(view);
	}

	private void init(View view) {
		gv = (GridView) view.findViewById(R.id.gv);
		List<Integer> is = Lists.newArrayList();
		for (int i = 1; i < 10; i++) {
			is.add(i);
		}
		// -1 and -2 are sentinel codes: -1 renders as an image cell that closes the keypad, and -2
		// is the dot key, giving the order 1–9, then -1, 0, -2.
		is.add(-1);
		is.add(0);
		is.add(-2);
		PPAdapter adapter = new PPAdapter(context);
		adapter.update(is);
		gv.setAdapter(adapter);
	}

	class PPAdapter extends AdapterBase<Integer> {
		class PPHolder {
			TextView tv;
			ImageView gone;
		}

		public PPAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// A recycled cell's PPHolder is reused through its tag, so findViewById runs only when
			// a cell is first inflated.
			PPHolder holder = null;
			if (view == null) {
				holder = new PPHolder();
				view = inflate3(R.layout.item_keyboard, null);
				holder.tv = (TextView) view.findViewById(R.id.tv);
				holder.gone = (ImageView) view.findViewById(R.id.gone);
				view.setTag(holder);
			} else {
				holder = (PPHolder) view.getTag();
			}
			final Integer i = getItem(position);
			// Each branch sets the visibility of both views because a recycled cell may still show
			// the other state.
			if (i == -1) {
				holder.tv.setText("");
				holder.tv.setVisibility(View.GONE);
				holder.gone.setVisibility(View.VISIBLE);
			} else if (i == -2) {
				holder.tv.setVisibility(View.VISIBLE);
				holder.gone.setVisibility(View.GONE);
				holder.tv.setText("·");
			} else {
				holder.tv.setVisibility(View.VISIBLE);
				holder.gone.setVisibility(View.GONE);
				holder.tv.setText(String.valueOf(getItem(position)));
			}

			// A new listener is attached on every bind so that it captures this position's code i.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String text = mText.getText().toString();
					String fileName = "";
					if (i == 1) {
						fileName = "1.mp3";
					} else if (i == 2) {
						fileName = "2.mp3";
					} else if (i == 3) {
						fileName = "3.mp3";
					} else if (i == 4) {
						fileName = "4.mp3";
					} else if (i == 5) {
						fileName = "5.mp3";
					} else if (i == 6) {
						fileName = "6.mp3";
					} else if (i == 7) {
						fileName = "7.mp3";
					} else if (i == 8) {
						fileName = "8.mp3";
					} else if (i == 9) {
						fileName = "9.mp3";
					} else if (i == 0) {
						fileName = "0.mp3";
					} else if (i == -2) {
						fileName = "point.mp3";
					} else if (i == -1) {
						// -1 closes the keypad and leaves the text unchanged; the guards below
						// skip both appending and setText for it.
						dismiss();
					}
					player(fileName);
					if (i != -2 && i != -1) {
						text = text + i;
					}
					if (i == -2) {
						text = text + ".";
					}
					if (i != -1) {
						mText.setText(text);
						// The caret goes to the end while the text is under 16 characters;
						// otherwise it stays at index 15, so a 17-character text leaves the caret
						// at 15.
						if (text.length() < 16) {
							mText.setSelection(text.length());
						} else {
							mText.setSelection(15);
						}
					}
				}
			});
			return view;
		}
	}

	/**
	 * addTAG: 公用声音播放
	 * 
	 * @返回类型: void
	 */
	public void player(String fileName) {
		// The player is built once, and its prepared listener starts playback when prepareAsync
		// finishes, so this method returns before the sound begins.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer arg0) {
					mPlayer.start();
				}
			});
		}
		try {
			// A clip that is still playing is reset first, because setDataSource is only accepted
			// by a player in the idle state.
			if (mPlayer.isPlaying()) {
				mPlayer.reset();
			}
			AssetFileDescriptor fileDescriptor = aManager.openFd(fileName);
			mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// After an IllegalStateException the player is reset to idle so that the next call can
			// set a source.
			mPlayer.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Completion and error both reset the player to idle, which lets the next key press call
		// setDataSource again.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mPlayer.reset();
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int arg1, int arg2) {
				mPlayer.reset();
				return false;
			}
		});

	}
}
