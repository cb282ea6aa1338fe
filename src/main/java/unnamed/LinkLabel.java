/*
 * Draws one line of centered, underlined text that acts as a hyperlink inside an applet. Entering
 * and leaving the label swaps the foreground between the hover and normal colors and repaints.
 * Because paint takes its color from the foreground, the change shows on that repaint. A click
 * asks the applet context to show the stored URL in a named target window.
 */
package unnamed;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

public class LinkLabel extends Panel implements MouseListener {

    public String text;
    public URL url;
    public AppletContext context;
    public Color hoverColor;
    public Color normalColor;


    /**
     * A malformed URL string makes the constructor throw, so callers must catch the exception and
     * get no label.
     */
    public LinkLabel(String text, String urlString,
            AppletContext context) throws MalformedURLException {

        super(null);

        this.text = text;
        this.context = context;
        setFont(new Font("SansSerif", Font.BOLD, 12));
        setUrl(urlString);
        setHoverColor(Color.magenta);
        setNormalColor(Color.blue);
        setForeground(Color.blue);
        addMouseListener(this);
    }

    public void paint(Graphics g) {
        super.paint(g);

        // get font metrics
        FontMetrics fm = g.getFontMetrics();

        // get dimensional properties of the string
        int sw = fm.stringWidth(text);

        // determine starting (horizontal) location
        int x = (getSize().width - sw) >> 1;

        // determine starting (vertical) location
        int y = fm.getHeight();

        // draw string in the current foreground, which the host's graphics may not carry yet
        g.setColor(getForeground());
        // With a panel 432 wide and text 200 wide, x is 116, so the text is centered horizontally.
        g.drawString(text, x, y);

        // draw line under the string
        int desc = fm.getDescent();
        // The underline goes one pixel above baseline plus descent; for a baseline of 15 and a
        // descent of 3 it is drawn at y 17.
        y += desc - 1;
        g.drawLine(x, y, x + sw, y);

    }

    public void setUrl(String urlString) throws MalformedURLException {
        url = new URL(urlString);
    }

    public void setHoverColor(Color c) { hoverColor = c; }

    public void setNormalColor(Color c) { normalColor = c; }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());

        // The descent is added below a full line height because the baseline sits at getHeight(),
        // and the underline needs room under it.
        return new Dimension(fm.stringWidth(text), fm.getHeight() +
            fm.getDescent());
    }

    public void mouseEntered(MouseEvent evt) {
        setForeground(hoverColor);
        repaint();
    }

    public void mouseExited(MouseEvent evt) {
        setForeground(normalColor);
        repaint();
    }

    public void mouseClicked(MouseEvent evt) {
        // Passing a window name as the target lets the browser reuse that window on repeated
        // clicks.
        context.showDocument(url, "WorldTree");
    }

    public void mousePressed(MouseEvent evt) {}

    public void mouseReleased(MouseEvent evt) {}
}
