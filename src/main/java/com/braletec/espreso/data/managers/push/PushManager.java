/*
 * Declares push notification state: the current message, the stored token and its sent flag, and
 * the user's push and vibration settings. It also covers a stream of push state changes and
 * whether home was opened from a push.
 */
package com.braletec.espreso.data.managers.push;

import com.braletec.espreso.data.models.PushMessage;
import com.braletec.espreso.data.models.PushState;

import io.reactivex.Observable;

public interface PushManager {
    void setPush(PushMessage push);

    PushMessage getPush();

    void clearToken();

    String getToken();

    void saveToken(String token);

    boolean isPushEnabled();

    void setPushEnabled(boolean enabled);

    boolean isVibrationEnabled();

    void setTokenSentToServer(boolean sentToServer);

    Observable<PushState> getPushBroadcaster();

    void updatePushState(PushState state);

    boolean isHomeFromPush();

    void setHomeFromPush(boolean homeFromPush);
}
