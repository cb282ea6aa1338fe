package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class DoubleBufferPanel extends Panel {
// Base class for panels that draw through an off-screen buffer.
// A subclass overrides paint(); update() paints into the buffer
// and then copies the buffer to the screen.

    public Image buffer;         // the off-screen bitmap for double-buffering
    public Graphics bufferGraphics;  // graphics context for drawing to buffer
    public Dimension bufferSize;  // size of the offscreen bitmap


    public DoubleBufferPanel() {
        // Null layout: children are placed by hand.
        super(null);
    }
    

   /**
    * The update method of a DoubleBufferPanel does not clear the panel
    * before calling paint().  The buffer is recreated whenever the
    * panel's size changes, with its clip set to the whole panel.
    */
   public final void update(Graphics g) {
      Dimension d = getSize();
      // A zero-sized image cannot be created, so this frame is skipped.
      if (d.width == 0 || d.height == 0) {
         System.out.println(" Bogus size.");
         return;
      }
      // When buffer is null, the short circuit keeps bufferSize from being read.
      if (buffer == null || d.width != bufferSize.width ||
                                          d.height != bufferSize.height) {
         buffer = createImage(d.width,d.height);
         bufferSize = d;
         bufferGraphics = buffer.getGraphics();
         bufferGraphics.setClip(0, 0, d.width, d.height);
         // The buffer is cleared only when it is made, so paint() must clear whatever it redraws.
         bufferGraphics.clearRect( 0, 0, bufferSize.width, bufferSize.height );
      }
      paint(bufferGraphics);
      g.drawImage(buffer,0,0,null);
   }

}
