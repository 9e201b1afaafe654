package unnamed;

import java.awt.Font;

/** A widget of the installer's panels whose font the panel sets and reads. */
public interface Widget {
    void setFont(Font font);

    Font getFont();
}
