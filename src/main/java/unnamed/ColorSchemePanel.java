/*
 * Builds a preferences panel where the user picks one of nine color schemes. Each scheme is shown
 * as a radio button paired with a swatch of that scheme's four colors. The constructor reads the
 * stored scheme number from preferences, creates the controls, lays them out, checks the stored
 * scheme's button and then attaches listeners. Clicking a swatch clicks its radio button, so every
 * choice ends in actionPerformed, which records the number in currentScheme and shows or hides the
 * hint. Scheme numbers 1 to 9 tie the preference value, the swatch colors and the buttons
 * together, and no method here writes the preference back.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * GUI preference panel for color schemes.
 */
public class ColorSchemePanel extends GridBagPanel implements ActionListener {
  public JRadioButton modernRadio;
  public JRadioButton classicRadio;
  public JRadioButton systemAdaptiveRadio;
  public JRadioButton grapeRadio;
  public JRadioButton forestRadio;
  public JRadioButton tangerineRadio;
  public JRadioButton randomFadeRadio;
  public JRadioButton randomColorRadio;
  public JRadioButton graphiteRadio;
  public InfoLabel hintLabel;
  public ColorSwatch systemAdaptiveSwatch;
  public ColorSwatch classicSwatch;
  public ColorSwatch randomFadeSwatch;
  public ColorSwatch randomColorSwatch;
  public ColorSwatch grapeSwatch;
  public ColorSwatch forestSwatch;
  public ColorSwatch tangerineSwatch;
  public ColorSwatch graphiteSwatch;
  public ColorSwatch modernSwatch;
  public ButtonGroup schemeGroup;
  public Preferences preferences;
  /**
   * Scheme number chosen in this panel. It starts as the stored preference and changes only in
   * actionPerformed. A stored value outside 1 to 9 stays here unchanged, even though
   * selectCurrentScheme then checks the modern button.
   */
  public int currentScheme;

  public ColorSchemePanel() {
    preferences = Preferences.getInstance();
    currentScheme = preferences.getInt("designer.color.currentScheme",
        ColorSchemes.defaultScheme);
    // The fields must exist before layoutComponents places them and before selectCurrentScheme
    // checks one of them.
    initComponents();
    layoutComponents();
    selectCurrentScheme();
    addListeners();
  }

