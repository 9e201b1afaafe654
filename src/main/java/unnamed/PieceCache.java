package unnamed;

/** A task's tree with the table beside it (TableLink), under the name the install task's table model uses. */
public interface PieceCache extends TableLink {
}
