/*
 * Cycles a sprite through its frame images by accumulated time, then lets the parent class move
 * it.
 */
package unnamed;

import java.awt.Image;

public class AnimatedSprite extends ImageSprite
{
   public Image[] frames;
   public int frameIndex;
   public long frameDuration, elapsed;

   public AnimatedSprite(int type, Image[] frames, int x, int y, int vx, int vy, long speed)
   {
      // frames must hold at least one image, since its first image is the one shown first.
      super(type, frames[0], x, y, vx, vy);
      this.frames = frames;
      frameIndex = 0;
      frameDuration = speed;
      elapsed = 0L;
   }

   public AnimatedSprite(int type, Image[] frames, int x, int y, int vx, int vy)
   {
      // A zero duration passes the check in update on every call, so the frame advances each
      // update.
      this(type, frames, x, y, vx, vy, 0);
   }

// update a sprite animation
   public void update(long delta)
   {
      if(active)
      {
         elapsed += delta;
         if(elapsed >= frameDuration)
         {
            frameIndex = (frameIndex + 1) % frames.length;
            super.image = frames[frameIndex];
            elapsed = 0L;
         }
      }

      super.update(delta);
   }
}
