/*
 * Opens the back camera while the screen is resumed, shows its preview in a full-screen
 * SurfaceView and tries to decode a QR code from each preview frame. Preview starts only when both
 * the camera and the surface are ready, whichever becomes ready second. On the first frame that
 * decodes, the camera is released, the text goes to ScanResultActivity tagged as a contact card or
 * other, and the screen closes.
 */
package com.telvanix.zhjy.qrcode;

import android.app.Activity;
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
import com.telvanix.zhjy.MyApplication;

/**
 * 扫一扫：相机预览，逐帧识别二维码
 */
public class ZBarScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder holder;
	/**
	 * Tracks the surface because surfaceCreated can come before or after onResume opens the
	 * camera.
	 */
	private boolean hasSurface = false;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			// If the camera cannot be opened (busy or not permitted), the screen closes.
			finish();
			return;
		}
		previewSize = camera.getParameters().getPreviewSize();
		// Only the on-screen preview is rotated to portrait; frames passed to onPreviewFrame keep
		// the sensor's landscape layout.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// Releasing in onPause frees the camera for other apps, and onResume opens it again.
		releaseCamera();
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared first so no more frames reach onPreviewFrame during release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Frames queued before release can still arrive; a null camera means scanning has already
		// ended.
		if (camera == null) {
			return;
		}
		Camera.Size size = previewSize;
		String text;
		try {
			// The whole frame is the crop area (offset 0,0, full preview size), only its luminance
			// plane is read, and false means the image is not mirrored.
			text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			return;// 本帧没有二维码，等下一帧
		} finally {
			// reset runs after both success and failure, so the reader carries no state into the
			// next frame.
			reader.reset();
		}
		// The camera is released before the next screen starts, so no further frames are decoded
		// and the camera is free.
		releaseCamera();
		MyApplication.getInstance().setScan(true);
		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("result", text);
		// Text starting with "MECARD:" is QR contact data and is tagged "card"; anything else is
		// tagged "other".
		intent.putExtra("type", text.startsWith("MECARD:") ? "card" : "other");
		startActivity(intent);
		finish();
	}
}
