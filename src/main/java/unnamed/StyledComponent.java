package unnamed;

import java.awt.Font;

/** A component whose font its builder sets. */
public interface StyledComponent extends ZeroGComponent {
    void setFont(Font font);
}
