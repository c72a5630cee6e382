// Stand-in for the shop's HTTP API that the app calls: the placeholder pictures it serves. Every
// picture path answers a plain solid-colour PNG, the colour derived from the path so that
// different pictures can be told apart; QR codes are drawn from their text.
package shopserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Pictures {
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private Pictures() {
    }

    static byte[] png(String path) throws IOException {
        byte[] b = CACHE.get(path);
        if (b == null) {
            boolean wide = path.contains("banner") || path.contains("adv");
            BufferedImage img = new BufferedImage(wide ? 480 : 240, wide ? 200 : 240, BufferedImage.TYPE_INT_RGB);
            float hue = (path.hashCode() & 0xffff) / 65536f;
            int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            b = write(img);
            CACHE.put(path, b);
        }
        return b;
    }

    /** A PNG of the QR code of this text, black on white. */
    static byte[] qr(String text) throws IOException, WriterException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        return write(img);
    }

    private static byte[] write(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