  public void initComponents() {
    String s;
    // When ColorSchemes reports that a restart is required, the hint carries the localized restart
    // message; otherwise it gets three spaces as placeholder text.
    if (ColorSchemes.isRestartRequired()) {
      s = LocalizedStrings.get("Designer.Preferences.AccessPathPanel.changesEnabledOnRestart");
    }
    else {
      s = "   ";
    }

    hintLabel = new InfoLabel(s);
    // Seeds randomColor with the millisecond field of the current time, a value from 0 to 999.
    randomColor(new GregorianCalendar().get(GregorianCalendar.MILLISECOND));

    // Each array holds a scheme's base, light, dark and darkest colors, fetched by scheme number.
    // color7, color8 and color9 take numbers 9, 7 and 8, so graphite, random fade and random color
    // get the swatches for the same numbers that actionPerformed assigns to their buttons.
    Color[] color1 = swatchColors(1);
    Color[] color2 = swatchColors(2);
    Color[] color3 = swatchColors(3);
    Color[] color4 = swatchColors(4);
    Color[] color5 = swatchColors(5);
    Color[] color6 = swatchColors(6);
    Color[] color7 = swatchColors(9);
    Color[] color8 = swatchColors(7);
    Color[] color9 = swatchColors(8);

    modernRadio = new JRadioButton(
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.iaModern"));
    classicRadio = new JRadioButton(
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.iaClassic"));
    systemAdaptiveRadio = new JRadioButton(
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.systemAdaptive"));
    // The grape, forest, tangerine and graphite titles can be overridden by the scheme1 to scheme4
    // title preferences; the localized name is only the fallback.
    grapeRadio = new JRadioButton(
        preferences.getString(
        "designer.color.scheme1.title",
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.grape")));
    forestRadio = new JRadioButton(
        preferences.getString(
        "designer.color.scheme2.title",
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.forest")));
    tangerineRadio = new JRadioButton(
        preferences.getString(
        "designer.color.scheme3.title",
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.tangerine")));
    randomFadeRadio = new JRadioButton(
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.randomFade"));
    randomColorRadio = new JRadioButton(
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.randomColor"));
    graphiteRadio = new JRadioButton(
        preferences.getString(
        "designer.color.scheme4.title",
        LocalizedStrings.get("Designer.Preferences.DesignerColorPickerPanel.graphite")));

    // Grouping keeps at most one of the nine buttons selected at a time.
    schemeGroup = new ButtonGroup();
    schemeGroup.add(modernRadio);
    schemeGroup.add(classicRadio);
    schemeGroup.add(systemAdaptiveRadio);
    schemeGroup.add(grapeRadio);
    schemeGroup.add(forestRadio);
    schemeGroup.add(tangerineRadio);
    schemeGroup.add(graphiteRadio);
    schemeGroup.add(randomFadeRadio);
    schemeGroup.add(randomColorRadio);

    systemAdaptiveSwatch = new ColorSwatch(color3);
    classicSwatch = new ColorSwatch(color2);
    randomFadeSwatch = new ColorSwatch(color8);
    randomColorSwatch = new ColorSwatch(color9);
    grapeSwatch = new ColorSwatch(color4);
    forestSwatch = new ColorSwatch(color5);
    tangerineSwatch = new ColorSwatch(color6);
    graphiteSwatch = new ColorSwatch(color7);
    modernSwatch = new ColorSwatch(color1);
  }

  public void layoutComponents() {
    // The nine swatch and radio pairs go into an inner panel. The second and third arguments run
    // over columns 0 to 2 and rows 0 to 5, with each swatch row directly above its radio row. The
    // middle column gets 20-pixel left and right insets and weight 0, while the outer columns get
    // weight 1.0.
    GridBagPanel jPanel = new GridBagPanel();

    jPanel.addComponent(modernSwatch, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0),
        10, 1.0D, 0.0D);
    jPanel.addComponent(classicSwatch, 1, 0, 1, 1, 0, new Insets(0, 20, 0, 20),
        10, 0.0D, 0.0D);
    jPanel.addComponent(systemAdaptiveSwatch, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0),
        10, 1.0D, 0.0D);

    // Under the alternate look and feel, each radio row gets a 3-pixel top inset below its swatch;
    // otherwise it gets none.
    int padding = (SystemInfo.alternateLookAndFeel ? 3 : 0);

    jPanel.addComponent(modernRadio, 0, 1, 1, 1, 0, new Insets(padding, 0, 0, 0),
        10, 1.0D, 0.0D);
    jPanel.addComponent(classicRadio, 1, 1, 1, 1, 0, new Insets(padding, 20, 0, 20),
        10, 0.0D, 0.0D);
    jPanel.addComponent(systemAdaptiveRadio, 2, 1, 1, 1, 0, new Insets(padding, 0, 0, 0),
        10, 1.0D, 0.0D);

    // Swatch rows after the first get a 10-pixel top inset, which separates them from the radio
    // row above.
    jPanel.addComponent(grapeSwatch, 0, 2, 1, 1, 0, new Insets(10, 0, 0, 0),
        10, 1.0D, 0.0D);
    jPanel.addComponent(forestSwatch, 1, 2, 1, 1, 0, new Insets(10, 20, 0, 20),
        10, 0.0D, 0.0D);
    jPanel.addComponent(tangerineSwatch, 2, 2, 1, 1, 0, new Insets(10, 0, 0, 0),
        10, 1.0D, 0.0D);

    jPanel.addComponent(grapeRadio, 0, 3, 1, 1, 0, new Insets(padding, 0, 0, 0),
        10, 1.0D, 0.0D);
    jPanel.addComponent(forestRadio, 1, 3, 1, 1, 0, new Insets(padding, 20, 0, 20),
        10, 0.0D, 0.0D);
    jPanel.addComponent(tangerineRadio, 2, 3, 1, 1, 0, new Insets(padding, 0, 0, 0),
        10, 1.0D, 0.0D);

    jPanel.addComponent(graphiteSwatch, 0, 4, 1, 1, 0, new Insets(10, 0, 0, 0),
        10, 1.0D, 0.0D);
    jPanel.addComponent(randomFadeSwatch, 1, 4, 1, 1, 0, new Insets(10, 20, 0, 20),
        10, 0.0D, 0.0D);
    jPanel.addComponent(randomColorSwatch, 2, 4, 1, 1, 0, new Insets(10, 0, 0, 0),
        10, 1.0D, 0.0D);

    jPanel.addComponent(graphiteRadio, 0, 5, 1, 1, 0, new Insets(padding, 0, 0, 0),
        10, 1.0D, 0.0D);
    jPanel.addComponent(randomFadeRadio, 1, 5, 1, 1, 0, new Insets(padding, 20, 0, 20),
        10, 0.0D, 0.0D);
    jPanel.addComponent(randomColorRadio, 2, 5, 1, 1, 0, new Insets(padding, 0, 0, 0),
        10, 1.0D, 0.0D);

    // The inner panel takes the first row of this panel and the hint label the row below it, both
    // inset 10 pixels at the left and right.
    this.addComponent(jPanel, 0, 0, 0, 1, 1, new Insets(10, 10, 0, 10), 11, 1.0D,
        1.0D);
    this.addComponent(hintLabel, 0, 1, 0, 0, 0, new Insets(10, 10, 10, 10),
        10, 1.0D, 0.0D);
  }

  /**
   * Every radio reports to actionPerformed. Each swatch's mouse listener calls doClick on its own
   * radio, which selects it and fires the same action event, so a swatch click and a button click
   * follow one path.
   */
  public void addListeners() {
    modernRadio.addActionListener(this);
    classicRadio.addActionListener(this);
    systemAdaptiveRadio.addActionListener(this);
    grapeRadio.addActionListener(this);
    forestRadio.addActionListener(this);
    tangerineRadio.addActionListener(this);
    randomFadeRadio.addActionListener(this);
    randomColorRadio.addActionListener(this);
    graphiteRadio.addActionListener(this);

    modernSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        modernRadio.doClick();
      }
    });
    classicSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        classicRadio.doClick();
      }
    });
    systemAdaptiveSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        systemAdaptiveRadio.doClick();
      }
    });
    grapeSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        grapeRadio.doClick();
      }
    });
    forestSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        forestRadio.doClick();
      }
    });
    tangerineSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        tangerineRadio.doClick();
      }
    });
    graphiteSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        graphiteRadio.doClick();
      }
    });
    randomFadeSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        randomFadeRadio.doClick();
      }
    });
    randomColorSwatch.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        randomColorRadio.doClick();
      }
    });
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // Signals property-change listeners on every radio action, before currentScheme is updated.
    firePropertyChange("", null, null); // $NON-NLS-1$

    // The source is matched by identity against the nine buttons; a source that matches none
    // leaves currentScheme unchanged.
    Component comp = (Component) actionEvent.getSource();
    if (comp == modernRadio) {
      currentScheme = 1;
    }
    else if (comp == classicRadio) {
      currentScheme = 2;
    }
    else if (comp == systemAdaptiveRadio) {
      currentScheme = 3;
    }
    else if (comp == grapeRadio) {
      currentScheme = 4;
    }
    else if (comp == forestRadio) {
      currentScheme = 5;
    }
    else if (comp == tangerineRadio) {
      currentScheme = 6;
    }
    else if (comp == randomFadeRadio) {
      currentScheme = 7;
    }
    else if (comp == randomColorRadio) {
      currentScheme = 8;
    }
    else if (comp == graphiteRadio) {
      currentScheme = 9;
    }
    // The hint becomes visible only while the selection differs from the stored scheme.
    if (currentScheme !=
        preferences.getInt("designer.color.currentScheme",
        ColorSchemes.defaultScheme)) {
      // Text color makes the hint readable.
      hintLabel.setForeground(UiColors.getTextColor());
    }
    else {
      // Painting the text in the panel's background hides the hint while the label stays in the
      // layout, so nothing shifts when it reappears.
      hintLabel.setForeground(getBackground());

    }
  }

  /**
   * Checks the button for the stored preference, not for currentScheme. Any number outside 1 to 9
   * falls to the default case and checks the modern button. The hint is then hidden because the
   * selection matches the stored value.
   */
  public void selectCurrentScheme() {
    switch (preferences.getInt("designer.color.currentScheme",
        ColorSchemes.defaultScheme)) {
      case 1:
        modernRadio.setSelected(true);
        break;
      case 2:
        classicRadio.setSelected(true);
        break;
      case 3:
        systemAdaptiveRadio.setSelected(true);
        break;
      case 4:
        grapeRadio.setSelected(true);
        break;
      case 5:
        forestRadio.setSelected(true);
        break;
      case 6:
        tangerineRadio.setSelected(true);
        break;
      case 7:
        randomFadeRadio.setSelected(true);
        break;
      case 8:
        randomColorRadio.setSelected(true);
        break;
      case 9:
        graphiteRadio.setSelected(true);
        break;
      default:
        modernRadio.setSelected(true);
        break;
    }
    hintLabel.setForeground(getBackground());
  }

  /**
   * Creates a color from three random components seeded with the given value.
   */
  public Color randomColor(int seed) {
    int r, g, b;
    // A fixed seed always yields the same color.
    Random random = new Random(seed);
    // nextInt() % 255 lies in -254 to 254, so adding 1 and taking the absolute value gives 0 to
    // 255, a valid channel. For example, a remainder of -254 becomes 253, 254 becomes 255, and -1
    // becomes 0.
    r = Math.abs(random.nextInt() % 255 + 1);
    g = Math.abs(random.nextInt() % 255 + 1);
    b = Math.abs(random.nextInt() % 255 + 1);
    return new Color(r, g, b);
  }

  /**
   * Returns the four colors in the order ColorSwatch uses them: index 0 fills the outermost cell
   * and index 3 the innermost.
   */
  public Color[] swatchColors(int colorScheme) {
    Color baseColor = ColorSchemes.getBaseColor(colorScheme);
    Color lightColor = ColorSchemes.getLightColor(colorScheme);
    Color darkColor = ColorSchemes.getDarkColor(colorScheme);
    Color darkDarkColor = ColorSchemes.getDarkestColor(colorScheme);
    return new Color[]{baseColor, lightColor, darkColor, darkDarkColor};
  }
}
