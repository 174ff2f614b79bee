/*
 * Derives a byte array of a requested length from a password, a salt and an iteration count. The
 * password becomes the key of a keyed transformer, and each output block comes from repeatedly
 * transforming the salt with a big-endian block index appended, XOR-ing every round's result
 * together. Salt, iteration count and algorithm come from KeyDerivationParams; when no transformer
 * is given, a MacHasher for that algorithm is created on first use. The cipher field is re-keyed
 * on every encrypt call, so concurrent calls on one instance share that key state.
 */
package com.huawei.appgallery.quicknotekit;

public class OfbEncryptor {
    private KeyDerivationParams params;
    private ByteTransformer cipher;

    public OfbEncryptor(KeyDerivationParams params) {
        this(params, (ByteTransformer) null);
    }

    public OfbEncryptor(KeyDerivationParams params, ByteTransformer cipher) {
        this.params = params;
        this.cipher = cipher;
    }

    /**
     * Rounds the quotient up for positive inputs: 40 bytes with 32-byte blocks gives 1 + 1 = 2,
     * and 64 gives 0 + 2 = 2.
     */
    private int ceilDiv(int dividend, int divisor) {
        return (dividend % divisor > 0 ? 1 : 0) + (dividend / divisor);
    }

    private void initCipher(byte[] key) {
        if (this.cipher == null) {
            // Created only when no transformer exists yet; one passed to the constructor is kept
            // and only re-keyed.
            this.cipher = new MacHasher(this.params.getAlgorithm());
        }
        this.cipher.setKey(key);
    }

    // Hashes salt plus block index, then XORs the result of every round into the output block.
    private void processBlock(byte[] out, int offset, ByteTransformer hash, byte[] salt, int iterations, int blockIndex) {
        int blockSize = hash.getBlockSize();
        byte[] block = new byte[blockSize];
        // Holds the salt followed by the four-byte index for the first round; each later round
        // replaces it with the previous round's output.
        byte[] state = new byte[(salt.length + 4)];
        System.arraycopy(salt, 0, state, 0, salt.length);
        writeInt(state, salt.length, blockIndex);
        for (int i = 0; i < iterations; i++) {
            state = hash.transform(state);
            // xorInto walks the block's length, so each transform output must be at least
            // getBlockSize bytes long.
            xorInto(block, state);
        }
        System.arraycopy(block, 0, out, offset, blockSize);
    }

    /**
     * Loops over the target's length, so the source must be at least as long as the target.
     */
    private void xorInto(byte[] target, byte[] source) {
        for (int i = 0; i < target.length; i++) {
            target[i] = (byte) (target[i] ^ source[i]);
        }
    }

    private byte[] ofbProcess(ByteTransformer hash, byte[] salt, int iterations, int length) {
        if (salt == null) {
            salt = new byte[0];
        }
        int blockSize = hash.getBlockSize();
        int blockCount = ceilDiv(length, blockSize);
        // Example: length 40 with blockSize 32 gives blockCount 2, lastBlockLength 8 and a 64-byte
        // buffer that is then cut to 40 bytes.
        int lastBlockLength = length - ((blockCount - 1) * blockSize);
        byte[] output = new byte[(blockCount * blockSize)];
        int offset = 0;
        // Block indices start at 1, not 0, and are written into the state by writeInt.
        for (int blockIndex = 1; blockIndex <= blockCount; blockIndex++) {
            processBlock(output, offset, hash, salt, iterations, blockIndex);
            offset += blockSize;
        }
        // Equal to blockSize only when length is an exact multiple of it, and then the full buffer
        // is returned without copying.
        if (lastBlockLength >= blockSize) {
            return output;
        }
        byte[] truncated = new byte[length];
        System.arraycopy(output, 0, truncated, 0, length);
        return truncated;
    }

    // Writes the value big-endian into four bytes starting at the offset.
    protected void writeInt(byte[] buffer, int offset, int value) {
        // The byte casts keep only the low eight bits of each quotient; example: 258 gives bytes
        // 0, 0, 1, 2.
        buffer[offset] = (byte) (value / 16777216);
        buffer[offset + 1] = (byte) (value / 65536);
        buffer[offset + 2] = (byte) (value / 256);
        buffer[offset + 3] = (byte) value;
    }

    public byte[] encrypt(char[] password, int length) {
        if (password != null) {
            initCipher(ZipEntryUtil.toBytes(password));
            // A requested length of 0 means one block of the transformer's size.
            if (length == 0) {
                length = this.cipher.getBlockSize();
            }
            return ofbProcess(this.cipher, this.params.getSalt(), this.params.getIterationCount(), length);
        }
        // A null password is rejected before any key is set or transformer created.
        throw new NullPointerException();
    }
}
