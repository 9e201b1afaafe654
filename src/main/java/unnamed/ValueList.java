package unnamed;

import java.util.Vector;

/** The values of one row of a designer task's table, column by column. */
public class ValueList extends Vector {
}
