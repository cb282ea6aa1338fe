/*
 * Vector of game objects. On each pass it drops expired objects, then updates, draws and
 * edge-checks the rest in order. After that it tests every pair for overlap and reports events to
 * one listener. Subclasses decide how edge contact is detected.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Vector;

public abstract class SpriteList extends Vector
{
   public GameListener listener;

   public SpriteList(int init, int incr)
   {
      super(init, incr);
   }

   public void addSprite(GameObject obj)
   {
      addElement(obj);
   }

   public void setListener(GameListener listen)
   {
      listener = listen;
   }

   public void updateAll(Graphics g, long delta)
   {
      GameObject obj;
      for(int i = 0; i < elementCount; i++)
      {
         obj = (GameObject)elementData[i];
         if(obj.isExpired())
         {
            // Decrementing i makes the loop revisit the slot that the next element shifted into.
            removeElementAt(i--);
            continue;
         }
         obj.update(delta);
         obj.draw(g);
         // Edge checks run after drawing, so any position corrections the listener makes show on
         // the next frame.
         constrain(obj);
      }

      checkCollisions();
   }

   public void drawAll(Graphics g)
   {
      GameObject obj;
      for(int i = 0; i < elementCount; i++)
      {
         obj = (GameObject)elementData[i];
         obj.draw(g);
      }
   }

   public abstract void constrain(GameObject obj);

   public void checkCollisions()
   {
      if(listener == null) return;   // no listener

      GameObject obj1, obj2;
      for(int i = 0; i < elementCount - 1; i++)
      {
         obj1 = (GameObject)elementData[i];
         for(int j = i + 1; j < elementCount; j++)
         {
            obj2 = (GameObject)elementData[j];
            // Each unordered pair is tested once: with n objects that is n(n-1)/2 tests, or 45 for
            // 10.
            if(obj1.collidesWith(obj2)) notifyCollision(obj1, obj2);
         }
      }
   }

   /**
    * Each side is told only if its mask has bit 16. One overlap can therefore yield zero, one or
    * two events, with source and target swapped.
    */
   public void notifyCollision(GameObject obj1, GameObject obj2)
   {
      // sanity checks
      if(listener == null || obj1 == null || obj2 == null) return;

      // notify the listener that a collision happened
      if((obj1.getCollisionMask() & 16) != 0)
         listener.onCollision(new SpriteEvent(obj1, obj2));
      if((obj2.getCollisionMask() & 16) != 0)
         listener.onCollision(new SpriteEvent(obj2, obj1));
   }

   public void notifyBounds(GameObject obj, int flags)
   {
      if(listener == null || flags == 0 || obj == null) return;
      listener.onCollision(new SpriteEvent(obj, flags));
   }
}
