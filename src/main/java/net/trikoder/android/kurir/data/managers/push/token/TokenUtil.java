package net.trikoder.android.kurir.data.managers.push.token;

/**
 * Push token helper handed to PushManagerImpl; no member of it is called.
 */
public class TokenUtil {
}
