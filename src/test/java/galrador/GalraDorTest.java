/*
 * Drives the GalraDor applet inside a real AWT Frame with a recording TestHost, then checks menu
 * loading, play, results and sprite rules by asserting on fields of the applet, its menu, game and
 * results panels. launch waits for applet state 1, which shows the menu, and play clicks start and
 * waits for state 2, the game; the results screen is state 3. Steps that touch sprites run inside
 * edt, and paint(n) calls game.paint on an offscreen graphics, one update of every sprite per
 * call. close runs after each test, stopping a live run thread, disposing the frame and resetting
 * the static debug-draw flag.
 */
package galrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import unnamed.GameObject;
import unnamed.GamePanel;
import unnamed.ImageSprite;
import unnamed.LinkLabel;
import unnamed.MenuPanel;
import unnamed.PositionedSprite;
import unnamed.ResultsPanel;
import unnamed.ScreenBoundList;
import unnamed.SpriteEvent;
import unnamed.SpriteList;
import unnamed.TimedLabel;

/**
 * One test a job of ../shared/JOBS.md, through GalraDor in a window as the host runs it, then the
 * rules those jobs rest on. Game steps run on the event thread, where each paint updates every
 * sprite once, so that no repaint comes between them.
 */
public class GalraDorTest {
  TestHost host;
  GalraDor applet;
  Frame frame;
  GamePanel game;
  /**
   * Offscreen graphics the size of the frame, so paint(n) can drive game updates without drawing
   * to the screen.
   */
  Graphics g = new BufferedImage(432, 296, BufferedImage.TYPE_INT_RGB).getGraphics();

  /**
   * Builds the applet over a TestHost whose sound and snow parameters are the given strings. It
   * runs init before the frame is shown and start after, then waits for state 1 before reading
   * game.
   */
  void launch(String sound, String snow) throws Exception {
    host = new TestHost(sound, snow);
    applet = new GalraDor();
    applet.setStub(host);
    frame = new Frame();
    frame.setLayout(null);
    frame.add(applet);
    applet.init();
    frame.setSize(432, 296);
    frame.setVisible(true);
    applet.start();
    waitFor(1);
    game = applet.game;
  }

  /** Starts a game with the menu's button; unless ticking, the run thread then waits for good. */
  void play(boolean ticking) throws Exception {
    launch("true", "true");
    // With delay at Integer.MAX_VALUE the run thread's wait never ends by itself, so tests call
    // tick and paint by hand.
    if (!ticking) applet.delay = Integer.MAX_VALUE;
    clickStart();
  }

