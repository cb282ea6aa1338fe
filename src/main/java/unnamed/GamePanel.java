package unnamed;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import galrador.GalraDor;

/**
 * Main play area. It drives level events from tick() and, as the sprite list's listener, handles
 * both screen-edge and sprite-collision events in onCollision.
 */
public class GamePanel extends DoubleBufferPanel
   implements GameListener
{
   public GalraDor helper;
   public SpriteList sprites;
   public GiftBag bag;
   public Sleigh helicopter;
   public int scrollX;
   public Dimension size;
   public Image hudIcon;
   public Image chimneyImage, background, mountainImage, snowmanImage;
   public Image[] smokeFrames, flyerFrames, hazardFrames,
      obstacleFrames, enemyFrames;
   public AudioClip[] sounds;
   public int delivered, missed, score, level, remaining,
      tick, levelLength;
   public long[] levelData;
   public long lastTime, elapsed;
   public boolean soundOn, showSnow, gameOver, levelComplete, paused;
   public KeyListener keyListener;
   public SnowField snow;

   public GamePanel(GalraDor h)
   {
      setLayout(null);
      helper = h;
      setFont(new Font("SansSerif", Font.BOLD, 12));
      size = helper.getSize();
      setBackground(Color.black);
      sprites = new ScreenBoundList(size, 15, 5);
      sprites.setListener(this);

      MediaTracker loader = new MediaTracker(helper);
      Image[] allImages = helper.getImages();

      // The indexes into allImages fix the order the helper must supply images in. Each sheet is
      // cut as rows by columns, so the bag is one row of five frames.
      Image[] bagFrames = (new SpriteSheet(allImages[0], 1, 5, helper))
         .loadFrames(loader);
      bag = new GiftBag(bagFrames, 0, 0, 0);

      hudIcon = allImages[1];

      drawBackground(allImages[2]);

      flyerFrames = (new SpriteSheet(allImages[3], 1, 4, helper))
         .loadFrames(loader);
      hazardFrames = (new SpriteSheet(allImages[4], 1, 2, helper))
         .loadFrames(loader);
      obstacleFrames = (new SpriteSheet(allImages[5], 2, 1, helper))
         .loadFrames(loader);
      chimneyImage = allImages[6];

      Image[] helicopterFrames = (new SpriteSheet(allImages[7], 1, 2, helper))
         .loadFrames(loader);
      // The helicopter is type 4 and moves 15 px left per update, three times the -5 used by the
      // other scrolling sprites.
      helicopter = new Sleigh(helicopterFrames, 4, 0, 0, -15);

      mountainImage = allImages[8];

      smokeFrames = (new SpriteSheet(allImages[9], 1, 2, helper))
         .loadFrames(loader);
      snowmanImage = allImages[10];

      enemyFrames = (new SpriteSheet(allImages[11], 1, 7, helper))
         .loadFrames(loader);

      // An interrupt is ignored here, so play can start with frames not fully loaded.
      try { loader.waitForAll(); }
      catch(InterruptedException ignore) { }
      sounds = helper.getAudioClips();

      // The snow field is drawn only while showSnow is set, which startGame takes from the helper's
      // snow setting.
      snow = new SnowField(helper, 100, -2, 3);

      // Two separate listeners, each with its own spaceHeld flag, so keys arrive whether the panel
      // or the helper has focus. Only the panel's one is kept, and ResultsPanel reuses it.
      addKeyListener(keyListener = new CustomKeyListener());
      // Tab is a game key, so AWT must not take it for focus traversal first.
      setFocusTraversalKeysEnabled(false);
      helper.addKeyListener(new CustomKeyListener());
   }

/* initialization */

   public void startGame()
   {
      requestFocus();

      // reset all properties and repaint
      sprites.removeAllElements();
      remaining = score = missed = delivered = 0;
      // Resetting lastTime keeps the first tick from counting time spent outside the game.
      lastTime = System.currentTimeMillis();
      levelComplete = paused = gameOver = false;
      soundOn = helper.isSoundOn();
      showSnow = helper.isSnowOn();

      // initialize the first level
      level = 1;
      // loadLevel builds its label from this.level, so the field must be set before the call.
      loadLevel(level);

      // add the sprite for Santa's gift bag
      bag.setPosition(10, 50);
      sprites.addSprite(bag);

      // Sound 5 loops until gameOver stops it.
      if(soundOn) sounds[5].loop();
   }

/* main update loop */

   public void tick()
   {
      if(gameOver || paused) return;

      long now = System.currentTimeMillis();
      long delta = now - lastTime;
      // This also keeps the fps division below from dividing by zero.
      if(delta == 0) return;  // no update needed
      helper.showStatus("fps=" + (1000 / delta));
      lastTime = now;

      // create new events from the current level
      elapsed += delta;
      // Events start 3000 ms into a level, after the "Ready" label. Because of the short-circuit,
      // tick only advances once that wait is over and level data exists.
      if(elapsed > 3000 && !levelComplete && levelData != null &&
         tick++ % 10 == 0)
      {
         int index = tick / 10;
         // After the last event the level ends on the ninth slot past it, unless running out of
         // toys ended it first. With a length of 20, index 29 triggers nextLevel.
         if(index < levelLength)
            spawnEvent(levelData[index]);
         else if(!levelComplete && index > levelLength + 8)
            nextLevel();
      }

      // The mountain band scrolls 1 px per tick and wraps after one screen width. paint fills the
      // gap with a second copy one width to the right.
      scrollX--;
      if(scrollX <= -size.width) scrollX = 0;

      repaint();  // calls paint()
   }

/* draw the game */

   public void paint(Graphics g)
   {
      g.setClip(0, 0, size.width, size.height);
      g.drawImage(background, 0, 0, null);
      g.drawImage(mountainImage, scrollX, size.height - 150, null);
      if(scrollX != 0)
         g.drawImage(mountainImage, scrollX + size.width, size.height - 150, null);
      g.setColor(Color.lightGray);
      g.fillRect(0, size.height - 50, size.width, 50);
      // After game over, sprites are drawn frozen, with no movement, edge checks or collisions.
      if(gameOver) sprites.drawAll(g);
      else sprites.updateAll(g, 100);
      if(showSnow) snow.draw(g);

      // update the HUD
      FontMetrics fm = g.getFontMetrics();
      g.setColor(Color.black);
      int y = size.height - fm.getHeight();
      g.fillRect(0, y, size.width, size.height);
      g.drawImage(hudIcon, 2, y + 1, null);
      g.setColor(Color.red);
      g.drawString("x" + bag.getCount(), 14, size.height - fm.getDescent());
      g.drawString("Score: " + score, 208, size.height - fm.getDescent());
      // 5 is the last level, matching loadLevel.
      g.drawString(level + "/" + 5,
         size.width - 28, size.height - fm.getDescent());
   }

// create new sprites for a level event. the high 32 bits hold the
// event type, the low 8 bits the start height
   private void spawnEvent(long event)
   {
      // no event to create
      int type = (int)(event >> 32);
      // Type 0 is an empty slot. Bits 8 to 31 are ignored. For example, (3L << 32) | 100 spawns
      // type 3 at y 100.
      if(type == 0 || gameOver) return;

      int startY = (int)(event & 0xff);

      switch(type)
      {
         case 1:
            sprites.addSprite(new StatusBar(1,
               obstacleFrames, size.width, startY + 10, -5));
            GameObject chimney = new ImageSprite(8, chimneyImage, size.width + 120,
               startY, -5, 0);  // starts 120 pixels further right
            // Mask 8 keeps only left-edge reports. Without bit 16 the target gets no collision
            // events of its own; the gift's side reports the hit.
            chimney.setCollisionMask(8);
            sprites.addSprite(chimney);
            break;

         case 2:
            sprites.addSprite(new Particle(hazardFrames,
               size.width, 2, startY, -5, 0));
            break;

         case 3:
            sprites.addSprite(new FrameSprite(3,
               flyerFrames, size.width, startY, -5, 0, 0));
            break;

         // The single Sleigh instance is reused for every type 4 event.
         case 4:
            // the helicopter starts at the bag's height
            helicopter.setPosition(size.width, bag.getY());
            // The helicopter drifts 1 px per update: down if the bag is moving down, otherwise up,
            // including when the bag is still.
            helicopter.setVelocityY(bag.getVelocityY() > 0 ? 1 : -1);
            sprites.addSprite(helicopter);
            // This loop is stopped when the helicopter leaves on the left or the game ends.
            if(soundOn) sounds[1].loop();
            break;

         case 5:
            // single frame sprite
            GameObject snowman = new ImageSprite(5, snowmanImage,
               size.width, startY, -5, 0);
            snowman.setCollisionMask(8);
            sprites.addSprite(snowman);
            break;

         case 6:
            sprites.addSprite(new FrameSprite(6,
               enemyFrames, size.width, startY, -5, 0, 200));
            break;

         default:
            break;
      }
   }

   public void throwGift()
   {
      // takeGift refuses when the bag is empty, so no gift spawns.
      if(gameOver || !bag.takeGift()) return;
      // The gift is type 7 and falls 7 px per update.
      PositionedSprite toy = new ImageSprite(7, hudIcon, 0, 0, 0, 7);
      // This copies the bag's coordinates; the gift does not share the bag's Point.
      toy.setPosition(bag.getPosition());
      toy.setPoints(200);
      sprites.addSprite(toy);
   }

/* Level Up Management */

// reset level data for new level and resume running
   private void loadLevel(int level)
   {
      // There are five levels. Asking for the sixth ends the game, and ResultsPanel treats level >
      // 5 as having finished them all.
      if(level > 5)
      {
         gameOver();
         return;
      }

      if(soundOn) sounds[4].play();

      levelData = helper.getLevel(level);
      levelLength = levelData.length;
      // Element 0 is the level's toy count, not an event. It fills the bag and counts the toys
      // still to be delivered or missed.
      remaining = (int)levelData[0];
      bag.setCount(remaining);
      // With the % 10 test in tick(), tick 10 is the first match. tick becomes 11, so the first
      // event read is index 1, as soon as events start.
      tick = 10;
      levelComplete = false;

      // The label lasts 3000 ms, the same as the wait before events start.
      int x = 190, y = 100;

      // show the description of the level
      sprites.addSprite(new TimedLabel("Ready! Level " + this.level, -1,
         x, y, 3000L,
         new Font("SansSerif", Font.BOLD | Font.ITALIC, 14)));

      elapsed = 0;
   }

// implement the GameListener interface for collision events
   public void onCollision(SpriteEvent event)
   {
      PositionedSprite source = (PositionedSprite)event.getSource();
      int sourceType = source.getType();

      // events from the gift bag
      if(sourceType == 0)
      {
         // Edge flags from ScreenBoundList are 1 top, 2 bottom, 4 right and 8 left. Each axis
         // reports at most one side, and the bag is clamped back on screen.
         if(event.isRight()) // hit the right edge
            source.setX(size.width - source.getWidth());
         else if(event.isLeft()) // hit the left edge
            source.setX(0);

         if(event.isBottom())  // hit the bottom
            source.setY(size.height - ((GiftBag)source).getHeight());
         else if(event.isTop())  // hit the top
            source.setY(0);

         // On a bag collision, type 3 is collected for 10 points and types 7, -1 and 9 are
         // ignored. Anything else, the helicopter included, ends the game.
         if(event.isCollision()) // hit a game object
         {
            int type = event.getTarget().getType();
            if(type == 3)
            {
               if(soundOn) sounds[3].play();
               sprites.removeElement(event.getTarget());
               score += 10;
            }
            // ignore certain types of collisions
            else if(type != 7 && type != -1 &&
               type != 9)
            {
               gameOver();
            }
         }
      }
      else if(sourceType == 7)
      {
         // A gift reaching the bottom counts as missed and uses up one of the level's toys.
         if(event.isBottom()) // toy hit bottom of screen
         {
            onToyRemoved(source);
            if(soundOn) sounds[2].play();
            missed++;
         }
         else if(event.isCollision())  // hit something
         {
            // type of the item that was hit
            int targetType = event.getTarget().getType();
            // Hitting a type 8 chimney scores 20 and replaces it with a type 9 smoke puff 15 px
            // higher, drifting left at scroll speed.
            if(targetType == 8)
            {
               if(soundOn) sounds[0].play();
               delivered++;
               score += 20;
               onToyRemoved(source);

               PositionedSprite chimney = (PositionedSprite)event.getTarget();
               sprites.removeElement(chimney);
               sprites.addSprite(new AnimatedSprite(
                  9, smokeFrames, chimney.getX(),
                     chimney.getY() - 15, -5, 0, 100));
            }
            else if(targetType != 0 &&
               targetType != 3 && targetType != 7)
            {
               // Gifts pass through the bag, pickups and other gifts. Hitting anything else counts
               // as a miss.
               onToyRemoved(source);
               if(soundOn) sounds[2].play();
               missed++;
            }
            // else ignore the collision
         }
      }
      else if(sourceType == 8 || sourceType == 1 ||
         sourceType == 3 || sourceType == 2 ||
         sourceType == 4 || sourceType == 5 ||
         sourceType == 6 || sourceType == 9)
      {
         // remove sprites that have left the screen on the left
         if(event.isLeft() && source.getX() + source.getWidth() < 0)
         {
            // A sprite is removed only once it is fully past the left edge (x + width < 0), not
            // when it first touches it.
            sprites.removeElement(source);
            if(sourceType == 4) sounds[1].stop();
         }
      }
   }

// a toy was removed. check for the next level
   private void onToyRemoved(GameObject toy)
   {
      sprites.removeElement(toy);
      // The level ends early when the last toy is resolved. If a level starts with zero toys, the
      // count goes negative and only the timer in tick() ends the level.
      if(--remaining == 0)
         nextLevel();
   }

// end the current game and notify the helper
   public void gameOver()
   {
      // Both looping clips are stopped even when sound is off.
      sounds[1].stop();
      sounds[5].stop();
      gameOver = true;
      helper.setLoading(true);
      // Clearing the data stops tick() from spawning events or advancing levels.
      levelData = null;
   }

// advance to the next level. the remaining count becomes missed
   private void nextLevel()
   {
      // When level 5 is passed, loadLevel returns early, so this stays true.
      levelComplete = true;
      // Toys never resolved count against the delivery rate.
      missed += remaining;
      loadLevel(++level);
   }

/* misc methods */

// draw the night sky background and put the given image on it
   private void drawBackground(Image bg)
   {
      // The sky covers all but the bottom 100 px. The image is created once and redrawn on later
      // calls.
      int width = size.width, height = size.height - 100;
      if(background == null)
         background = helper.createImage(width, height);
      Graphics g = background.getGraphics();
      int step = 0;

      // draw 3 pixel high horizontal bands in growing shades of purple
      for(int h = 0; h < height; h += 3)
      {
         // Color rejects components above 255, so this works for sky heights up to 768 px (256
         // bands). A 200 px sky ends at (66, 0, 66).
         g.setColor(new Color(step, 0, step));
         g.fillRect(0, h, width, 3);
         step++;
      }

      // draw 200 random pixels in different shades of gray as stars
      for(int star = 0; star < 200; star++)
      {
         int x = (int)(Math.random() * width);
         int y = (int)(Math.random() * height);
         // Star shades range from 64 to 255.
         int shade = (int)(Math.random() * 192) + 64;

         g.setColor(new Color(shade, shade, shade));
         g.fillRect(x, y, 1, 1);
      }

      // draw a small white cross in the upper middle of the sky
      g.setColor(Color.white);
      int cx = width >> 1, cy = 30;  // center is (cx, cy)
      g.fillRect(cx - 1, cy - 1, 3, 3);  // center dot
      g.drawLine(cx, cy - 4, cx, cy + 4);
      g.drawLine(cx - 3, cy, cx + 3, cy);

      // draw the given image near the top right corner
      g.drawImage(bg, width - 80, 25, null);
   }

   /**
    * Bag speed in pixels per update, for every direction key.
    */
   public static int getSpeed()
   {
      return 6;
   }

/* key listener */

   protected class CustomKeyListener extends KeyAdapter
   {
      /**
       * One gift per press; auto-repeat throws nothing more until the key is released.
       */
      public boolean spaceHeld = false;

   // handle movement keys in a custom listener
      public void keyPressed(KeyEvent event)
      {
         int keyCode = event.getKeyCode();
         // After game over only Esc or Q respond, which also applies while ResultsPanel shares
         // this listener.
         if(gameOver)
         {
            if(keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_Q)
            {
               helper.setResultsShown(false);
            }

            return;
         }

         // S, X, Z and C mirror the arrow keys. Ctrl+F5 toggles debug outlines, and Tab skips a
         // level only while they are on.
         if(keyCode == KeyEvent.VK_SPACE)
         {
            if(!spaceHeld)
            {
               spaceHeld = true;
               throwGift();
            }
         }

         // handle possible movement keys for the gift bag
         else if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_S)
            bag.setVelocityY(-getSpeed());
         else if(keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_X)
            bag.setVelocityY(getSpeed());
         else if(keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_Z)
            bag.setVelocityX(-getSpeed());
         else if(keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_C)
            bag.setVelocityX(getSpeed());

         // detect an exit request
         else if(keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_Q)
            gameOver();

         // debug drawing, pause and level skip keys
         else if(keyCode == KeyEvent.VK_F5 && (event.getModifiers() & KeyEvent.CTRL_MASK) != 0)
            GameObject.setDebugDraw(!GameObject.isDebugDraw());
         else if(keyCode == KeyEvent.VK_P)
            paused = !paused;
         else if(keyCode == KeyEvent.VK_TAB && GameObject.isDebugDraw())
            nextLevel();
      }

   // stop movement when a direction key is released
      public void keyReleased(KeyEvent event)
      {
         int keyCode = event.getKeyCode();
         if(keyCode == KeyEvent.VK_SPACE)
            spaceHeld = false;
         else if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
            || keyCode == KeyEvent.VK_S || keyCode == KeyEvent.VK_X)
         {
            // Releasing either key of an axis stops that axis, even if the opposite key is still
            // held.
            bag.setVelocityY(0);
         }
         else if(keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT
            || keyCode == KeyEvent.VK_Z || keyCode == KeyEvent.VK_C)
         {
            bag.setVelocityX(0);
         }
      }
   }
}
