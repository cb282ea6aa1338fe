/*
 * Builds and shows the end-of-game screen. prepareResults paints the game panel into an offscreen
 * image and dims it through a brightness filter. It also computes the rate, bonus and final score
 * texts. paint then draws that snapshot with the texts over it. prepareResults must run before the
 * first paint, because paint needs the snapshot and texts it sets.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.FilteredImageSource;

import galrador.GalraDor;

public class ResultsPanel extends Panel
{
   public GalraDor helper;
   public GamePanel game;
   public String rateText, bonusText, scoreText;
   public Image snapshot;
   public int deliveryRate;
   public boolean ready;

   public ResultsPanel(GalraDor h, GamePanel p)
   {
      helper = h;
      game = p;

      ready = true;

      setFont(new Font("SansSerif", Font.BOLD, 16));

      // Sharing the game's listener lets Esc or Q on this panel reach the game panel's handler,
      // which closes the results once the game is over.
      addKeyListener(game.keyListener);
   }

   public void prepareResults()
   {
      // grab a dimmer snapshot of the current game panel
      snapshot = helper.createImage(432, 296);
      Graphics sg = snapshot.getGraphics();
      // game.paint also updates and moves the sprites unless the game is over.
      game.paint(sg);
      sg.dispose();
      snapshot = createImage(new FilteredImageSource(
         snapshot.getSource(), new BrightnessFilter(.5)));

      int total = game.delivered + game.missed;
      // Integer math truncates: 7 delivered out of 9 gives 700 / 9 = 77 percent. With nothing
      // delivered or missed, the rate is 0 instead of a division by zero.
      deliveryRate = total > 0 ? 100 * game.delivered / total : 0;
      // The bonus is the rate times the number of completed levels: 77 percent on level 4 gives 77
      // * 3 = 231.
      int bonus = deliveryRate * (game.level - 1);
      rateText = "Delivery Rate: " + deliveryRate + "%";
      bonusText = "Delivery Bonus: " + bonus;
      scoreText = "Score: " + (game.score + bonus);

      // play the closing sound
      if(helper.isSoundOn())
         helper.getAudioClips()[4].play();
   }

   public void paint(Graphics g)
   {
      // draw the results on top of the resulting panel image
      g.drawImage(snapshot, 0, 0, this);
      drawResults(g);
   }

// draw the result texts
   private void drawResults(Graphics g)
   {
      g.setColor(Color.red);
      FontMetrics fm = g.getFontMetrics();

      GalraDor.drawCentered("Merry Christmas and Happy New Year!", g, fm, 15);
      g.setColor(Color.green);
      GalraDor.drawCentered(rateText, g, fm, 50);
      GalraDor.drawCentered("Levels Completed: " + (game.level - 1), g, fm, 70);
      GalraDor.drawCentered(bonusText, g, fm, 90);
      GalraDor.drawCentered(scoreText, g, fm, 110);
      g.setColor(Color.red);

      // A level above 5 means all five were passed, since the game ends when level 6 is asked for.
      if(game.level > 5)  // victory conditions
      {
         String message;
         if(deliveryRate == 0) message = "You didn't deliver any toys! Try harder next time.";
         else if(deliveryRate < 25) message = "You didn't deliver very many toys. Give it another try.";
         else if(deliveryRate < 50) message = "Less than half the children got toys. Try again.";
         else if(deliveryRate < 75) message = "You made a lot of children very happy.";
         else if(deliveryRate < 100) message = "You delivered almost every toy and made Santa proud!";
         else message = "What a run! You are a ledgend amound elves!";
         GalraDor.drawCentered(message, g, fm, 140);

         if(deliveryRate == 100)  // a completely perfect run gets more lines
         {
            GalraDor.drawCentered("You made it through every level -AND-", g, fm, 180);
            GalraDor.drawCentered("You delivered every bag of toys successfully.", g, fm, 200);
            GalraDor.drawCentered("Congratulations on a job well done.", g, fm, 220);
         }
      }
      else
         GalraDor.drawCentered("You didn't make it around the world. Try again.", g, fm, 160);

      // return to game
      g.setColor(Color.cyan);
      GalraDor.drawCentered("Press Esc or Q to continue", g, fm, 246);
   }
}
