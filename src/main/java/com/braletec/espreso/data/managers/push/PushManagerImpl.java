/*
 * Keeps push notification state. The token, the enabled and vibration settings and the sent flag
 * are persisted through the storage manager, while the current message and the home-from-push flag
 * live only in memory. Push state changes are relayed through a PublishSubject: updatePushState
 * publishes them and getPushBroadcaster exposes the stream.
 */
package com.braletec.espreso.data.managers.push;

import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.PushMessage;
import com.braletec.espreso.data.models.PushState;
import com.braletec.espreso.network.interceptors.services.PushService;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import net.trikoder.android.kurir.data.managers.push.token.TokenUtil;

public class PushManagerImpl implements PushManager {

  public static final String PUSH_ENABLED = "pref_push_enabled";
  public static final String PUSH_VIBRATIONS_ENABLED = "pref_vibration_enabled";
  /**
   * Holds the token string itself, which getToken reads and clearToken removes; the sent flag is
   * stored under PUSH_SENT.
   */
  public static final String PUSH_TOKEN = "sent_token_to_server";
  public static final String PUSH_SENT = "push_sent";

  public final StorageManager storage;
  public PushMessage push;
  public PushService pushService;
  public TokenUtil tokenUtil;
  public PublishSubject<PushState> pushBroadcaster;
  public boolean homeFromPush;

  public PushManagerImpl(StorageManager storage, PushService pushService,
                         TokenUtil tokenUtil) {
    this.storage = storage;
    this.pushService = pushService;
    this.tokenUtil = tokenUtil;
    this.pushBroadcaster = PublishSubject.create();
  }

  @Override
  public void setPush(PushMessage push) {
    this.push = push;
  }

  @Override
  public PushMessage getPush() {
    return push;
  }

  @Override
  public void clearToken() {
    storage.removeObject(PUSH_TOKEN);
  }

  @Override
  public String getToken() {
    // Passes an empty string as the default rather than null.
    return storage.getString(PUSH_TOKEN, "");
  }

  @Override
  public void saveToken(String token) {
    storage.saveString(PUSH_TOKEN, token);
  }

  @Override
  public boolean isPushEnabled() {
    // Passes true as the default for push here and for vibration below, so both read as enabled
    // when no value is stored.
    return storage.getBoolean(PUSH_ENABLED, true);
  }

  @Override
  public void setPushEnabled(boolean enabled) {
    storage.saveBoolean(PUSH_ENABLED, enabled);
  }

  @Override
  public boolean isVibrationEnabled() {
    return storage.getBoolean(PUSH_VIBRATIONS_ENABLED, true);
  }

  @Override
  public void setTokenSentToServer(boolean sentToServer) {
    storage.saveBoolean(PUSH_SENT, sentToServer);
  }

  @Override
  public Observable<PushState> getPushBroadcaster() {
    // A PublishSubject replays nothing, so subscribers only see states published after they
    // subscribe. share() lets several subscribers use one upstream subscription.
    return pushBroadcaster.share();
  }

  @Override
  public void updatePushState(PushState pushState) {
    pushBroadcaster.onNext(pushState);
  }

  @Override
  public boolean isHomeFromPush() {
    return homeFromPush;
  }

  @Override
  public void setHomeFromPush(boolean homeFromPush) {
    this.homeFromPush = homeFromPush;
  }
}
