package unnamed;

import com.zerog.ia.installer.IAStatus;

import java.beans.Beans;
import java.io.File;
import java.util.Date;

/**
 * Decides whether to install over targetPath; types 1 to 6 pick the rule, and any other type
 * throws at evaluate.
 */
public class TargetCheck {
	//----- private variables -----//
	private int checkType = 1;
	public String targetPath = null;
	private static OverwriteChecker fileChecker = new DefaultOverwriteChecker();

	// Timestamp of the source file that time-based checks compare against
	// the target; -99 means it has not been set.
	public long checkTime = -99L;

	// Used instead of checkTime when set to something other than -99.
	public long sourceTimeOverride = -99L;

	public TargetCheck(String targetPath, int checkType) {
		this.checkType = checkType;
		this.targetPath = targetPath;
	}

	public boolean evaluate() {
		boolean installYes = true; // true means "install yes"

		// Always installs when run inside a bean design tool.
		if (Beans.isDesignTime()) {
			return true;
		}

		// Time-based checks on an unset checkTime always install.
		if ((checkTime == -99L)
		        && (checkType == 3
		                || checkType == 4 || checkType == 5)) {
			System.err
			        .println("Performing time check on unset time. Check returning true.");
			return true;
		}

		// --- The installYes is assumed true in all cases of non-existent file
		boolean targetFileExists = targetExists();
		if (!targetFileExists) {
			return true;
		}

		// --- Setting up to evaluate specific configuration of files...
		switch (checkType) {
		case 1:
			installYes = true;
			break;

		case 2:
			// Always false here, since an existing target has already been confirmed above.
			installYes = !targetExists();
			break;

		case 3:
			installYes = isTargetUpToDate();
			break;

		case 4:
			if (isTargetUpToDate()) {
				installYes = true;
			} else {
				installYes = shouldOverwrite();
			}
			break;
			
		case 5:
			if (isTargetUpToDate()) {
			    // In type 5 an up-to-date target means asking the checker; otherwise it is never
			    // installed.
			    installYes = shouldOverwrite();
			} else {
				installYes = false;
			}
			break;

		case 6:
			installYes = shouldOverwrite();
			break;

		default:
			throw new RuntimeException();
		}

		return installYes;
	}

	/**
	 * true if the target is up to date.
	 */
	private boolean isTargetUpToDate() {
		// first compute the check time to use
		long sourceTime = (sourceTimeOverride == -99L) ? checkTime
		        : sourceTimeOverride;

		long targetTime = new File(targetPath).lastModified();
		DebugLog
		        .log("comparing SOURCEDATE:" + sourceTime);
		DebugLog
		        .log("comparing TARGETDATE:" + targetTime);
		// Equal times count as up to date.
		return targetTime <= sourceTime;
	}

	private boolean shouldOverwrite() {
		boolean b;

		if (checkType == 4) {
			b = true;
		} else {
			b = false;
		}

		// Tells the checker onlyIfNewer only for type 4.
		return fileChecker.confirmOverwrite(targetPath, b);
	}

	private boolean targetExists() {
		return new File(targetPath).exists();
	}

	public String getFailureMessage() {
		switch (checkType) {
		// Type 1 never fails, so asking for its message is an error.
		case 1:
			throw new RuntimeException();

		case 2:
			return "Target check failed. File existed at target: "
			        + targetPath;

		case 6:
			return "Target check failed. User chose not to install at target: "
			        + targetPath;

		default:
			return "TargetCheck problem: message not implemented";
		}
	}

	public IAStatus createStatus() {
		// Throws for check type 1 through getFailureMessage.
		IAStatus s = new IAStatus(getFailureMessage(), 95);
		s.setDestinationName(new File(targetPath).getName());
		s.setDestinationPath(new File(targetPath).getParent());
		return s;
	}

	/** The same as evaluate() and createStatus(), under the names some actions use. */
	public boolean passes() {
		return evaluate();
	}

	public boolean allowsWrite() {
		return evaluate();
	}

	public IAStatus getFailureStatus() {
		return createStatus();
	}

	public void recordTimestamp() {
		checkTime = (new Date()).getTime();
	}
}