  void clickStart() throws InterruptedException {
    Button start = applet.menu.startButton;
    // Dispatching the action event runs the button's listener without a real click, and the applet
    // then moves to state 2.
    start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, ""));
    waitFor(2);
  }

  void waitFor(int state) throws InterruptedException {
    // Polls every 20 ms for at most 500 tries, about 10 seconds, then asserts, so a stalled start
    // fails showing the state it stopped in.
    for (int i = 0; i < 500 && applet.state != state; i++) Thread.sleep(20);
    assertEquals(state, applet.state);
  }

  /**
   * invokeAndWait wraps whatever the runnable throws, assertion errors included, in
   * InvocationTargetException; rethrowing the cause lets JUnit report the real failure.
   */
  void edt(Runnable steps) throws Throwable {
    try {
      EventQueue.invokeAndWait(steps);
    }
    catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  void key(Component c, int id, int code, int modifiers) {
    c.dispatchEvent(new KeyEvent(c, id, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
  }

  void press(int code) { key(game, KeyEvent.KEY_PRESSED, code, 0); }

  void release(int code) { key(game, KeyEvent.KEY_RELEASED, code, 0); }

  void paint(int updates) {
    for (int i = 0; i < updates; i++) game.paint(g);
  }

  /** Lets tick spawn one level event, as slot 2 of a level, and returns the last sprite added. */
  PositionedSprite spawn(long event) {
    // The level becomes three slots with only slot 2 set. tick, elapsed and lastTime are preset so
    // that one call to tick reaches that slot, elapsed being just past the three seconds the start
    // test measures for the ready label.
    game.levelData = new long[] {0, 0, event};
    game.levelLength = 3;
    game.tick = 20;
    game.elapsed = 3001;
    game.lastTime = 0;
    game.tick();
    return (PositionedSprite) game.sprites.lastElement();
  }

  PositionedSprite find(int type) {
    // Scans a snapshot from toArray, so sprites added or removed meanwhile do not disturb the
    // loop; the first sprite of the type wins, or null.
    Object[] sprites = game.sprites.toArray();
    for (int i = 0; i < sprites.length; i++)
      if (((GameObject) sprites[i]).getType() == type) return (PositionedSprite) sprites[i];
    return null;
  }

  /** How much the red text on the line at baseline y of the results is wider than message. */
  int redTextOver(ResultsPanel results, int y, String message) throws InterruptedException {
    // Waits for the snapshot image to finish loading before the panel is painted.
    MediaTracker tracker = new MediaTracker(results);
    tracker.addImage(results.snapshot, 0);
    tracker.waitForAll();
    BufferedImage shot = new BufferedImage(432, 296, BufferedImage.TYPE_INT_RGB);
    Graphics g = shot.getGraphics();
    g.setFont(results.getFont());
    results.paint(g);
    int left = 432, right = -1;
    // Looks from 14 pixels above to 4 below the baseline for pure red pixels, keeping the leftmost
    // and rightmost x.
    for (int row = y - 14; row <= y + 4; row++)
      for (int x = 0; x < 432; x++)
        if ((shot.getRGB(x, row) & 0xffffff) == 0xff0000) {
          left = Math.min(left, x);
          right = Math.max(right, x);
        }
    // Red span width minus the message width in the panel's font: red from x 60 to 371 is 312
    // wide, and a 310-wide message gives 2, inside the tolerance of 3 used by the callers.
    return right - left + 1 - g.getFontMetrics().stringWidth(message);
  }

  /** The colours on screen inside c's border, once the host has repainted it. */
  Set<Integer> colours(Component c) throws Exception {
    // The pause lets the host repaint the component. The 3-pixel inset leaves the border out, so a
    // face of one plain colour gives a set of one.
    Thread.sleep(300);
    Point at = c.getLocationOnScreen();
    BufferedImage shot = new Robot().createScreenCapture(
        new Rectangle(at.x + 3, at.y + 3, c.getWidth() - 6, c.getHeight() - 6));
    Set<Integer> colours = new HashSet<Integer>();
    for (int x = 0; x < shot.getWidth(); x++)
      for (int y = 0; y < shot.getHeight(); y++) colours.add(shot.getRGB(x, y) & 0xffffff);
    return colours;
  }

  @After
  public void close() {
    // Debug drawing is a static flag on GameObject, so it is cleared here, or else it would carry
    // into the next test.
    GameObject.setDebugDraw(false);
    // stop is called only while the applet still holds a run thread.
    if (applet.thread != null) applet.stop();
    frame.dispose();
  }

  @Test
  public void loadsEverythingIntoTheMenu() throws Throwable {
    launch("true", "false");
    MenuPanel menu = applet.menu;
    Image[] images = menu.getImages();
    for (int i = 0; i < images.length; i++) assertTrue(images[i].getWidth(null) > 0);
    assertEquals(5, menu.getLevels().size());
    assertEquals(12 + 6 + 5, menu.progressBar.value);
    assertEquals(menu.progressBar.max, menu.progressBar.value);
    assertEquals("Ready! ", menu.progressBar.label);
    assertEquals("Click Here to Start", menu.startButton.getLabel());
    assertTrue(menu.startButton.isEnabled());
    assertTrue(colours(menu.startButton).size() > 1);  // its label shows on its face
    // With sound on, reaching the menu has played hit.au exactly once.
    assertEquals(1, host.clip("hit.au").plays);
    assertTrue(menu.isSoundOn());
    assertFalse(menu.isSnowOn());
    BufferedImage shot = new BufferedImage(432, 296, BufferedImage.TYPE_INT_RGB);
    menu.paint(shot.getGraphics());
    // Painting right after launch already shows the logo, so its image has loaded by state 1.
    assertEquals(0x00aacc, shot.getRGB(216, 60) & 0xffffff);  // the logo
  }

  @Test
  public void mouseSetsTheWindOfAllThreeSnowLayers() throws Throwable {
    launch("true", "true");
    MenuPanel menu = applet.menu;
    // A pointer at x 100 on the 432-wide menu sets a wind of -4 on each layer.
    menu.dispatchEvent(new MouseEvent(menu, MouseEvent.MOUSE_MOVED, 0, 0, 100, 50, 0, false));
    Thread.sleep(300);  // the run thread hands the wind on every 100 ms
    assertEquals(-4, menu.nearSnow.wind);
    assertEquals(-4, menu.midSnow.wind);
    assertEquals(-4, menu.farSnow.wind);
  }

  @Test
  public void linkTurnsMagentaAndAsksTheHostForTheSite() throws Throwable {
    launch("true", "true");
    // Component 0 of the button panel is the link; hovering must repaint it with magenta before
    // the click.
    LinkLabel link = (LinkLabel) applet.menu.buttonPanel.getComponent(0);
    link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
    assertTrue(colours(link).contains(0xff00ff));
    link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    assertEquals("http://www.games.example", host.document.toString());
    assertEquals("WorldTree", host.target);
  }

  @Test
  public void startButtonPlaysLevelOneAfterItsReadyLabel() throws Throwable {
    play(true);
    long started = System.currentTimeMillis();
    // The game panel takes the menu's place at index 0.
    assertSame(game, applet.getComponent(0));
    assertEquals("Ready! Level 1", ((TimedLabel) game.sprites.firstElement()).text);
    // Level 1 gives the bag 4 gifts, the count its level file keeps in slot 0.
    assertEquals(4, game.bag.getCount());
    assertTrue(host.clip("bells.au").looping);
    assertTrue(game.showSnow);
    // Polls up to 8 seconds for the first type 1 sprite, then checks that at least 3 seconds
    // passed while the ready label showed.
    for (int i = 0; i < 400 && find(1) == null; i++) Thread.sleep(20);
    assertTrue(System.currentTimeMillis() - started >= 3000);
    assertTrue(find(1).getX() > 400);  // the first house, in from the right
  }

  @Test
  public void keysFlyTheBagAndTheEdgesKeepItOnScreen() throws Throwable {
    play(false);
    edt(() -> {
      game.bag.setPosition(100, 100);
      press(KeyEvent.VK_RIGHT);
      press(KeyEvent.VK_X);
      // With Right and X held, one update moves the bag 6 right and 6 down, from (100, 100) to
      // (106, 106); with X alone it then goes 6 further down, to (106, 112).
      paint(1);
      assertEquals(new Point(106, 106), game.bag.getPosition());
      release(KeyEvent.VK_RIGHT);
      paint(1);
      assertEquals(new Point(106, 112), game.bag.getPosition());
      release(KeyEvent.VK_X);
      game.bag.setPosition(500, 500);
      // From (500, 500) one update clamps the bag back to (402, 276).
      paint(1);
      assertEquals(new Point(432 - 30, 296 - 20), game.bag.getPosition());
      press(KeyEvent.VK_Z);
      press(KeyEvent.VK_S);
      game.bag.setPosition(2, 2);
      // With Z and S held, a bag at (2, 2) ends at (0, 0) after one update, clamped at the left
      // and top edges.
      paint(1);
      assertEquals(new Point(0, 0), game.bag.getPosition());
    });
  }

  @Test
  public void giftOnAChimneyScoresTwentyAndSmokes() throws Throwable {
    play(false);
    edt(() -> {
      // An event with 1 in the high 32 bits and 190 in the low bits spawns a sprite of type 8, the
      // chimney here.
      PositionedSprite chimney = spawn((1L << 32) | 190);
      assertEquals(8, chimney.getType());
      paint(30);
      // 30 updates let the chimney scroll in before the bag is placed 25 pixels left of it.
      game.bag.setPosition(chimney.getX() - 25, 150);
      press(KeyEvent.VK_SPACE);
      press(KeyEvent.VK_SPACE);  // held down: still one gift
      assertEquals(3, game.bag.getCount());
      paint(5);
      // Within 5 updates the gift lands: 20 points, one delivered, 3 remaining, the chimney
      // removed and a type 9 sprite added.
      assertEquals(20, game.score);
      assertEquals(1, game.delivered);
      assertEquals(3, game.remaining);
      assertFalse(game.sprites.contains(chimney));
      assertNotNull(find(9));
    });
  }

  @Test
  public void giftsOnTheGroundOrAnObstacleAreMissed() throws Throwable {
    play(false);
    edt(() -> {
      // A kind 5 event spawns the snowman; a gift dropped 40 pixels left of it meets it within 9
      // updates and counts as missed.
      PositionedSprite snowman = spawn((5L << 32) | 218);
      paint(10);
      game.bag.setPosition(snowman.getX() - 40, 150);
      press(KeyEvent.VK_SPACE);
      paint(9);
      assertEquals(1, game.missed);
      game.bag.setPosition(200, 100);
      // Space is released and pressed again because a held key throws only once; from (200, 100)
      // the gift reaches the ground within 27 updates.
      release(KeyEvent.VK_SPACE);
      press(KeyEvent.VK_SPACE);
      paint(27);
      assertEquals(2, game.missed);
      // Each miss takes one from remaining, 4 down to 2, and plays miss.au.
      assertEquals(2, game.remaining);
      assertEquals(0, game.delivered);
      assertEquals(2, host.clip("miss.au").plays);
      game.bag.setCount(0);
      release(KeyEvent.VK_SPACE);
      press(KeyEvent.VK_SPACE);
      // With the bag's count at 0 a press throws nothing, so no type 7 sprite, the type the mask
      // test gives a gift image, appears.
      assertNull(find(7));
      PositionedSprite tower = spawn((6L << 32) | 188);
      // A kind 6 event adds a second obstacle, and 120 updates scroll both away.
      paint(120);
      assertFalse(game.sprites.contains(snowman));  // both gone past the left edge
      assertFalse(game.sprites.contains(tower));
    });
  }

  @Test
  public void bagCatchesACookieForTen() throws Throwable {
    play(false);
    edt(() -> {
      // The cookie enters at x 432; a bag at (400, 95) overlaps it after one update and takes it
      // for 10 points without ending the game.
      PositionedSprite cookie = spawn((3L << 32) | 100);
      game.bag.setPosition(400, 95);
      paint(1);
      assertFalse(game.sprites.contains(cookie));
      assertEquals(10, game.score);
      assertEquals(1, host.clip("cookie.au").plays);
      assertFalse(game.gameOver);
    });
  }

  @Test
  public void treeComesInFromTheRightAndCrashesTheBag() throws Throwable {
    play(false);
    edt(() -> {
      PositionedSprite tree = spawn((2L << 32) | 198);
      assertEquals(2, tree.getType());
      assertEquals(432, tree.getX());
      paint(10);
      assertFalse(game.gameOver);
      // After 10 updates the tree has moved in; a bag placed at its x and height 210 hits it,
      // which ends the game and flags the applet as loading.
      game.bag.setPosition(tree.getX(), 210);
      paint(1);
      assertTrue(game.gameOver);
      assertTrue(applet.loading);
    });
  }

  @Test
  public void helicopterCrossesAtTheBagsHeightWithItsSound() throws Throwable {
    play(false);
    edt(() -> {
      game.bag.setPosition(10, 80);
      // The helicopter takes its height from the bag at spawn, 80; moving the bag to 250
      // afterwards does not change it.
      PositionedSprite heli = spawn(4L << 32);
      assertTrue(host.clip("heli.au").looping);
      game.bag.setPosition(10, 250);
      paint(1);
      // One update puts it at (417, 79), 15 left of the right edge and 1 up.
      assertEquals(new Point(432 - 15, 80 - 1), heli.getPosition());
      paint(31);  // gone past the left edge
      assertFalse(game.sprites.contains(heli));
      // Removing the helicopter stops the heli.au loop.
      assertFalse(host.clip("heli.au").looping);
      assertFalse(game.gameOver);
    });
  }

  @Test
  public void levelsEndOnTheirLastGiftOrTimerAndLevelFiveWins() throws Throwable {
    play(false);
    edt(() -> {
      game.remaining = 1;
      game.bag.setPosition(200, 100);
      press(KeyEvent.VK_SPACE);
      // With remaining at 1, the single gift thrown misses within 27 updates and ends level 1,
      // adding a ready label for level 2.
      paint(27);
      assertEquals(2, game.level);
      TimedLabel label = (TimedLabel) game.sprites.lastElement();
      assertEquals("Ready! Level 2", label.text);
      int length = game.levelLength;
      // The array is cloned before slot 1 is set, so the array it was read from stays unchanged.
      game.levelData = game.levelData.clone();
      game.levelData[1] = (3L << 32) | 100;  // an opening cookie
      game.elapsed = 3001;
      game.lastTime = 0;
      game.tick();
      PositionedSprite cookie = find(3);
      int paints = 0;
      for (; game.sprites.contains(label); paints++) paint(1);
      // Updates are counted until the label is gone, and the cookie loses 5 pixels of x on each:
      // 20 updates put it at 332.
      assertEquals(432 - 5 * paints, cookie.getX());  // moved as the label left
      // Each tick with lastTime 0 counts as one step; 10 * (length + 8) - 1 steps leave level 2
      // running, and the next step ends it on its timer.
      for (int i = 1; i < 10 * (length + 8); i++) {
        game.lastTime = 0;
        game.tick();
      }
      assertEquals(2, game.level);
      game.lastTime = 0;
      game.tick();
      assertEquals(3, game.level);
      assertEquals(1 + 6, game.missed);  // the gift, then level 2's gifts never thrown
      game.level = 5;
      GameObject.setDebugDraw(true);
      // Tab, which skips a level once debug draw is on, ends the game when pressed at level 5.
      press(KeyEvent.VK_TAB);
      assertTrue(game.gameOver);
      assertTrue(applet.loading);
    });
  }

  @Test
  public void pPausesAndResumes() throws Throwable {
    play(false);
    edt(() -> {
      game.elapsed = 3001;
      game.lastTime = 0;
      press(KeyEvent.VK_P);
      // While paused, a tick leaves tick at 10; after P is pressed again the next tick brings it
      // to 11.
      game.tick();
      assertEquals(10, game.tick);
      press(KeyEvent.VK_P);
      game.tick();
      assertEquals(11, game.tick);
    });
  }

  @Test
  public void escEndsTheGame() throws Throwable {
    play(false);
    // By the time invokeAndWait returns, Escape has ended the game and stopped the bells loop.
    edt(() -> press(KeyEvent.VK_ESCAPE));
    assertTrue(game.gameOver);
    assertTrue(applet.loading);
    assertFalse(host.clip("bells.au").looping);
  }

  @Test
  public void ctrlF5DrawsOutlinesAndThenTabSkipsALevel() throws Throwable {
    play(false);
    // Polls up to 2 seconds for the game panel to own keyboard focus.
    for (int i = 0; i < 100 && !game.isFocusOwner(); i++) Thread.sleep(20);
    assertTrue(game.isFocusOwner());
    edt(() -> {
      // Without debug draw, Tab leaves the level at 1; Ctrl+F5 turns debug draw on, after which
      // Tab moves to level 2.
      press(KeyEvent.VK_TAB);
      assertEquals(1, game.level);
      key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, InputEvent.CTRL_DOWN_MASK);
      assertTrue(GameObject.isDebugDraw());
      press(KeyEvent.VK_TAB);
      assertEquals(2, game.level);
    });
  }

  @Test
  public void resultsFollowTheGameAndQGoesBackToTheMenu() throws Throwable {
    play(false);
    // The fields are set off the event thread while the run thread waits.
    game.delivered = 7;
    game.missed = 2;
    game.level = 4;
    game.score = 100;
    game.showSnow = false;
    edt(() -> press(KeyEvent.VK_Q));
    applet.thread.interrupt();  // wakes the run thread from its wait
    waitFor(3);
    ResultsPanel results = applet.results;
    assertSame(results, applet.getComponent(0));
    // 7 delivered of 9 resolved gives 700 / 9 = 77 by integer division. The bonus is 77 * 3 = 231,
    // three being one less than level 4, and the score is 100 + 231 = 331.
    assertEquals(77, results.deliveryRate);
    assertEquals("Delivery Bonus: 231", results.bonusText);
    assertEquals("Score: 331", results.scoreText);
    assertEquals(2, host.clip("hohoho.au").plays);  // level 1's, then the closing one
    // At baseline 160, a run that did not reach the end must show this message in red, matching
    // its width within 3 pixels.
    assertEquals(0, redTextOver(results, 160, "You didn't make it around the world. Try again."), 3);
    BufferedImage shot = new BufferedImage(432, 296, BufferedImage.TYPE_INT_RGB);
    shot.getGraphics().drawImage(results.snapshot, 0, 0, null);
    assertEquals(0x7f7f66, shot.getRGB(370, 40) & 0xffffff);  // the moon, dimmed
    key(results, KeyEvent.KEY_PRESSED, KeyEvent.VK_Q, 0);
    // Q on the results panel returns the applet to state 1 and the menu.
    waitFor(1);
    assertSame(applet.menu, applet.getComponent(0));
    clickStart();
    // The same game object is reset by the new start: level 1, score 0, not over.
    assertEquals(1, game.level);
    assertEquals(0, game.score);
    assertFalse(game.gameOver);
  }

  @Test
  public void eachTickReportsFpsToTheStatusLine() throws Throwable {
    play(true);
    // Half a second of real ticking; the status string is given as the failure message.
    Thread.sleep(500);
    assertTrue(host.status, host.status.matches("fps=\\d+"));
  }

  @Test
  public void stopEndsTheRunThreadTheGameAndItsLoops() throws Throwable {
    play(false);
    // The spawned helicopter starts heli.au looping. stop must end the run thread within 2
    // seconds, set gameOver and stop both loops.
    edt(() -> spawn(4L << 32));
    Thread thread = applet.thread;
    applet.stop();
    thread.join(2000);
    assertFalse(thread.isAlive());
    assertTrue(game.gameOver);
    assertFalse(host.clip("bells.au").looping);
    assertFalse(host.clip("heli.au").looping);
  }

  @Test
  public void edgesAndCollisionsReachOnlyWhatTheMasksAskFor() throws Throwable {
    launch("true", "true");
    Vector events = new Vector();
    // Sprites of types 7 and 8 overlap near the bottom-right corner of a 432 by 296 screen.
    SpriteList list = new ScreenBoundList(new Dimension(432, 296), 5, 5);
    list.setListener(e -> events.addElement(e));
    Image gift = applet.getImages()[1];
    ImageSprite all = new ImageSprite(7, gift, 428, 290, 0, 0);
    ImageSprite leftOnly = new ImageSprite(8, gift, 425, 290, 0, 0);
    leftOnly.setCollisionMask(8);
    list.addSprite(all);
    list.addSprite(leftOnly);
    list.updateAll(g, 100);
    assertEquals(2, events.size());
    // all, at (428, 290), crosses the right and bottom edges and reports both in one event.
    // leftOnly's mask of 8 lets it report the left edge alone, so its place over the right edge
    // raises nothing.
    assertEquals(4 | 2, ((SpriteEvent) events.elementAt(0)).getFlags());  // right and bottom
    SpriteEvent hit = (SpriteEvent) events.elementAt(1);
    // The overlap raises one collision event, with all as source and leftOnly as target.
    assertSame(all, hit.getSource());
    assertSame(leftOnly, hit.getTarget());
    assertTrue(hit.isCollision());
    events.removeAllElements();
    all.setPosition(-2, -2);
    leftOnly.setPosition(-2, 100);
    list.updateAll(g, 100);
    // At (-2, -2) all reports left and top, 8 | 1, while leftOnly reports left only; apart, they
    // raise no collision.
    assertEquals(8 | 1, ((SpriteEvent) events.elementAt(0)).getFlags());  // left and top
    assertEquals(8, ((SpriteEvent) events.elementAt(1)).getFlags());
    assertEquals(2, events.size());
  }

  @Test
  public void levelFilesKeepTheirGiftCountInSlotZero() throws Throwable {
    launch("true", "true");
    // loadLevel returns the file's longs: slot 0 is the gift count 4, and slot 3 holds the same
    // kind 1 event the chimney test spawns; a level with no file gives null.
    long[] level = applet.menu.loadLevel(1, host.getCodeBase());
    assertEquals(4, level[0]);
    assertEquals(0, level[1]);  // an empty opening slot
    assertEquals((1L << 32) | 190, level[3]);
    assertNull(applet.menu.loadLevel(6, host.getCodeBase()));
  }

  @Test
  public void resultsRateBonusAndClosingMessage() throws Throwable {
    play(false);
    edt(() -> press(KeyEvent.VK_ESCAPE));
    ResultsPanel results = applet.results;
    // prepareResults is called directly so it recomputes from the game's current fields.
    results.prepareResults();
    assertEquals(0, results.deliveryRate);  // nothing resolved
    game.delivered = 5;
    game.missed = 4;
    game.level = 6;
    results.prepareResults();
    // 5 of 9 gives a rate of 55 by integer division, and 55 * 5 = 275 at level 6.
    assertEquals("Delivery Bonus: 275", results.bonusText);
    assertEquals(0, redTextOver(results, 140, "You made a lot of children very happy."), 3);
    game.missed = 0;
    results.prepareResults();
    // With no misses the results show different messages, one at baseline 140 and another at 200.
    assertEquals(0, redTextOver(results, 140, "What a run! You are a ledgend amound elves!"), 3);
    assertEquals(0, redTextOver(results, 200, "You delivered every bag of toys successfully."), 3);
  }
}
