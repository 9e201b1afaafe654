package unnamed;

/** The names the designer shows for classes of rules and actions (ClassNames) under the name some editors use. */
public class RuleNames extends ClassNames {
}
