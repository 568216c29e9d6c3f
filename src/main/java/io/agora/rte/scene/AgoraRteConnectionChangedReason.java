package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

/**
 * Reasons for a connection state change, carried as ints across the native boundary. The binary
 * literals are plain ordinals 0 to 18, so each value must stay unique and match the native side.
 */
public enum AgoraRteConnectionChangedReason {

  CONNECTION_CHANGED_CONNECTING(0b00000000),              /**< Connectting. */
  CONNECTION_CHANGED_JOIN_SUCCESS(0b00000001),            /**< Join the channel successfully. */
  CONNECTION_CHANGED_INTERRUPTED(0b00000010),             /**< The connection is interrupted.*/
  CONNECTION_CHANGED_BANNED_BY_SERVER(0b00000011),        /**< The connection is banned by the server.*/
  CONNECTION_CHANGED_JOIN_FAILED(0b00000100),             /**< Fail to join the connection. */
  CONNECTION_CHANGED_LEAVE_CHANNEL(0b00000101),           /**< Leave the channel. */
  CONNECTION_CHANGED_INVALID_APP_ID(0b00000110),          /**< The app id is invalid. */
  CONNECTION_CHANGED_INVALID_CHANNEL_NAME(0b00000111),    /**< The channel name is invalid. */
  CONNECTION_CHANGED_INVALID_TOKEN(0b00001000),           /**< The token is invalid. */
  CONNECTION_CHANGED_TOKEN_EXPIRED(0b00001001),           /**< The token is expired. */
  CONNECTION_CHANGED_REJECTED_BY_SERVER(0b00001010),      /**< The connection is rejected by server. */
  CONNECTION_CHANGED_SETTING_PROXY_SERVER(0b00001011),    /**< The connection changed to reconnecting since SDK has SettingProxyServer. */
  CONNECTION_CHANGED_RENEW_TOKEN(0b00001100),             /**< When the connecting is failed, and SDK won't reconnect anymore, then SDK will trigger this callback, and tell the user to renew the token.*/
  CONNECTION_CHANGED_CLIENT_IP_ADDRESS_CHANGED(0b00001101),/**< The IP Address of SDK client is changed. */
  CONNECTION_CHANGED_KEEP_ALIVE_TIMEOUT(0b00001110),      /**< Timeout for the keep-alive of the connection between the SDK
                                                                   and the Agora edge server. The connection is lost.*/
  CONNECTION_CHANGED_REJOIN_SUCCESS(0b00001111),          /**< The connection is re-established. */
  CONNECTION_CHANGED_LOST(0b00010000),                    /**< The local network connection is lost. */
  CONNECTION_CHANGED_ECHO_TEST(0b00010001),               /**< The connection is changed to reconnecting because of the echo test. */
  CONNECTION_CHANGED_CLIENT_IP_ADDRESS_CHANGED_BY_USER(0b00010010);   /**< The client IP address is changed by user. */

  /**
   * Fixed per constant; the field is package-visible but never reassigned here.
   */
  int value;
  AgoraRteConnectionChangedReason(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Linear scan over all constants for each callback from native code.
   */
  @CalledByNative
  static public AgoraRteConnectionChangedReason valueOf(int value) {
    for (AgoraRteConnectionChangedReason v : AgoraRteConnectionChangedReason.values()) {
      if (v.getValue() == value) return v;
    }
    // Any code with no matching constant is reported as INTERRUPTED rather than throwing, so a new
    // native reason shows up as an interruption. For example, 19 maps to INTERRUPTED.
    return CONNECTION_CHANGED_INTERRUPTED;
  }
}
