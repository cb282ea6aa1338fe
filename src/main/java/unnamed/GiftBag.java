/*
 * Animated sprite that also counts the gifts left to throw. takeGift spends one only while the
 * count is at least 1.
 */
package unnamed;

import java.awt.Image;

public class GiftBag extends AnimatedSprite
{
   public int count;

   public GiftBag(Image[] frames, int type, int x, int y)
   {
      super(type, frames, x, y, 0, 0, 100);
      setPoints(100);
      count = 0;
   }

   public int getCount()
   {
      return count;
   }

   public void setCount(int n)
   {
      count = n;
   }

   public boolean takeGift()
   {
      if(count < 1) return false;
      count--;
      return true;
   }
}
