package unnamed;

import com.zerog.ia.installer.events.EndEvent;

/**
 * A listener of install pieces that hands each event to the method for its kind: a piece starts
 * (handleStart), reports progress (handleProgress) or ends (handleEnd). Each does nothing here, so
 * a listener overrides the ones it wants.
 */
public class InstallEventAdapter implements PieceEventListener {

    public void pieceEventOccurred(PieceEvent event) {
        if (event instanceof StartEvent) {
            handleStart((StartEvent) event);
        } else if (event instanceof ProgressEvent) {
            handleProgress((ProgressEvent) event);
        } else if (event instanceof EndEvent) {
            handleEnd((EndEvent) event);
        }
    }

    public void handleStart(StartEvent event) {
    }

    public void handleProgress(ProgressEvent event) {
    }

    public void handleEnd(EndEvent event) {
    }
}
