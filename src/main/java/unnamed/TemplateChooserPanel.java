package unnamed;

/** The template chooser under the name the new project dialog uses. */
public class TemplateChooserPanel extends TemplatePanel {
}
