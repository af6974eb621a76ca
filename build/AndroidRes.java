import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of a Maven build, run as a single-file Java program (java build/AndroidRes.java ...).
 *
 *  1. unpacks the AARs that Maven resolved: their classes.jar (and libs/*.jar) into the classes folder
 *     (test-only AARs into the test-classes folder), their res/ into a work folder, made readable by aapt 1;
 *  2. runs aapt 1 once: links the app's res/ with every AAR's res/ against a framework resource table,
 *     writes the resource APK that Robolectric loads, and R.txt;
 *  3. writes R.java for the app's package (all symbols) and for each AAR's package (its own symbols,
 *     with the app's final values), as Gradle would.
 *
 * Options (all required but --assets, --test-aars, --framework-api): --aapt --framework --framework-api --manifest
 * --res --assets --aars --test-aars --out --gen --classes --test-classes. --framework: an android-all jar, a
 * framework-res.apk, or a folder holding resources.arsc and AndroidManifest.xml. --framework-api N: the API level
 * of that table; AAR resource folders qualified for a higher level (values-v31 when N is 29) are left out, since
 * they name framework attributes the table does not have. --aars and --test-aars take path lists as Maven's
 * dependency:build-classpath writes them (entries that are not .aar files are ignored); their order is
 * aapt's overlay order (the first definition of a resource wins). Skips all work when nothing changed.
 */
public class AndroidRes {
    static final String VERSION = "4";

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) o.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        Path out = Paths.get(o.get("out")), gen = Paths.get(o.get("gen"));
        Path classes = Paths.get(o.get("classes")), testClasses = Paths.get(o.get("test-classes"));
        Path manifest = Paths.get(o.get("manifest")), res = Paths.get(o.get("res"));
        Path assets = o.containsKey("assets") ? Paths.get(o.get("assets")) : null;
        String api = o.getOrDefault("framework-api", "").trim();
        int fwApi = api.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(api);
        List<Path> aars = aarList(o.get("aars"));
        List<Path> testAars = aarList(o.getOrDefault("test-aars", ""));
        testAars.removeAll(aars);

        // up to date?
        StringBuilder st = new StringBuilder(VERSION + "\n");
        for (Path p : concat(aars, testAars)) st.append(p).append(' ').append(Files.size(p)).append('\n');
        st.append(newest(res)).append(' ').append(newest(manifest)).append(' ').append(assets == null ? 0 : newest(assets))
          .append(' ').append(o.get("framework")).append(' ').append(newest(Paths.get(o.get("framework")))).append(' ').append(fwApi).append(' ').append(o.getOrDefault("r-packages", "")).append('\n');
        Path stampFile = out.resolve("stamp");
        Path marker = classes.resolve("META-INF/android-aar-classes.stamp");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(st.toString()) && Files.exists(marker)
                && Files.isDirectory(gen)) {
            System.out.println("[android] resources up to date");
            return;
        }
        long t0 = System.currentTimeMillis();
        deleteTree(out.resolve("aar"));
        deleteTree(gen);
        Files.createDirectories(out);

        // 1. framework resource table: an .apk (Debian's framework-res.apk) goes to aapt as it is; from an
        //    android-all jar (or a folder), resources.arsc + AndroidManifest.xml are zipped into a small apk
        Path fwSrc = Paths.get(o.get("framework"));
        Path fw = fwSrc.toString().endsWith(".apk") ? fwSrc : out.resolve("framework.apk");
        if (!fw.equals(fwSrc)) try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(fw))) {
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
                byte[] b;
                if (Files.isDirectory(fwSrc)) b = Files.readAllBytes(fwSrc.resolve(n));
                else try (ZipFile jar = new ZipFile(fwSrc.toFile())) { b = jar.getInputStream(jar.getEntry(n)).readAllBytes(); }
                ZipEntry e = new ZipEntry(n);
                e.setMethod(ZipEntry.STORED);
                e.setSize(b.length);
                CRC32 c = new CRC32();
                c.update(b);
                e.setCrc(c.getValue());
                z.putNextEntry(e);
                z.write(b);
                z.closeEntry();
            }
        }

        // 2. unpack the AARs
        Path mergedAssets = out.resolve("assets");
        deleteTree(mergedAssets);
        if (assets != null && Files.isDirectory(assets)) copyTree(assets, mergedAssets);
        List<Path> resDirs = new ArrayList<>();
        Map<String, Set<String>> libSymbols = new TreeMap<>();   // package -> "type name"
        Map<String, StringBuilder> services = new TreeMap<>();
        for (Path aar : aars) {
            Path d = out.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            unpackAar(aar, d, classes, services);
            if (Files.isDirectory(d.resolve("res"))) {
                patchRes(d.resolve("res"), fwApi);
                resDirs.add(d.resolve("res"));
            }
            if (Files.isDirectory(d.resolve("assets"))) copyTree(d.resolve("assets"), mergedAssets);
            Path rtxt = d.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String pkg = packageOf(d.resolve("AndroidManifest.xml"));
                Set<String> s = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                for (String l : Files.readAllLines(rtxt)) {
                    String[] f = l.split(" ", 4);
                    if (f.length >= 3) s.add(f[1] + " " + f[2]);
                }
            }
        }
        Map<String, StringBuilder> testServices = new TreeMap<>();
        for (Path aar : testAars) {
            Path d = out.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            unpackAar(aar, d, testClasses, testServices);
        }
        writeServices(classes, services);
        writeServices(testClasses, testServices);

        // ids that the app's layouts use before they define them (aapt 1 wants them declared first)
        Path appIds = out.resolve("app-ids/res");
        deleteTree(appIds.getParent());
        writeIds(res, appIds.resolve("values/aapt1-ids.xml"));

        // 3. aapt
        String appPkg = packageOf(manifest);
        Path rtmp = out.resolve("aapt-r");
        deleteTree(rtmp);
        Files.createDirectories(rtmp);
        List<String> cmd = new ArrayList<>(List.of(o.get("aapt"), "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", fw.toString(), "-S", res.toString()));
        if (Files.isDirectory(appIds)) cmd.addAll(List.of("-S", appIds.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(mergedAssets)) cmd.addAll(List.of("-A", mergedAssets.toString()));
        cmd.addAll(List.of("-F", out.resolve("resources.ap_").toString(), "-J", rtmp.toString(),
                "--output-text-symbols", out.toString()));
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(log);
            System.err.println("[android] aapt failed: " + String.join(" ", cmd));
            System.exit(1);
        }
        deleteTree(rtmp);

        // 4. R classes
        Map<String, String> values = new LinkedHashMap<>();      // "type name" -> value text
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        writeR(gen, appPkg, values.keySet(), values);
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            if (e.getKey().equals(appPkg)) continue;
            Set<String> keep = new LinkedHashSet<>();
            for (String s : e.getValue()) if (values.containsKey(s)) keep.add(s); else missing++;
            writeR(gen, e.getKey(), keep, values);
        }
        // 5. the app's own code in other packages (--r-packages a:b): an R whose classes extend the app's
        for (String pkg : o.getOrDefault("r-packages", "").split("[:,]")) {
            if (pkg.isBlank() || pkg.equals(appPkg)) continue;
            StringBuilder b = new StringBuilder("/* Written by build/AndroidRes.java: the app's R under another package. */\npackage "
                    + pkg + ";\n\npublic final class R {\n");
            for (String t : new TreeSet<>(values.keySet().stream().map(s -> s.split(" ")[0]).collect(Collectors.toList())))
                b.append("  public static final class ").append(t).append(" extends ").append(appPkg).append(".R.").append(t).append(" {}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, b.append("}\n"));
        }
        Files.createDirectories(marker.getParent());
        Files.writeString(marker, "");
        Files.writeString(stampFile, st.toString());
        System.out.printf("[android] %d AARs (%d test), %d resource dirs, R for %d packages%s, %d ms%n",
                aars.size(), testAars.size(), resDirs.size() + 1, libSymbols.size() + 1,
                missing > 0 ? " (" + missing + " library symbols not in the table)" : "", System.currentTimeMillis() - t0);
    }

    static List<Path> aarList(String s) {
        List<Path> l = new ArrayList<>();
        if (s == null) return l;
        for (String x : s.split(File.pathSeparator)) if (x.endsWith(".aar")) l.add(Paths.get(x));
        return l;
    }

    static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(x -> { try { return Files.getLastModifiedTime(x).toMillis(); } catch (IOException e) { return 0; } })
                    .max().orElse(0);
        }
    }

    static void unpackAar(Path aar, Path dir, Path classes, Map<String, StringBuilder> services) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(new ZipInputStream(new FilterInputStream(z) { public void close() {} }), classes, services);
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path t = dir.resolve(n).normalize();
                    if (!t.startsWith(dir)) continue;
                    Files.createDirectories(t.getParent());
                    Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unpackJar(ZipInputStream z, Path classes, Map<String, StringBuilder> services) throws IOException {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/services/")) {
                services.computeIfAbsent(n, k -> new StringBuilder())
                        .append(new String(z.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                continue;
            }
            Path t = classes.resolve(n).normalize();
            if (!t.startsWith(classes)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void writeServices(Path classes, Map<String, StringBuilder> services) throws IOException {
        for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
            Path t = classes.resolve(e.getKey());
            Files.createDirectories(t.getParent());
            Files.writeString(t, e.getValue());
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /** aapt 2 accepts some things that aapt 1 refuses; rewrite them in an unpacked AAR's res/. */
    static void patchRes(Path res, int fwApi) throws IOException {
        // folders for a newer platform than the framework table (core-splashscreen's values-v31 against API 29)
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
            for (Path dir : ds) {
                Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(dir.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > fwApi) {
                    System.out.println("[android] left out (API " + m.group(1) + " > " + fwApi + "): "
                            + res.getParent().getFileName() + "/res/" + dir.getFileName());
                    deleteTree(dir);
                }
            }
        }
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path f : xml) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(f), o = s;
            Matcher m = MACRO.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2));
            s = MACRO.matcher(s).replaceAll("");
            // <id name="x"/> is aapt 2's short form
            s = s.replaceAll("<id\\s+name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("<id\\s+name=\"([^\"]*)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // a fraction in <dimen>
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // a format on an android: attribute inside <declare-styleable> is a second definition for aapt 1
            s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                 .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            if (!s.equals(o)) Files.writeString(f, s);
        }
        if (!macros.isEmpty()) {
            for (int i = 0; i < 5; i++)
                for (Map.Entry<String, String> e : macros.entrySet()) e.setValue(expand(e.getValue(), macros));
            for (Path f : xml) {
                String s = Files.readString(f);
                if (s.contains("@macro/")) Files.writeString(f, expand(s, macros));
            }
        }
        writeIds(res, res.resolve("values/aapt1-ids.xml"));
    }

    static String expand(String s, Map<String, String> macros) {
        return MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
    }

    /** declares every @+id/x of the XML files under res as a value, so that a use before the definition links. */
    static void writeIds(Path res, Path target) throws IOException {
        if (!Files.isDirectory(res)) return;
        Set<String> ids = new TreeSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                if (f.equals(target)) continue;
                Matcher m = PLUS_ID.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        if (ids.isEmpty()) return;
        Files.createDirectories(target.getParent());
        StringBuilder b = new StringBuilder("<resources>\n");
        for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(target, b.append("</resources>\n"));
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static void writeR(Path gen, String pkg, Collection<String> symbols, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String s : symbols) {
            String[] tn = s.split(" ");
            String[] v = values.get(s).split(" ", 2);      // "int" or "int[]", value
            String decl = v[0].equals("int[]")
                    ? "public static final int[] " + tn[1] + " = " + v[1].trim() + ";"
                    : "public static final int " + tn[1] + " = " + v[1].trim() + ";";
            types.computeIfAbsent(tn[0], k -> new StringBuilder()).append("    ").append(decl).append('\n');
        }
        StringBuilder b = new StringBuilder("/* Written by build/AndroidRes.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            b.append("  public static class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        b.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }
}
