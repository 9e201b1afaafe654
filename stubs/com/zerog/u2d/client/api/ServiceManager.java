// Stands in for com.zerog.u2d.client.api.ServiceManager, the client library of the update server
// that the designer asks for its updates; this replacement hands out a service that reads the
// available updates from a local file (see UpdateService).
package com.zerog.u2d.client.api;

public class ServiceManager {
    /** The update service, reading the file that the setting u2d.updates.file names. */
    public static UpdateService getUpdateService() {
        return new UpdateService(System.getProperty(UpdateService.UPDATES_FILE_PROPERTY));
    }
}
