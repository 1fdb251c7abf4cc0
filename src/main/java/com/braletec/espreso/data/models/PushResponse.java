/*
 * Reads the outcome of a push registration call from the inherited message string.
 */
package com.braletec.espreso.data.models;

public class PushResponse extends ApiResponse {
  public boolean isPushRegisterSuccessful() {
    // Case-insensitive, so "SAVED" or "Updated" also count; a null message gives false.
    return PushStatus.SAVED.equalsIgnoreCase(message)
        || PushStatus.UPDATED.equalsIgnoreCase(message);
  }

  public boolean isPushUnregisterSuccessful() {
    return PushStatus.UNREGISTERED.equalsIgnoreCase(message);
  }

  public interface PushStatus {
    String SAVED = "saved";
    String UPDATED = "updated";
    /**
     * Compared exactly as spelled here.
     */
    String UNREGISTERED = "unregistred";
  }
}
