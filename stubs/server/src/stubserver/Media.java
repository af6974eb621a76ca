/*
 * Part of the replacement backend (stubs/server): the files its data names, made when asked. Images are plain
 * placeholder PNGs (one solid colour and one solid shape; size from the name's "-WxH" suffix, at most 2048),
 * audio is a short tone (WAV; the ".mp3" names the app asks for get the same WAV bytes), video is a two-second
 * MP4 (H.264 baseline, uncompressed I_PCM picture of one colour and a square), book zips hold the book's JSON
 * and its files in the layout DataManager reads (file/<id>.json, paths starting with "/"), lesson scripts are
 * JSON built from a level's or link's questions. Uploads are kept in memory and served back under files/upload/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {
    private static final Pattern SIZE = Pattern.compile("-(\\d{1,4})x(\\d{1,4})\\.png$");
    private final Catalog catalog;
    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int uploadCount;

    Media(Catalog catalog) {
        this.catalog = catalog;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    /** Answers GET files/<path>. */
    void serve(HttpExchange ex, String path, Accounts accounts) throws IOException {
        byte[] body = null;
        String type = "application/octet-stream";
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("upload/")) {
            body = uploads.get(name);
        } else if (path.startsWith("img/") && name.endsWith(".png")) {
            body = cache.computeIfAbsent(path, k -> png(name));
            type = "image/png";
        } else if ((path.startsWith("audio/") || path.startsWith("pinyin/")) && (name.endsWith(".wav") || name.endsWith(".mp3"))) {
            body = cache.computeIfAbsent(path, k -> wav(name));
            type = "audio/wav";
        } else if (path.startsWith("video/") && name.endsWith(".mp4")) {
            body = cache.computeIfAbsent(path, k -> mp4(name));
            type = "video/mp4";
        } else if (path.startsWith("zip/") && name.endsWith(".zip")) {
            JsonObject book = catalog.books.get(StubServer.Json.toInt(name.replace(".zip", ""), -1));
            if (book != null && book.get("bookType").getAsInt() == 1) body = cache.computeIfAbsent(path, k -> zip(book));
            type = "application/zip";
        } else if (path.startsWith("ppt/") && name.endsWith(".json")) {
            JsonArray questions = catalog.questionsOfScript(path.substring(4));
            if (questions != null) {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                body = script(questions, base).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } else if (path.startsWith("page/") && name.endsWith(".html")) {
            body = ("<html><body><h1>" + name.replace(".html", "") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Keeps an upload; its path (files/upload/...) is what the app gets back as the file's URL. */
    synchronized String upload(String name, byte[] bytes) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = (++uploadCount) + "-" + (safe.isEmpty() ? "file" : safe);
        uploads.put(stored, bytes);
        StubServer.log("upload " + stored + " (" + bytes.length + " bytes)");
        return "/files/upload/" + stored;
    }

    private static int hash(String s) {
        return s.hashCode() & 0x7fffffff;
    }

    static byte[] png(String name) {
        Matcher m = SIZE.matcher(name);
        boolean sized = m.find();
        int w = sized ? Math.min(2048, Math.max(1, Integer.parseInt(m.group(1)))) : 240;
        int h = sized ? Math.min(2048, Math.max(1, Integer.parseInt(m.group(2)))) : 240;
        float hue = (hash(name) % 360) / 360f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor((hue + 0.5f) % 1f, 0.6f, 0.7f));
        int d = Math.min(w, h) / 2;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 0.4 s of a sine tone, 8 kHz, 8-bit mono PCM in a WAV file; the pitch follows the name. */
    static byte[] wav(String name) {
        int rate = 8000, n = rate * 2 / 5;
        double freq = 330 + hash(name) % 440;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + n));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(n));
            for (int i = 0; i < n; i++) {
                double fade = Math.min(1, Math.min(i, n - i) / 400.0);
                out.writeByte((int) (128 + 60 * fade * Math.sin(2 * Math.PI * freq * i / rate)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The book's zip: file/<id>.json with its files named by paths inside the zip, plus the pinyin audio. */
    private byte[] zip(JsonObject book) {
        int id = book.get("id").getAsInt();
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonElement local = localize(catalog.full(book, null), files);
        for (JsonElement ch : book.getAsJsonArray("chapterList")) {
            for (JsonElement clue : StubServer.Json.arr(ch.getAsJsonObject(), "chClueList")) {
                for (JsonElement py : StubServer.Json.arr(clue.getAsJsonObject(), "pinYinList")) {
                    JsonObject p = py.getAsJsonObject();
                    String f = "file/pinyin/" + StubServer.Json.str(p, "word") + "(" + StubServer.Json.str(p, "pinYin") + ").mp3";
                    files.put(f, wav(f));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("file/" + id + ".json"));
            zip.write(StubServer.OUT.toJson(local).getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** "/files/img/x.png" becomes "/img/x.png" (the book dir + that path is where the zip puts it); the zip's own URL goes. */
    private JsonElement localize(JsonElement e, Map<String, byte[]> files) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            String rel = e.getAsString().substring(6);
            String name = rel.substring(rel.lastIndexOf('/') + 1);
            if (!rel.startsWith("/img/") && !rel.startsWith("/audio/")) return new JsonPrimitive("");
            files.put("file" + rel, rel.startsWith("/img/") ? png(name) : wav(name));
            return new JsonPrimitive(rel);
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, localize(a.get(i), files));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(localize(en.getValue(), files));
        }
        return e;
    }

    /** A lesson script: one page per question with its picture, audio and options, all as URLs. */
    private static String script(JsonArray questions, String base) {
        JsonArray pages = new JsonArray();
        for (JsonElement q : questions) {
            JsonObject page = q.getAsJsonObject().deepCopy();
            page.addProperty("background", "/files/img/ppt-" + StubServer.Json.str(page, "id") + "-1024x768.png");
            pages.add(page);
        }
        return StubServer.OUT.toJson(StubServer.absolute(StubServer.Json.obj("version", 1, "pages", pages), base));
    }

    // ---- a short MP4: H.264 constrained baseline, 64x64, 10 fps, 2 s (one I_PCM IDR picture, then skipped P pictures)

    private static final int MB = 4, FRAMES = 20, FPS = 10;

    static byte[] mp4(String name) {
        int h = hash(name);
        byte[] sps = nal(0x67, sps());
        byte[] pps = nal(0x68, pps());
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        int[] sizes = new int[FRAMES];
        for (int f = 0; f < FRAMES; f++) {
            byte[] slice = f == 0 ? nal(0x65, idr(h)) : nal(0x41, pSkip(f));
            sizes[f] = slice.length + 4;
            mdat.writeBytes(be32(slice.length));
            mdat.writeBytes(slice);
        }
        byte[] ftyp = box("ftyp", cat("isom".getBytes(), be32(0x200), "isomiso2avc1mp41".getBytes()));
        byte[] moov = moov(sps, pps, sizes, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(sps, pps, sizes, offset);
        return cat(ftyp, moov, box("mdat", mdat.toByteArray()));
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(4).ue(2).ue(1).u(1, 0).ue(MB - 1).ue(MB - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0);
        return b.trailing();
    }

    private static byte[] idr(int h) {
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(8, 0).ue(0).u(1, 0).u(1, 0).se(0).ue(1);
        int cb = 60 + h % 140, cr = 60 + (h / 140) % 140;
        for (int mb = 0; mb < MB * MB; mb++) {
            int x = mb % MB, y = mb / MB;
            boolean square = x >= 1 && x <= 2 && y >= 1 && y <= 2;
            b.ue(25).align();
            for (int i = 0; i < 256; i++) b.u(8, square ? 200 : 90);
            for (int i = 0; i < 64; i++) b.u(8, square ? 255 - cb : cb);
            for (int i = 0; i < 64; i++) b.u(8, square ? 255 - cr : cr);
        }
        return b.trailing();
    }

    private static byte[] pSkip(int frame) {
        Bits b = new Bits();
        b.ue(0).ue(5).ue(0).u(8, frame).u(1, 0).u(1, 0).u(1, 0).se(0).ue(1).ue(MB * MB);
        return b.trailing();
    }

    /** A NAL unit: its header byte and the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte x : rbsp) {
            if (zeros >= 2 && (x & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(x);
            zeros = x == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] moov(byte[] sps, byte[] pps, int[] sizes, int offset) {
        int durMs = FRAMES * 1000 / FPS;
        byte[] matrix = cat(be32(0x10000), be32(0), be32(0), be32(0), be32(0x10000), be32(0), be32(0), be32(0), be32(0x40000000));
        byte[] mvhd = box("mvhd", cat(be32(0), be32(0), be32(0), be32(1000), be32(durMs), be32(0x10000), be16(0x100),
                new byte[10], matrix, new byte[24], be32(2)));
        int px = MB * 16;
        byte[] tkhd = box("tkhd", cat(be32(3), be32(0), be32(0), be32(1), be32(0), be32(durMs), new byte[8], be16(0), be16(0),
                be16(0), be16(0), matrix, be32(px << 16), be32(px << 16)));
        byte[] mdhd = box("mdhd", cat(be32(0), be32(0), be32(0), be32(FPS), be32(FRAMES), be16(0x55C4), be16(0)));
        byte[] hdlr = box("hdlr", cat(be32(0), be32(0), "vide".getBytes(), new byte[12], "VideoHandler\0".getBytes()));
        byte[] avcC = box("avcC", cat(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1}, be16(sps.length), sps,
                new byte[]{1}, be16(pps.length), pps));
        byte[] avc1 = box("avc1", cat(new byte[6], be16(1), new byte[16], be16(px), be16(px), be32(0x480000), be32(0x480000),
                be32(0), be16(1), new byte[32], be16(0x18), be16(0xFFFF), avcC));
        byte[] stsd = box("stsd", cat(be32(0), be32(1), avc1));
        byte[] stts = box("stts", cat(be32(0), be32(1), be32(FRAMES), be32(1)));
        byte[] stss = box("stss", cat(be32(0), be32(1), be32(1)));
        byte[] stsc = box("stsc", cat(be32(0), be32(1), be32(1), be32(FRAMES), be32(1)));
        ByteArrayOutputStream sz = new ByteArrayOutputStream();
        for (int s : sizes) sz.writeBytes(be32(s));
        byte[] stsz = box("stsz", cat(be32(0), be32(0), be32(FRAMES), sz.toByteArray()));
        byte[] stco = box("stco", cat(be32(0), be32(1), be32(offset)));
        byte[] stbl = box("stbl", cat(stsd, stts, stss, stsc, stsz, stco));
        byte[] dinf = box("dinf", box("dref", cat(be32(0), be32(1), box("url ", be32(1)))));
        byte[] minf = box("minf", cat(box("vmhd", cat(be32(1), new byte[8])), dinf, stbl));
        byte[] trak = box("trak", cat(tkhd, box("mdia", cat(mdhd, hdlr, minf))));
        return box("moov", cat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] payload) {
        return cat(be32(payload.length + 8), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] be32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] be16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** A bit writer with the Exp-Golomb codes of H.264. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >>> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) {
            return ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
