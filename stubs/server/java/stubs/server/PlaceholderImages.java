package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the image CDN (https://cdn.example/..., not app code): every image path answers a small PNG of one
 * colour, made on request; the colour follows from the path, so different images look different. A video path (.mp4)
 * answers a placeholder video: an MP4 file type box that holds no movie.
 */
final class PlaceholderImages implements StubServer.Service {
  private static final int SIZE = 64;
  private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

  @Override
  public StubServer.Reply serve(StubServer.Request r) throws Exception {
    if (r.method.equals("GET") && r.path.toLowerCase().endsWith(".mp4")) return new StubServer.Reply(200, "video/mp4", MP4);
    if (!r.method.equals("GET") || !r.path.toLowerCase().matches(".+\\.(png|jpe?g|webp|gif)")) return null;
    int rgb = 0x404040 | (r.path.hashCode() & 0xBFBFBF);
    BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) image.setRGB(x, y, rgb);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    return new StubServer.Reply(200, "image/png", png.toByteArray());
  }
}
