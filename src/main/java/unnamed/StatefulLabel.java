package unnamed;

/** A label shown in one of a few states (in a step list: 0 current, 1 done, 2 to come). */
public interface StatefulLabel {
    void setState(int state);
}
