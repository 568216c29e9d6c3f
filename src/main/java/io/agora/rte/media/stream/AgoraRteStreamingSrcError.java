/*
 * Lists the streaming-source error codes from 0 to 21, where 0 means no error, and converts
 * between them and native integers.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteStreamingSrcError {
	STREAMING_SRC_ERR_NONE( 0),
	STREAMING_SRC_ERR_UNKNOWN( 1),
	STREAMING_SRC_ERR_INVALID_PARAM( 2),
	STREAMING_SRC_ERR_BAD_STATE( 3),
	STREAMING_SRC_ERR_NO_MEM(4),
	STREAMING_SRC_ERR_BUFFER_OVERFLOW(5),
	STREAMING_SRC_ERR_BUFFER_UNDERFLOW(6),
	STREAMING_SRC_ERR_NOT_FOUND(7),
	STREAMING_SRC_ERR_TIMEOUT(8),
	STREAMING_SRC_ERR_EXPIRED(9),
	STREAMING_SRC_ERR_UNSUPPORTED(10),
	STREAMING_SRC_ERR_NOT_EXIST(11),
	STREAMING_SRC_ERR_EXIST(12),
	STREAMING_SRC_ERR_OPEN(13),
	STREAMING_SRC_ERR_CLOSE(14),
	STREAMING_SRC_ERR_READ(15),
	STREAMING_SRC_ERR_WRITE(16),
	STREAMING_SRC_ERR_SEEK(17),
	STREAMING_SRC_ERR_EOF(18),
	STREAMING_SRC_ERR_CODECOPEN(19), //codec error begin
	STREAMING_SRC_ERR_CODECCLOSE(20),
	STREAMING_SRC_ERR_CODECPROC(21);

	int value;

	/**
	 * The constructor has no access modifier, which for an enum means it is private.
	 */
	AgoraRteStreamingSrcError(int v){value = v;}

	@CalledByNative
	public int getValue(){
		return value;
	}

	@CalledByNative
	public static AgoraRteStreamingSrcError valueOf(int v){
		for (AgoraRteStreamingSrcError e : AgoraRteStreamingSrcError.values()){
			if (e.getValue() == v)
				return e;
		}
		return AgoraRteStreamingSrcError.STREAMING_SRC_ERR_UNKNOWN;
	}
}
