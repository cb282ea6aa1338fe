/*
 * Sprite drawn as a single image whose collision rectangle takes the image's size. In debug mode
 * it also outlines that rectangle.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ImageSprite extends PositionedSprite
{
   public Image image;

   public ImageSprite(int type, Image image, int x, int y, int vx, int vy, int points)
   {
      super(type, x, y, vx, vy, points);
      setImage(image);
      bounds.width = getWidth();
      bounds.height = getHeight();
   }

   public ImageSprite(int type, Image image, int x, int y, int vx, int vy)
   {
      this(type, image, x, y, vx, vy, 0);
   }

   public void draw(Graphics g)
   {
      if(visible)
      {
         // The image is drawn at position, but the outline uses bounds, which a subclass may
         // offset from position.
         g.drawImage(image, position.x, position.y, null);
         if(debugDraw)
         {
            g.setColor(Color.white);
            Rectangle r = getBounds();
            g.drawRect(r.x, r.y, r.width, r.height);
         }
      }
   }

// change the image displayed by the sprite. side-effect: adjust the size
// of the sprite's collision rectangle to match the new image
   public void setImage(Image image)
   {
      this.image = image;
      // Image.getWidth(null) returns -1 while the size is unknown, so the image should be fully
      // loaded first.
      bounds.width = this.image.getWidth(null);
      bounds.height = this.image.getHeight(null);
   }

   public int getWidth()
   {
      return image.getWidth(null);
   }

   public int getHeight()
   {
      return image.getHeight(null);
   }
}
