/*
 * Hosts the game as an applet and drives it through a four-state loop on its own thread: loading
 * resources, showing the menu, running the game, and showing results. As the state changes, panels
 * are swapped into the center of a border layout. The volatile flags loading and resultsShown are
 * set from other threads through setLoading and setResultsShown, and they are what move the loop
 * between states. The image, audio and level accessors return menu data that exists only after
 * finishLoading has run.
 */
package galrador;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import unnamed.GamePanel;
import unnamed.MenuPanel;
import unnamed.ResultsPanel;

public class GalraDor extends Applet implements Runnable {
  public GamePanel game;
  public MenuPanel menu;
  public ResultsPanel results;
  public Thread thread;
  /**
   * 0 loads, 1 shows the menu, 2 runs the game, 3 shows results; only the switch in run changes
   * it.
   */
  public int state;            // current state of the applet
  /**
   * Means two things: in state 1, true means the menu is still waiting for start; in state 2,
   * turning true ends the level.
   */
  public volatile boolean loading;      // flag set to false by MenuPanel
  public volatile boolean resultsShown; // true while the results screen is shown
  /**
   * Milliseconds slept before each game tick in state 2, so 111 gives about nine ticks per second.
   */
  public int delay;


  public void init() {
    setSize(432, 296);
    setLayout(new BorderLayout());
    state = 0;
    loading = true;
    delay = 111;
    menu = new MenuPanel(this);
    add("Center", menu);
  }

  public void stop() {
      thread.stop();
      thread = null;
      if (game != null) game.gameOver();
  }

  public void start() {
      if (thread == null) {
          thread = new Thread(this);
          thread.start();
      }
  }

  public void run() {
      while (true) {
          // Once stop() clears the thread field, the loop returns on its next pass.
          if (thread == null) return;
  
          switch (state) {
              case 0: // first run, prepare the game, results, and menu
                  // Each load step blocks here on this thread, so the menu stays on screen while
                  // its progress bar advances; the game and results panels are created only after
                  // it returns.
                  menu.finishLoading();
                  game = new GamePanel(this);
                  results = new ResultsPanel(this, game);
                  state = 1;
                  menu.repaint();
                  break;
  
              case 1: // menu showing: move the snow until start is clicked,
                      //   then start the game
                  if (loading) {
                      // This sleep paces the snow, because flakes move only when the menu
                      // repaints.
                      try {Thread.sleep(100);}
                      catch (InterruptedException I) {}
                      menu.moveSnow();
                  }
                  else {
                      // The panel is swapped with removeAll, add, then validate, so the game panel
                      // is laid out before startGame runs.
                      removeAll();
                      add("Center", game);
                      validate();
                      game.startGame();
                      state = 2;
                  }
                  break;
  
              case 2: // game running, loop until the level is ended
                  if (loading) {
                      removeAll();
                      results.prepareResults();
                      add("Center",results);
                      validate();
                      results.repaint();
                      results.requestFocus();
                      // Set before entering state 3; the loop leaves the results only after
                      // something calls setResultsShown(false).
                      resultsShown = true;
                      state = 3;
                  }
                  else {
                      try {Thread.sleep(delay);}
                      catch (InterruptedException I) {}
                      game.tick();
                  }
                  break;
  
              case 3: // results shown, wait until they are dismissed
                  if (!resultsShown) {
                      removeAll();
                      // loading is still true from the end of the level, so state 1 shows the menu
                      // waiting for start again.
                      state = 1;
                      add("Center", menu);
                      menu.requestFocus();
                      validate();
                      menu.repaint();
                  }
                  else {
                      try {Thread.sleep(200);}
                      catch (InterruptedException I) {}
                  }
                  break;
          }
      }
  }

  public static void drawCentered(String st, Graphics g, FontMetrics fm, int y) {
        // Subtraction binds tighter than the shift, so x is (432 - width) / 2; a 100-pixel string
        // starts at 166.
        g.drawString(st, 432 - fm.stringWidth(st) >> 1, y);
  }

  public void setLoading(boolean b) { loading = b; }

  public void setResultsShown(boolean b) { resultsShown = b; }

  public Image[] getImages() { return menu.getImages(); }

  public AudioClip[] getAudioClips() { return menu.getAudioClips(); }

  public long[] getLevel(int level) {
      // Level numbers start at 1, and indexes past the loaded levels make elementAt throw.
      return (long[]) menu.getLevels().elementAt(level - 1);
  }
  
  public boolean isSoundOn() { return menu.isSoundOn(); }

  public boolean isSnowOn() { return menu.isSnowOn(); }

}
