// Stand-in for Walle (com.meituan.android.walle, not available): reads the channel JSON that Walle
// stores in the APK Signing Block under id 0x71777777.
package com.meituan.android.walle;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /** The channel entries, or null when the APK carries none or can't be read. */
    public static Map<String, String> getMap(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            String json = readBlock(apk);
            if (json == null) return null;
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static ChannelInfo get(File apkFile) {
        Map<String, String> map = getMap(apkFile);
        if (map == null) return null;
        String channel = map.remove("channel");
        return new ChannelInfo(channel, map);
    }

    private static String readBlock(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        // End of central directory: signature 0x06054b50, comment up to 65535 bytes.
        for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xffff); eocd--) {
            apk.seek(eocd);
            if (Integer.reverseBytes(apk.readInt()) != 0x06054b50) continue;
            apk.seek(eocd + 16);
            long cdOffset = Integer.reverseBytes(apk.readInt()) & 0xffffffffL;
            if (cdOffset < 32) return null;
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            long blockSize = footer.getLong();
            if (footer.getLong() != 0x20676953204b5041L || footer.getLong() != 0x3234206b636f6c42L) return null;
            // The pairs start just after the block's leading 8-byte size field. Walle rejects a
            // block whose leading size differs from the size in its footer; this stub never reads
            // that leading size, so it does not make that check.
            ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long size = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) size - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
            }
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
