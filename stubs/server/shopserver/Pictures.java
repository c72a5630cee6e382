// Stand-in for the shop's HTTP API that the app calls: the placeholder pictures it serves. Every
// picture path answers a plain solid-colour PNG, the colour derived from the path so that
// different pictures can be told apart.
package shopserver;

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
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
            CACHE.put(path, b);
        }
        return b;
    }
}
