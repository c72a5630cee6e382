/*
 * Draws a square QR code for the signed-in user, three quarters of the screen width on each side.
 * The "key" extra picks the title and the payload. "gid" and "qid" encode a small JSON object
 * holding the user id from the "userInfo" preferences, and "pid" encodes a registration link and
 * shows the share icon. createQRImage encodes the payload with ZXing at the exact pixel size and
 * paints it black on white into the image view.
 */
package com.ixvotra.bld.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrActivity extends AppCompatActivity {
    private ImageView iv_back, iv_qr,iv_share;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * 二维码类型:key可为 gid(收款)、pid(推广码)、qid(二维码)
     */
    private String key,uid;
    /**
     * 二维条码的信息
     */
    private String Qr_Info;
    private String qrSizeDecimal,qrSizeWhole;
    /**
     * 二维码图片像素
     */
    private int QR_WIDTH,QR_HEIGHT;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();

        tv_title= (TextView) findViewById(R.id.tv_title);
        iv_share= (ImageView) findViewById(R.id.top_view_share);

        key = getIntent().getStringExtra("key");
        // An empty uid still produces a code, with an empty id in the payload.
        uid = shared.getString("uid", "");
        // A missing or unrecognised key leaves Qr_Info null, so createQRImage returns without
        // drawing anything.
        if (key != null) {
            if (key.equals("gid")) {
                tv_title.setText("收款");

                // For "gid" the JSON type is the key itself, while "qid" below writes the type
                // "pid".
                Qr_Info = "{\"ybqf_type\":\"" + key + "\",\"ybqf\":\"" + uid + "\"}";
            } else if (key.equals("pid")) {
                tv_title.setText("推广码");
                iv_share.setVisibility(View.VISIBLE);
                Qr_Info = ECMobileAppConst.IMG_URL+"simple/reg_act?pid=" + uid ;
            } else if (key.equals("qid")) {
                tv_title.setText("二维码");
                Qr_Info = "{\"ybqf_type\":\"" + "pid" + "\",\"ybqf\":\"" + uid + "\"}";
            }
        }
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();;

        // The size passes through a string. Width 1080 gives "810.0" and then 810; width 1081
        // gives "810.75" and then 810. The fraction is dropped, not rounded.
        qrSizeDecimal=width*0.75+"";
        if(qrSizeDecimal.contains(".")){
            qrSizeWhole = qrSizeDecimal.substring(0, qrSizeDecimal.indexOf("."));
        }

        QR_HEIGHT=Integer.valueOf(qrSizeWhole);

        // Width is set equal to height, so the matrix and the bitmap are square.
        QR_WIDTH=QR_HEIGHT;

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        createQRImage(Qr_Info);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QrActivity.this.finish();
            }
        });
    }

    /**
     * 生成二维码
     */
    public void createQRImage(String url) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                // A null or empty payload returns without touching the image view.
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes the writer encode non-ASCII payload characters as UTF-8.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会
            // 模糊导致识别失败
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_HEIGHT, hints);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Row-major copy: module (x, y) goes to index y*QR_WIDTH+x, opaque black when set and
            // opaque white when not.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x , y )) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride QR_WIDTH matches the row length used to fill pixels.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            iv_qr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // Encoding errors are only printed, and the image view is left without a bitmap.
            e.printStackTrace();
        }
    }
}
