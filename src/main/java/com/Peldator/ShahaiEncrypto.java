package com.Peldator;

public final class ShahaiEncrypto {
    static {
        // Runs once on first use of the class; if the library is missing, UnsatisfiedLinkError
        // leaves every method here unusable.
        System.loadLibrary("ShahaiEncrypto");
    }

    public static native int InitCtx(byte[] key)
    ;
    public static native int Encrypt(byte[] input, int input_size, byte[] output, int block_size)
    ;
    public static native int Destroy()
    ;
    public static int initCtx(byte[] key) {
        return InitCtx(key);
    }
    /**
     * Encrypts input with a fixed block size of 8192, writing the result into out.
     */
    public static int encryptBlock(byte[] input, int input_size, byte[] out) {
        return Encrypt(input, input_size, out, 8192);
    }
}
