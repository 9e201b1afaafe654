package unnamed;

/**
 * The HtmlDisplay the classic Mac OS used; no other renderer is there on the machines this runs on,
 * so it draws as the Swing one does.
 */
public class MacHtmlDisplay extends SwingHtmlDisplay {
}
