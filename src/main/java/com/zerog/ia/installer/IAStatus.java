package com.zerog.ia.installer;

import java.util.Vector;

/**
 * The outcome of one install step, as written to the install log. The code is one of
 * SUCCESS (95), INFO (94), NOTHING_TO_REPORT (99), WARNING (98), ERROR (97) or FATAL_ERROR (96);
 * adding a message raises the code when the message is worse. The report level decides whether the
 * status counts: -2 logs it without counting its errors, -3 leaves it out of the log.
 */
public class IAStatus {
    public static final int INFO = 94;
    public static final int SUCCESS = 95;
    public static final int FATAL_ERROR = 96;
    public static final int ERROR = 97;
    public static final int WARNING = 98;
    public static final int NOTHING_TO_REPORT = 99;

    public static final int REPORT_UNCOUNTED = -2;
    public static final int REPORT_NONE = -3;

    private String description;
    private int code = SUCCESS;
    private int reportLevel = 0;
    private String destinationPath;
    private String destinationName;
    private String remedialText;
    /** Each element is a String[3]: message, code, detail. */
    private Vector messages = new Vector();

    public IAStatus(InstallPiece installPiece, int code) {
        this.description = installPiece == null ? "" : installPiece.getLogDescription();
        this.code = code;
    }

    public IAStatus(InstallPiece installPiece, String message, int code) {
        this(installPiece, SUCCESS);
        addMessage(message, code);
    }

    public IAStatus(InstallPiece installPiece, String message, int code, String detail) {
        this(installPiece, SUCCESS);
        addMessage(message, code, detail);
    }

    public IAStatus(String description) {
        this.description = description;
    }

    public IAStatus(String description, int code) {
        this.description = description;
        this.code = code;
    }

    /**
     * 3 for a fatal error, 2 for an error, 1 for a warning, 0 for every kind of success.
     */
    public static int severity(int code) {
        switch (code) {
            case FATAL_ERROR:
                return 3;
            case ERROR:
                return 2;
            case WARNING:
                return 1;
            default:
                return 0;
        }
    }

    public void addMessage(String message, int code) {
        addMessage(message, code, null);
    }

    public void addMessage(String message, int code, String detail) {
        messages.addElement(new String[]{message, String.valueOf(code), detail});
        if (severity(code) > severity(this.code)) {
            this.code = code;
        }
    }

    /** Records an error with the detail that explains it (an exception's message). */
    public void reportErrorDetail(String message, int code, String detail) {
        addMessage(message, code, detail);
    }

    /** addStatus, under the name the registry search uses. */
    public void a(String message, int code) {
        addStatus(message, code);
    }

    /** An error with its code, under the name the service actions use. */
    public void reportError(String message, int code) {
        addMessage(message, code, null);
    }

    /** Takes in the messages of another status; its code counts if it is worse. */
    public void merge(IAStatus other) {
        for (int i = 0; i < other.messages.size(); i++) {
            messages.addElement(other.messages.elementAt(i));
        }
        if (severity(other.code) > severity(this.code)) {
            this.code = other.code;
        }
    }

    /** The code, under the name the service actions use. */
    public int getSuccessLevel() {
        return code;
    }

    public void addStatus(String message, int code) {
        addMessage(message, code, null);
    }

    /**
     * Records the message and sets the code to the given one, better or worse.
     */
    public void setStatus(String message, int code) {
        messages.addElement(new String[]{message, String.valueOf(code), null});
        this.code = code;
    }

    /** Sets the code alone, under the name the expanders use. */
    public void setStatus(int code) {
        setCode(code);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public String getDescription() {
        return description;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getRemedialText() {
        return remedialText;
    }

    public void setRemedialText(String remedialText) {
        this.remedialText = remedialText;
    }

    /**
     * The messages in the order added, each a String[] of message, code and detail (may be null).
     */
    public Vector getMessages() {
        return messages;
    }

    /**
     * The word the log shows for a code.
     */
    public static String codeName(int code) {
        switch (code) {
            case FATAL_ERROR:
                return "FATAL ERROR";
            case ERROR:
                return "ERROR";
            case WARNING:
                return "WARNING";
            case INFO:
                return "INFO";
            default:
                return "SUCCESSFUL";
        }
    }

    public String toString() {
        return description + "  Status: " + codeName(code);
    }
}
