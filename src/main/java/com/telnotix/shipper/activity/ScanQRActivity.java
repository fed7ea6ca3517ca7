/*
 * Scans QR codes from the camera's preview frames. The camera is opened in onResume and released
 * in onPause. Preview starts once the surface exists, either from the surface callback or directly
 * in onResume when the surface is already valid. Each frame is decoded with ZXing. A result whose
 * prefix is one of three known names ends the screen with RESULT_OK. Any other frame or result is
 * ignored, and scanning goes on.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;

import java.io.IOException;

/**
 * 扫一扫：从相机预览帧里解二维码。
 * 二维码内容为 "product:值"、"print:值" 或 "order:值"，值按冒号前的名字放进结果 Intent 交回。
 */
public class ScanQRActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Constants for an Intent extra key and its value. Other code passes them; this class does not
	 * read them.
	 */
	public static final String ACTION_KEY = "action_key";
	public static final String ACTION_LOADCAR = "action_loadcar";// 扫码装车

	/**
	 * Non-null only between onResume and onPause.
	 */
	private Camera camera;
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.layout_scan);
	}

	@Override
	protected void initView() {
		setTitleName("扫一扫");
		setLeftBg(R.drawable.btn_left, "", -1);
		SurfaceView sv_scan = (SurfaceView) findViewById(R.id.sv_scan);
		sv_scan.getHolder().addCallback(this);
	}

	@Override
	protected void initMonitor() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// This rotates only what is shown on screen. The bytes passed to onPreviewFrame stay in
		// the sensor's own orientation.
		camera.setDisplayOrientation(90);
		// Every preview frame comes back to onPreviewFrame until the camera is released.
		camera.setPreviewCallback(this);
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.sv_scan)).getHolder();
		// When the activity returns from pause, the surface may already exist, and surfaceCreated
		// will not fire again. Starting the preview here covers that case.
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			surfaceCreated(holder);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If attaching the display fails, the error is only printed and no preview starts.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The null check covers the surface being destroyed after onPause has already released and
		// cleared the camera.
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/** 预览帧默认是 NV21，前 宽×高 个字节就是亮度 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for each frame, so the luminance source always matches the
		// frame's real dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop covers the whole frame, from (0,0) to width×height, with no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		String text;
		try {
			text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// 这一帧里没有可读的二维码，等下一帧
			return;
		}
		// Only the first colon splits the text. For example, "order:12:3" gives name "order" and
		// value "12:3".
		int i = text.indexOf(':');
		// Text without a colon gets an empty name. It matches no known name, and scanning
		// continues.
		String name = i < 0 ? "" : text.substring(0, i);
		if ("product".equals(name) || "print".equals(name) || "order".equals(name)) {
			Intent intent = new Intent();
			// The extra key is the name itself. "print:AB" puts "AB" under the key "print".
			intent.putExtra(name, text.substring(i + 1));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
