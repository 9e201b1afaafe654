/*
 * A thread started in addNotify moves a blue block across the canvas until removeNotify clears the
 * animator field, which ends the thread's loop at its next check.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A progress bar for work of unknown length: a block runs from one end to the other while the bar
 * is shown.
 */
public class ProgressWidget extends Canvas implements Runnable {
    public final int style;
    private int position = 0;
    private Thread animator;

    public ProgressWidget(int style) {
        this.style = style;
    }

    public Dimension getPreferredSize() {
        return new Dimension(250, 14);
    }

    public void addNotify() {
        super.addNotify();
        // Each addNotify starts a new thread; the previous one stops because it no longer matches
        // animator.
        animator = new Thread(this, "ProgressWidget");
        animator.setDaemon(true);
        animator.start();
    }

    public void removeNotify() {
        animator = null;
        super.removeNotify();
    }

    public void run() {
        while (animator == Thread.currentThread()) {
            // Moves 4 pixels every 50 ms and wraps at the width; the Math.max guard avoids taking
            // the remainder by zero before the canvas has a size.
            position = (position + 4) % Math.max(1, getSize().width);
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.gray);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        g.setColor(new Color(0x33, 0x66, 0xcc));
        // The block is a fifth of the width, cut at the right edge: width 250 at position 240
        // draws 8 pixels.
        g.fillRect(1 + position, 1, Math.min(d.width / 5, d.width - 2 - position), d.height - 2);
    }
}
