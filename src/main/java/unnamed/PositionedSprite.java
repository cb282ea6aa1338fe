/*
 * Sprite with an integer position, a per-update velocity and a collision rectangle that follows
 * the position. Collisions are tested by rectangle overlap.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class PositionedSprite extends GameObject
{
   public Point position;
   public Rectangle bounds;
   public int velocityX, velocityY, points;

   public PositionedSprite(int type, int x, int y, int vx, int vy, int points)
   {
      super(type);
      position = new Point(x, y);
      velocityX = vx;
      velocityY = vy;
      this.points = points;
      // Bounds start with zero size at the position, and subclasses fill in the width and height.
      bounds = new Rectangle(x, y, 0, 0);
   }

   public PositionedSprite(int type, int x, int y)
   {
      this(type, x, y, 0, 0, 0);
   }

   public PositionedSprite()
   {
      // Type -1 is one of the types the game panel ignores when the bag touches it.
      this(-1, 0, 0, 0, 0, 0);
   }

   public void update(long delta)
   {
      if(active)
      {
         // Velocity is applied once per call whatever delta is: a velocityX of -5 moves 5 px left
         // on each update.
         position.x += velocityX;
         position.y += velocityY;
         syncBounds();
      }
   }

   public void syncBounds()
   {
      bounds.x = position.x;
      bounds.y = position.y;
   }

// compare the two objects using a very simple collision detection
// algorithm: the bounding rectangles intersect
   public boolean collidesWith(GameObject obj)
   {
      // Both objects must be PositionedSprite instances, or the cast throws ClassCastException.
      return getBounds().intersects(((PositionedSprite)obj).getBounds());
   }

   public abstract int getWidth();

/* set and manipulate properties */

   public void setPosition(int x, int y)
   {
      // Only the position changes here. Bounds catch up at the next active update's syncBounds, so
      // until then collision tests use the old rectangle.
      position.x = x;
      position.y = y;
   }

   public void setPosition(Point p)
   {
      setPosition(p.x, p.y);
   }

   public void setX(int x)
   {
      position.x = x;
   }

   public void setY(int y)
   {
      position.y = y;
   }

   public void setPoints(int n)
   {
      points = n;
   }

   public void setVelocityX(int n)
   {
      velocityX = n;
   }

   public void setVelocityY(int n)
   {
      velocityY = n;
   }

/* getters */

   public Rectangle getBounds()
   {
      return bounds;
   }

   public Point getPosition()
   {
      return position;
   }

   public int getX()
   {
      return position.x;
   }

   public int getY()
   {
      return position.y;
   }

   public int getVelocityY()
   {
      return velocityY;
   }
}
