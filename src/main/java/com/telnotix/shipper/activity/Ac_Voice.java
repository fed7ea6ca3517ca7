/*
 * Voice message screen for one shipment serial, taken from the intent, that allows at most one
 * recording. Request 10030 loads the existing recordings, and a list length below one is what
 * enables recording. A finished recording then flows through several steps. First, 10032 fetches a
 * Qiniu upload token. Next, uploadsounds sends the file bytes under the key serial_fileName. Last,
 * the main-thread handler registers the key with the server through 10029, which reloads the list.
 * A long press deletes a recording through 10031. fileName, filePath and seconds carry the
 * recording across these async steps, and index carries the long-pressed position to the delete
 * response.
 */
package com.telnotix.shipper.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.RecorderAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.ProductAudioRal;
import com.telnotix.shipper.utils.MediaManager;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.view.AudioRecordButton;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.UpCompletionHandler;
import com.qiniu.storage.UploadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class Ac_Voice extends BaseActivity implements HttpDataHandlerListener {
        /**
         * Replaced wholesale on each successful 10030 load; a successful delete removes the entry
         * at index from it.
         */
        private List<ProductAudioRal> mDatas = new ArrayList<ProductAudioRal>();
    private ListView mlistview;
    private RecorderAdapter recorderAdapter;
    /**
     * serial comes from the intent extra "serial". fileName and filePath are written by the
     * recorder callback and read later by uploadsounds and pushProductAudioRal.
     */
    private String serial, fileName, filePath;
    /**
     * Position of the long-pressed item, used only when the delete response 10031 reports success.
     */
    protected int index;
    private float seconds;
    AudioRecordButton button;
    /**
     * What-code that the Qiniu completion handler posts to upLoadHandler to trigger server
     * registration.
     */
    private final int SUCCESS = 1;
    /**
     * Icon of the item whose playback animation is running, so it can be reset to the still frame
     * when another item starts.
     */
    private View viewanim;
    /**
     * Upload token read from the 10032 response and passed to UploadManager.asyncPut.
     */
    private String token;
    /**
     * Prefix used to stream a recording that is not found in local storage.
     */
    private final String qiNiuUrl = "http://audio-cdn.example/";//七牛的文件前缀
    private TextView tv_voice_count;
    private boolean isRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.ac_voice);
        setTitleName("语音留言");
        setLeftBg(R.drawable.btn_left, "", -1);
        // Must run before setSerial below, because it is what reads serial from the intent.
        loadAcs();
         button = (AudioRecordButton) findViewById(R.id.recordButton);
        button.setSerial(serial);
        button.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath, String fileName, long startVoiceT) {

                Log.e("ddsadsadas", filePath + "   " + fileName + "   " + startVoiceT);
                ProductAudioRal recorder = new ProductAudioRal();
                // Key format is serial + "_" + trimmed fileName; for example, serial "S1" with
                // fileName " a.amr" gives "S1_a.amr". The 10032, upload and 10029 steps all build
                // the same key.
                recorder.setAudios(serial+"_"+fileName.trim());
                recorder.setSecond((long) seconds);
                recorder.setCreateTime(startVoiceT);
                // These values are kept on the activity because the upload and the 10029
                // registration run later, from async callbacks.
                Ac_Voice.this.fileName = fileName;
                Ac_Voice.this.filePath = filePath;
                Ac_Voice.this.seconds = seconds;
                // Disabled while the token and upload are in flight. Only a list load or a delete
                // that leaves zero recordings enables it again.
                button.setEnabled(false);
            sendRequest(10032, new ParamsService().s10032(tokenId, tokenTel, serial + "_" + fileName.trim()), Ac_Voice.this, true);
            }
        });
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the record button first pauses any playback, then hands the event
                // to the button's own touch handling.
                MediaManager.pause();
                return button.onTouchEvent(event);
            }
        });
    }
    private void loadAcs(){
        // Requires the starting intent to carry extras, since getExtras() returns null when there
        // are none.
        serial = getIntent().getExtras().getString("serial");
        sendRequest(10030, new ParamsService().s10030(tokenId,tokenTel,serial), this, true);
    }
    @Override
    protected void initView() {
        tv_voice_count= (TextView) findViewById(R.id.tv_voice_count);
        mlistview = (ListView) findViewById(R.id.listview);
        // The adapter starts on the empty list; later loads and deletes hand it the current list
        // through setList.
        recorderAdapter = new RecorderAdapter(this, mDatas);
        mlistview.setAdapter(recorderAdapter);
    }
    @Override
    protected void initMonitor() {

        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        recorderAdapter.setVoiceRecorListener(new RecorderAdapter.VoiceRecorListener() {
            @Override
            public void onClick(View view, int position, String url) {
                // Restores the previous item's still icon so only one item shows the playing
                // animation.
                if (viewanim != null) {
                    viewanim.setBackgroundResource(R.drawable.v_anim3);
                    viewanim = null;
                }
                viewanim = view.findViewById(R.id.id_recorder_anim);
                viewanim.setBackgroundResource(R.drawable.play);
                // The cast relies on R.drawable.play being an animation-list drawable.
                AnimationDrawable anim = (AnimationDrawable) viewanim
                        .getBackground();
                anim.start();
                // A copy under external storage in hdd_driver_audios is preferred. Otherwise the
                // same url is streamed from qiNiuUrl, e.g. qiNiuUrl + "S1_a.amr".
                File f = new File(Environment.getExternalStorageDirectory()+"/hdd_driver_audios/"+url);
                if (f.exists()) {
                    MediaManager.playSound(f.getAbsolutePath(),
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Resets whichever view viewanim refers to when playback
                                    // completes.
                                    viewanim.setBackgroundResource(R.drawable.v_anim3);
                                }
                            },viewanim);
                } else {

                    MediaManager.playSound(qiNiuUrl+url,
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    viewanim.setBackgroundResource(R.drawable.v_anim3);
                                }
                            },viewanim);

                }

            }

            @Override
            public void onLongClick(View view, int position, String next) {
                index = position;
                // next is the recording key sent to the server if the user confirms.
                showDeleteDialog(0L, position, next);
            }
        });

    }
    private void showDeleteDialog(long Sound_id, int position, final String next) {

        final DialogInterface dialogInfo = new DialogInterface(this, R.style.dialog_style, R.layout.dialog_voice_cancel);
        dialogInfo.findChildById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is released before delete request 10031 is sent for key next.
                MediaManager.release();
                sendRequest(10031, new ParamsService().s10031(tokenId,tokenTel,next), Ac_Voice.this, true);
                dialogInfo.dismiss();
            }
        });
        dialogInfo.findChildById(R.id.tv_ckhe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInfo.dismiss();
            }
        });
      dialogInfo.show();

    }
    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // A 401 status is handled the same way for every connection id, before any per-request
        // branch.
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        int status = IMap.getGFromResponse(iParams);
        if (status == 401){
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        }else{
        if (connectionId==10030) {
            // Status 2 leaves the list and button unchanged. Status 4 shows one slot remaining but
            // does not enable the button.
            if (status == 2) {

            }else if (status==4){
                tv_voice_count.setText("还可录1条");
            }else if (status == 1) {
                // With one slot allowed, an empty list enables recording and any recording
                // disables it.
                mDatas = IMap.getLFromResponse(iParams,ProductAudioRal.class);
                recorderAdapter.setList(mDatas);
                if (mDatas.size()<1){
                    tv_voice_count.setText("还可录1条");
                    button.setEnabled(true);
                }else{
                    tv_voice_count.setText("语音留言已用完，不可再录入");
                    button.setEnabled(false);
                }
            }
        }else if(connectionId == 10032){
            if (status == 1) {
            // The token is read from the "uptoken" entry of the response's m map, and the upload
            // starts at once.
            token = JSON.parseObject(data.toString(), IParams.class).getM().get("uptoken").toString();
            uploadsounds();
        }
        }else if (connectionId==10031) {
            // Status 2 shows the delete-failure toast. Every other status falls through to the
            // refresh flag below, whether or not it is 4 or 1.
            if (status==2){
                ToastUtils.show(this,getStr(R.string._2_delete));
            }else{
                if (status==4){
                    ToastUtils.show(this,getStr(R.string._4));
                }else if (status == 1){
                    ToastUtils.show(this,getStr(R.string._1_delete));
                    // Removes the entry at the position saved by the long press, then applies the
                    // same one-slot rule as the list load.
                    mDatas.remove(index);
                    recorderAdapter.setList(mDatas);
                    if (mDatas.size()<1){
                        tv_voice_count.setText("还可录1条");
                        button.setEnabled(true);
                    }else{
                        tv_voice_count.setText("语音留言已用完，不可再录入");
                        button.setEnabled(false);
                    }
                }
                AppSettings.setAc_voice_refresh(this, true);
            }

        }else  if (connectionId == 10029) {
            if (status == 2) {
                ToastUtils.show(this, "上传失败");
            } else if (status == 4) {
            } else if (status == 1) {
                // Reloading re-applies the one-slot rule, so the button stays disabled once the
                // new recording is listed.
                loadAcs();
                AppSettings.setAc_voice_refresh(this, true);
                ToastUtils.show(this, "上传成功");

            }
        }
        }
    }
    /**
     * Reads the whole recording into memory and uploads it to Qiniu under the serial_fileName key.
     * A successful upload is forwarded to upLoadHandler.
     */
    private void uploadsounds() {
        UploadManager uploadManager = new UploadManager();
        String key = serial + "_" + fileName.trim();
        FileInputStream fis;
        try {
             // Spaces are stripped from the whole path, while the key only trims fileName.
             // available() serves as the file size for this single read.
             fis = new FileInputStream((filePath + "/" + fileName).replaceAll(" ", ""));
             int size = fis.available();
             byte[] datas = new byte[size];
                fis.read(datas);
                fis.close();
                uploadManager.asyncPut(datas, key,
                        token, null, null, false,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String arg0,
                                                 Response arg1) {
                                try {
                                    System.out.println("arg1.isOK()====" + arg1.isOK() + "=arg1.error==" + arg1.error + "=arg1.bodyString()=" + arg1.bodyString()
                                            + "=arg1.statusCode==" + arg1.statusCode);
                                    // Only a successful response continues to registration; a
                                    // failed one is just printed, and the button stays disabled.
                                    if (arg1.isOK()) {
                                        upLoadHandler.sendEmptyMessage(SUCCESS);
                                    }
                                } catch (QiniuException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (IOException e) {
            e.printStackTrace();
            // A failure to read the file shows an "upload failed" toast.
            ToastUtils.show(this, "上传失败");
        }
    }
    /**
     * Registers the uploaded key with the server through 10029. The duration is truncated to whole
     * seconds, e.g. 3.7 becomes 3.
     */
    private void pushProductAudioRal(){
        ArrayList<ProductAudioRal> list = new ArrayList<>();
        ProductAudioRal recorder = new ProductAudioRal();
        recorder.setAudios(serial+"_"+fileName.trim());
        recorder.setSecond((long) seconds);
        recorder.setSerial(serial);
        list.add(recorder);
        sendRequest(10029, new ParamsService().s10029(tokenId, tokenTel, list), this, true);
    }
    /**
     * Created during activity construction, so its messages run on the main thread even when the
     * upload callback does not.
     */
    private Handler upLoadHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                    pushProductAudioRal();
                    break;
            }
            // The default dispatch still runs after the SUCCESS case is handled.
            super.dispatchMessage(msg);
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the screen pauses playback, and resuming resumes it; onDestroy releases the
        // player.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }
}
