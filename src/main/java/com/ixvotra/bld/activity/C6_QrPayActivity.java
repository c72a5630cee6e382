/*
 * Shows the amount, a prompt naming the app to scan with, and a QR image encoded from the "code"
 * extra. The paid button asks the server about orderId. qr turns the ZXing bit matrix into a
 * 400×400 black-on-white bitmap, or returns null when the code is empty or encoding fails, which
 * leaves the image view empty. checkPay posts the session and order id as a single "json" form
 * field, and closes the screen only when the returned status has succeed equal to 1.
 */
package com.ixvotra.bld.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.BeeFramework.model.BeeQuery;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.ApiInterface;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scan-to-pay: shows the amount (price) and the pay code (code) as a QR image to be scanned with
 * WeChat (app "wx") or Alipay (app "ali"); 已完成支付 asks the server whether order orderId is paid.
 */
public class C6_QrPayActivity extends BaseActivity {
	/**
	 * This is the side length in pixels of both the encoded matrix and the bitmap.
	 */
	private static final int QR_SIZE = 400;
	private String orderId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c6_qr_pay);
		orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.tv_qr_price)).setText("￥" + getIntent().getStringExtra("price"));
		((TextView) findViewById(R.id.tv_qr_app)).setText("wx".equals(getIntent().getStringExtra("app")) ? "请使用微信扫一扫付款" : "请使用支付宝扫一扫付款");
		((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(qr(getIntent().getStringExtra("code")));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_qr_paid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPay();
			}
		});
	}

	private static Bitmap qr(String code) {
		if (code == null || code.length() == 0) {
			return null;
		}
		try {
			BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			int[] pixels = new int[QR_SIZE * QR_SIZE];
			for (int y = 0; y < QR_SIZE; y++) {
				for (int x = 0; x < QR_SIZE; x++) {
					// Pixels are stored row by row, so (x=5, y=2) lands at index 2×400+5 = 805.
					// Set modules become opaque black and the rest opaque white.
					pixels[y * QR_SIZE + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
			// A stride of QR_SIZE matches the row width used to fill the array.
			bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
			return bitmap;
		} catch (WriterException e) {
			return null;
		}
	}

	private void checkPay() {
		final BaseModel model = new BaseModel(this);
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The result goes to the BaseModel first, then gets this screen's own handling.
				model.callback(url, jo, status);
				// A null body returns without any message.
				if (jo == null) {
					return;
				}
				STATUS s = new STATUS();
				try {
					s.fromJson(jo.optJSONObject("status"));
				} catch (JSONException e) {
					return;
				}
				// On success the toast shows a fixed text, and otherwise it shows the server's
				// msg.
				ToastView toast = new ToastView(C6_QrPayActivity.this, s.succeed == 1 ? "支付成功" : s.msg);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				if (s.succeed == 1) {
					finish();
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject();
			json.put("session", SESSION.getInstance().toJson());
			json.put("orderId", orderId);
			params.put("json", json.toString());
		} catch (JSONException e) {
		}
		// The callback is given the endpoint, the JSON result type and the form params, and the
		// BeeQuery then sends it.
		cb.url(ApiInterface.CHECKXINGYEPAY).type(JSONObject.class).params(params);
		new BeeQuery<Object>(this).ajax(cb);
	}
}
