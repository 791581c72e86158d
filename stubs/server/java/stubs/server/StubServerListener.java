package stubs.server;

import java.nio.file.Path;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in network (not app code). Registered through surefire's "listener" property, so it runs in the plain test
 * class loader, outside every Robolectric sandbox, before the first test: one server for the whole forked JVM.
 */
public class StubServerListener extends RunListener {
  @Override
  public void testRunStarted(Description description) throws Exception {
    start();
  }

  /** Starts the stand-in server from the keystore that the build made (-Dstubnet.keystore), on port 443. */
  public static void start() throws Exception {
    String ks = System.getProperty("stubnet.keystore", "target/stubnet/stubnet.p12");
    String pass = System.getProperty("stubnet.storepass", "changeit");
    StubServer.start(Path.of(ks), pass.toCharArray(), Integer.getInteger("stubnet.port", 443));
  }
}
