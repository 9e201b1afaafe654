package unnamed;

/**
 * A choice of what a new project starts from: a blank project (BlankTemplate) or a template
 * archive (ProjectTemplate). The template list shows each choice by its toString.
 */
public abstract class Template {

    /** What the choice makes, as the list's help line shows it. */
    public abstract String getDescription();
}
