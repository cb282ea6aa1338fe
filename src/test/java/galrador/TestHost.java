/*
 * Stands in for the browser as both AppletStub and AppletContext, with the web directory as code
 * base and document base. The sound and snow parameters come from the constructor. getAudioClip
 * hands back one recording Clip per file name, which tests read through clip. showDocument and
 * showStatus only store their arguments.
 */
package galrador;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The applet host's part, for tests: stub and context over the web/ code base. It records the
 * documents and status shown, and hands out clips that record play, loop and stop.
 */
public class TestHost implements AppletStub, AppletContext {

  /**
   * Counts play calls and holds whether loop was called since the last stop; it makes no sound.
   */
  public static class Clip implements AudioClip {
    public int plays;
    public boolean looping;

    public void play() { plays++; }

    public void loop() { looping = true; }

    public void stop() { looping = false; }
  }

  public String sound, snow;
  public Map<String, Clip> clips = new HashMap<String, Clip>();
  public URL document;
  public String target;
  public String status;

  public TestHost(String sound, String snow) {
    this.sound = sound;
    this.snow = snow;
  }

  /**
   * The clip is created on first request, so a test may ask for it before or after the applet
   * does.
   */
  public Clip clip(String file) {
    if (!clips.containsKey(file)) clips.put(file, new Clip());
    return clips.get(file);
  }

  public URL getCodeBase() {
    try {
      // web resolves against the working directory.
      return new File("web").toURI().toURL();
    }
    catch (MalformedURLException e) {
      throw new RuntimeException(e);
    }
  }

  public URL getDocumentBase() { return getCodeBase(); }

  public String getParameter(String name) {
    // Only sound and snow are answered; any other name gives null.
    return name.equals("sound") ? sound : name.equals("snow") ? snow : null;
  }

  public AppletContext getAppletContext() { return this; }

  public boolean isActive() { return true; }

  public void appletResize(int width, int height) {}

  /**
   * Clips are keyed by the URL's last path segment, so a given file name maps to one clip whatever
   * its directory.
   */
  public AudioClip getAudioClip(URL url) { return clip(new File(url.getPath()).getName()); }

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

  /**
   * The one-argument form records a null target.
   */
  public void showDocument(URL url) { showDocument(url, null); }

  public void showDocument(URL url, String target) {
    document = url;
    this.target = target;
  }

  public void showStatus(String status) { this.status = status; }

  public Applet getApplet(String name) { return null; }

  public Enumeration<Applet> getApplets() { return null; }

  public void setStream(String key, InputStream stream) {}

  public InputStream getStream(String key) { return null; }

  public Iterator<String> getStreamKeys() { return null; }
}
