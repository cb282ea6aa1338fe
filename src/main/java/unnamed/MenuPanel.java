/*
 * Shows the title screen with three layers of snow, and below it a link, a progress bar, sound and
 * snow checkboxes and a start button. Construction waits only for the background tile. The
 * applet's run loop later calls finishLoading, which requests every image, sound clip and level
 * file in turn and advances the progress bar once per resource. It then enables the start button,
 * and a click on that button clears the applet's loading flag. While the menu is up, the run loop
 * calls moveSnow; mouse movement sets the wind that moveSnow hands to each layer, and the flakes
 * move as paint draws them.
 */
package unnamed;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.DataInputStream;
import java.net.URL;
import java.util.Vector;

import galrador.GalraDor;

public class MenuPanel extends DoubleBufferPanel
    implements ActionListener, MouseMotionListener {

  public GalraDor applet;
  public Image[] images;
  public Image logo;
  public Image background;
  public AudioClip[] sounds;
  /**
   * Horizontal wind in pixels per frame, set by mouseMoved; it starts at 3, so the snow drifts
   * right before the mouse moves.
   */
  public int offset;
  // top level button elements
  public Button startButton;
  public Checkbox soundBox;
  public Checkbox snowBox;
  // other visual elements
  public Font font;
  // Snow storm
  public SnowField nearSnow;
  public SnowField midSnow;
  public SnowField farSnow;
  // basic applet interface
  public ProgressBar progressBar;
  public Panel buttonPanel;
  // encoded level data
  public Vector levels;

  // files and sizes
  public static final String[] imageFiles = {
      "SleighBar.gif",
      "GiftBag.gif",
      "Moon.gif",
      "CookieBar.gif",
      "TreeBar.gif",
      "HouseBar.gif",
      "Chimney.gif",
      "HeliBar.gif",
      "mountains.gif",
      "ChimneyBar.gif",
      "SnowMan.gif",
      "TowerBar.gif"
  };
  public static final int imageCount = imageFiles.length;

  public static final String[] soundFiles = {
      "hit.au",
      "heli.au",
      "miss.au",
      "cookie.au",
      "hohoho.au",
      "bells.au"
  };
  public static final int soundCount = soundFiles.length;

  public MenuPanel(GalraDor applet) {

      this.applet = applet;

      font = new Font("SansSerif", Font.BOLD, 10);

      setLayout(new BorderLayout());
      setBackground(Color.black);

      // create snow fluff
      nearSnow = new SnowField(applet, 75, 0, 4);
      // The layers differ in flake size (4, 3, 2), color and fall speed (6, 5, 4), so nearer
      // layers are larger, lighter and faster; each reads the applet size that init set before
      // building this panel.
      nearSnow.setFallSpeed(6);
      midSnow = new SnowField(applet, 75, 0, 3);
      midSnow.setColor(Color.lightGray);
      midSnow.setFallSpeed(5);
      farSnow = new SnowField(applet, 75, 0, 2);
      farSnow.setColor(Color.gray);
      farSnow.setFallSpeed(4);
      offset = 3;

      // wait on the background
      MediaTracker mt = new MediaTracker(applet);
      background = applet.getImage(applet.getCodeBase(), "candycane.gif");
      mt.addImage(background, 0);
      try {
        // The background must finish loading before the progress bar is built, because the bar
        // tiles it and sizes itself from its width and height.
        mt.waitForAll();
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // prepare the load progress stuff...
      logo = applet.getImage(applet.getCodeBase(), "galrador.gif");
      // Rows are the link, the progress bar, the checkbox pair and the start button; if the link
      // throws, only three rows are filled.
      buttonPanel = new Panel(new GridLayout(4, 1));
      
      // link to the web site
      try {
        buttonPanel.add(new LinkLabel("Visit Example Games @ www.games.example",
                                    "http://www.games.example",
                                    applet.getAppletContext()));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      buttonPanel.add(progressBar =
        new ProgressBar(background, (imageCount + soundCount) + 5));
      progressBar.setLabel("Loading");
      progressBar.setBackground(Color.green);
      progressBar.setForeground(Color.blue);
      Container panel1 = new Panel(new GridLayout(1, 2));
      panel1.add(soundBox = new Checkbox("Sound On",
          applet.getParameter("sound").equals("true")));
      panel1.add(snowBox = new Checkbox("Snow On",
          applet.getParameter("snow").equals("true")));
      buttonPanel.add(panel1);
      soundBox.setForeground(Color.red);
      snowBox.setForeground(Color.red);
      buttonPanel.add(startButton = new Button("Loading, Please Wait..."));
      startButton.setBackground(Color.lightGray);
      // Stays disabled until finishLoading, so start cannot be clicked before resources exist.
      startButton.setEnabled(false);
      add("South", buttonPanel);

      // start button and mouse move listeners
      startButton.addActionListener(this);
      addMouseMotionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == startButton) {
        // Clearing the flag is what makes the run loop leave the menu and start the game.
        applet.setLoading(false);
      }
    }

    /**
     * Runs on the applet's run thread in state 0, so each blocking load happens there while the
     * menu stays visible.
     */
    public void finishLoading() {
      // do the heavy-lifting
      loadImages();
      loadAudio();
      loadLevels();

      startButton.setEnabled(true);
      startButton.setLabel("Click Here to Start");
      progressBar.setLabel("Ready!");

      validate();
      sounds[0].play();
    }

    public void moveSnow() {
        // Only the wind changes here; the flakes advance inside SnowField.draw during the repaint.
        nearSnow.setWind(offset);
        midSnow.setWind(offset);
        farSnow.setWind(offset);
		repaint();
    }
    
    public void paint(Graphics g) {

        // Width and height are fixed to the 432 by 296 set in init, not read from the panel.
        final int w = 432;

        // draw background
        g.clearRect(0, 0, w, 296);

        // draw snow fluff
        farSnow.draw(g);
        // Layers are drawn back to front, so nearer flakes cover farther ones.
        midSnow.draw(g);
        nearSnow.draw(g);

        // draw logo
        int x = w - logo.getWidth(this) >> 1;
        // The logo was never waited on, so passing this as the observer repaints the panel once it
        // arrives.
        g.drawImage(logo, x, 30, this);

        // draw banner stuff
        g.setColor(Color.cyan);
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        g.drawString("version 99.1.03", 0, fm.getHeight());

        // draw credits
        GalraDor.drawCentered("Programming and Graphics by Alex Sample", g, fm, 130);
        GalraDor.drawCentered("Copyright (c)1999 Alex Sample", g, fm, 145);
    }

    private void loadImages() {
      // update label
      progressBar.setLabel("Loading Images");

      // get code base
      URL cb = applet.getCodeBase();

      // create array for image resources
      images = new Image[imageCount];

      // queue image resources
      MediaTracker mt = new MediaTracker(applet);
      for (int i = 0; i < imageCount; i++) {
        images[i] = applet.getImage(cb, imageFiles[i]);
        // Each image gets its own ID, so the next loop can wait for images one at a time and
        // advance the bar per image.
        mt.addImage(images[i], i);
      }

      // wait for completion
      for (int i = 0; i < imageCount; i++) {
        try {
          // A failed wait is only printed; the bar still advances, so it still reaches its
          // maximum.
          mt.waitForID(i);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        progressBar.increment();
      }
    }

    private void loadAudio() {
      // update label
      progressBar.setLabel("Loading Audio");

      // get code base
      URL cb = applet.getCodeBase();

      // create array for audio resources
      sounds = new AudioClip[soundCount];

      // load audio clips
      for (int i = 0; i < soundCount; i++) {
        sounds[i] = applet.getAudioClip(cb, soundFiles[i]);
        progressBar.increment();
      }
    }

    private void loadLevels() {
      // update label
      progressBar.setLabel("Loading Levels");

      // create vector
      levels = new Vector(5);

      // some variables to work with
      URL codeBase = applet.getCodeBase();
      long[] level;

      // loop for each level
     for(int i=1; i<=5; i++) {
         level = loadLevel(i, codeBase);
         // Because null results are skipped, getLevel(n) in the applet returns the nth file that
         // loaded, which is level n only if all earlier files loaded.
         if (level != null) levels.addElement(level);
         progressBar.increment();
     }
    }

    public long[] loadLevel(int levNum, URL codeBase) {
      DataInputStream dis = null;
      try {
        // create URL for level file, levels are 1 - 5
        URL url = new URL(codeBase, "level" + levNum + ".data");
        dis =
            new DataInputStream(url.openStream());

        // prepare intial values
        int numItems = dis.readInt() + 1;
        // A negative stored count makes either this allocation or the later write to slot 0 throw;
        // that case, like a missing file or a short read, ends in the catch and returns null.
        long[] data = new long[numItems];
        int houseCount = 0;

        // read the data into an array
        for(int i=1; i<numItems; i++ ) {
            // The shift is arithmetic on a signed long, so only values whose top 32 bits equal
            // exactly 1 are counted: 0x100000005 counts, 0x200000000 does not.
            data[i] = dis.readLong();

            // count the items whose upper word is 1
            if(data[i] >> 32 == 1) houseCount++;
        }

        dis.close();

        // keep that count in the first slot
        data[0] = houseCount;

        return(data);
      }
      catch (Exception e) {
        e.printStackTrace();
        // a read that fails partway still releases the stream
        try { if (dis != null) dis.close(); }
        catch (Exception ignore) { }
      }
      return(null);
    }

    public void requestFocus() {
      super.requestFocus();
      // Focus ends on the start button, so when the applet returns from results and refocuses the
      // menu, keyboard input goes there.
      startButton.requestFocus();
    }

    public AudioClip[] getAudioClips() { return sounds; }

    public Image[] getImages() { return images; }

    public Vector getLevels() { return levels; }

    public boolean isSoundOn() { return soundBox.getState(); }

    public boolean isSnowOn() { return snowBox.getState(); }

    public void mouseMoved(MouseEvent evt) {
        // Wind is (x - 216) >> 5, centered on the middle of the 432-pixel width: x = 0 gives -7, x
        // = 216 gives 0, x = 431 gives 6.
        offset = evt.getX() - 216 >> 5;
    }

    public void mouseDragged(MouseEvent evt) {}

}
