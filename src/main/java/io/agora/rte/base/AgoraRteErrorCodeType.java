package io.agora.rte.base;

/**
 * Codes are positive here, and SDK methods return them negated, for example -ERR_INVALID_ARGUMENT
 * is -2. Values are not contiguous: 16, 23 to 100, and other gaps are unused.
 */
public class AgoraRteErrorCodeType {
    public static final int ERR_OK = 0; // 0: No Error
    public static final int ERR_FAILED = 1; // 1: General Error
    public static final int ERR_INVALID_ARGUMENT = 2; // 2: Invalid Argument
    public static final int ERR_NOT_READY = 3; // 3: SDK not ready.
    public static final int ERR_NOT_SUPPORTED = 4; // 4: SDK does not support this call.
    public static final int ERR_REFUSED = 5; // 5: Request got rejected
    public static final int ERR_BUFFER_TOO_SMALL = 6; // 6: Buffer too small
    public static final int ERR_NOT_INITIALIZED = 7; // 7: SDK not initialized
    public static final int ERR_INVALID_STATE = 8; // 8: Invalid State
    public static final int ERR_NO_PERMISSION = 9; // 9: No Permission
    public static final int ERR_TIMEDOUT = 10; // 10: API Call timeout
    public static final int ERR_CANCELED = 11; // 11: Request canceled
    public static final int ERR_TOO_OFTEN = 12; // 12: Request too often
    public static final int ERR_BIND_SOCKET = 13; // 13: Binding a local socket failed
    public static final int ERR_NET_DOWN = 14; // 14: Network unavailable
    public static final int ERR_NET_NOBUFS = 15; // 15: No available network buffers
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17; // 17: Join channel reject
    public static final int ERR_LEAVE_CHANNEL_REJECTED = 18; // 18: Leave channel reject
    public static final int ERR_ALREADY_IN_USE = 19; // 19: Name is occupied
    public static final int ERR_ABORTED = 20; // 20: Operation is aborted
    public static final int ERR_INIT_NET_ENGINE = 21; // 21: Net engine initialization failed
    public static final int ERR_RESOURCE_LIMITED = 22; // 22: Limited resource acquire failed

    public static final int ERR_INVALID_APP_ID = 101; // 101: Invalid app id
    public static final int ERR_INVALID_CHANNEL_NAME = 102; // 102: Invalid Channel Name
    public static final int ERR_TOKEN_EXPIRED = 109; // 109: Token expired
    public static final int ERR_INVALID_TOKEN = 110; // 110: Token invalid
    public static final int ERR_CONNECTION_INTERRUPTED = 111; // 111: Connection interrupted
    public static final int ERR_CONNECTION_LOST = 112; // 112: Connection lost
    public static final int ERR_NOT_IN_CHANNEL = 113; // 113: User not in channel
    public static final int ERR_SIZE_TOO_LARGE = 114; // 114: Data packet is too large
    public static final int ERR_BITRATE_LIMIT = 115; // 115: Data packet bit-rate is beyond limit
    public static final int ERR_TOO_MANY_DATA_STREAMS = 116; // 116: too many data streams
    public static final int ERR_STREAM_MESSAGE_TIMEOUT = 117; // 117: stream message is timeout
    public static final int ERR_SET_CLIENT_ROLE_NOT_AUTHORIZED = 119; // 119: setclientrole permission denied
    public static final int ERR_DECRYPTION_FAILED = 120; // 120: Can not find valid key to decrypt media
    public static final int ERR_INVALID_USER_ID = 121; // 121: Invalid user-id
    public static final int ERR_CLIENT_IS_BANNED_BY_SERVER = 123; // 123 Client is banned by server.
    public static final int ERR_WATERMARK_PARAM = 124; // 124 Watermark options error.
    public static final int ERR_WATERMARK_PATH = 125; // 125 Watermark png file path error.
    public static final int ERR_WATERMARK_PNG = 126; // 126 Watermark png files recognition error.
    public static final int ERR_WATERMARKR_INFO = 127; // 127 Watermark png file info error.
    public static final int ERR_WATERMARK_ARGB = 128; // 128 Watermark png file argb error.
    public static final int ERR_WATERMARK_READ = 129; // 129 Watermark png file read error.
    public static final int ERR_ENCRYPTED_STREAM_NOT_ALLOWED_PUBLISH = 130; // 130 Encrypted stream not allowed to publish.
    public static final int ERR_LICENSE_CREDENTIAL_INVALID = 131; // 131 Credential is invalid

    public static final int ERR_CERT_RAW = 157; // 157 Certificate is invalid
    public static final int ERR_CERT_JSON_PART = 158; // 158 Certificate parsing error
    public static final int ERR_CERT_JSON_INVAL = 159; // 159 Certificate json parsing failed
    public static final int ERR_CERT_JSON_NOMEM = 160; // 160 Certificate json has no member
    public static final int ERR_CERT_CUSTOM = 161; // 161 Certificate custom payload error
    public static final int ERR_CERT_CREDENTIAL = 162; // 162 Certificate credentials error
    public static final int ERR_CERT_SIGN = 163; // 163 Certificate signature mismatch
    public static final int ERR_CERT_FAIL = 164; // 164 Certificate parse failed
    public static final int ERR_CERT_BUF = 165; // 165 Certificate content size exceeds the buffer size passed by the caller
    public static final int ERR_CERT_NULL = 166; // 166 Certificate content does not exist
    public static final int ERR_CERT_DUEDATE = 167; // 167 Certificate has expired
    public static final int ERR_CERT_REQUEST = 168; // 168 normal request error

    public static final int ERR_PCMSEND_FORMAT = 200; // 200 PCM send error: bad format.
    public static final int ERR_PCMSEND_BUFFEROVERFLOW = 201; // 201 PCM send error: buffer overflow.

    private AgoraRteErrorCodeType() {

    }

}
