package unnamed;

/** The blank-project choice under the name the new project dialog uses. */
public abstract class NonTemplateItem extends Template {
}
