package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

/**
 * Cuts one image into equal frames, row by row from the top left.
 */
public class SpriteSheet
{
   public Image[] frames;
   public int rows, cols;

   public SpriteSheet(Image img, int rows, int cols, Component c)
   {
      this.rows = rows;
      this.cols = cols;
      slice(img, c);
   }

// wait for all images to finish loading.
   public Image[] loadFrames(MediaTracker loader)
   {
      if(loader != null)
      {
         // All frames use tracker id 0, and waitForAll also waits for anything else already on the
         // tracker.
         for(int i = 0; i < frames.length; i++) loader.addImage(frames[i], 0);
         try { loader.waitForAll(); }
         catch(InterruptedException ignore) { }
      }

      return frames;
   }

   private void slice(Image img, Component c)
   {
      frames = new Image[rows * cols];
      // Integer division drops leftover pixels. A 100 px image in 3 columns gives 33 px frames
      // with one column unused.
      int w = img.getWidth(c) / cols;
      int h = img.getHeight(c) / rows;
      ImageProducer source = img.getSource();

      // Frame i comes from column i % cols and row i / cols.
      for(int i = 0; i < frames.length; i++)
      {
         // get a rectangle for picking out pieces of the image
         // starting from the upper left hand top of the image
         CropImageFilter filter =
            new CropImageFilter(((i % cols) * w), (i / cols) * h, w, h);

         FilteredImageSource fs = new FilteredImageSource(source, filter);
         frames[i] = c.createImage(fs);
      }
   }
}
