/*
 * Lists voice recordings as rows. Each row's bar width grows with the recording's length, and a
 * timestamp header appears above the first row and wherever a recording comes more than ten
 * minutes after the one before it. A click or long click on a row is passed to the
 * VoiceRecorListener with the row's animation view, position and audio string. setList replaces
 * the backing list and upList appends to it, and both refresh the view.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.ProductAudioRal;
import com.telnotix.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 语音记录adapter
 */
public class RecorderAdapter extends BaseAdapter {
    // 录音时长不同时，显示长度不同的录音图标
    private float width;
    /**
     * Bar width grows with recording length and is clamped between width / 3 and width.
     */
    private int mMinItemWith;// 设置对话框的最大宽度和最小宽度
    private int mMaxItemWith;
    private LayoutInflater inflater;
    /**
     * Stored by reference, so the caller and this adapter share the same list.
     */
    List<ProductAudioRal> dataList;
    private VoiceRecorListener supplyListener;

    public RecorderAdapter(Context context, List<ProductAudioRal> dataList) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Half the display width in pixels; getWidth returns an int, so an odd width rounds down
        // before the result is stored as a float.
        width = wManager.getDefaultDisplay().getWidth() / 2;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ProductAudioRal getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_voicerecord, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.seconds = (TextView) convertView.findViewById(R.id.recorder_time);
            viewHolder.tv_voice_time = (TextView) convertView.findViewById(R.id.tv_voice_time);
            viewHolder.id_recorder_anim = convertView.findViewById(R.id.id_recorder_anim);
            viewHolder.length = convertView.findViewById(R.id.recorder_length);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductAudioRal info = dataList.get(position);
        // New listeners on each bind so that a recycled row reports its current position and
        // audio.
        convertView.setOnClickListener(new MyOnClickListener(viewHolder, position, info.getAudios()));
        convertView.setOnLongClickListener(new MyOnLongClickListener(viewHolder, position, info.getAudios()));
        // Seconds are rounded to a whole number and followed by a double-quote mark.
        viewHolder.seconds.setText(Math.round(info.getSecond()) + "\"");
        // A row matching the first item's create time always shows its timestamp. The else branch
        // reads position - 1, so row 0 must never reach it.
        if (dataList.get(0).getCreateTime() == info.getCreateTime()) {
            viewHolder.tv_voice_time.setVisibility(View.VISIBLE);
            viewHolder.tv_voice_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm",
                    info.getCreateTime()));
        } else {
            @SuppressWarnings("deprecation")
            long chazhi = (new Date(info.getCreateTime()).getTime() - new Date(dataList.get(position - 1)
                    .getCreateTime()).getTime()) / 1000;
            if (chazhi > 10 * 60) {
                System.out.println("hahah=" + chazhi);
                viewHolder.tv_voice_time.setVisibility(View.VISIBLE);
                viewHolder.tv_voice_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm",
                        info.getCreateTime()));
            } else {
                viewHolder.tv_voice_time.setVisibility(View.GONE);
            }
        }
        ViewGroup.LayoutParams lParams = viewHolder.length.getLayoutParams();
        // Ten seconds fills the full width. With width 540, a 5 s clip gives 270, a 20 s clip
        // gives 1080 and is capped at 540, and a 1 s clip gives 54 and is raised to 180.
        lParams.width = (int) (info.getSecond() / 10f * width);
        if (lParams.width > width) {
            lParams.width = (int) width;
        } else if (lParams.width < (width / 3)) {
            lParams.width = (int) (width / 3);
        }
        viewHolder.length.setLayoutParams(lParams);
        return convertView;
    }

    /**
     * 设置一个新的列表
     */
    public void setList(List<ProductAudioRal> datas_tatal) {
        // Swaps in the caller's list as the new shared backing list.
        this.dataList = datas_tatal;
        notifyDataSetChanged();
    }

    /**
     * 刷新列表
     */
    public void upList(List<ProductAudioRal> datas_tatal) {
        // Appends to the current backing list, which may be the caller's own list from the
        // constructor or from setList.
        this.dataList.addAll(datas_tatal);
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView seconds;
        TextView tv_voice_time;
        View length;
        View id_recorder_anim;
    }

    class MyOnClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private int position;
        private String audios;

        public MyOnClickListener(ViewHolder holder, int position, String audios) {
            this.holder = holder;
            this.position = position;
            this.audios = audios;
        }

        @Override
        public void onClick(View v) {
            if (supplyListener != null)
                supplyListener.onClick(holder.id_recorder_anim, position, audios);
        }

    }

    class MyOnLongClickListener implements View.OnLongClickListener {
        private ViewHolder holder;
        private int position;
        private String audios;

        public MyOnLongClickListener(ViewHolder holder, int position, String audios) {
            this.holder = holder;
            this.position = position;
            this.audios = audios;
        }

        @Override
        public boolean onLongClick(View v) {
            if (supplyListener != null)
                supplyListener.onLongClick(holder.id_recorder_anim, position, audios);
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }

    }

    public void setVoiceRecorListener(VoiceRecorListener supplyListener) {
        this.supplyListener = supplyListener;
    }

    /**
     * 回传发送内容
     */
    public interface VoiceRecorListener {
        /**
         * 点击
         */
        public void onClick(View v, int position, String audios);

        /**
         * 长按
         */
        public void onLongClick(View v, int position, String audios);

    }

}
