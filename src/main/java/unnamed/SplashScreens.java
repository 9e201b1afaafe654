package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

/**
 * The installer's splash windows (SplashFactory) with the designer's preview of the splash: the
 * image as the installer shows it at its start, with the choice of its locales under it. Choosing
 * (OK) or a click on the image ends the preview.
 */
public class SplashScreens extends SplashFactory {

    public static SplashDisplay create(Image image, Locale[] locales, Frame owner) {
        return new Preview(owner, image, locales);
    }

    private static class Preview extends SplashWindow implements SplashDisplay, ActionListener {
        Preview(Frame owner, Image image, Locale[] locales) {
            super(owner, image, true);
            Choice choice = new Choice();
            for (int i = 0; i < locales.length; i++) {
                choice.add(locales[i].getDisplayName());
            }
            Button ok = new Button(LocalizedStrings.get("LocaleSplash.ok"));
            ok.addActionListener(this);
            Panel chooser = new Panel(new FlowLayout(FlowLayout.CENTER, 8, 6));
            chooser.add(new Label(LocalizedStrings.get("LocaleSplash.chooseLocale")));
            chooser.add(choice);
            chooser.add(ok);
            add(chooser, BorderLayout.SOUTH);
            MouseAdapter closer = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    setVisible(false);
                }
            };
            // the image (the splash's first part) ends the preview when clicked
            getComponent(0).addMouseListener(closer);
            center();
        }

        public void actionPerformed(ActionEvent e) {
            setVisible(false);
            dispose();
        }
    }
}
