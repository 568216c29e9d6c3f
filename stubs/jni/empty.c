/* Plain stand-in for a native library of the SDK that holds no natives the Java layer calls. */
