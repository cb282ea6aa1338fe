/*
 * Base state for every game object: a type code, a lifetime, visibility and activity flags, and a
 * bit mask of the events it wants reported. Subclasses supply drawing, movement and collision
 * tests.
 */
package unnamed;

import java.awt.Graphics;

public abstract class GameObject
{
   public static boolean debugDraw = false;
   public int type;
   public long lifetime;
   public boolean visible, active;
   public int collisionMask;

   public GameObject(int type, long lifetime, boolean visible, boolean active, int collisionMask)
   {
      this.type = type;
      this.lifetime = lifetime;
      this.visible = visible;
      this.active = active;
      this.collisionMask = collisionMask;
   }

   public GameObject(int type)
   {
      // Mask 31 sets all five event bits: the four screen edges (1, 2, 4, 8) and object collisions
      // (16).
      this(type, Long.MAX_VALUE, true, true, 31);
   }

   public GameObject()
   {
      this(0, Long.MAX_VALUE, true, true, 31);
   }

   public abstract void draw(Graphics g);
   public abstract void update(long delta);
   public abstract boolean collidesWith(GameObject obj);

   public void setCollisionMask(int mask)
   {
      collisionMask = mask;
   }

   public int getType()
   {
      return type;
   }

   public int getCollisionMask()
   {
      return collisionMask;
   }

   public boolean isExpired()
   {
      // The default Long.MAX_VALUE lifetime keeps an object alive until something lowers it to
      // zero or below.
      return (lifetime <= 0);
   }

   public static void setDebugDraw(boolean flag)
   {
      debugDraw = flag;
   }

   public static boolean isDebugDraw()
   {
      return debugDraw;
   }
}
